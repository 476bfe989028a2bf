package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;

import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B_cart's pricing rules on cart lines as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class CartPricingTest {

    // Oil: direct price 45, 42 from 24 pieces on; a carton (unit 2) holds 12 pieces.
    private static final String OIL = "'id':1,'price_type':'direct_price','category_id':4,'category_threshold':500,"
            + "'main_unit':1,'big_unit':2,'mtb_qty':12,'stock_limit':24,'price_1':45,'price_2':42";
    // Water: discount price 5, 3 % below its category's threshold of 300 and 6 % from it on.
    private static final String WATER = "'id':5,'price_type':'discount_price','category_id':6,'category_threshold':300,"
            + "'main_unit':1,'big_unit':2,'mtb_qty':12,'cart_price':5,'disc_1':3,'disc_2':6";
    // Ghee: discount price 120 a box (unit 3), a carton (unit 2) holds 6; threshold 500, 2 % / 5 %.
    private static final String GHEE = "'id':2,'price_type':'discount_price','category_id':4,'category_threshold':500,"
            + "'main_unit':3,'big_unit':2,'mtb_qty':6,'cart_price':120,'disc_1':2,'disc_2':5";

    /** Prices lines given as product, quantity, unit. */
    private static B_cart cart(Object... lines) {
        // Lines are written with single quotes that become double quotes before parsing, so no
        // value may contain an apostrophe.
        StringBuilder json = new StringBuilder("{'success':'true','res':[");
        // Arguments are read three at a time; a count that is not a multiple of three runs past
        // the array and throws.
        for (int i = 0; i < lines.length; i += 3) {
            json.append(i == 0 ? "{" : ",{").append(lines[i]).append(",'cart_quantity':").append(lines[i + 1])
                    .append(",'cart_unit':").append(lines[i + 2]).append('}');
        }
        CartResponse response = new Gson().fromJson(json.append("]}").toString().replace('\'', '"'), CartResponse.class);
        B_cart b = new B_cart(RuntimeEnvironment.getApplication());
        // getCart sets cartTotalPrice and fills the static productInfoList. Each cart() call
        // replaces that list, so get(0) reads the line just priced.
        b.getCart(response);
        return b;
    }

    @Test
    public void directPriceLineTakesItsSecondPriceFromItsTier() {
        assertEquals(23 * 45, cart(OIL, 23, 1).cartTotalPrice, 0.001);
        assertEquals(24 * 42, cart(OIL, 24, 1).cartTotalPrice, 0.001);
        // getFinalPriceDel keeps the first price: 24 × 45 = 1080, against the 1008 charged.
        assertEquals(24 * 45, B_cart.productInfoList.get(0).getFinalPriceDel(), 0.001);
    }

    @Test
    public void discountCategoryTakesItsSecondDiscountFromItsThreshold() {
        // 59 × 5 = 295 is below 300, so 3 % comes off (286.15). 60 × 5 = 300 reaches the
        // threshold, so 6 % comes off (282). Reaching it exactly counts.
        assertEquals(295 * 0.97, cart(WATER, 59, 1).cartTotalPrice, 0.001);
        assertEquals(300 * 0.94, cart(WATER, 60, 1).cartTotalPrice, 0.001);
        assertEquals(300 * 0.97, B_cart.productInfoList.get(0).getFinalPriceDel(), 0.001);
    }

    @Test
    public void bigUnitLineCountsItsMainUnitsForTierAndThreshold() {
        // One carton of oil is 12 pieces (below the tier), two are 24 (at it).
        assertEquals(12 * 45, cart(OIL, 1, 2).cartTotalPrice, 0.001);
        assertEquals(24 * 42, cart(OIL, 2, 2).cartTotalPrice, 0.001);
        // One carton of ghee is 6 boxes, 720, over the threshold of 500 by itself.
        assertEquals(720 * 0.95, cart(GHEE, 1, 2).cartTotalPrice, 0.001);
        // Four boxes make 480, below 500, so only 2 % comes off: 470.40.
        assertEquals(4 * 120 * 0.98, cart(GHEE, 4, 3).cartTotalPrice, 0.001);
    }
}
