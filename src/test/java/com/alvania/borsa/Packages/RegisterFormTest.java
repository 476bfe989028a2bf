/*
 * Checks RegisterActivity's form validation without a server: errors are set on the failing
 * fields, the register button stays visible, and checkValidation decides the phone and e-mail
 * rule. It also checks that the wait screen shows a mobile stored beforehand through
 * TempHelperStorage.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alvania.borsa.Packages.Activity.RegisterActivity;
import com.alvania.borsa.Packages.Activity.RegisterWaitActivity;
import com.alvania.borsa.Packages.Controller.TempHelperStorage;
import com.alvania.borsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

/** RegisterActivity's form checks and the waiting screen's mobile number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFormTest {

    private static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void emptyFormIsRefusedFieldByField() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With every field empty, the first-name and shop-address fields both get errors. So the
        // checks go on past the first failure instead of stopping at it.
        a.findViewById(R.id.btn_register).performClick();
        assertEquals("ادخل اسمك الاول", ((EditText) a.findViewById(R.id.ET_Name)).getError().toString());
        assertEquals("ادخل عنوان المحل", ((EditText) a.findViewById(R.id.ET_addressShop)).getError().toString());
        // A refused form keeps the button and leaves the progress bar gone, so nothing was sent.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.PB_loading).getVisibility());
    }

    @Test
    public void mismatchedPasswordsAndAShortMobileAloneAreRefused() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.ET_Name, "علي");
        type(a, R.id.ET_Name2, "حسن");
        type(a, R.id.ET_NameShop, "محل");
        type(a, R.id.ET_addressShop, "القاهرة");
        type(a, R.id.ET_phone, "01011111111");
        type(a, R.id.ET_mail, "ali@example.com");
        type(a, R.id.ET_password, "123456");
        type(a, R.id.ET_passwordConfirm, "654321");
        // checkValidation is called directly, before the click, to get the verdict without reading
        // errors.
        assertTrue(!a.checkValidation());
        a.findViewById(R.id.btn_register).performClick();
        assertEquals("كلمتان المرور غير متطابقتان", ((EditText) a.findViewById(R.id.ET_passwordConfirm)).getError().toString());
        // Only the mismatched pair fails; the filled first name carries no error.
        assertNull(((EditText) a.findViewById(R.id.ET_Name)).getError());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_register).getVisibility());

        // A mobile number that is not 11 digits counts only with a valid e-mail beside it.
        type(a, R.id.ET_passwordConfirm, "123456");
        // "0101" is four digits, short of eleven, and is first tried with an empty e-mail, then
        // with a valid one.
        type(a, R.id.ET_phone, "0101");
        type(a, R.id.ET_mail, "");
        assertTrue(!a.checkValidation());
        type(a, R.id.ET_mail, "ali@example.com");
        assertTrue(a.checkValidation());
    }

    @Test
    public void waitScreenShowsTheStoredMobile() {
        // The mobile is stored before setup so the wait screen finds it when it is created.
        new TempHelperStorage(RuntimeEnvironment.getApplication()).setUseMobile("01022222222");
        RegisterWaitActivity a = Robolectric.buildActivity(RegisterWaitActivity.class).setup().get();
        assertEquals("01022222222", ((TextView) a.findViewById(R.id.TV_mobile)).getText().toString());
    }
}
