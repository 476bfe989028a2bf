package com.alvania.borsa.Packages.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: fills the local category/brand store, then opens Home or Login.
 */
public class SplashActivity extends AppCompatActivity {
}
