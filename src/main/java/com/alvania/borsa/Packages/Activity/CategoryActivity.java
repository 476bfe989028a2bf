package com.alvania.borsa.Packages.Activity;

/**
 * Products of one category (extra "cateID"), filterable by brand.
 */
public class CategoryActivity extends BaseActivity {
}
