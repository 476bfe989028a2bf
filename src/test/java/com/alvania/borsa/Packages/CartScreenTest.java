/*
 * Drives CartActivity under Robolectric against ShopServerRule's server. Each test signs in, fills
 * the server cart through ShopCalls, opens the screen and waits for its list. It then acts on rows
 * and compares the totals, badge and toasts shown with the server's own cart and orders. The list
 * has a total row at position 0, one row per cart line, and a footer row after the lines holding
 * the note, buy and delete-all controls.
 */
package com.alvania.borsa.Packages;

import static com.alvania.borsa.Packages.ShopCalls.addToCart;
import static com.alvania.borsa.Packages.ShopCalls.call;
import static com.alvania.borsa.Packages.ShopCalls.confirm;
import static com.alvania.borsa.Packages.ShopCalls.row;
import static com.alvania.borsa.Packages.ShopCalls.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.CartActivity;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart screen against the shop server: edit, delete one, delete all, order, order refused. */
@RunWith(RobolectricTestRunner.class)
public class CartScreenTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private CartActivity cart;
    private RecyclerView rv;

    @Before
    public void setUp() {
        ShopCalls.signIn();
    }

    private void open(int lines) {
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        rv = cart.findViewById(R.id.RV_cart);
        // lines + 2 counts the line rows plus the total row and the footer, so the wait ends only
        // once the server's cart has filled the adapter.
        Ui.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == lines + 2, 10000);
    }

    private View at(int position) {
        return ShopCalls.at(rv, position);
    }

    private String total() {
        return text(at(0), R.id.TV_cartTotalPrice);
    }

    private String badge() {
        TextView b = cart.findViewById(R.id.TV_notificationCart);
        // A hidden badge reads as empty, so an emptied cart compares equal to "".
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * Reads the cart back from the server itself rather than from the screen.
     */
    private int serverLines() {
        return call("cart", null).getAsJsonObject().getAsJsonArray("res").size();
    }

    @Test
    public void editingALineRepricesItsWholeCategory() {
        // Water (5 a unit, 3 % / 6 %) and orange juice (22, 2 % / 4 %) share a category with
        // threshold 300: 50 × 5 + 2 × 22 = 294 is below it; with 3 juices, 316 reaches it.
        addToCart(5, 50, 1, 15, 2, 1);
        open(2);
        // Below the threshold, 250 of water less 3 % is 242.50 and 44 of juice less 2 % is 43.12,
        // for a total of 285.62.
        assertEquals("285.62", total());
        at(2).findViewById(R.id.IV_editQuan).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ET_num)).setText("3");
        d.findViewById(R.id.Btn_edit).performClick();
        Ui.waitFor(() -> row(rv, 2) != null && text(row(rv, 2), R.id.TV_num).equals("3"), 10000);
        // At 316 both lines take their second discount: 250 less 6 % is 235 and 66 less 4 % is
        // 63.36, for a total of 298.36.
        assertEquals("298.36", total());
        assertEquals("63.36", text(at(2), R.id.TV_itemPrice3));
        // Index 1 of the server's cart is the juice, the second line added.
        assertEquals(3, call("cart", null).getAsJsonObject().getAsJsonArray("res").get(1)
                .getAsJsonObject().get("cart_quantity").getAsInt());
    }

    @Test
    public void deletingOneLineThenAllEmptiesTheCart() {
        addToCart(5, 50, 1, 15, 3, 1);
        open(2);
        assertEquals("298.36", total());
        at(2).findViewById(R.id.IV_itemDel).performClick();
        confirm();
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 3, 10000);
        // The juice leaves the total, and the water falls back below the threshold.
        assertEquals("242.50", total());
        assertEquals("1", badge());
        assertEquals(1, serverLines());

        at(2).findViewById(R.id.Btn_delAllCart).performClick();
        confirm();
        // The empty-cart message appearing marks the end of the delete-all request.
        Ui.waitFor(() -> cart.findViewById(R.id.TV_cartMessage).isShown(), 10000);
        assertEquals("", badge());
        assertEquals(0, serverLines());
    }

    @Test
    public void orderingSendsTheLinesAndNoteAndEmptiesTheCart() {
        // Rice at its tier of 10 (10 × 90) and water at its threshold (300 less 6 %).
        addToCart(3, 10, 1, 5, 60, 1);
        open(2);
        // 10 × 90 = 900 plus 300 less 6 % = 282 gives 1182, shown without decimals.
        assertEquals("1182", total());
        ((EditText) at(3).findViewById(R.id.ET_noteOrder)).setText("التسليم صباحا");
        at(3).findViewById(R.id.Btn_buy).performClick();
        confirm();
        Ui.waitFor(() -> cart.findViewById(R.id.TV_cartMessage).isShown(), 10000);
        assertEquals("تم إرسال طلبك بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals("", badge());

        // The order the screen sent is the server's order 1, read back to check that the total and
        // the note reached it.
        JsonObject order = call("orders/1", null).getAsJsonObject();
        assertEquals(1182.0, order.get("total_price").getAsDouble(), 0.001);
        assertEquals("التسليم صباحا", order.get("user_note").getAsString());
        assertEquals(0, serverLines());
    }

    @Test
    public void aFailedConnectionEndsAnEditAndAnOrderWithAMessage() {
        addToCart(5, 50, 1);
        open(1);
        // With the server unreachable, each request must end in its failure toast and leave the
        // loading bar hidden.
        ShopServerRule.down(true);
        at(1).findViewById(R.id.IV_editQuan).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ET_num)).setText("3");
        d.findViewById(R.id.Btn_edit).performClick();
        Ui.waitFor(() -> "عفوا لم يتم تعديل المنتج".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, cart.findViewById(R.id.PB_cartLoading).getVisibility());
        // With one line in the cart, the footer sits at position 2.
        at(2).findViewById(R.id.Btn_buy).performClick();
        confirm();
        Ui.waitFor(() -> "عفوا حدث خطأ، حاول مرة أخرى".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.GONE, cart.findViewById(R.id.PB_cartLoading).getVisibility());
    }

    @Test
    public void orderRefusedForStockNamesTheLineAndLeadsToIt() {
        // Seven lines given as product, quantity, unit triples: 15 of product 15 and one unit each
        // of six other products.
        addToCart(15, 15, 1, 1, 1, 1, 6, 1, 1, 10, 1, 1, 11, 1, 1, 14, 1, 1, 3, 1, 1);
        open(7);
        Ui.assertReusedRowShowsTheLogo(rv, 1, 6);          // the sugar has no thumbnail
        // Another order takes 10 of the juice's 20 while the screen still holds 15.
        ShopCalls.order(15, 10, 1);
        // With seven lines in the cart, the footer sits at position 8.
        at(8).findViewById(R.id.Btn_buy).performClick();
        confirm();
        // The refusal dialog must name the line that is short of stock.
        Ui.waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogCompanyNameTV)
                .equals("عصير برتقال ١ لتر"), 10000);
        // The refusal leaves all seven lines in the cart.
        assertEquals(7, B_cart.productInfoList.size());
        // Position 1 is no longer laid out, so the list has moved away from the top toward the
        // refused line.
        assertNull(row(rv, 1));
        confirm();
        // Confirming the dialog brings position 1 back into the laid-out rows.
        Ui.waitFor(() -> row(rv, 1) != null, 10000);
    }
}
