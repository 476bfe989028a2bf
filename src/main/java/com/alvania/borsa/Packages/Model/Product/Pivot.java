package com.alvania.borsa.Packages.Model.Product;

/**
 * Placeholder Gson type for the "pivot" object of the unused RelatedProduct; no field is read.
 */
public class Pivot {
}
