package com.alvania.borsa.Packages.Model.Product;

/**
 * Placeholder Gson type for the "price_state" object of the unused RelatedProduct; no field is read.
 */
public class PriceState {
}
