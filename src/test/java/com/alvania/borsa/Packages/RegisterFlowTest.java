/*
 * Drives the registration screens under Robolectric against the shop server, which the rule brings
 * up and resets before each test. The send helper fills and submits a register form. The
 * registered helper then takes the wait-screen intent from waitStarted and builds a
 * RegisterWaitActivity from it. The tests cover: the path from the login screen to the wait
 * screen, a refusal by the server, an edit that replaces a sent registration, and the wait
 * screen's about and login links.
 */
package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.LoginFlowTest.nextStarted;
import static com.alvania.borsa.Packages.LoginFlowTest.started;
import static com.alvania.borsa.Packages.LoginFlowTest.waitStarted;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.*;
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
    /**
     * before() starts the server if this JVM has none yet and then resets it. Reset reloads the
     * catalogue's accounts, so the registrations one test makes are gone in the next, and two
     * tests can register the same e-mail.
     */
    @Rule public final ShopServerRule shop = new ShopServerRule();

    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Fills the form of a (the fields an edit does not refill only when empty) and sends it. */
    private static void send(RegisterActivity a, String phone, String email) {
        // EditRegisterActivity is passed here as a RegisterActivity and arrives with its names and
        // address already filled. An empty first name is the sign of a fresh form, so only then
        // are the four identity fields typed. Phone, mail and both passwords are typed every time.
        if (text(a, R.id.ET_Name).isEmpty()) {
            type(a, R.id.ET_Name, "عبد الله");
            type(a, R.id.ET_Name2, "حسن");
            type(a, R.id.ET_NameShop, "بقالة النور");
            type(a, R.id.ET_addressShop, "شارع الهرم، الجيزة");
        }
        type(a, R.id.ET_phone, phone);
        type(a, R.id.ET_mail, email);
        // Both password fields get the same six characters. The later login check after an edit
        // depends on this exact password.
        type(a, R.id.ET_password, "abcdef");
        type(a, R.id.ET_passwordConfirm, "abcdef");
        // The click runs the form's checks and, if they pass, the request to the server.
        a.findViewById(R.id.btn_register).performClick();
    }

    private static RegisterWaitActivity registered(RegisterActivity a, String phone, String email) {
        send(a, phone, email);
        // The intent answered for the wait screen is handed to buildActivity, so the wait screen
        // starts with the same intent the register screen sent.
        Intent wait = waitStarted(RegisterWaitActivity.class);
        // After a successful registration the register screen must be finishing, so it does not
        // stay on the back stack.
        assertTrue(a.isFinishing());
        return Robolectric.buildActivity(RegisterWaitActivity.class, wait).setup().get();
    }

    @Test
    public void registrationFromTheLoginScreenShowsItsMobileOnTheWaitScreen() {
        // The click on the login screen's register button is what started(RegisterActivity.class)
        // answers for in the next statement.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_register).performClick();
        RegisterWaitActivity wait = registered(Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get(), "01033333333", "noor@example.com");
        assertEquals("01033333333", text(wait, R.id.TV_mobile));
        // approve answers true only when the server holds a registration under that e-mail, so
        // this shows the request reached it.
        assertTrue(ShopServerRule.approve("noor@example.com"));
        // a mobile number alone is enough
        assertEquals("01077777777", text(registered(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "01077777777", ""), R.id.TV_mobile));
    }

    @Test
    public void registrationRefusedByTheServerShowsItsMessage() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        send(a, "01044444444", "shop@example.com");
        // Polls for up to 10000 ms until the server's refusal text is on screen. The e-mail
        // already belongs to the seeded account, so the server turns the registration down.
        Ui.waitFor(() -> Ui.visibleTexts(a.getWindow().getDecorView()).contains("البريد الإلكتروني مستخدم من قبل"), 10000);
        // A refused request leaves the register button visible for another try, and no new screen
        // is started.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_register).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void editingASentRegistrationRefillsTheFormAndReplacesIt() {
        RegisterWaitActivity wait = registered(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "01055555555", "noor@example.com");
        // TV_edit on the wait screen starts EditRegisterActivity, which is built from that started
        // intent.
        wait.findViewById(R.id.TV_edit).performClick();
        EditRegisterActivity e = Robolectric.buildActivity(EditRegisterActivity.class, started(EditRegisterActivity.class)).setup().get();
        // The four refilled fields are joined with "|" so one assertion shows them all. The shop
        // name is not compared.
        assertEquals("عبد الله|حسن|شارع الهرم، الجيزة|01055555555", text(e, R.id.ET_Name) + "|" + text(e, R.id.ET_Name2) + "|" + text(e, R.id.ET_addressShop) + "|" + text(e, R.id.ET_phone));

        // The name is already filled, so send keeps the refilled identity fields and only replaces
        // phone, mail and passwords. The phone changes from 01055555555 to 01066666666.
        send(e, "01066666666", "noor@example.com");
        Intent again = waitStarted(RegisterWaitActivity.class);
        // Masks out the FLAG_ACTIVITY_CLEAR_TOP bit, since other flags may be set as well. With
        // it, the existing wait screen and the edit screen above it are cleared rather than
        // stacked.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("01066666666", text(Robolectric.buildActivity(RegisterWaitActivity.class, again).setup().get(), R.id.TV_mobile));
        // The old phone has nothing left to approve and the new one does. So the edit replaced the
        // first registration instead of adding a second one.
        assertFalse(ShopServerRule.approve("01055555555"));
        assertTrue(ShopServerRule.approve("01066666666"));
        // Once approved, the edited account logs in with its e-mail and the password send typed.
        assertNotNull(ShopServerRule.login("noor@example.com", "abcdef"));
    }

    @Test
    public void waitScreenOpensTheAboutPageAndLogin() {
        // Built without an intent; its about and login links do not need a registration first.
        RegisterWaitActivity wait = Robolectric.buildActivity(RegisterWaitActivity.class).setup().get();
        wait.findViewById(R.id.RL_about).performClick();
        Activity page = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        assertTrue(Ui.visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.about_text)));
        wait.findViewById(R.id.btn_login).performClick();
        started(LoginActivity.class);
    }
}
