/*
 * Runs the registration form: onCreate forces Arabic and a matching layout direction, looks up
 * every view and styles it with the bundled Helvetica assets, then wires the listeners and creates
 * the presenter. A tap on register must first pass checkValidation; it then swaps the button for
 * the progress bar and sends the two joined name fields and the other inputs to
 * LoginPresenter.register. The presenter answers through registerSuccess, which moves on to the
 * waiting screen and closes this form, or registerFailed, which brings the button back and shows
 * the error. View lookup has to finish before the listeners are set, since each listener works on
 * those fields directly.
 */
package com.alvania.borsa.Packages.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.LoginInterface;
import com.alvania.borsa.Packages.Presenter.LoginPresenter;
import com.alvania.borsa.R;
import com.fourhcode.forhutils.FUtilsValidation;

/**
 * Registration screen: collects name, shop, contact and password fields, hands them to
 * LoginPresenter, and receives the outcome through the LoginInterface callbacks, of which only
 * registerFailed and registerSuccess do anything here.
 */
public class RegisterActivity extends AppCompatActivity implements LoginInterface {

    /**
     * First part of the name; the register click joins it with nameEt2 by one space.
     */
    private EditText nameET;
    private EditText nameEt2;
    private EditText shopNameET;
    private EditText shopAddressET;
    private EditText phoneET;
    private EditText emailET;
    private EditText passwordET;
    private EditText passwordETC;
    private TextView registerTv;
    private TextView orTv;
    private TextView aboutTv;
    private TextView footerTv;
    private Button registerBtn;

    private Button loginBtn;
    private RelativeLayout layout;
    private RelativeLayout aboutRL;
    /**
     * Progress bar that takes registerBtn's place while a request is pending; registerFailed swaps
     * the two back.
     */
    private ProgressBar loginPB;
    Integer flagMobileOrEmail=null;
     ImageButton showPasswordIB;
     ImageButton showPasswordAgainIB;


    /**
     * Created last in onCreate; only the register click uses it, so it exists before any tap can
     * reach it.
     */
    private LoginPresenter loginPresenter;
    private LanguageHelper languageHelper;
    Variables variables;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        languageHelper = new LanguageHelper(this);
        languageHelper.setAppLanguage("ar");
        setContentView(R.layout.activity_register);
        layout = findViewById(R.id.container);
        // Reads the language back: with "ar" the container is laid out right to left, with any
        // other value left to right.
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Views must be looked up before setListenerOfViews, which calls methods on them without
        // null checks.
        findViewsToReferences();
        setListenerOfViews();
        variables=new Variables();
        loginPresenter=new LoginPresenter(this,this);

    }

    public void findViewsToReferences() {

        // Each view is found and then styled: regular weight for the inputs and plain text, bold
        // for the buttons and the "or" label.
        aboutRL = findViewById(R.id.RL_about);

        setFont(aboutRL);
        loginBtn = findViewById(R.id.btn_login);
        setFontBold(loginBtn);
        registerBtn=findViewById(R.id.btn_register);
        setFontBold(registerBtn);

        nameET =findViewById(R.id.ET_Name);
        setFont(nameET);
        nameEt2 =findViewById(R.id.ET_Name2);
        setFont(nameEt2);
        shopNameET =findViewById(R.id.ET_NameShop);
        setFont(shopNameET);
        shopAddressET=findViewById(R.id.ET_addressShop);
        setFont(shopAddressET);
        phoneET =findViewById(R.id.ET_phone);
        setFont(phoneET);
        emailET=findViewById(R.id.ET_mail);
        setFont(emailET);
        passwordET =findViewById(R.id.ET_password);
        setFont(passwordET);
        passwordETC =findViewById(R.id.ET_passwordConfirm);
        setFont(passwordETC);

        loginPB =findViewById(R.id.PB_loading);
        setFontBold(loginPB);
        registerTv=findViewById(R.id.TV_title);
        footerTv =findViewById(R.id.TV_foter);
        setFont(footerTv);
        orTv =findViewById(R.id.TV_or);
        setFontBold(orTv);
        aboutTv =findViewById(R.id.TV_about);
        setFont(aboutTv);
        showPasswordIB=findViewById(R.id.IB_showPassword);
        showPasswordAgainIB=findViewById(R.id.IB_showPassword2);


    }

    /**
     * Loads the regular face from assets on every call and applies it to text views; EditText and
     * Button are both TextView subclasses, so they match, while a layout such as aboutRL passes
     * through unchanged.
     */
    public void setFont(View view){
        Typeface type = Typeface.createFromAsset(getAssets(),"HelveticaNeueW23-Reg.ttf");
        if (view instanceof EditText){
            ((EditText) view).setTypeface(type);
        }else if(view instanceof TextView){
            ((TextView) view).setTypeface(type);
        } else if (view instanceof Button){
            ((Button) view).setTypeface(type);
        }
    }

    /**
     * Same as setFont with the bold asset; loginPB, being a ProgressBar, matches no branch and is
     * left unchanged.
     */
    public void setFontBold(View view){
        Typeface type = Typeface.createFromAsset(getAssets(),"HelveticaNeueW23-Bd.ttf");
        if (view instanceof EditText){
            ((EditText) view).setTypeface(type);
        }else if(view instanceof TextView){
            ((TextView) view).setTypeface(type);
        } else if (view instanceof Button){
            ((Button) view).setTypeface(type);
        }
    }

    public void setListenerOfViews(){

        // Pressing the about row turns it orange; lifting, moving or cancelling restores the
        // primary color, so the highlight goes as soon as the finger moves. Returning false leaves
        // the event unconsumed, so the click listener below still fires.
        aboutRL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("action",event.toString());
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
                Intent intent=new Intent(RegisterActivity.this,AboutActivity.class);
                startActivity(intent);
            }
        });
        // Opens the login screen on top of this one; the form is not finished, so back returns to
        // it.
        loginBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
               startActivity(intent);
           }
       });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(checkValidation()){

                   // Hiding the button blocks a second submit while the request runs;
                   // registerFailed is the only place here that shows it again.
                   registerBtn.setVisibility(View.GONE);
                   loginPB.setVisibility(View.VISIBLE);

                    // The two name fields are joined with one space, e.g. "Sara" and "Adel" give
                    // "Sara Adel"; both password fields are sent, not just the first.
                    loginPresenter.register(nameET.getText().toString()+" "+nameEt2.getText().toString(), shopNameET.getText().toString(),
                            shopAddressET.getText().toString(), phoneET.getText().toString(),emailET.getText().toString(),passwordET.getText().toString(),passwordETC.getText().toString());

               }
            }
        });

        // Uses the button's tag as the current state: "hide" switches the field to readable text
        // and the visibility-off icon, "show" switches back. A field that is empty or holds only
        // spaces is left alone, and a tag other than those two strings changes nothing.
        showPasswordIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordET.getText().toString().trim().length()>0){
                    if(showPasswordIB.getTag().equals("hide")){

                        showPasswordIB.setTag("show");
                        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordET.setSelection(passwordET.length());//keep the cursor at the end of the text
                        showPasswordIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24px));
                    }else if(showPasswordIB.getTag().equals("show")){
                        showPasswordIB.setTag("hide");
                        passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordET.setSelection(passwordET.length());
                        showPasswordIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_visibility_24px));

                    }


                }
            }
        });

        // Same toggle for the confirmation field, with its own tag and icon.
        showPasswordAgainIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordETC.getText().toString().trim().length()>0){
                    if(showPasswordAgainIB.getTag().equals("hide")){

                        showPasswordAgainIB.setTag("show");
                        passwordETC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordETC.setSelection(passwordETC.length());//keep the cursor at the end of the text
                        showPasswordAgainIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24px));
                    }else if(showPasswordAgainIB.getTag().equals("show")){
                        showPasswordAgainIB.setTag("hide");
                        passwordETC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordETC.setSelection(passwordETC.length());
                        showPasswordAgainIB.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_visibility_24px));

                    }


                }
            }
        });

   }

    /**
     * Returns true only when every rule holds. The first six calls discard their results; the
     * outcome comes from the two Snackbar checks and the combined condition at the end, which runs
     * those checks again.
     */
    public Boolean checkValidation(){
        FUtilsValidation.isEmpty(nameET, "ادخل اسمك الاول");
        FUtilsValidation.isEmpty(nameEt2, "ادخل اسمك التانى");
        FUtilsValidation.isEmpty(shopNameET, "ادخل اسم المحل ");
        FUtilsValidation.isEmpty(shopAddressET, "ادخل عنوان المحل");
        FUtilsValidation.isEmpty(passwordET, "ادخل رقم سرى ");
        FUtilsValidation.isPasswordEqual(passwordET,passwordETC, "كلمتان المرور غير متطابقتان");


        // either an 11-digit mobile number or a valid e-mail is required
        if ((FUtilsValidation.isEmpty(phoneET, "ادخل رقم الموبيل ")||phoneET.getText().toString().trim().length()!=11)&&!FUtilsValidation.isValidEmail(emailET, "ادخل البريد الالكترونى", "ادخل بريد الالكترونى صحيح")){
            // Reached only when both contact routes fail. Example: phone "0123" with a valid
            // e-mail passes, while an empty phone with an invalid e-mail lands here. When the
            // phone is non-empty with exactly 11 characters, the left side is false and
            // isValidEmail is never called.
            Snackbar.make(layout, "", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.red)).setAction("قم بادخال رقم الموبيل او البريد الالكترونى", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
            return false;
        }
        // Length is measured on the trimmed password, so surrounding spaces do not count; e.g.
        // "abc" is too short and fails here.
        if( !FUtilsValidation.isLengthCorrect(passwordET.getText().toString().trim(),6,16)) {
            // The text sits in the red action label over an empty message; LENGTH_INDEFINITE keeps
            // it until it is dismissed or replaced, and its click does nothing.
            Snackbar.make(layout, "", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.red)).setAction("يجب ان لا تقل كلمة المرور عن 6 احرف ولا تزيد عن 16 احرف", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
            return false;
        }

        // The && chain stops at the first failing check. True needs isEmpty to return false for
        // both names, both shop fields and the password, the two passwords to be equal, and the
        // trimmed password length to pass the 6 to 16 check.
        if(!FUtilsValidation.isEmpty(nameET, "ادخل اسمك الاول")&&!FUtilsValidation.isEmpty(nameEt2, "ادخل اسمك التانى")&&!FUtilsValidation.isEmpty(shopNameET, "ادخل اسم المحل")&&!FUtilsValidation.isEmpty(shopAddressET, "ادخل عنوان المحل")&&!FUtilsValidation.isEmpty(passwordET, "ادخل رقم سرى ")&&FUtilsValidation.isPasswordEqual(passwordET,passwordETC, "كلمتان المرور غير متطابقتان")&&FUtilsValidation.isLengthCorrect(passwordET.getText().toString().trim(),6,16)){
            return true;
        }
        return false;
    }


    /**
     * The login and password-reset callbacks have no role on this screen and do nothing.
     */
    @Override
    public void getLoginToken(String token) {

    }

    @Override
    public void loginFailed(String message, String email) {

    }

    @Override
    public void sendForgetPassword(String status, String oldEmail) {

    }

    /**
     * The registration was accepted: the waiting screen takes over and shows the stored mobile.
     */
    @Override
    public void registerSuccess(String message) {
        // CLEAR_TOP: after an edit, the waiting screen it came from is replaced by one showing the
        // new data.
        startActivity(new Intent(this, RegisterWaitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Closing the form means back does not return to it once registration is accepted.
        finish();
    }

    @Override
    public void registerFailed(String errorMessage) {
        // Puts the register button back in place of the progress bar so the user can try again.
        registerBtn.setVisibility(View.VISIBLE);
        loginPB.setVisibility(View.GONE);
        // The exact text "failApi" routes to ErrorActivity; any other text is shown to the user as
        // is. errorMessage must not be null, or equals throws.
        if (errorMessage.equals("failApi")) {
            Intent intent = new Intent(this, ErrorActivity.class);
            // NEW_TASK with CLEAR_TASK empties the current task, so ErrorActivity becomes its only
            // screen; the extras name this screen and the error kind "net".
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("activityName", "RegisterActivity");
            intent.putExtra("errorCheck", "net");
            startActivity(intent);
        } else {


            // Shows the message itself as the red action label of an indefinite Snackbar whose
            // click does nothing.
            Snackbar.make(layout, "", Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(getResources().getColor(R.color.red))
                    .setAction(errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

        }
    }

}
