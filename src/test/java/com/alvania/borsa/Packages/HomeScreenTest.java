/*
 * Tests for the home screen, run under Robolectric against a ShopServerRule, with a sign-in before
 * each test. The tests cover the server-driven home lists, the drawer's navigation and back-press
 * order, the error screen after failed loads with a drawer reload, and the cart popup with its
 * badges. Robolectric draws no frames, so `waitLaidOut` advances main-looper time between
 * condition checks, and `settleDrawer` steps the drawer's slide by hand. `waitLaidOut` and
 * `textView` are package-visible, and CategoryBrandTest calls them.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.BrandActivity;
import com.alvania.borsa.Packages.Activity.CartActivity;
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Activity.ErrorActivity;
import com.alvania.borsa.Packages.Activity.HomeActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Home, the drawer and the cart popup against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeScreenTest {

    @Rule public final ShopServerRule shop = new ShopServerRule();
    private String token;

    @Before
    public void clearAppState() {
        ShopCalls.signIn();
        // Kept so that `addToServerCart` posts as the same signed-in account.
        token = ShopCalls.token;
    }

    @Test
    public void homeShowsTheServersSliderBlocksAndMostSelling() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView blocks = a.findViewById(R.id.RV_homeCates);
        RecyclerView mostSelling = a.findViewById(R.id.RV_mostSelling);
        ViewPager slider = a.findViewById(R.id.VP_slider);
        // All three adapters are set only after the home data arrives, so the assertions below
        // wait for that.
        waitLaidOut(() -> blocks.getAdapter() != null && mostSelling.getAdapter() != null && slider.getAdapter() != null);

        // The slider has three pages, and its indicator list must hold the same count.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.RV_indctorOFSlider)).getAdapter().getItemCount());
        List<String> texts = Ui.visibleTexts(a.findViewById(R.id.RL_content));
        assertTrue(texts.toString(), texts.contains("مواد غذائية") && texts.contains("مشروبات") && texts.contains("منظفات وعناية شخصية"));
        assertTrue(texts.toString(), texts.contains("زيت عباد الشمس ١ لتر"));
        assertEquals(3, blocks.getAdapter().getItemCount());
        assertEquals(6, mostSelling.getAdapter().getItemCount());
        Ui.assertReusedRowShowsTheLogo(mostSelling, 0, 5);   // the sugar has no thumbnail

        // A most-selling row's cart and heart reach the server.
        waitLaidOut(() -> BaseActivity.favoriteProductCount != null && mostSelling.getLayoutManager().findViewByPosition(0) != null);
        View row = mostSelling.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.IV_cart).performClick();
        row.findViewById(R.id.IV_favorite).performClick();
        // Both taps complete asynchronously, so this waits up to 10000 ms until the cart has one
        // item and the favourite count is 1.
        Ui.waitFor(() -> B_cart.productInfoList != null && B_cart.productInfoList.size() == 1 && BaseActivity.favoriteProductCount == 1, 10000);
        assertEquals(Long.valueOf(1), B_cart.productInfoList.get(0).getId());
        // a second tap on the cart takes it out again
        row.findViewById(R.id.IV_cart).performClick();
        // Polls the server's cart through `ShopCalls.call` until its "res" array is empty, because
        // the removal also completes asynchronously.
        Ui.waitFor(() -> ShopCalls.call("cart", null).getAsJsonObject().getAsJsonArray("res").size() == 0, 10000);

        // A block's "show all" opens its category with an Integer id.
        textView(blocks, "شاهد كل المتوفر من مشروبات").performClick();
        // `getNextStartedActivity` pops the intent; `getIntExtra` returns 2 here only if the extra
        // was stored as an int or Integer, otherwise the default 0.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("cateID", 0));
    }

    @Test
    public void drawerListsTheServersCategoriesAndOpensThem() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View nav = openDrawer(a);
        waitLaidOut(() -> Ui.visibleTexts(nav).contains("مواد غذائية"));
        List<String> texts = Ui.visibleTexts(nav);
        assertTrue(texts.toString(), texts.contains("مشروبات") && texts.contains("حسابى") && texts.contains("تسجيل الخروج"));

        // category → its products group → a sub-category
        clickRow(nav, "مواد غذائية");
        clickRow(nav, "المنتجات");
        clickRow(nav, "زيوت وسمن");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("cateID", 0));
        // the same category's brands group → a brand
        clickRow(nav, "الماركات");
        clickRow(nav, "الصفا");
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("brandID", 0));

        // A row reused from an expanded category (as the list scrolls) starts collapsed.
        View food = textView(nav, "مواد غذائية");
        while (food.getId() != R.id.container) food = (View) food.getParent();
        RecyclerView categories = (RecyclerView) food.getParent();
        RecyclerView.Adapter adapter = categories.getAdapter();
        // A fresh holder of view type 0 stands in for a recycled row. It is bound to the food
        // category and expanded by a tap. Rebinding it to the next position must hide the
        // sub-list, so reused rows never show another category's expansion.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(categories, 0);
        adapter.bindViewHolder(reused, categories.getChildAdapterPosition(food));
        reused.itemView.performClick();
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.RV_sub).getVisibility());
        adapter.bindViewHolder(reused, categories.getChildAdapterPosition(food) + 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.RV_sub).getVisibility());

        // A bottom-bar action (the cart icon) closes the drawer; the menu icon opens it again, visible.
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Beyond closing the drawer, this tap also opens the cart popup, which the first back
        // press below closes.
        a.findViewById(R.id.RL_cart).performClick();
        settleDrawer(a);
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
        openDrawer(a);
        assertTrue(nav.isShown() && drawer.isDrawerOpen(GravityCompat.START));
        // Back closes the cart popup, then the drawer, and only then leaves the screen.
        a.onBackPressed();
        settleDrawer(a);
        assertTrue(a.cartLL.getVisibility() == View.GONE && drawer.isDrawerOpen(GravityCompat.START));
        a.onBackPressed();
        settleDrawer(a);
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START) && !a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadsShowTheErrorScreenAndTheDrawerReloads() {
        // With this token the test expects the home loads to fail. The failure must start
        // ErrorActivity with the "net" check, and the drawer's reload icon must be shown.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserToken("expired");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View reload = a.findViewById(R.id.IV_reloadCate);
        // `peekNextStartedActivity` leaves the intent queued, so `getNextStartedActivity` on the
        // next line still returns it.
        waitLaidOut(() -> reload.getVisibility() == View.VISIBLE
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("HomeActivity", started.getStringExtra("activityName"));
        assertEquals("net", started.getStringExtra("errorCheck"));

        // A valid token is restored first, so the reload tap succeeds and hides the reload icon.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserToken(token);
        reload.performClick();
        View nav = openDrawer(a);
        waitLaidOut(() -> Ui.visibleTexts(nav).contains("مواد غذائية"));
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void cartPopupFollowsTheServersCartAndTheBadgesTheSession() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The badges follow the session counts: 3 is shown as its number, and 0 hides its badge.
        session.setLowProductsCount(3);
        session.setNewProductsCount(0);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("3", ((TextView) a.findViewById(R.id.TV_notificationLow)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.TV_notificationLow).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.TV_notificationNew).getVisibility());

        // An empty cart is refused.
        Ui.waitFor(() -> B_cart.productInfoList != null, 10000);
        openPopup(a);
        a.findViewById(R.id.Btn_openCart).performClick();
        assertEquals("عفوا سلة المنتجات فارغة", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Filled through the server, reloaded from the popup.
        addToServerCart("7", "12");
        addToServerCart("9", "3");
        openPopup(a);
        a.findViewById(R.id.Btn_reloadCart).performClick();
        Ui.waitFor(() -> B_cart.productInfoList.size() == 2, 10000);
        assertEquals("2 منتج فى السلة", ((TextView) a.findViewById(R.id.TV_cartNum)).getText().toString());
        assertEquals("بإجمالى 672.9 ج.م", ((TextView) a.findViewById(R.id.TV_cartTotalPrice)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.TV_notificationCart)).getText().toString());
        a.findViewById(R.id.Btn_openCart).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Posts a form with a fixed unit, `mtb_qty` of 1 and price 0 to cart/add. It fails the test
     * unless the body contains a success flag of "true".
     */
    private void addToServerCart(String productId, String quantity) throws Exception {
        FormBody form = new FormBody.Builder().add("product_id", productId).add("quantity", quantity)
                .add("unit", "1").add("mtb_qty", "1").add("price", "0").build();
        Request request = new Request.Builder().url(ShopServerRule.BASE_URL + "cart/add")
                .header("Authorization", "Bearer " + token).post(form).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        assertTrue(body, body.contains("\"success\":\"true\""));
    }

    private static void openPopup(BaseActivity a) {
        // The cart icon is tapped only while the popup is hidden. The main looper then runs 600 ms
        // of posted work before visibility is checked.
        if (a.cartLL.getVisibility() != View.VISIBLE) {
            a.findViewById(R.id.RL_cart).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertEquals(View.VISIBLE, a.cartLL.getVisibility());
    }

    private static View openDrawer(BaseActivity a) {
        a.findViewById(R.id.IV_menuAppBar).performClick();
        settleDrawer(a);
        return a.findViewById(R.id.nav_view);
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, so computeScroll is called here. */
    private static void settleDrawer(BaseActivity a) {
        View drawer = a.findViewById(R.id.drawer_layout);
        // Twenty rounds of 50 ms give one second of looper time. `computeScroll` is called each
        // round so the drawer advances its slide.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** Waits for cond, letting frames (layout, animations) run between the checks. */
    static void waitLaidOut(java.util.function.BooleanSupplier cond) {
        // Each check first runs 20 ms of main-looper work, so layouts and posted callbacks make
        // progress. The total wait is capped at 30000 ms.
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        }, 30000);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals `text` exactly and
     * which is shown. Hidden matches, such as rows in collapsed groups, are skipped; it returns
     * null if nothing matches.
     */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the drawer row named text (its whole row, R.id.container) and lets the list lay out again. */
    private static void clickRow(View nav, String text) {
        waitLaidOut(() -> textView(nav, text) != null);
        View row = textView(nav, text);
        while (row.getId() != R.id.container) row = (View) row.getParent();
        row.performClick();
        // The condition is always true, so this only runs the 20 ms idle step inside
        // `waitLaidOut`'s check, letting the list re-lay out after the tap.
        waitLaidOut(() -> true);
    }
}
