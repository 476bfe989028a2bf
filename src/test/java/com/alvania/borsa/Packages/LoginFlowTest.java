/*
 * Tests for the sign-in lifecycle, run under Robolectric against a ShopServerRule. The flows
 * covered are splash routing, login, forgotten and changed passwords, logout, and retry from the
 * error screen. A `@Before` hook resets static app state and push-topic subscriptions before every
 * test. Package-visible static helpers support the tests: they assert the next started screen, tap
 * views by their visible text, type into activities or dialogs, and build a logged-in screen whose
 * drawer has loaded.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.*;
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
import java.util.List;

/** Start, log in, forgotten and changed password, log out and the error screen, against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    /**
     * Created with the test instance, so each test gets its own SessionManager over the
     * application context.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
    /**
     * The five topics that a login by user 1 must leave subscribed; the logout test subscribes
     * them first so that it can check they are all removed.
     */
    private static final List<String> TOPICS = Arrays.asList("user_1_orders", "new_products", "high_price_products", "low_price_products", "announcements");

    /** Static state that outlives a test: cart, favourite count, drawer lists, push topics. */
    @Before
    public void clean() { resetStatics(); }

    /**
     * Nulls the cart list, favourite count and drawer lists, and zeroes the cart total. It also
     * unsubscribes every currently subscribed topic.
     */
    static void resetStatics() {
        B_cart.productInfoList = null;
        B_cart.cartTotalPrice = 0.0;
        BaseActivity.favoriteProductCount = null;
        B_NavDarwerItem.categoryList = null;
        B_NavDarwerItem.navDarwerItemsList = null;
        for (String t : FirebaseMessaging.getInstance().getSubscribedTopics()) FirebaseMessaging.getInstance().unsubscribeFromTopic(t);
    }

    /**
     * Pops the next queued started intent, or returns null when none is queued.
     */
    static Intent nextStarted() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /** The next started screen, which must be cls. */
    static Intent started(Class<?> cls) {
        Intent i = nextStarted();
        // When nothing was started, the comparison is against null, so the failure message shows
        // the expected class name.
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    static Intent waitStarted(Class<?> cls) {
        // Peeks so that the intent stays queued for `started`, which pops it and checks its class.
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return started(cls);
    }

    /** Taps the row or button showing text (the nearest ancestor with a click listener). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView with exactly this text. Unlike
     * `HomeScreenTest.textView`, it also matches hidden views.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A logged-in screen in the app's frame whose drawer has loaded its account entries. */
    static <T extends BaseActivity> T loggedInScreen(Class<T> cls) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The token and user id are set before the activity is built, so the screen starts as
        // logged in. Waiting for the logout entry shows that the drawer's account entries have
        // loaded.
        session.setUserToken(ShopServerRule.token());
        session.setUserId(1);
        T a = Robolectric.buildActivity(cls).setup().get();
        Ui.waitFor(() -> find(a.getWindow().getDecorView(), "تسجيل الخروج") != null, 10000);
        return a;
    }

    /**
     * `on` may be a Dialog or an Activity; the field is looked up in whichever was passed.
     */
    private static void type(Object on, int id, String text) {
        ((EditText) (on instanceof Dialog ? ((Dialog) on).findViewById(id) : ((Activity) on).findViewById(id))).setText(text);
    }

    private static String latestDialogTitle() { return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.portDialogTittleTV)).getText().toString(); }

    @Test
    public void splashFillsTheStoreAndOpensLoginWithoutASessionAndHomeWithOne() {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        B_Borsa store = new B_Borsa(RuntimeEnvironment.getApplication());
        // Waits until the session marks the categories as full and records a brand count. That
        // count must equal the number of brands stored in the local database.
        Ui.waitFor(() -> "full".equals(session.getCateStatusInDb()) && session.getBrandNumInDb() > 0, 10000);
        assertTrue(store.getCategoriesFromDB().size() > 0);
        assertEquals(session.getBrandNumInDb(), store.getBrandsFromDB().size());
        // Advances the looper by the splash delay so the delayed start fires: the login screen
        // without a token, the home screen with one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        started(LoginActivity.class);
        assertTrue(a.isFinishing());

        session.setUserToken(ShopServerRule.token());
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        started(HomeActivity.class);
    }

    @Test
    public void loginStoresTheSessionSubscribesTheTopicsAndOpensHome() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A phone number goes in the mail field; the test expects the server to accept it and to
        // return user id 1.
        type(a, R.id.ET_mail, "01000000000");
        type(a, R.id.ET_password, "123456");
        a.findViewById(R.id.btn_login).performClick();
        waitStarted(HomeActivity.class);
        assertNotNull(session.getUserToken());
        assertEquals(1, session.getUserId());
        assertEquals(new HashSet<>(TOPICS), FirebaseMessaging.getInstance().getSubscribedTopics());
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ET_mail, "shop@example.com");
        // With only the address filled in, the password field must show its error. The second
        // attempt then sends a wrong password, and the server's refusal must appear without
        // storing a token or starting a screen.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("ادخل كلمة المرور", ((EditText) a.findViewById(R.id.ET_password)).getError().toString());

        type(a, R.id.ET_password, "wrong-password");
        a.findViewById(R.id.btn_login).performClick();
        Ui.waitFor(() -> Ui.visibleTexts(a.getWindow().getDecorView()).contains("البريد الإلكتروني أو رقم الهاتف أو كلمة المرور غير صحيحة"), 10000);
        assertNull(session.getUserToken());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void forgottenPasswordShowsTheServersAnswerForAKnownAndAnUnknownAddress() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {{"shop@example.com", "تم إرسال رابط إعادة تعيين كلمة المرور إلى بريدك الإلكتروني"},
                {"nobody@example.com", "البريد الإلكتروني غير مسجل لدينا"}};
        // Each round reopens the forgotten-password dialog. It waits for a different, showing
        // dialog that has a title view, and checks that title against the expected answer.
        for (String[] c : cases) {
            a.findViewById(R.id.TV_forgetPassword).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            type(ask, R.id.ET_msg, c[0]);
            ask.findViewById(R.id.BT_send).performClick();
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.portDialogTittleTV) != null, 10000);
            assertEquals(c[1], latestDialogTitle());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void changePasswordFromTheDrawerShowsAWrongOldPasswordInTheDialogThenChangesIt() {
        BaseActivity a = loggedInScreen(AboutAfterLoginActivity.class);
        tap(a.getWindow().getDecorView(), "تغير الباسوورد");
        Dialog d = ShadowDialog.getLatestDialog();
        // A wrong old password must show the error inside the dialog and keep it open. With the
        // right one, the dialog closes and a result dialog appears.
        type(d, R.id.ET_oldPassword, "1234567");
        type(d, R.id.ET_newPassword, "654321");
        type(d, R.id.ET_newPassword2, "654321");
        d.findViewById(R.id.BT_send).performClick();
        TextView error = d.findViewById(R.id.portDialogErrorTV);
        Ui.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000);
        assertEquals("* كلمة المرور القديمة غير صحيحة", error.getText().toString());
        assertTrue(d.isShowing());

        type(d, R.id.ET_oldPassword, "123456");
        d.findViewById(R.id.BT_send).performClick();
        Ui.waitFor(() -> !d.isShowing(), 10000);
        assertEquals("تم تغيير كلمة المرور بنجاح", latestDialogTitle());
        // The server is then checked directly: the old password no longer logs in and the new one
        // does.
        assertNull(ShopServerRule.login("shop@example.com", "123456"));
        assertNotNull(ShopServerRule.login("shop@example.com", "654321"));
    }

    @Test
    public void logoutFromTheDrawerClearsTheSessionAndCartUnsubscribesAndOpensLogin() {
        for (String t : TOPICS) FirebaseMessaging.getInstance().subscribeToTopic(t);
        BaseActivity a = loggedInScreen(AboutAfterLoginActivity.class);
        // Waits for the cart list to load, so the null check below shows that logout cleared it.
        Ui.waitFor(() -> B_cart.productInfoList != null, 10000);
        tap(a.getWindow().getDecorView(), "تسجيل الخروج");
        // The assertions follow the confirm click directly, so the session, cart and topic
        // clearing are expected to happen within the click itself. Only the login start is waited
        // for.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_yes).performClick();
        assertNull(session.getUserToken());
        assertNull(B_cart.productInfoList);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        Intent login = waitStarted(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void errorScreenOfAFailedProductRetriesThatProductWithItsExtras() {
        session.setUserToken(ShopServerRule.token());
        // Id 999999 is passed as a long extra and is expected to be unknown to the server, so the
        // product screen starts the error screen.
        Intent product = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("productID", 999999L);
        Robolectric.buildActivity(ProductActivity.class, product).setup();
        Intent error = waitStarted(ErrorActivity.class);
        // The error screen is built from the very intent it was started with. Retrying must then
        // start the product screen again with the same long id, and the error screen must finish.
        ErrorActivity e = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertTrue(Ui.visibleTexts(e.getWindow().getDecorView()).contains("تعذر الاتصال بالخادم، تأكد من اتصالك بالانترنت وحاول مرة اخرى"));
        e.findViewById(R.id.btn_retry).performClick();
        assertEquals(999999L, started(ProductActivity.class).getLongExtra("productID", 0));
        assertTrue(e.isFinishing());
    }
}
