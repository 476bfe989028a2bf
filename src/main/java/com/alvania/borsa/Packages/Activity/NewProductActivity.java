package com.alvania.borsa.Packages.Activity;

/**
 * Paged list of new products.
 */
public class NewProductActivity extends BaseActivity {
}
