/*
 * Opens the shop profile and the in-app about page from the drawer of a logged-in screen, then
 * builds the started activity and checks what it shows. The server rule and resetStatics give
 * every test a fresh server and cleared static state.
 */
package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.LoginFlowTest.loggedInScreen;
import static com.alvania.borsa.Packages.LoginFlowTest.started;
import static com.alvania.borsa.Packages.LoginFlowTest.tap;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.*;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop profile and the about page inside the app, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    @Before
    public void clean() { LoginFlowTest.resetStatics(); }

    private static String text(ShopProfileActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void drawerOpensTheProfileOfTheLoggedInAccount() {
        // Starts on the in-app about screen and reaches the profile only by tapping its drawer
        // text.
        BaseActivity from = loggedInScreen(AboutAfterLoginActivity.class);
        tap(from.getWindow().getDecorView(), "معلومات الحساب");
        ShopProfileActivity a = Robolectric.buildActivity(ShopProfileActivity.class, started(ShopProfileActivity.class)).setup().get();
        // The profile loads from the server; polls for up to 10 s until the name view is shown.
        Ui.waitFor(() -> a.findViewById(R.id.TV_profileName).isShown(), 10000);
        // The expected values are the seeded account of user id 1, whose phone and e-mail
        // ShopServerRule also names.
        assertEquals("أحمد محمود", text(a, R.id.TV_profileName));
        assertEquals("سوبر ماركت الأمل", text(a, R.id.TV_profileShopName));
        assertEquals("١٢ شارع التحرير، الدقي، الجيزة", text(a, R.id.TV_profileShopAddress));
        assertEquals("01000000000", text(a, R.id.TV_profilePhone));
        assertEquals("shop@example.com", text(a, R.id.TV_profileEmail));
    }

    @Test
    public void drawerOpensTheAboutPageInsideTheApp() {
        BaseActivity from = loggedInScreen(ShopProfileActivity.class);
        tap(from.getWindow().getDecorView(), "عن البورصة");
        AboutAfterLoginActivity a = Robolectric.buildActivity(AboutAfterLoginActivity.class, started(AboutAfterLoginActivity.class)).setup().get();
        // The about text view is looked up inside RL_content, so it must sit within that
        // container.
        assertNotNull(a.findViewById(R.id.RL_content).findViewById(R.id.TV_aboutText));
        assertTrue(Ui.visibleTexts(a.getWindow().getDecorView()).contains(a.getString(R.string.about_text)));
    }
}
