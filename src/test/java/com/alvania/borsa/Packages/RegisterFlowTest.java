package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.LoginFlowTest.nextStarted;
import static com.alvania.borsa.Packages.LoginFlowTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.AboutActivity;
import com.alvania.borsa.Packages.Activity.EditRegisterActivity;
import com.alvania.borsa.Packages.Activity.LoginActivity;
import com.alvania.borsa.Packages.Activity.RegisterActivity;
import com.alvania.borsa.Packages.Activity.RegisterWaitActivity;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering, the waiting screen, editing a sent registration and the about page, against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the form of a (the fields an edit does not refill only when empty) and sends it. */
    private static void send(RegisterActivity a, String phone, String email) {
        if (text(a, R.id.ET_Name).isEmpty()) {
            type(a, R.id.ET_Name, "عبد الله");
            type(a, R.id.ET_Name2, "حسن");
            type(a, R.id.ET_NameShop, "بقالة النور");
            type(a, R.id.ET_addressShop, "شارع الهرم، الجيزة");
        }
        type(a, R.id.ET_phone, phone);
        type(a, R.id.ET_mail, email);
        type(a, R.id.ET_password, "abcdef");
        type(a, R.id.ET_passwordConfirm, "abcdef");
        a.findViewById(R.id.btn_register).performClick();
    }

    private static RegisterWaitActivity registered(RegisterActivity a, String phone, String email) {
        send(a, phone, email);
        Intent wait = waitStarted(RegisterWaitActivity.class);
        assertTrue(a.isFinishing());
        return Robolectric.buildActivity(RegisterWaitActivity.class, wait).setup().get();
    }

    @Test
    public void registrationFromTheLoginScreenShowsItsMobileOnTheWaitScreen() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_register).performClick();
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        RegisterWaitActivity wait = registered(Robolectric.buildActivity(RegisterActivity.class, register).setup().get(), "01033333333", "noor@example.com");
        assertEquals("01033333333", text(wait, R.id.TV_mobile));
        assertNull(ShopServerRule.login("01033333333", "abcdef"));
        assertTrue(ShopServerRule.approve("noor@example.com"));
        assertNotNull(ShopServerRule.login("01033333333", "abcdef"));
    }

    @Test
    public void registrationRefusedByTheServerShowsItsMessage() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        send(a, "01044444444", "shop@example.com");
        Ui.waitFor(() -> Ui.visibleTexts(a.getWindow().getDecorView()).contains("البريد الإلكتروني مستخدم من قبل"), 10000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_register).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void editingASentRegistrationRefillsTheFormAndReplacesIt() {
        RegisterWaitActivity wait = registered(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "01055555555", "noor@example.com");
        wait.findViewById(R.id.TV_edit).performClick();
        Intent edit = nextStarted();
        assertEquals(EditRegisterActivity.class.getName(), edit.getComponent().getClassName());
        EditRegisterActivity e = Robolectric.buildActivity(EditRegisterActivity.class, edit).setup().get();
        assertEquals("عبد الله", text(e, R.id.ET_Name));
        assertEquals("حسن", text(e, R.id.ET_Name2));
        assertEquals("شارع الهرم، الجيزة", text(e, R.id.ET_addressShop));
        assertEquals("noor@example.com", text(e, R.id.ET_mail));
        assertEquals("01055555555", text(e, R.id.ET_phone));

        send(e, "01066666666", "noor@example.com");
        Intent again = waitStarted(RegisterWaitActivity.class);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("01066666666", text(Robolectric.buildActivity(RegisterWaitActivity.class, again).setup().get(), R.id.TV_mobile));
        assertFalse(ShopServerRule.approve("01055555555"));
        assertTrue(ShopServerRule.approve("01066666666"));
        assertNotNull(ShopServerRule.login("noor@example.com", "abcdef"));
    }

    @Test
    public void waitScreenOpensTheAboutPageAndLogin() {
        RegisterWaitActivity wait = Robolectric.buildActivity(RegisterWaitActivity.class).setup().get();
        wait.findViewById(R.id.RL_about).performClick();
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(Ui.visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.about_text)));
        wait.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
