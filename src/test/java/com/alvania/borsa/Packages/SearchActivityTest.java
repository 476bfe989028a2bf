/*
 * Drives SearchActivity under Robolectric against the shop server's catalogue. Each test stores a
 * session token first, types into the search field, then polls the list and the message view until
 * the asynchronous search has answered. It covers listing matches and opening a product, reusing
 * rows, an empty result, whitespace-only text, and a refused token.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.alvania.borsa.*;
import com.alvania.borsa.Packages.Activity.*;
import com.alvania.borsa.Packages.Controller.SessionManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

/** The search screen against the shop server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule public final ShopServerRule shop = new ShopServerRule();

    private static SearchActivity open(String token) {
        // The token goes into SessionManager before setup, so requests made by the screen carry
        // it.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserToken(token);
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void type(SearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.ET_search)).setText(text);
    }

    private static String message(SearchActivity a) {
        TextView m = a.findViewById(R.id.TV_searchMessage);
        // A hidden message view counts as no message, so leftover text in a gone view does not
        // satisfy the polls.
        return m.getVisibility() == View.VISIBLE ? m.getText().toString() : "";
    }

    @Test
    public void matchesAreListedAndOpenTheirProductAndNoMatchesSaySo() {
        SearchActivity a = open(ShopServerRule.token());
        RecyclerView rv = a.findViewById(R.id.RV_search);
        type(a, "عصير");
        // Search answers asynchronously; this polls for up to 10 s until both juice matches are
        // listed.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 2, 10000);
        // Runs main-thread work due within the next 50 ms so the first row's views are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("عصير مانجو ٢٥٠ مل", ((TextView) first.findViewById(R.id.TV_itemName)).getText().toString());
        first.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), started.getComponent().getClassName());
        // 0 is the default for a missing extra, so 6 proves the row passed its product id.
        assertEquals(6L, started.getLongExtra("productID", 0));

        type(a, "كيلو");                                   // the sugar, last, has no thumbnail
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 4, 10000);
        // Four matches fill positions 0 to 3. Position 3 is the sugar with no thumbnail, checked
        // against the reused row at position 0.
        Ui.assertReusedRowShowsTheLogo(rv, 0, 3);

        type(a, "بسكويت");
        Ui.waitFor(() -> !message(a).isEmpty(), 10000);
        assertEquals("لا توجد منتجات بهذا الاسم", message(a));
        // An answer with no matches also empties the list instead of keeping the previous rows.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyTextSendsNothingWhileAWordShowsTheServersRefusal() throws InterruptedException {
        // The server never issued this token, so it refuses any request made with it.
        SearchActivity a = open("expired");   // any request would be refused
        type(a, "   ");
        // Thirty rounds of a 10 ms sleep and a main-looper idle give about 300 ms for any search
        // on blank text to show a message. None appears.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", message(a));
        type(a, "شاي");
        Ui.waitFor(() -> !message(a).isEmpty(), 10000);
        // A real word does reach the server, and the refusal is shown as the search error text.
        assertEquals("عفوا حدث خطأ أثناء البحث", message(a));
    }
}
