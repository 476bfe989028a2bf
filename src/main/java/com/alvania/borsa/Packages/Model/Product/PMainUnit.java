package com.alvania.borsa.Packages.Model.Product;

/**
 * Placeholder Gson type for the "p_main_unit" object of the unused RelatedProduct; no field is read.
 */
public class PMainUnit {
}
