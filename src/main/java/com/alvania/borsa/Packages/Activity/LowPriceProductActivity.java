package com.alvania.borsa.Packages.Activity;

/**
 * Paged list of products whose price went down.
 */
public class LowPriceProductActivity extends BaseActivity {
}
