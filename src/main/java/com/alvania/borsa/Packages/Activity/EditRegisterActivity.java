package com.alvania.borsa.Packages.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Edits a registration that awaits approval, refilled from TempHelperStorage.
 */
public class EditRegisterActivity extends AppCompatActivity {
}
