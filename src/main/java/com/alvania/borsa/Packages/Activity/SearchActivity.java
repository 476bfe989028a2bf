package com.alvania.borsa.Packages.Activity;

/**
 * Product search screen.
 */
public class SearchActivity extends BaseActivity {
}
