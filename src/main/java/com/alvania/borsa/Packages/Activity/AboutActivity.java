package com.alvania.borsa.Packages.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * About page reached before login.
 */
public class AboutActivity extends AppCompatActivity {
}
