package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The product screen against the shop server: prices and totals, cart, favourite, reports. */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();
    private String token;

    @Before
    public void session() {
        token = ShopServerRule.token();
        SessionManager s = new SessionManager(RuntimeEnvironment.getApplication());
        s.setUserToken(token);
        s.setUserId(1);
        B_cart.productInfoList = null;
        BaseActivity.favoriteProductCount = null;
    }

    static ApiInterface api() {
        return new ApiClient(RuntimeEnvironment.getApplication()).getClient().create(ApiInterface.class);
    }

    private ProductModel serverProduct(long id) throws IOException {
        return api().getProductDetial("Bearer " + token, id).execute().body().getRes();
    }

    private List<ProductModel> serverCart() throws IOException {
        return api().getCartProducts("Bearer " + token).execute().body().getproductInfoList();
    }

    static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ProductActivity open(long id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("productID", id);
        ProductActivity a = Robolectric.buildActivity(ProductActivity.class, i).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.PB_loadingProducts).getVisibility() == View.GONE
                && BaseActivity.favoriteProductCount != null && B_cart.productInfoList != null, 10000);
        return a;
    }

    /** Chooses the unit at spinner position pos, types the quantity; answers total and saving. */
    private static String total(ProductActivity a, int pos, String quantity) {
        ((Spinner) a.findViewById(R.id.S_unit)).setSelection(pos);
        ((EditText) a.findViewById(R.id.ET_num)).setText(quantity);
        return text(a, R.id.TV_itemPrice3) + " / " + text(a, R.id.TV_itemDisc);
    }

    @Test
    public void showsTheProductWithItsUnitsVariantsRelatedProductsAndSlider() {
        ProductActivity a = open(1);
        List<String> texts = Ui.visibleTexts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("زيت عباد الشمس ١ لتر", "زيوت وسمن", "الوادي",
                "45", "24", "42", "240", "العبوة 12 قطعة ", "الحجم", "١ لتر", "مصر", "سمن نباتي ٢ كيلو")));
        Spinner units = a.findViewById(R.id.S_unit);
        assertEquals(3, units.getCount());
        assertEquals(R.drawable.btn_upredmed_normal, icon(a.findViewById(R.id.IV_state)));
        android.support.v7.widget.RecyclerView dots = a.findViewById(R.id.RV_indctorOFSlider);
        assertEquals(2, dots.getAdapter().getItemCount());
        assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.VP_slider)).getAdapter().getCount());

        // A product without a big unit (null mtb_qty) has its main unit alone (gaps D-33).
        ProductActivity single = open(3);
        assertEquals(1, ((Spinner) single.findViewById(R.id.S_unit)).getCount());
        assertEquals("900.00 / 50.00", total(single, 0, "10"));
    }

    @Test
    public void totalsFollowThePriceTiersOfBothPriceTypes() {
        ProductActivity direct = open(1);   // price_1 45, price_2 42 from 24 pieces; 12 pieces a carton
        assertEquals("0.00 / 0.00", total(direct, 0, "5"));
        assertEquals("1035.00 / 0.00", total(direct, 1, "23"));
        assertEquals("1008.00 / 72.00", total(direct, 1, "24"));
        assertEquals("1008.00 / 72.00", total(direct, 2, "2"));

        ProductActivity discount = open(2); // 120 less 2 %, less 5 % from an order of 500; 6 boxes a carton
        assertEquals("470.40 / 0.00", total(discount, 1, "4"));
        assertEquals("570.00 / 18.00", total(discount, 1, "5"));
        assertEquals("684.00 / 21.60", total(discount, 2, "1"));
    }

    @Test
    public void addToCartPutsTheLineInTheServerCart() throws IOException {
        ProductActivity a = open(1);
        total(a, 2, "2");
        a.findViewById(R.id.Btn_buy).performClick();
        assertEquals("تمت اضافة المنتج بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_shiporangemed_normal, icon(a.findViewById(R.id.IV_cart)));
        Ui.waitFor(() -> B_cart.productInfoList != null && B_cart.productInfoList.size() == 1, 10000);
        ProductModel line = serverCart().get(0);
        assertEquals(1L, (long) line.getId());
        assertEquals(2, (int) line.getCartQuantity());
        assertEquals(2, (int) line.getCartUnit());
        assertEquals("1", text(a, R.id.TV_notificationCart));

        // A product without a big unit (null mtb_qty, gaps D-33) goes in its only unit, and the
        // in-cart click (gaps D-34) no longer indexes a second unit.
        ProductActivity single = open(3);
        total(single, 0, "3");
        single.findViewById(R.id.Btn_buy).performClick();
        Ui.waitFor(() -> B_cart.productInfoList != null && B_cart.productInfoList.size() == 2, 10000);
        assertEquals(3, (int) serverCart().get(1).getCartQuantity());
        single.findViewById(R.id.Btn_buy).performClick();
        assertEquals(R.drawable.btn_shipbluemed_normal, icon(single.findViewById(R.id.IV_cart)));
    }

    @Test
    public void addToCartRefusesOverStockEmptyQuantityAndNoUnit() throws IOException {
        ProductActivity a = open(15);       // 20 pieces in stock, 6 a carton
        Button buy = a.findViewById(R.id.Btn_buy);
        total(a, 2, "4");
        buy.performClick();
        assertEquals("لا يمكنك تجاوز كمية المخزون", ShadowToast.getTextOfLatestToast());
        total(a, 1, "21");
        buy.performClick();
        assertEquals("لا يمكنك تجاوز كمية المخزون", ShadowToast.getTextOfLatestToast());
        total(a, 1, "");
        buy.performClick();
        assertEquals("تحديد القمية قبل الاضافة", ShadowToast.getTextOfLatestToast());
        total(a, 0, "2");
        buy.performClick();
        assertEquals("تحديد الوحدة  قبل الاضافة", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_shipbluemed_normal, icon(a.findViewById(R.id.IV_cart)));
        assertTrue(serverCart().isEmpty());
    }

    @Test
    public void favouriteOnAndOff() throws IOException {
        ProductActivity a = open(1);
        assertEquals(0, (int) BaseActivity.favoriteProductCount);
        ImageView heart = a.findViewById(R.id.IV_favorite);
        heart.performClick();
        assertEquals(R.drawable.btn_favorngmed_normal, icon(heart));
        Ui.waitFor(() -> BaseActivity.favoriteProductCount == 1, 10000);
        assertEquals("true", serverProduct(1).getIsFavorited());
        heart.performClick();
        assertEquals(R.drawable.btn_favbluemed_normal, icon(heart));
        Ui.waitFor(() -> BaseActivity.favoriteProductCount == 0, 10000);
        assertEquals("false", serverProduct(1).getIsFavorited());
    }

    @Test
    public void priceReportRefusesEmptyTextAndIsSentOnce() throws IOException {
        ProductActivity a = open(2);
        a.findViewById(R.id.IV_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.BT_send).performClick();
        assertEquals("لا يمكنك ترك الشكوى فارغة", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ET_msg)).setText("السعر أعلى من السوق");
        dialog.findViewById(R.id.BT_send).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.btn_flagorangemed_normal, icon(a.findViewById(R.id.IV_report)));
        Ui.waitFor(() -> "تم الابلاغ بنجاح".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("true", serverProduct(2).getIsPriceReported());
    }

    @Test
    public void stockAlertTogglesOnTheServerAndSubscribesItsTopic() throws IOException {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("stock_notification_4");
        ProductActivity a = open(4);        // stock 0
        Button bell = a.findViewById(R.id.Btn_buy);
        assertEquals("تفعيل الاشعار", bell.getText().toString());
        bell.performClick();
        assertEquals(R.drawable.ic_bell_ring, icon(a.findViewById(R.id.IV_cart)));
        assertEquals("الغاء الاشعار", bell.getText().toString());
        Ui.waitFor(() -> FirebaseMessaging.getInstance().isSubscribed("stock_notification_4"), 10000);
        assertEquals("true", serverProduct(4).getIsStockReported());
        bell.performClick();
        assertEquals(R.drawable.ic_bell_outline, icon(a.findViewById(R.id.IV_cart)));
        Ui.waitFor(() -> {
            try {
                return "false".equals(serverProduct(4).getIsStockReported());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }
}
