package com.alvania.borsa.Packages.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.R;

/**
 * About page reached before login.
 * Its layout, activity_about, is also the page AboutAfterLoginActivity shows inside the app's
 * frame, which sets its fonts through setFontOfViews(View).
 */
public class AboutActivity extends AppCompatActivity {

    private RelativeLayout layout;
    private LanguageHelper languageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageHelper = new LanguageHelper(this);
        // The language is set before setContentView, which inflates the layout.
        languageHelper.setAppLanguage("ar");
        setContentView(R.layout.activity_about);
        layout = findViewById(R.id.container);
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The fonts are set on the container, so both text ids must be found beneath it.
        setFontOfViews(layout);
    }

    /**
     * Fonts of the about page inflated under root.
     */
    public static void setFontOfViews(View root) {
        // Both fonts are loaded again on every call. Each file must be in the assets folder, or
        // createFromAsset throws.
        Typeface regular = Typeface.createFromAsset(root.getContext().getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface bold = Typeface.createFromAsset(root.getContext().getAssets(), "HelveticaNeueW23-Bd.ttf");
        ((TextView) root.findViewById(R.id.TV_aboutTitle)).setTypeface(bold);
        ((TextView) root.findViewById(R.id.TV_aboutText)).setTypeface(regular);
    }
}
