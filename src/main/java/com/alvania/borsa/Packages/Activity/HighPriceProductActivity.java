package com.alvania.borsa.Packages.Activity;

/**
 * Paged list of products whose price went up.
 */
public class HighPriceProductActivity extends BaseActivity {
}
