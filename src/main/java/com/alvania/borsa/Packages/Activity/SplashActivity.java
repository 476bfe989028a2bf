package com.alvania.borsa.Packages.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.Packages.Presenter.BrandPresenter;
import com.alvania.borsa.Packages.Presenter.CategoryPresenter;
import com.alvania.borsa.R;

/**
 * Launcher screen: fills the local category/brand store, then opens Home or Login.
 * The store is emptied first and refilled from the server (the presenters write it in the
 * background); after SPLASH_DELAY the screen opens HomeActivity when the session holds a token,
 * else LoginActivity, and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * How long the splash stays up, in milliseconds.
     */
    public static final long SPLASH_DELAY = 2000;

    private RelativeLayout layout;
    private TextView appNameTV;
    private LanguageHelper languageHelper;
    private SessionManager sessionManager;
    private B_Borsa b_borsa;
    private Handler handler;
    private Runnable openNextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageHelper = new LanguageHelper(this);
        // The language is stored before it is read back below to choose the layout direction.
        languageHelper.setAppLanguage("ar");
        setContentView(R.layout.activity_splash);
        layout = findViewById(R.id.container);
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Views are looked up first because setFontOfViews sets the font on appNameTV.
        findViewsToReferences();
        setFontOfViews();
        // The session must exist before the delayed task is posted, since openNextScreen reads the
        // token from it.
        sessionManager = new SessionManager(this);

        // The old rows go first, so the store holds only what the server sends now.
        b_borsa = new B_Borsa(this);
        b_borsa.deleteCategories();
        b_borsa.deleteCategoriesChild();
        b_borsa.deleteBrands();
        // The next screen opens after SPLASH_DELAY whether or not these loads have finished.
        new CategoryPresenter(this).getAllCategories();
        new BrandPresenter(this).getBrand();

        // Created on the main thread in onCreate, so openNextScreen runs on the UI thread.
        handler = new Handler();
        // Kept in a field so onDestroy can remove this same Runnable.
        openNextScreen = new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        };
        handler.postDelayed(openNextScreen, SPLASH_DELAY);
    }

    public void findViewsToReferences() {
        appNameTV = findViewById(R.id.TV_appName);
    }

    public void setFontOfViews() {
        Typeface bold = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        appNameTV.setTypeface(bold);
    }

    /**
     * Home with a saved session, else Login.
     */
    public void openNextScreen() {
        Intent intent;
        // Any stored token opens Home; the token is not checked with the server here.
        if (sessionManager.getUserToken() != null) {
            Log.e("splash**", "home");
            intent = new Intent(this, HomeActivity.class);
        } else {
            Log.e("splash**", "login");
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // finish() takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early (back) must not open a screen afterwards.
        handler.removeCallbacks(openNextScreen);
        super.onDestroy();
    }
}
