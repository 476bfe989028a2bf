package com.alvania.borsa.Packages.Activity;

import android.os.Bundle;
import android.view.View;

import com.alvania.borsa.R;

/**
 * About page reached from the drawer after login.
 * The same page as AboutActivity (layout activity_about, its fonts through
 * AboutActivity.setFontOfViews) inside the app's frame.
 */
public class AboutAfterLoginActivity extends BaseActivity {

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated against the container for its layout params but is not attached.
        // The next line adds it exactly once.
        view = getLayoutInflater().inflate(R.layout.activity_about, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        // The fonts are looked up under the inflated page, not the whole activity.
        AboutActivity.setFontOfViews(view);
    }
}
