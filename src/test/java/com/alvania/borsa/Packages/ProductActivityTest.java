/*
 * Exercises the product screen under Robolectric against the shop server: how the product is
 * shown, how a quantity and a unit are priced, the cart, the favourite, the price report and the
 * stock alert. The static helpers are shared with ProductListsTest through a static import. signIn
 * stores the seeded token and user in SessionManager and nulls the shared B_cart.productInfoList
 * and BaseActivity.favoriteProductCount, so a later non-null value shows that a screen fetched
 * them again. opened waits for the loading bar to hide and for both of those values to arrive
 * before a test touches the screen. Results are checked on screen and, where a click should reach
 * the server, again through an ApiInterface built from ApiClient.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.alvania.borsa.*;
import com.alvania.borsa.Packages.Activity.*;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Retrofit.*;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** The product screen against the shop server: prices and totals, cart, favourite, reports. */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();
    /**
     * Bearer token of the seeded account. signIn sets it again before each test, and the request
     * helpers here and in ProductListsTest read it.
     */
    static String token;

    @Before
    public void session() {
        signIn();
    }

    /**
     * Nulling the shared cart and favourite count lets cartHolds and opened tell a fresh fetch
     * apart from a value left behind by an earlier test.
     */
    static void signIn() {   // the seeded account; no cart or favourite count loaded yet
        token = ShopServerRule.token();
        SessionManager s = new SessionManager(RuntimeEnvironment.getApplication());
        s.setUserToken(token);
        s.setUserId(1);
        B_cart.productInfoList = null;
        BaseActivity.favoriteProductCount = null;
    }

    /**
     * Builds a new client for each call, so it carries no state between requests.
     */
    static ApiInterface api() {
        return new ApiClient(RuntimeEnvironment.getApplication()).getClient().create(ApiInterface.class);
    }

    /**
     * Returns the product as the server holds it now. An IOException is turned into an
     * AssertionError, so the test fails at the request.
     */
    static ProductModel served(long id) {
        try {
            return api().getProductDetial("Bearer " + token, id).execute().body().getRes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Uses the Robolectric shadow of the drawable to return the R.drawable id it was created from,
     * so icon states compare as resource ids.
     */
    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void until(java.util.function.BooleanSupplier condition) {
        Ui.waitFor(condition, 10000);
    }

    /**
     * Waits until the cart has been fetched and holds exactly that many lines.
     */
    static void cartHolds(int lines) {
        until(() -> B_cart.productInfoList != null && B_cart.productInfoList.size() == lines);
    }

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle, as the
     * slider test does.
     */
    private static ActivityController<ProductActivity> opened(long id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("productID", id);
        ActivityController<ProductActivity> c = Robolectric.buildActivity(ProductActivity.class, i).setup();
        until(() -> c.get().findViewById(R.id.PB_loadingProducts).getVisibility() == View.GONE
                && BaseActivity.favoriteProductCount != null && B_cart.productInfoList != null);
        return c;
    }

    private static ProductActivity open(long id) {
        return opened(id).get();
    }

    /** Unit at spinner position pos and a quantity give "total / saving". */
    private static String total(ProductActivity a, int pos, String quantity) {
        ((Spinner) a.findViewById(R.id.S_unit)).setSelection(pos);
        ((EditText) a.findViewById(R.id.ET_num)).setText(quantity);
        // The labels are read right after setting the spinner and the text, with no wait, so the
        // screen recomputes them while handling those changes.
        return text(a, R.id.TV_itemPrice3) + " / " + text(a, R.id.TV_itemDisc);
    }

    @Test
    public void showsTheProductWithItsUnitsVariantsRelatedProductsAndSlider() {
        ActivityController<ProductActivity> screen = opened(1);
        ProductActivity a = screen.get();
        List<String> texts = Ui.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("زيت عباد الشمس ١ لتر", "زيوت وسمن", "الوادي",
                "45", "24", "42", "240", "العبوة 12 قطعة ", "الحجم", "١ لتر", "سمن نباتي ٢ كيلو")));
        // Three spinner entries: position 0 selects no unit, 1 the piece and 2 the carton, as the
        // pricing tests use them. A product without a big unit has one entry (see product 3).
        assertEquals(3, ((Spinner) a.findViewById(R.id.S_unit)).getCount());
        assertEquals(R.drawable.btn_upredmed_normal, icon(a.findViewById(R.id.IV_state)));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.RV_indctorOFSlider)).getAdapter().getItemCount());
        ViewPager slider = a.findViewById(R.id.VP_slider);
        assertEquals(2, slider.getAdapter().getCount());

        // The slider turns every 5 s while the screen is up, and no more once it is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, slider.getCurrentItem());
        // After the activity is destroyed, five more seconds leave the slider on item 1, so the
        // timer stops with the screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void totalsFollowThePriceTiersOfBothPriceTypes() {
        ProductActivity direct = open(1);   // price_1 45, price_2 42 from 24 pieces; 12 pieces a carton
        // Position 0 selects no unit, so the total and the saving stay 0.00 whatever the quantity.
        assertEquals("0.00 / 0.00", total(direct, 0, "5"));
        // 23 pieces is one short of the 24-piece tier: 23 × 45 = 1035.00, with no saving.
        assertEquals("1035.00 / 0.00", total(direct, 1, "23"));
        // Two cartons of 12 are 24 pieces and reach the tier: 24 × 42 = 1008.00, saving 24 × 3 =
        // 72.00.
        assertEquals("1008.00 / 72.00", total(direct, 2, "2"));

        ProductActivity discount = open(2); // 120 less 2 %, less 5 % from an order of 500; 6 boxes a carton
        // 4 boxes are 480, below 500, so only 2 % comes off: 4 × 117.60 = 470.40.
        assertEquals("470.40 / 0.00", total(discount, 1, "4"));
        // 5 boxes are 600, at least 500, so 5 % comes off: 570.00. The saving is 18.00 against the
        // 2 % price of 588.00.
        assertEquals("570.00 / 18.00", total(discount, 1, "5"));
    }

    @Test
    public void addToCartPutsTheLineInTheServerCart() {
        ProductActivity a = open(1);
        total(a, 2, "2");
        a.findViewById(R.id.Btn_buy).performClick();
        // The cart icon changes as soon as the click is handled. The server cart is then awaited
        // separately.
        assertEquals(R.drawable.btn_shiporangemed_normal, icon(a.findViewById(R.id.IV_cart)));
        cartHolds(1);
        ProductModel line = B_cart.productInfoList.get(0);  // the server's cart as fetched after the add
        // Product 1, quantity 2, unit 2, the carton position chosen above.
        assertEquals(List.of(1L, 2, 2), List.of(line.getId(), line.getCartQuantity(), line.getCartUnit()));
        assertEquals("1", text(a, R.id.TV_notificationCart));

        // A product without a big unit (null mtb_qty) opens with its only unit, is
        // totalled and goes in the cart; the in-cart click has no second unit to index.
        ProductActivity single = open(3);   // price_1 95, price_2 90 from 10
        assertEquals(1, ((Spinner) single.findViewById(R.id.S_unit)).getCount());
        // 10 pieces reach the tier of 90: 900.00, saving 10 × 5 = 50.00.
        assertEquals("900.00 / 50.00", total(single, 0, "10"));
        single.findViewById(R.id.Btn_buy).performClick();
        cartHolds(2);
        assertEquals(10, (int) B_cart.productInfoList.get(1).getCartQuantity());
        // A second click on the product now in the cart must turn the cart icon back to the blue
        // one.
        single.findViewById(R.id.Btn_buy).performClick();
        assertEquals(R.drawable.btn_shipbluemed_normal, icon(single.findViewById(R.id.IV_cart)));
    }

    @Test
    public void addToCartRefusesOverStockEmptyQuantityAndNoUnit() throws IOException {
        ProductActivity a = open(15);       // 20 pieces in stock, 6 a carton
        // Each row holds the spinner position, the quantity and the expected toast: 4 cartons of 6
        // (24 pieces, over the 20 in stock), an empty quantity, and position 0 with no unit.
        String[][] refused = {{"2", "4", "لا يمكنك تجاوز كمية المخزون"}, {"1", "", "تحديد القمية قبل الاضافة"},
                {"0", "2", "تحديد الوحدة  قبل الاضافة"}};
        for (String[] r : refused) {
            total(a, Integer.parseInt(r[0]), r[1]);
            a.findViewById(R.id.Btn_buy).performClick();
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // After all three refusals the icon stays blue and the server cart is still empty, so no
        // refused add reached the server.
        assertEquals(R.drawable.btn_shipbluemed_normal, icon(a.findViewById(R.id.IV_cart)));
        assertTrue(api().getCartProducts("Bearer " + token).execute().body().getproductInfoList().isEmpty());
    }

    @Test
    public void favouriteOnAndOff() {
        ProductActivity a = open(1);
        assertEquals(0, (int) BaseActivity.favoriteProductCount);
        ImageView heart = a.findViewById(R.id.IV_favorite);
        heart.performClick();
        // The heart switches at once, while the count waits for the server answer.
        assertEquals(R.drawable.btn_favorngmed_normal, icon(heart));
        until(() -> BaseActivity.favoriteProductCount == 1);
        assertEquals("true", served(1).getIsFavorited());
        heart.performClick();
        assertEquals(R.drawable.btn_favbluemed_normal, icon(heart));
        until(() -> BaseActivity.favoriteProductCount == 0);
        assertEquals("false", served(1).getIsFavorited());
    }

    @Test
    public void priceReportRefusesEmptyTextAndIsSentOnce() {
        ProductActivity a = open(2);
        a.findViewById(R.id.IV_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending empty text only shows a toast and leaves the dialog open. With text, the dialog
        // closes and the flag turns orange before the server confirms.
        dialog.findViewById(R.id.BT_send).performClick();
        assertEquals("لا يمكنك ترك الشكوى فارغة", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ET_msg)).setText("السعر أعلى من السوق");
        dialog.findViewById(R.id.BT_send).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.btn_flagorangemed_normal, icon(a.findViewById(R.id.IV_report)));
        until(() -> "تم الابلاغ بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", served(2).getIsPriceReported());
    }

    @Test
    public void stockAlertTogglesOnTheServerAndSubscribesItsTopic() {
        // Unsubscribing first keeps a leftover subscription from satisfying the check below.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("stock_notification_4");
        // With no stock, the buy button works as the alert bell, and the IV_cart icon shows its
        // state.
        ProductActivity a = open(4);        // stock 0
        Button bell = a.findViewById(R.id.Btn_buy);
        bell.performClick();
        assertEquals(R.drawable.ic_bell_ring, icon(a.findViewById(R.id.IV_cart)));
        assertEquals("الغاء الاشعار", bell.getText().toString());
        until(() -> FirebaseMessaging.getInstance().isSubscribed("stock_notification_4"));
        assertEquals("true", served(4).getIsStockReported());
        bell.performClick();
        assertEquals(R.drawable.ic_bell_outline, icon(a.findViewById(R.id.IV_cart)));
        // Turning the alert off is checked on the server only. The topic subscription is not
        // checked here.
        until(() -> "false".equals(served(4).getIsStockReported()));
    }
}
