/*
 * Drives the past-orders list and the order-detail screen under Robolectric against the shop
 * server that ShopServerRule serves, with orders placed through ShopCalls.order. Each test builds
 * an activity and waits up to 10 s for its RecyclerView adapter to fill. It then reads row views
 * by adapter position and compares texts, visibilities and started intents. Edits are checked a
 * second time by reading the order back from the server with ShopCalls.call. The detail list puts
 * a header with the order total and item count at position 0, one row per product line after it,
 * and a footer at the end, which holds the note, the save button and the delete-all button.
 */
package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.ShopCalls.call;
import static com.alvania.borsa.Packages.ShopCalls.confirm;
import static com.alvania.borsa.Packages.ShopCalls.order;
import static com.alvania.borsa.Packages.ShopCalls.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alvania.borsa.Packages.Activity.LastOrderDetialActivity;
import com.alvania.borsa.Packages.Activity.LastOrdersActivity;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Past orders, an order's detail and editing a pending order, against the shop server. */
@RunWith(RobolectricTestRunner.class)
public class OrdersScreenTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Captured when the test instance is built, before setUp or any adapter runs, so
     * restoreHandler can put back the handler that was in place before the test.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * The list being checked. openDetail or the list test sets it, and at reads rows from it, so
     * it must be set before at is called.
     */
    private RecyclerView rv;

    @Before
    public void setUp() {
        ShopCalls.signIn();
    }

    @After
    public void restoreHandler() {
        // LastOrderDetailAdapter installs the app's crash handler for the whole process.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Passes the current rv to ShopCalls.at, so positions always refer to the screen opened last.
     */
    private View at(int position) {
        return ShopCalls.at(rv, position);
    }

    /**
     * Always opens order id 1. The adapter holds lines + 2 items, the header and footer around the
     * product rows, so a three-line order waits for 5 items. Calling it again builds a new
     * activity and re-points rv, as the shipped-order check does.
     */
    private void openDetail(int lines) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LastOrderDetialActivity.class).putExtra("orderId", 1);
        rv = Robolectric.buildActivity(LastOrderDetialActivity.class, i).setup().get().findViewById(R.id.RV_orderDetail);
        Ui.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == lines + 2, 10000);
    }

    /**
     * The total is taken from the header row at position 0.
     */
    private String total() {
        return text(at(0), R.id.TV_orderTotalPrice);
    }

    @Test
    public void ordersListShowsEachOrderAndOpensItsDetail() {
        order(3, 10, 1, 5, 60, 1);
        order(1, 2, 2); // two cartons of 12 at the tier price 42
        ShopServerRule.setOrderStatus(1, "delivered");
        // The list shows the newest order first, so position 0 is order 2 and position 1 is order
        // 1, the one marked delivered.
        rv = Robolectric.buildActivity(LastOrdersActivity.class).setup().get().findViewById(R.id.RV_lastOrders);
        Ui.waitFor(() -> rv.getAdapter() != null, 10000);

        View newest = at(0);
        assertEquals("2", text(newest, R.id.TV_orderNum));
        // 1008 is the second order's only line: 2 cartons × 12 pieces × 42.
        assertEquals("1008", text(newest, R.id.TV_orderTotalPrice));
        View first = at(1);
        assertEquals("تم التوصيل", text(first, R.id.TV_orderState1));
        assertEquals("2", text(first, R.id.TV_orderItemsNum));

        // The order row's button with id btn_login starts the detail screen, and the order id
        // travels as an Integer extra "orderId".
        first.findViewById(R.id.btn_login).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LastOrderDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.valueOf(1), next.getExtras().get("orderId"));
    }

    @Test
    public void detailPricesBigUnitDiscountLinesAndLocksAShippedOrder() {
        // A carton of ghee is 6 boxes of 120 = 720: over its category's threshold of 500 by itself.
        order(2, 1, 2, 5, 50, 1, 3, 10, 1);
        openDetail(3);
        // 1826.50 adds up the three lines: 684 for the ghee carton (720 less 5 %), 242.50 for the
        // second line and 900 for ten of product 3.
        assertEquals("1826.50", total());
        assertEquals("3", text(at(0), R.id.TV_orderItemsNum));
        assertEquals("684", text(at(1), R.id.TV_itemPrice));
        assertEquals("كرتونة", text(at(1), R.id.TV_unit));
        assertEquals("242.50", text(at(2), R.id.TV_itemPrice));

        // After the status change, a freshly opened detail screen hides the edit icon on line rows
        // and the save button in the footer, which is position 4 for three lines.
        ShopServerRule.setOrderStatus(1, "shipping");
        openDetail(3);
        assertEquals(View.GONE, at(1).findViewById(R.id.IV_editQuan).getVisibility());
        assertEquals(View.GONE, at(4).findViewById(R.id.Btn_buy).getVisibility());
    }

    @Test
    public void editingALineAndSavingStoresItWithTheNote() {
        // Water and orange juice as on the cart screen (294, below the threshold of 300, then 316)
        // and one rice, a product without a big unit (95).
        order(5, 50, 1, 15, 2, 1, 3, 1, 1);
        openDetail(3);
        assertEquals("380.62", total());
        // Position 2 is the second product line, product 15. The dialog replaces its quantity with
        // 3, and the wait lasts until the header total has been recomputed.
        at(2).findViewById(R.id.IV_editQuan).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ET_num)).setText("3");
        d.findViewById(R.id.Btn_edit).performClick();
        Ui.waitFor(() -> total().equals("393.36"), 10000);
        ((EditText) at(4).findViewById(R.id.ET_noteOrder)).setText("بدون عصير مثلج");
        at(4).findViewById(R.id.Btn_buy).performClick();
        confirm();
        Ui.waitFor(() -> "تم حفظ التعديلات بنجاح".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Reading the order back proves that the total, the note and the new quantity reached the
        // server and are not only shown on screen.
        JsonObject saved = call("orders/1", null).getAsJsonObject();
        assertEquals(393.36, saved.get("total_price").getAsDouble(), 0.001);
        assertEquals("بدون عصير مثلج", saved.get("user_note").getAsString());
        // Index 1 of the stored products is the edited line, matching its place in the order.
        assertEquals(3, saved.getAsJsonArray("products").get(1).getAsJsonObject().get("cart_quantity").getAsInt());
    }

    @Test
    public void deletingALineThenAllEmptiesTheOrder() {
        order(5, 50, 1, 15, 3, 1);
        openDetail(2);
        assertEquals("298.36", total());
        // Position 2 is the juice line here. After this deletion the order has one line, so the
        // same position becomes the footer, where the delete-all button is clicked next.
        at(2).findViewById(R.id.IV_itemDel).performClick();
        confirm();
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 3, 10000);
        // The juice leaves the total and the water falls back below the threshold.
        assertEquals("242.50", total());
        assertEquals("1", text(at(0), R.id.TV_orderItemsNum));
        assertEquals(1, call("orders/1", null).getAsJsonObject().getAsJsonArray("products").size());

        at(2).findViewById(R.id.Btn_delAllCart).performClick();
        confirm();
        // Two items remain, the header and the footer, with no product rows between them.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 2, 10000);
        assertEquals("0", text(at(0), R.id.TV_orderItemsNum));
        assertEquals("0", total());
        assertEquals(0, call("orders/1", null).getAsJsonObject().getAsJsonArray("products").size());
    }
}
