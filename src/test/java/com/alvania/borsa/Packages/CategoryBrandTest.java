/*
 * Tests for the category and brand screens, run under Robolectric with a ShopServerRule for each
 * test. Before each test a sign-in through ShopCalls supplies the bearer token. Each test opens a
 * screen with `open` and waits for its lists to lay out using `HomeScreenTest.waitLaidOut`. It
 * then reads visible texts, taps rows found by `row`, and checks the resulting started intents or
 * server state. The server state is read over HTTP with `get`, using the same token.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.BrandActivity;
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Activity.ErrorActivity;
import com.alvania.borsa.Packages.Bussiness.B_cart;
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

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Category and brand screens, and the product-row actions, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CategoryBrandTest {

    @Rule public final ShopServerRule shop = new ShopServerRule();
    /**
     * Copied from ShopCalls after sign-in, so that `get` reads the server data of the account the
     * screens act for.
     */
    private String token;

    @Before
    public void clearAppState() {
        ShopCalls.signIn();
        token = ShopCalls.token;
    }

    /**
     * `Integer.valueOf(id)` makes Java pick `putExtra`'s Serializable overload, because overload
     * resolution tries no unboxing first. The stored value is still an Integer, so `getIntExtra`
     * on the screen reads it.
     */
    private static <T extends BaseActivity> T open(Class<T> screen, String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, Integer.valueOf(id));
        // `setup()` drives the activity through create, start, resume and visible before `get()`
        // returns it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void categoryProductsFilteredByBrandAndBackToAll() {
        CategoryActivity a = open(CategoryActivity.class, "cateID", 1);
        RecyclerView products = a.findViewById(R.id.RV_listProducts);
        RecyclerView brands = a.findViewById(R.id.RV_filterBrands);
        // Waits until five product rows and four filter rows are laid out; per the assertion
        // below, the four filter rows are "all" plus three brands.
        HomeScreenTest.waitLaidOut(() -> products.getChildCount() == 5 && brands.getChildCount() == 4);
        List<String> texts = Ui.visibleTexts(a.findViewById(R.id.RL_content));
        // a top category shows its sub-categories' products; the filter offers "all" and its brands
        assertTrue(texts.toString(), texts.containsAll(List.of("مواد غذائية", "سكر أبيض ١ كيلو", "أرز مصري ٥ كيلو",
                "الكل", "الوادي", "النخلة", "الصفا")));
        Ui.assertReusedRowShowsTheLogo(products, 0, 4);   // the sugar has no thumbnail

        // Choosing one brand filters the same product list down to a single row; choosing "all"
        // afterwards restores the five rows.
        row(brands, "الصفا").performClick();
        HomeScreenTest.waitLaidOut(() -> products.getChildCount() == 1);
        // the one row left shows its own category and brand
        texts = Ui.visibleTexts(products);
        assertTrue(texts.toString(), texts.containsAll(List.of("مكرونة اسباجتي ٤٠٠ جرام", "أرز ومكرونة", "الصفا")));

        row(brands, "الكل").performClick();
        HomeScreenTest.waitLaidOut(() -> products.getChildCount() == 5);
    }

    @Test
    public void brandShowsItsProducts() {
        BrandActivity a = open(BrandActivity.class, "brandID", 2);
        RecyclerView products = a.findViewById(R.id.RV_listProducts);
        // Brand 2 is expected to list four products; the brand's own name also shows in the
        // content area.
        HomeScreenTest.waitLaidOut(() -> products.getChildCount() == 4);
        List<String> texts = Ui.visibleTexts(a.findViewById(R.id.RL_content));
        assertTrue(texts.toString(), texts.containsAll(List.of("النخلة", "سمن نباتي ٢ كيلو", "عصير مانجو ٢٥٠ مل",
                "صابون استحمام ١٢٠ جرام", "سكر أبيض ١ كيلو")));
    }

    @Test
    public void unknownCategoryOrBrandOpensTheErrorScreen() {
        // Id 99 is expected to be unknown to the server. The error intent must carry the failing
        // screen's simple class name and the same extra key and value it was opened with.
        open(CategoryActivity.class, "cateID", 99);
        Intent error = waitForStart(ErrorActivity.class);
        assertEquals("CategoryActivity", error.getStringExtra("activityName"));
        assertEquals(99, error.getIntExtra("cateID", 0));

        // Opened within the same test; `waitForStart` discards any earlier intents of other
        // classes still queued.
        open(BrandActivity.class, "brandID", 99);
        error = waitForStart(ErrorActivity.class);
        assertEquals("BrandActivity", error.getStringExtra("activityName"));
        assertEquals(99, error.getIntExtra("brandID", 0));
    }

    @Test
    public void rowActionsReachTheServer() throws Exception {
        CategoryActivity a = open(CategoryActivity.class, "cateID", 5);
        RecyclerView products = a.findViewById(R.id.RV_listProducts);
        // Category 5 is expected to hold exactly two products, one of which is out of stock.
        HomeScreenTest.waitLaidOut(() -> products.getChildCount() == 2);
        View rice = row(products, "أرز مصري ٥ كيلو");      // main unit only: no mtb_qty
        View pasta = row(products, "مكرونة اسباجتي ٤٠٠ جرام"); // out of stock

        rice.findViewById(R.id.IV_cart).performClick();
        rice.findViewById(R.id.IV_favorite).performClick();
        // On an out-of-stock row the cart icon acts as a stock-alert bell, so only the rice
        // reaches the cart and the wait below expects size 1.
        pasta.findViewById(R.id.IV_cart).performClick(); // the bell: stock alert
        Ui.waitFor(() -> B_cart.productInfoList != null && B_cart.productInfoList.size() == 1, 10000);
        assertEquals("1", ((TextView) a.findViewById(R.id.TV_notificationCart)).getText().toString());
        // These are raw JSON substring checks against the server's cart, favourites page and
        // product record. The product record's flag is matched as the string "true".
        assertTrue(get("cart").contains("\"id\":3"));
        assertTrue(get("favorites?limit=10&offset=0").contains("\"id\":3"));
        assertTrue(get("products/4").contains("\"is_stock_reported\":\"true\""));

        // Tapping the whole row, not an icon, opens the product screen with the product id as a
        // long extra.
        rice.findViewById(R.id.container).performClick();
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3L, product.getLongExtra("productID", 0));
    }

    /**
     * Sends a synchronous GET with a new OkHttpClient and the bearer token, and returns the
     * response body as text.
     */
    private String get(String path) throws Exception {
        Request request = new Request.Builder().url(ShopServerRule.BASE_URL + path)
                .header("Authorization", "Bearer " + token).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Climbs from the visible TextView showing `name` to the RecyclerView's direct child, which is
     * the row's item view.
     */
    private static View row(RecyclerView list, String name) {
        View v = HomeScreenTest.textView(list, name);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /**
     * A one-element array lets the lambda store its result. Each poll pops one started intent and
     * drops it unless its class matches. `started[0]` stays null until a match is seen.
     */
    private static Intent waitForStart(Class<?> screen) {
        Intent[] started = new Intent[1];
        Ui.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) started[0] = next;
            return started[0] != null;
        }, 10000);
        return started[0];
    }
}
