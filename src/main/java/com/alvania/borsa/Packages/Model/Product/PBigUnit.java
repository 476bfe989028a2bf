package com.alvania.borsa.Packages.Model.Product;

/**
 * Placeholder Gson type for the "p_big_unit" object of the unused RelatedProduct; no field is read.
 */
public class PBigUnit {
}
