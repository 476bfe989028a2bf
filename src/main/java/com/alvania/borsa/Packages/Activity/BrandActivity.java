package com.alvania.borsa.Packages.Activity;

/**
 * Products of one brand (extra "brandID").
 */
public class BrandActivity extends BaseActivity {
}
