package com.alvania.borsa.Packages.Activity;

/**
 * The user's favourite products.
 */
public class FavoriteProductActivity extends BaseActivity {
}
