/*
 * Error page shown outside BaseActivity's frame after a failed request. It sets the app language
 * to Arabic, lays the page out right to left when that language is reported, and picks its message
 * from the "errorCheck" extra. Retry turns the "activityName" extra into a class of this package
 * and starts it again with every extra this screen received, then finishes. A missing or unknown
 * name sends the user to SplashActivity instead.
 */
package com.alvania.borsa.Packages.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.R;

/**
 * Network error screen; retry reopens the screen named by the "activityName" extra.
 * The failed screen (ProductActivity.failApiProduct, RegisterActivity.registerFailed) names itself
 * in "activityName", the kind of failure in "errorCheck" ("net"), and passes its own extras along;
 * retry starts that screen of this package again with every extra this screen was given.
 */
public class ErrorActivity extends AppCompatActivity {

    private RelativeLayout layout;
    private TextView errorTitleTV;
    private TextView errorMessageTV;
    private Button retryBtn;
    private LanguageHelper languageHelper;
    Variables variables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageHelper = new LanguageHelper(this);
        // The language is set before the layout is inflated; the layout direction below then
        // follows the language that LanguageHelper reports.
        languageHelper.setAppLanguage("ar");
        setContentView(R.layout.activity_error);
        layout = findViewById(R.id.container);
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Must exist before the extras are read below and before the retry click uses it.
        variables = new Variables();
        // Views are found first, because the listener and the fonts below use them.
        findViewsToReferences();
        setListenerOfViews();
        setFontOfViews();

        // Comparing from the literal copes with a missing extra, which then falls to the generic
        // message.
        if ("net".equals(getIntent().getStringExtra(variables.errorCheck))) {
            errorMessageTV.setText("تعذر الاتصال بالخادم، تأكد من اتصالك بالانترنت وحاول مرة اخرى");
        } else {
            errorMessageTV.setText("حدث خطأ، حاول مرة اخرى");
        }
    }

    public void findViewsToReferences() {
        errorTitleTV = findViewById(R.id.TV_errorTitle);
        errorMessageTV = findViewById(R.id.TV_errorMessage);
        retryBtn = findViewById(R.id.btn_retry);
    }

    public void setFontOfViews() {
        Typeface regular = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        errorTitleTV.setTypeface(bold);
        errorMessageTV.setTypeface(regular);
        retryBtn.setTypeface(bold);
    }

    public void setListenerOfViews() {
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is resolved at click time from this screen's own intent.
                Intent intent = new Intent(ErrorActivity.this, failedScreen());
                if (getIntent().getExtras() != null) {
                    // Forwarded extras still hold activityName and errorCheck, along with the
                    // failed screen's own extras such as cateID or brandID.
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
                // Finishing the page keeps it off the back stack once the retried screen starts.
                finish();
            }
        });
    }

    /**
     * The activity named by "activityName" in this package; the app's start screen when the name
     * is missing or unknown.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends Activity> failedScreen() {
        String name = getIntent().getStringExtra(variables.activityName);
        if (name != null) {
            try {
                // Example: "BrandActivity" becomes
                // com.alvania.borsa.Packages.Activity.BrandActivity, so only simple names of
                // classes in this package resolve.
                return (Class<? extends Activity>) Class.forName(ErrorActivity.class.getPackage().getName() + "." + name);
            } catch (ClassNotFoundException e) {
                // An unknown name is only logged, and control falls through to the start screen.
                Log.e("error**", "unknown screen " + name);
            }
        }
        return SplashActivity.class;
    }
}
