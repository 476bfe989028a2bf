package com.alvania.borsa.Packages.Activity;

/**
 * The user's past orders.
 */
public class LastOrdersActivity extends BaseActivity {
}
