/*
 * Gives screen tests a signed-in session and direct calls to the shop server as a second client.
 * signIn stores a fresh token both in the static field and in the app's SessionManager, and clears
 * the app's static caches. call, addToCart and order then use that token, so signIn must come
 * first. The remaining helpers find rows in a RecyclerView, read text from them and confirm the
 * latest dialog.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The screen tests' signed-in session, and their calls to the shop server (as another client) and list rows. */
final class ShopCalls {
    /**
     * Read by call for the Authorization header. It stays null until signIn runs, and the header
     * is then sent as "Bearer null".
     */
    static String token;

    /** A signed-in session with no cart, drawer or favourite count held from an earlier test. */
    static void signIn() {
        token = ShopServerRule.token();
        SessionManager s = new SessionManager(RuntimeEnvironment.getApplication());
        s.setUserToken(token);
        s.setUserId(1);
        // These static fields belong to app classes and live as long as their class loader, so a
        // cart, favourite count or drawer list left by an earlier test is cleared here.
        B_cart.productInfoList = null;
        B_cart.cartTotalPrice = 0.0;
        BaseActivity.favoriteProductCount = null;
        B_NavDarwerItem.categoryList = null;
        B_NavDarwerItem.navDarwerItemsList = null;
    }

    static JsonElement call(String path, String body) {
        Request.Builder r = new Request.Builder().url(ShopServerRule.BASE_URL + path).header("Authorization", "Bearer " + token);
        if (body != null) {
            // A body beginning with "{" goes as JSON and anything else as form-encoded. A null
            // body leaves the request a GET.
            r.post(RequestBody.create(MediaType.parse(body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded"), body));
        }
        try (Response answer = new OkHttpClient().newCall(r.build()).execute()) {
            // Try-with-resources closes the Response. A body that is not JSON makes the parser
            // throw.
            return new JsonParser().parse(answer.body().string());
        } catch (IOException e) {
            // A network failure becomes an AssertionError, so the calling test fails instead of
            // needing a throws clause.
            throw new AssertionError(e);
        }
    }

    private static void ok(JsonElement answer) {
        // The whole answer is the failure message, so a refused call shows the server's reason.
        assertEquals(answer.toString(), "true", answer.getAsJsonObject().get("success").getAsString());
    }

    /** Adds lines given as product id, quantity, unit. */
    static void addToCart(int... l) {
        // Reads the arguments three at a time. For example, addToCart(6, 2, 1) posts
        // product_id=6&quantity=2&unit=1, and a count that is not a multiple of three overruns the
        // array.
        for (int i = 0; i < l.length; i += 3) ok(call("cart/add", "product_id=" + l[i] + "&quantity=" + l[i + 1] + "&unit=" + l[i + 2]));
    }

    /** Places an order of lines given as product id, quantity, unit, at the catalogue's prices. */
    static void order(int... l) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.length; i += 3) {
            // A comma goes before every object but the first. For example, order(6, 2, 1) sends
            // {"products":[{"product_id":6,"product_quantity":2,"unit":1}]}.
            b.append(i == 0 ? "" : ",").append("{\"product_id\":").append(l[i])
                    .append(",\"product_quantity\":").append(l[i + 1]).append(",\"unit\":").append(l[i + 2]).append('}');
        }
        ok(call("orders/make", "{\"products\":[" + b + "]}"));
    }

    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Null while the position has no laid-out view holder.
        return h == null ? null : h.itemView;
    }

    /** The row at an adapter position, scrolled into view. */
    static View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolling only asks for the row; this polls for up to 10 s until a holder exists at that
        // position.
        Ui.waitFor(() -> row(rv, position) != null, 10000);
        return row(rv, position);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Clicks the yes button of whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_yes).performClick();
    }
}
