package com.alvania.borsa.Packages.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Network error screen; retry reopens the screen named by the "activityName" extra.
 */
public class ErrorActivity extends AppCompatActivity {
}
