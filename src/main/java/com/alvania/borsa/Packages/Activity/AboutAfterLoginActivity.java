package com.alvania.borsa.Packages.Activity;

/**
 * About page reached from the drawer after login.
 */
public class AboutAfterLoginActivity extends BaseActivity {
}
