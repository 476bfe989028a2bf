package com.alvania.borsa.Packages.Model.Product;

/**
 * Gson model for a product's pictures as lists of paths: "images" (full size) and "thumbs"; the
 * same shape as the category listings' pictures.
 */
public class Images extends com.alvania.borsa.Packages.Model.Category.Images {
}
