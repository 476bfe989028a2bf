package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Cart and order tests' calls to the shop server (as another client would) and screen helpers. */
final class ShopCalls {
    static String token;

    /** A signed-in session with the app's static cart and menu state cleared. */
    static void signIn() {
        token = ShopServerRule.token();
        SessionManager s = new SessionManager(RuntimeEnvironment.getApplication());
        s.setUserToken(token);
        s.setUserId(1);
        B_cart.productInfoList = null;
        B_cart.cartTotalPrice = 0.0;
        BaseActivity.favoriteProductCount = null;
        B_NavDarwerItem.categoryList = null;
        B_NavDarwerItem.navDarwerItemsList = null;
    }

    static JsonElement call(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ShopServerRule.BASE_URL + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                return new JsonParser().parse(b.toString("UTF-8"));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds lines given as {product id, quantity, unit}. */
    static void addToCart(int[]... lines) {
        for (int[] l : lines) {
            JsonElement r = call("cart/add", "product_id=" + l[0] + "&quantity=" + l[1] + "&unit=" + l[2]);
            assertEquals(r.toString(), "true", r.getAsJsonObject().get("success").getAsString());
        }
    }

    /** Places an order of lines {product id, quantity, unit} priced at the catalogue's unit price. */
    static void order(int[]... lines) {
        StringBuilder b = new StringBuilder("{\"products\":[");
        for (int[] l : lines) {
            b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"product_id\":").append(l[0])
                    .append(",\"product_quantity\":").append(l[1]).append(",\"unit\":").append(l[2]).append('}');
        }
        JsonElement r = call("orders/make", b.append("]}").toString());
        assertEquals(r.toString(), "true", r.getAsJsonObject().get("success").getAsString());
    }

    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button of the dialog shown last. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.Btn_yes).performClick();
    }
}
