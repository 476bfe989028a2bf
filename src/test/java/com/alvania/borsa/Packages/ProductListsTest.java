/*
 * Runs the low-price, high-price, new and favourite product lists against the shop server, reusing
 * the sign-in, request and wait helpers of ProductActivityTest. checkList first reads the server's
 * whole list directly. It then opens the screen and expects four rows, the screen's mark icon and
 * a hidden badge. Next it scrolls to the end so the screen asks for the next page and compares the
 * first five names with the server's order. Rows are read by scrolling each position into view and
 * letting the main looper run briefly, so a view holder exists for it.
 */
package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.ProductActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.*;
import com.alvania.borsa.Packages.Activity.*;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Model.FourScreen.ProductPriceResponse;
import com.alvania.borsa.Packages.Model.Product.ProductModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.IOException;
import java.time.Duration;
import java.util.*;

import retrofit2.Call;

/** The low/high/new price lists and the favourites list against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    @Before
    public void session() {
        signIn();
    }

    /**
     * Marks the product as a favourite on the server directly, so a screen opens with it already
     * set. The response is not checked.
     */
    private static void favourite(long id) throws IOException {
        api().favouriteProduct("Bearer " + token, Collections.singletonMap("product_id", "" + id)).execute();
    }

    /**
     * Waits for the loading bar to hide and for the favourite count to arrive, then idles 50 ms so
     * the laid-out rows are bound before they are read.
     */
    private static RecyclerView open(Class<? extends Activity> screen) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        until(() -> a.findViewById(R.id.PB_loadingList).getVisibility() == View.GONE
                && BaseActivity.favoriteProductCount != null);
        idle();
        return a.findViewById(R.id.RV_products);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out view, hence
     * the scroll and the idle first.
     */
    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> names(RecyclerView rv, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(((TextView) row(rv, i).findViewById(R.id.TV_itemName)).getText().toString());
        return out;
    }

    /** Opens the list: its first page, mark and badge; scrolled to the end, the next page. */
    private static RecyclerView checkList(Class<? extends Activity> screen, int iconId, int icon, int badgeId,
                                  Call<ProductPriceResponse> whole) throws IOException {
        List<String> all = new ArrayList<>();
        // The server's own order of names is the reference for the rows shown.
        for (ProductModel p : whole.execute().body().getRes().getProds()) all.add(p.getName());
        RecyclerView rv = open(screen);
        Activity a = (Activity) rv.getContext();
        // The first page shows four products.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(icon, icon(a.findViewById(iconId)));
        assertEquals(View.GONE, a.findViewById(badgeId).getVisibility());
        rv.scrollBy(0, 10000);
        while (rv.getAdapter().getItemCount() == 4) shadowOf(Looper.getMainLooper()).runOneTask();
        // The new item at position 4 first has view type 0, the loading footer, and changes to
        // type 1 once the next page's products arrive.
        assertEquals(0, rv.getAdapter().getItemViewType(4));   // the loading footer comes first
        until(() -> rv.getAdapter().getItemViewType(4) == 1);
        assertEquals(all.subList(0, 5), names(rv, 5));
        return rv;
    }

    @Test
    public void eachListShowsItsProductsAPageAtATimeAndClearsItsBadge() throws IOException {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Raises the three badge counters first, so clearing them can be seen.
        session.incrementLowProductsCount(2);
        session.incrementHighProductsCount(3);
        session.incrementNewProductsCount(4);
        String bearer = "Bearer " + token;
        checkList(LowPriceProductActivity.class, R.id.IV_down, R.drawable.btn_downlarge_normal_dark,
                R.id.TV_notificationLow, api().getLowPriceProduct(bearer, Collections.emptyMap()));
        checkList(HighPriceProductActivity.class, R.id.IV_up, R.drawable.btn_uplarge_normal_dark,
                R.id.TV_notificationHigh, api().getHighPriceProduct(bearer, Collections.emptyMap()));
        RecyclerView newest = checkList(NewProductActivity.class, R.id.IV_new, R.drawable.btn_newbluelarge_normal_dark,
                R.id.TV_notificationNew, api().getProducts(bearer, Collections.emptyMap()));
        Ui.assertReusedRowShowsTheLogo(newest, 0, 1);      // the sugar, second newest, has no thumbnail
        // A sum of 0 means each list cleared its own counter on opening.
        assertEquals(0, session.getLowProductsCount() + session.getHighProductsCount() + session.getNewProductsCount());
    }

    @Test
    public void aListOpenedFirstGetsItsOwnListWhileTheFavouritesAreCounted() throws IOException {
        favourite(1);                       // a high-price product
        RecyclerView rv = open(LowPriceProductActivity.class);
        // The low-price list shows its own products, while the favourites count fetched at the
        // same time is 1.
        assertEquals(List.of("سمن نباتي ٢ كيلو", "مكرونة اسباجتي ٤٠٠ جرام"), names(rv, 2));
        assertEquals(1, (int) BaseActivity.favoriteProductCount);
    }

    @Test
    public void favouriteRowsGoInTheCartAndUnfavouritingRemovesTheRow() throws IOException {
        favourite(3);                       // no big unit (null mtb_qty)
        favourite(8);
        RecyclerView rv = open(FavoriteProductActivity.class);
        // Product 8, favourited last, comes first, and the rice (product 3) second.
        assertEquals(List.of("قهوة تركي ٢٠٠ جرام", "أرز مصري ٥ كيلو"), names(rv, 2));
        View rice = row(rv, 1);
        // Adding from the row puts product 3 in the server cart.
        rice.findViewById(R.id.IV_cart).performClick();
        cartHolds(1);
        assertEquals(3L, (long) B_cart.productInfoList.get(0).getId());
        rice.findViewById(R.id.IV_cart).performClick();     // in the cart: no mtb_qty to unbox
        assertEquals(R.drawable.btn_shipbluemed_normal, icon(rice.findViewById(R.id.IV_cart)));

        // Unfavouriting the coffee (product 8) removes its row and lowers the count from 2 to 1.
        row(rv, 0).findViewById(R.id.IV_favorite).performClick();
        until(() -> rv.getAdapter().getItemCount() == 1 && BaseActivity.favoriteProductCount == 1);
        assertEquals(List.of("أرز مصري ٥ كيلو"), names(rv, 1));
        assertEquals("false", served(8).getIsFavorited());
    }

    @Test
    public void aFailedPageIsShown() {
        // With a token the server does not accept, the page request fails: the list stays empty
        // and the error text is shown.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserToken("expired");
        Activity a = Robolectric.buildActivity(LowPriceProductActivity.class).setup().get();
        until(() -> a.findViewById(R.id.PB_loadingList).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.RV_products)).getAdapter().getItemCount());
        assertEquals("عفوا حدث خطأ فى تحميل المنتجات", text(a, R.id.TV_listMessage));
    }
}
