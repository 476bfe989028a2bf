package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.FavoriteProductActivity;
import com.alvania.borsa.Packages.Activity.HighPriceProductActivity;
import com.alvania.borsa.Packages.Activity.LowPriceProductActivity;
import com.alvania.borsa.Packages.Activity.NewProductActivity;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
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

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The low/high/new price lists and the favourites list against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();
    private String token;
    private SessionManager session;

    @Before
    public void session() {
        token = ShopServerRule.token();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setUserToken(token);
        session.setUserId(1);
        B_cart.productInfoList = null;
        BaseActivity.favoriteProductCount = null;
    }

    private void favourite(long id) throws IOException {
        ProductActivityTest.api().favouriteProduct("Bearer " + token,
                Collections.singletonMap("product_id", String.valueOf(id))).execute();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.PB_loadingList).getVisibility() == View.GONE
                && BaseActivity.favoriteProductCount != null, 10000);
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The product names of the first n rows, scrolling to each. */
    private static List<String> names(RecyclerView rv, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rv.scrollToPosition(i);
            idle();
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.TV_itemName)).getText().toString());
        }
        return out;
    }

    /** Opens the list, checks its first page, mark and badge, scrolls to the end for page two. */
    private void checkList(Class<? extends Activity> screen, int iconId, int icon, int badgeId, List<String> all) {
        Activity a = open(screen);
        RecyclerView rv = a.findViewById(R.id.RV_products);
        idle();
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(icon, ProductActivityTest.icon(a.findViewById(iconId)));
        assertEquals(View.GONE, a.findViewById(badgeId).getVisibility());

        rv.scrollBy(0, 10000);
        // Task by task: the footer row comes before the page's answer.
        while (rv.getAdapter().getItemCount() == 4) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(0, rv.getAdapter().getItemViewType(4));   // the loading footer
        Ui.waitFor(() -> rv.getAdapter().getItemViewType(4) == 1, 10000);
        assertEquals(all, names(rv, all.size()));
    }

    @Test
    public void eachListShowsItsProductsAPageAtATimeAndClearsItsBadge() {
        session.incrementLowProductsCount(2);
        session.incrementHighProductsCount(3);
        session.incrementNewProductsCount(4);
        checkList(LowPriceProductActivity.class, R.id.IV_down, R.drawable.btn_downlarge_normal_dark, R.id.TV_notificationLow,
                List.of("سمن نباتي ٢ كيلو", "مكرونة اسباجتي ٤٠٠ جرام", "مسحوق غسيل أوتوماتيك ٣ كيلو", "شامبو ٤٠٠ مل", "عصير برتقال ١ لتر"));
        checkList(HighPriceProductActivity.class, R.id.IV_up, R.drawable.btn_uplarge_normal_dark, R.id.TV_notificationHigh,
                List.of("زيت عباد الشمس ١ لتر", "عصير مانجو ٢٥٠ مل", "شاي أسود ٢٥٠ جرام", "صابون استحمام ١٢٠ جرام", "سكر أبيض ١ كيلو"));
        checkList(NewProductActivity.class, R.id.IV_new, R.drawable.btn_newbluelarge_normal_dark, R.id.TV_notificationNew,
                List.of("عصير برتقال ١ لتر", "سكر أبيض ١ كيلو", "معجون أسنان ١٠٠ مل", "شامبو ٤٠٠ مل",
                        "صابون استحمام ١٢٠ جرام", "سائل غسيل أطباق ١ لتر", "مسحوق غسيل أوتوماتيك ٣ كيلو", "قهوة تركي ٢٠٠ جرام"));
        assertEquals(0, session.getLowProductsCount() + session.getHighProductsCount() + session.getNewProductsCount());
    }

    @Test
    public void aListOpenedFirstGetsItsOwnListWhileTheFavouritesAreCounted() throws IOException {
        favourite(1);                       // a high-price product
        LowPriceProductActivity a = open(LowPriceProductActivity.class);
        RecyclerView rv = a.findViewById(R.id.RV_products);
        idle();
        assertEquals(List.of("سمن نباتي ٢ كيلو", "مكرونة اسباجتي ٤٠٠ جرام"), names(rv, 2));
        assertEquals(1, (int) BaseActivity.favoriteProductCount);

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.IV_favorite).performClick();
        Ui.waitFor(() -> BaseActivity.favoriteProductCount == 2, 10000);
        assertEquals("true", ProductActivityTest.api().getProductDetial("Bearer " + token, 2).execute().body().getRes().getIsFavorited());
    }

    @Test
    public void unfavouritingARowRemovesItOnTheScreenAndOnTheServer() throws IOException {
        favourite(1);
        favourite(5);
        FavoriteProductActivity a = open(FavoriteProductActivity.class);
        RecyclerView rv = a.findViewById(R.id.RV_products);
        idle();
        assertEquals(List.of("مياه معدنية ١٫٥ لتر", "زيت عباد الشمس ١ لتر"), names(rv, 2));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.IV_favorite).performClick();
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 1, 10000);
        assertEquals(List.of("زيت عباد الشمس ١ لتر"), names(rv, 1));
        assertEquals(1, (int) BaseActivity.favoriteProductCount);
        List<ProductModel> left = ProductActivityTest.api().getFavoriteProducts("Bearer " + token,
                Collections.emptyMap()).execute().body().getRes().getProds();
        assertEquals(1, left.size());
        assertEquals(1L, (long) left.get(0).getId());
    }

    @Test
    public void rowCartStockAlertAndOpenReachTheServer() throws IOException {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("stock_notification_8");
        favourite(3);                       // no big unit (null mtb_qty)
        favourite(8);                       // stock 0
        FavoriteProductActivity a = open(FavoriteProductActivity.class);
        RecyclerView rv = a.findViewById(R.id.RV_products);
        idle();
        assertEquals(List.of("قهوة تركي ٢٠٠ جرام", "أرز مصري ٥ كيلو"), names(rv, 2));
        View rice = rv.findViewHolderForAdapterPosition(1).itemView;
        rice.findViewById(R.id.IV_cart).performClick();
        Ui.waitFor(() -> B_cart.productInfoList != null && B_cart.productInfoList.size() == 1, 10000);
        assertEquals(3L, (long) B_cart.productInfoList.get(0).getId());
        rice.findViewById(R.id.IV_cart).performClick();     // in the cart: no mtb_qty to unbox
        assertEquals(R.drawable.btn_shipbluemed_normal, ProductActivityTest.icon(rice.findViewById(R.id.IV_cart)));

        View coffee = rv.findViewHolderForAdapterPosition(0).itemView;
        coffee.findViewById(R.id.IV_cart).performClick();
        assertEquals(R.drawable.ic_bell_ring, ProductActivityTest.icon(coffee.findViewById(R.id.IV_cart)));
        Ui.waitFor(() -> FirebaseMessaging.getInstance().isSubscribed("stock_notification_8"), 10000);
        assertEquals("true", ProductActivityTest.api().getProductDetial("Bearer " + token, 8).execute().body().getRes().getIsStockReported());

        coffee.findViewById(R.id.container).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8L, started.getLongExtra("productID", 0));
    }

    @Test
    public void aFailedPageIsShown() {
        session.setUserToken("expired");
        LowPriceProductActivity a = Robolectric.buildActivity(LowPriceProductActivity.class).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.PB_loadingList).getVisibility() == View.GONE, 10000);
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.RV_products)).getAdapter().getItemCount());
        assertEquals("عفوا حدث خطأ فى تحميل المنتجات", ProductActivityTest.text(a, R.id.TV_listMessage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.TV_listMessage).getVisibility());
    }
}
