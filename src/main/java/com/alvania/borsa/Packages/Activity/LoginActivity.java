package com.alvania.borsa.Packages.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Login screen with the forgotten-password dialog and the way to registration.
 */
public class LoginActivity extends AppCompatActivity {
}
