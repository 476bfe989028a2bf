package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.LoginFlowTest.loggedInScreen;
import static com.alvania.borsa.Packages.LoginFlowTest.nextStarted;
import static com.alvania.borsa.Packages.LoginFlowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.AboutAfterLoginActivity;
import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.ShopProfileActivity;
import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop profile and the about page inside the app, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    @Before
    public void clean() {
        B_cart.productInfoList = null;
        BaseActivity.favoriteProductCount = null;
        B_NavDarwerItem.categoryList = null;
        B_NavDarwerItem.navDarwerItemsList = null;
    }

    private static String text(ShopProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensTheProfileOfTheLoggedInAccount() {
        BaseActivity from = loggedInScreen(AboutAfterLoginActivity.class);
        tap(from.getWindow().getDecorView(), "معلومات الحساب");
        Intent open = nextStarted();
        assertEquals(ShopProfileActivity.class.getName(), open.getComponent().getClassName());
        ShopProfileActivity a = Robolectric.buildActivity(ShopProfileActivity.class, open).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.TV_profileName).isShown(), 10000);
        assertEquals("أحمد محمود", text(a, R.id.TV_profileName));
        assertEquals("سوبر ماركت الأمل", text(a, R.id.TV_profileShopName));
        assertEquals("١٢ شارع التحرير، الدقي، الجيزة", text(a, R.id.TV_profileShopAddress));
        assertEquals("01000000000", text(a, R.id.TV_profilePhone));
        assertEquals("shop@example.com", text(a, R.id.TV_profileEmail));
    }

    @Test
    public void aRefusedProfileRequestIsShown() {
        new SessionManager(RuntimeEnvironment.getApplication()).setUserToken("expired-token");
        ShopProfileActivity a = Robolectric.buildActivity(ShopProfileActivity.class).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.TV_profileError).isShown(), 10000);
        assertEquals("تعذر تحميل بيانات الحساب، حاول مرة اخرى", text(a, R.id.TV_profileError));
        assertEquals(View.GONE, a.findViewById(R.id.SV_profileData).getVisibility());
    }

    @Test
    public void drawerOpensTheAboutPageInsideTheApp() {
        BaseActivity from = loggedInScreen(ShopProfileActivity.class);
        tap(from.getWindow().getDecorView(), "عن البورصة");
        Intent open = nextStarted();
        assertEquals(AboutAfterLoginActivity.class.getName(), open.getComponent().getClassName());
        AboutAfterLoginActivity a = Robolectric.buildActivity(AboutAfterLoginActivity.class, open).setup().get();
        View page = a.findViewById(R.id.RL_content).findViewById(R.id.TV_aboutText);
        assertNotNull(page);
        assertTrue(Ui.visibleTexts(a.getWindow().getDecorView()).contains(a.getString(R.string.about_text)));
    }
}
