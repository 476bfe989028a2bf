package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.AboutAfterLoginActivity;
import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.ErrorActivity;
import com.alvania.borsa.Packages.Activity.HomeActivity;
import com.alvania.borsa.Packages.Activity.LoginActivity;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Activity.SplashActivity;
import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** Start, log in, forgotten and changed password, log out and the error screen, against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    @Before
    public void clean() {
        B_cart.productInfoList = null;
        B_cart.cartTotalPrice = 0.0;
        BaseActivity.favoriteProductCount = null;
        B_NavDarwerItem.categoryList = null;
        B_NavDarwerItem.navDarwerItemsList = null;
        for (String t : FirebaseMessaging.getInstance().getSubscribedTopics()) FirebaseMessaging.getInstance().unsubscribeFromTopic(t);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitStarted(Class<?> cls) {
        Intent[] got = new Intent[1];
        Ui.waitFor(() -> (got[0] = nextStarted()) != null && got[0].getComponent().getClassName().equals(cls.getName()), 10000);
        return got[0];
    }

    /** Taps the row or button showing text (the nearest ancestor with a click listener). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A logged-in screen in the app's frame whose drawer has loaded its account entries. */
    static <T extends BaseActivity> T loggedInScreen(Class<T> cls) {
        new SessionManager(RuntimeEnvironment.getApplication()).setUserToken(ShopServerRule.token());
        new SessionManager(RuntimeEnvironment.getApplication()).setUserId(1);
        T a = Robolectric.buildActivity(cls).setup().get();
        View decor = a.getWindow().getDecorView();
        Ui.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); return find(decor, "تسجيل الخروج") != null; }, 10000);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.portDialogTittleTV)).getText().toString();
    }

    @Test
    public void splashFillsTheStoreAndOpensHomeWithASession() {
        session.setUserToken(ShopServerRule.token());
        Robolectric.buildActivity(SplashActivity.class).setup();
        B_Borsa store = new B_Borsa(RuntimeEnvironment.getApplication());
        Ui.waitFor(() -> "full".equals(session.getCateStatusInDb()) && session.getBrandNumInDb() > 0, 10000);
        assertTrue(store.getCategoriesFromDB().size() > 0);
        assertEquals(session.getBrandNumInDb(), store.getBrandsFromDB().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashOpensLoginWithoutASession() {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginStoresTheSessionSubscribesTheTopicsAndOpensHome() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ET_mail, "01000000000");
        type(a, R.id.ET_password, "123456");
        a.findViewById(R.id.btn_login).performClick();
        waitStarted(HomeActivity.class);
        assertNotNull(session.getUserToken());
        assertEquals(1, session.getUserId());
        assertEquals(new HashSet<>(Arrays.asList("user_1_orders", "new_products", "high_price_products", "low_price_products", "announcements")),
                FirebaseMessaging.getInstance().getSubscribedTopics());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ET_mail, "shop@example.com");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("ادخل كلمة المرور", ((EditText) a.findViewById(R.id.ET_password)).getError().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());

        type(a, R.id.ET_password, "wrong-password");
        a.findViewById(R.id.btn_login).performClick();
        String refusal = "البريد الإلكتروني أو رقم الهاتف أو كلمة المرور غير صحيحة";
        Ui.waitFor(() -> Ui.visibleTexts(a.getWindow().getDecorView()).contains(refusal), 10000);
        assertNull(session.getUserToken());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void forgottenPasswordShowsTheServersAnswerForAKnownAndAnUnknownAddress() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {{"shop@example.com", "تم إرسال رابط إعادة تعيين كلمة المرور إلى بريدك الإلكتروني"},
                {"nobody@example.com", "البريد الإلكتروني غير مسجل لدينا"}};
        for (String[] c : cases) {
            a.findViewById(R.id.TV_forgetPassword).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.ET_msg)).setText(c[0]);
            ask.findViewById(R.id.BT_send).performClick();
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing(), 10000);
            assertEquals(c[1], latestDialogTitle());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void changePasswordFromTheDrawerShowsAWrongOldPasswordInTheDialogThenChangesIt() {
        BaseActivity a = loggedInScreen(AboutAfterLoginActivity.class);
        tap(a.getWindow().getDecorView(), "تغير الباسوورد");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ET_oldPassword)).setText("1234567");
        ((EditText) d.findViewById(R.id.ET_newPassword)).setText("654321");
        ((EditText) d.findViewById(R.id.ET_newPassword2)).setText("654321");
        d.findViewById(R.id.BT_send).performClick();
        TextView error = d.findViewById(R.id.portDialogErrorTV);
        Ui.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000);
        assertEquals("* كلمة المرور القديمة غير صحيحة", error.getText().toString());
        assertTrue(d.isShowing());

        ((EditText) d.findViewById(R.id.ET_oldPassword)).setText("123456");
        d.findViewById(R.id.BT_send).performClick();
        Ui.waitFor(() -> !d.isShowing(), 10000);
        assertEquals("تم تغيير كلمة المرور بنجاح", latestDialogTitle());
        assertNull(ShopServerRule.login("shop@example.com", "123456"));
        assertNotNull(ShopServerRule.login("shop@example.com", "654321"));
    }

    @Test
    public void logoutFromTheDrawerClearsTheSessionAndCartUnsubscribesAndOpensLogin() {
        for (String t : Arrays.asList("user_1_orders", "new_products", "high_price_products", "low_price_products", "announcements"))
            FirebaseMessaging.getInstance().subscribeToTopic(t);
        BaseActivity a = loggedInScreen(AboutAfterLoginActivity.class);
        Ui.waitFor(() -> B_cart.productInfoList != null, 10000);
        tap(a.getWindow().getDecorView(), "تسجيل الخروج");
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_yes).performClick();
        assertNull(session.getUserToken());
        assertEquals(0, session.getUserId());
        assertNull(B_cart.productInfoList);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        Intent login = waitStarted(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void errorScreenOfAFailedProductRetriesThatProductWithItsExtras() {
        session.setUserToken(ShopServerRule.token());
        Intent product = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("productID", 999999L);
        Robolectric.buildActivity(ProductActivity.class, product).setup();
        Intent error = waitStarted(ErrorActivity.class);
        ErrorActivity e = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertTrue(Ui.visibleTexts(e.getWindow().getDecorView()).contains("تعذر الاتصال بالخادم، تأكد من اتصالك بالانترنت وحاول مرة اخرى"));
        e.findViewById(R.id.btn_retry).performClick();
        Intent again = nextStarted();
        assertEquals(ProductActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(999999L, again.getLongExtra("productID", 0));
        assertTrue(e.isFinishing());
    }
}
