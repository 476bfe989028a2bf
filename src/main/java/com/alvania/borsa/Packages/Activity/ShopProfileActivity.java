package com.alvania.borsa.Packages.Activity;

/**
 * The logged-in shop's profile data.
 */
public class ShopProfileActivity extends BaseActivity {
}
