/*
 * Shows the screen a user sees after registering: after forcing Arabic and the matching layout
 * direction, it binds the message views with ButterKnife, looks up the rest by id, wires the
 * listeners, applies the bold and regular Helvetica faces, and fills mobileTV with the mobile
 * number from TempHelperStorage. ButterKnife.bind has to run after setContentView and before
 * setFontOfViews, which uses the bound fields. Its links open the edit, about and login screens,
 * each on top of this one.
 */
package com.alvania.borsa.Packages.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.TempHelperStorage;
import com.alvania.borsa.R;

public class RegisterWaitActivity extends AppCompatActivity {

    private RelativeLayout layout;
    private TextView mobileTV;
    /**
     * Annotated fields must not be private, because RegisterWaitActivity_ViewBinding assigns them
     * directly from the same package.
     */
    @BindView(R.id.TV_1)
    TextView successTV;
    @BindView(R.id.TV_2)
    TextView connectTV;
    @BindView(R.id.TV_3)
    TextView numberTV;
    @BindView(R.id.TV_5)
    TextView soonTV;
    @BindView(R.id.TV_6)
    TextView errorPhoneTV;
    @BindView(R.id.TV_7)
    TextView editsTV;
    /**
     * hereTV and editTV both refer to the TV_edit view, so the bold face and the edit click apply
     * to that one view.
     */
    @BindView(R.id.TV_edit)
    TextView hereTV;
    @BindView(R.id.TV_about)
    TextView aboutTV;

    private RelativeLayout aboutRL;
    private TextView editTV;
    private Button loginBtn;
    private TempHelperStorage tempHelperStorage;
    private LanguageHelper languageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageHelper = new LanguageHelper(this);
        languageHelper.setAppLanguage("ar");
        setContentView(R.layout.activity_register_wait);
        // Binding searches the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        layout = findViewById(R.id.container);
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Lookups come first: setListenerOfViews and setFontOfViews both dereference these fields.
        findViewsToReferences();
        setListenerOfViews();
        setFontOfViews();
        tempHelperStorage = new TempHelperStorage(this);
        // Storage is created just before its only read here; mobileTV shows whatever getUseMobile
        // returns.
        mobileTV.setText(tempHelperStorage.getUseMobile());

    }

    public void setFontOfViews() {
        // Both faces are loaded once and shared by every view here; the two note texts use the
        // regular weight and the rest bold.
        Typeface regular = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        mobileTV.setTypeface(bold);
        editTV.setTypeface(bold);
        successTV.setTypeface(bold);
        connectTV.setTypeface(bold);
        numberTV.setTypeface(bold);
        soonTV.setTypeface(bold);
        errorPhoneTV.setTypeface(regular);
        editsTV.setTypeface(regular);
        hereTV.setTypeface(bold);
        aboutTV.setTypeface(bold);
        loginBtn.setTypeface(bold);

    }


    public void findViewsToReferences() {

        aboutRL = findViewById(R.id.RL_about);
        mobileTV = findViewById(R.id.TV_mobile);
        editTV = findViewById(R.id.TV_edit);
        loginBtn = findViewById(R.id.btn_login);

    }


    public void setListenerOfViews() {

        // The edit screen opens over this one without finishing it, so back returns here.
        editTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterWaitActivity.this, EditRegisterActivity.class);
                startActivity(intent);
            }
        });

        // Same press highlight as on the register form: orange on press, primary color on lift,
        // move or cancel; returning false lets the click listener run.
        aboutRL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("action", event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        v.setBackgroundColor(getResources().getColor(R.color.orange));
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                        break;
                    }
                }
                return false;
            }
        });
        aboutRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterWaitActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterWaitActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }
}
