package com.alvania.borsa.Packages.Activity;

/**
 * Home screen: slider, category blocks with their products and most-selling products.
 */
public class HomeActivity extends BaseActivity {
}
