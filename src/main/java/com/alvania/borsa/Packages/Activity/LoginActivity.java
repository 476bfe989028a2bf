/*
 * Wires the login form, the forgotten-password dialog and the register button to LoginPresenter
 * and AppDialog. onCreate fixes the language and layout direction, finds the views, sets the
 * listeners and fonts, then makes SessionManager, AppDialog and LoginPresenter, which the
 * listeners and callbacks use. A login click swaps the button for a progress bar until
 * LoginPresenter answers through getLoginToken or loginFailed. A send from the forgotten-password
 * dialog reaches onClickSendEmailBtn, and a blocking progress dialog stays up until
 * sendForgetPassword shows the result.
 */
package com.alvania.borsa.Packages.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.TempHelperStorage;
import com.alvania.borsa.Packages.Interface.ForgetPasswordInterface;
import com.alvania.borsa.Packages.Interface.LoginInterface;
import com.alvania.borsa.Packages.Presenter.LoginPresenter;
import com.alvania.borsa.R;
import com.fourhcode.forhutils.FUtilsValidation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Login screen with the forgotten-password dialog and the way to registration.
 * The e-mail field takes an e-mail or a phone number; LoginPresenter stores the token and user id
 * before getLoginToken, which subscribes the push topics that logout unsubscribes and opens Home.
 */
public class LoginActivity extends AppCompatActivity implements LoginInterface, ForgetPasswordInterface {

    private RelativeLayout layout;
    private EditText emailET;
    private EditText passwordET;
    private ImageButton showPasswordIB;
    private TextView titleTV;
    private TextView forgetPasswordTV;
    private TextView footerTV;
    private Button loginBtn;
    private Button registerBtn;
    private ProgressBar loginPB;
    /**
     * Kept in a field so sendForgetPassword can close the dialog that onClickSendEmailBtn opened;
     * null until the first send.
     */
    ProgressDialog pd;

    private LoginPresenter loginPresenter;
    private SessionManager sessionManager;
    private AppDialog appDialog;
    private LanguageHelper languageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageHelper = new LanguageHelper(this);
        // The language is set before the layout is inflated; the direction below then follows
        // getAppLanguage: right-to-left for "ar", left-to-right for any other value.
        languageHelper.setAppLanguage("ar");
        setContentView(R.layout.activity_login);
        layout = findViewById(R.id.container);
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The lookups must come first, as the listener and font setup read the view fields; the
        // helpers made after them are used only once a click or callback arrives, after onCreate
        // has returned.
        findViewsToReferences();
        setListenerOfViews();
        setFontOfViews();
        sessionManager = new SessionManager(this);
        appDialog = new AppDialog(this);
        loginPresenter = new LoginPresenter(this, this);
    }

    public void findViewsToReferences() {
        titleTV = findViewById(R.id.TV_title);
        emailET = findViewById(R.id.ET_mail);
        passwordET = findViewById(R.id.ET_password);
        showPasswordIB = findViewById(R.id.IB_showPassword);
        forgetPasswordTV = findViewById(R.id.TV_forgetPassword);
        loginBtn = findViewById(R.id.btn_login);
        loginPB = findViewById(R.id.PB_loading);
        footerTV = findViewById(R.id.TV_foter);
        registerBtn = findViewById(R.id.btn_register);
    }

    public void setFontOfViews() {
        Typeface regular = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        titleTV.setTypeface(bold);
        emailET.setTypeface(regular);
        passwordET.setTypeface(regular);
        forgetPasswordTV.setTypeface(regular);
        loginBtn.setTypeface(bold);
        footerTV.setTypeface(regular);
        registerBtn.setTypeface(bold);
    }

    public void setListenerOfViews() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run so each empty field shows its own error.
                boolean emptyEmail = FUtilsValidation.isEmpty(emailET, "ادخل البريد الالكترونى او رقم الموبيل");
                boolean emptyPassword = FUtilsValidation.isEmpty(passwordET, "ادخل كلمة المرور");
                // The request goes out only when both fields hold text; swapping the button for
                // the progress bar keeps it from being sent twice, and loginFailed swaps them
                // back.
                if (!emptyEmail && !emptyPassword) {
                    loginBtn.setVisibility(View.GONE);
                    loginPB.setVisibility(View.VISIBLE);
                    // The identifier is trimmed but the password is sent exactly as typed, spaces
                    // included.
                    loginPresenter.login(emailET.getText().toString().trim(), passwordET.getText().toString());
                }
            }
        });

        forgetPasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.showDialogForgetPassword(LoginActivity.this);
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        showPasswordIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the registration screen: the tag holds "hide" or "show".
                if (passwordET.getText().toString().trim().length() > 0) {
                    if (showPasswordIB.getTag().equals("hide")) {
                        showPasswordIB.setTag("show");
                        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // The cursor is put back at the end of the text after the input type
                        // changes.
                        passwordET.setSelection(passwordET.length());
                        showPasswordIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24px));
                    } else if (showPasswordIB.getTag().equals("show")) {
                        showPasswordIB.setTag("hide");
                        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordET.setSelection(passwordET.length());
                        showPasswordIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_visibility_24px));
                    }
                }
            }
        });
    }

    /**
     * The token and user id are already in SessionManager.
     */
    @Override
    public void getLoginToken(String token) {
        // Subscriptions start before Home opens and are not waited for; each one only logs its
        // outcome.
        registerTopicFcm(sessionManager.getUserId());
        // The account is active now, so the data kept for a pending registration is done with.
        new TempHelperStorage(this).clearTempStorage();
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the login screen, so Back from Home does not return to it.
        finish();
    }

    /**
     * The topics every logged-in user listens to; BaseActivity.setLogout unsubscribes the same
     * ones.
     */
    private void registerTopicFcm(int userId) {
        // For user id 42 the first topic is user_42_orders; the other four are the same for every
        // user.
        String[] topics = {"user_" + userId + "_orders", "new_products", "high_price_products", "low_price_products", "announcements"};
        for (final String topic : topics) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Log.e("testFCM", (task.isSuccessful() ? "Success subscribe " : "faile subscribe ") + topic);
                        }
                    });
        }
    }

    @Override
    public void loginFailed(String message, String email) {
        // Restores the button hidden by the login click so the user can try again.
        loginBtn.setVisibility(View.VISIBLE);
        loginPB.setVisibility(View.GONE);
        // The snackbar has no text of its own: the message is shown as its red action label, and
        // with LENGTH_INDEFINITE it stays until the action is tapped or it is dismissed.
        Snackbar.make(layout, "", Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.red))
                .setAction(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * The dialog has already checked the address.
     */
    @Override
    public void onClickSendEmailBtn(String email) {
        // A new dialog is made for each send; the field then points at the latest one.
        pd = new ProgressDialog(this);
        pd.setMessage("جارى الارسال...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // Not cancelable by Back or an outside touch, so it blocks the screen until
        // sendForgetPassword closes it.
        pd.show();
        loginPresenter.forgetPassword(email);
    }

    @Override
    public void sendForgetPassword(String status, String oldEmail) {
        // The check keeps this from failing when no dialog was opened.
        if (pd != null) {
            pd.cancel();
        }
        // The status string is handed to AppDialog to show the matching result.
        appDialog.showDialogResultForgetPassword(status);
    }

    @Override
    public void registerFailed(String message) {

    }

    @Override
    public void registerSuccess(String message) {

    }
}
