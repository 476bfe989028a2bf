/*
 * Holds one shared shopping cart in static fields and prices each of its lines. getCart loads a
 * CartResponse, groups its "discount_price" lines by category and product id, flags each category
 * against its threshold through calculateDiscType, then prices every line through
 * calculateFinalPrice and sums cartTotalPrice. Edits and deletes address a line by its list
 * position: direct-price lines are repriced alone, while discount lines re-flag their categories
 * and reprice the whole cart. Because the state is static and shared by all instances, getCart or
 * deleteAllCartItem must run before edits, and the NotificationListener receives the line count
 * after loads and deletes.
 */
package com.alvania.borsa.Packages.Bussiness;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.NotificationListener;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.Category;
import com.alvania.borsa.Packages.Model.Product.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B_cart {


    /**
     * Running sum of every line's finalPrice. It is a boxed Double, so after clearCartToLogout
     * sets it to null, arithmetic on it fails until calculateFinalPrice or deleteAllCartItem puts
     * a number back.
     */
    public static Double cartTotalPrice = 0.0;
    /**
     * Cart lines in the response's order; the "pos" value passed to the edit and delete methods is
     * an index into this list.
     */
    public static List<ProductModel> productInfoList;
    public CartResponse cartResponse;
    Variables variables;
    /**
     * Static, so a listener set by one instance is used by every instance; only the two-argument
     * constructor replaces it.
     */
    public static NotificationListener notification;

    /**
     * Category id to (product id to line), filled only from "discount_price" lines; a product id
     * repeated within one category keeps the last line read.
     */
    public static Map<Long, Map<Long, ProductModel>> prodOfCate;
    /**
     * Category id to the Category built from the first line seen in that category; pricing later
     * overwrites its flag and its disc1 and disc2.
     */
    public static Map<Long, Category> categories;


    /**
     * Re-sends the current line count and does nothing while either the list or the listener is
     * null, for example after clearCartToLogout.
     */
    public void getCartNotification() {
        if (productInfoList != null && notification != null) {
            notification.updateCartNotification(productInfoList.size());
        }

    }

    /**
     * The context is not used, and the static listener is left as an earlier instance set it.
     */
    public B_cart(Context context) {
        variables = new Variables();
    }

    public B_cart(Context context, NotificationListener listener) {

        variables = new Variables();
        B_cart.notification = listener;
    }


    /**
     * Replaces all shared cart state with the given response, then computes category flags and
     * line prices so finalPrice and cartTotalPrice are valid for later edits.
     */
    public void getCart(CartResponse cartResponse) {

        Log.e("cart**", "getCart");
        this.cartResponse = cartResponse;
        productInfoList = cartResponse.getproductInfoList();
        // Fresh maps, so groupings from an earlier load never mix with this one.
        prodOfCate = new HashMap<Long, Map<Long, ProductModel>>();
        categories = new HashMap<Long, Category>();
        if (notification != null)
            notification.updateCartNotification(productInfoList.size());

        Long cateID;
        for (int i = 0; i < cartResponse.getproductInfoList().size(); i++) {
            // Only discount lines are grouped, because only they depend on a category total;
            // direct-price lines are priced from their own fields.
            if (cartResponse.getproductInfoList().get(i).getPriceType().equals("discount_price")) {
                cateID = cartResponse.getproductInfoList().get(i).getCategoryId();
                Log.e("cate**", "CateId" + cateID);
                if (prodOfCate.containsKey(cateID)) {
                    prodOfCate.get(cateID).put(cartResponse.getproductInfoList().get(i).getId(), cartResponse.getproductInfoList().get(i));

                } else {
                    Map<Long, ProductModel> productModelMap = new HashMap<>();
                    productModelMap.put(cartResponse.getproductInfoList().get(i).getId(), cartResponse.getproductInfoList().get(i));
                    prodOfCate.put(cateID, productModelMap);
                    // The Category is built from the first line of its category; later lines in
                    // that category do not change its name or threshold.
                    Category category = new Category();
                    category.setId(cartResponse.getproductInfoList().get(i).getCategoryId());
                    category.setCategoryName(cartResponse.getproductInfoList().get(i).getCategoryName());
                    // The threshold is kept as text and parsed back with Double.valueOf when flags
                    // are computed.
                    category.setThreshold(cartResponse.getproductInfoList().get(i).getCategoryThreshold() + "");

                    categories.put(cateID, category);
                }
            }
        }


        // Skipped when the cart has no discount lines, since there are no flags to set.
        if (categories != null && categories.size() > 0) {
            categories = calculateDiscType(prodOfCate, categories);
        }

        calculateFinalPrice();

    }

    // Flags each category 1 when its cart total is below the threshold, otherwise 2.
    public Map<Long, Category> calculateDiscType(Map<Long, Map<Long, ProductModel>> prodOfCate, Map<Long, Category> categories) {

        List<Long> cateIds = new ArrayList<>(categories.keySet());

        Map<Long, ProductModel> productModelListMap = new HashMap<>();
        for (int i = 0; i < cateIds.size(); i++) {

            productModelListMap = prodOfCate.get(cateIds.get(i));

            List<Long> idList = new ArrayList<>(productModelListMap.keySet());

            double totalCatePrice = 0.0;
            for (int j = 0; j < idList.size(); j++) {

                // A line whose cart unit is neither the main unit nor the big unit adds nothing to
                // the category total.
                if (productModelListMap.get(idList.get(j)).getCartUnit().equals(productModelListMap.get(idList.get(j)).getMainUnit())) {
                    totalCatePrice = totalCatePrice + Double.valueOf(productModelListMap.get(idList.get(j)).getCartQuantity()) * productModelListMap.get(idList.get(j)).getCartPrice();

                } else if (productModelListMap.get(idList.get(j)).getCartUnit().equals(productModelListMap.get(idList.get(j)).getBigUnit())) {
                    // A big-unit line is scaled by mtbQty. Example: main-unit line with quantity 3
                    // at price 20 gives 60, big-unit line with quantity 1, price 5 and mtbQty 6
                    // gives 30, so the total is 90.
                    totalCatePrice = totalCatePrice + Double.valueOf(productModelListMap.get(idList.get(j)).getCartQuantity()) * productModelListMap.get(idList.get(j)).getCartPrice() * Double.valueOf(productModelListMap.get(idList.get(j)).getMtbQty());

                }
            }

            // With the total of 90 and a threshold of 100 the flag becomes 1; a total of exactly
            // 100 or more gives 2.
            if (Double.valueOf(categories.get(cateIds.get(i)).getThreshold()) > totalCatePrice) {
                categories.get(cateIds.get(i)).setFlagDiscount(1);
            } else {
                categories.get(cateIds.get(i)).setFlagDiscount(2);
            }
        }


        // The same map passed in, changed in place, is returned.
        return categories;
    }

    /**
     * Reprices the single line at index i and adjusts cartTotalPrice by the difference, without
     * touching other lines.
     */
    public void calculateFinalPriceOfItem(int i) {

        // The line's old contribution, as stored by the last pricing, is taken out first so that
        // adding the new price below keeps the total correct.
        cartTotalPrice = cartTotalPrice - productInfoList.get(i).getFinalPrice();

        Double finalPrice = 0.0;
        Double finalPriceDel = 0.0;

        if (productInfoList.get(i).getPriceType().equals("direct_price")) {

            if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {

                // Main-unit lines compare the quantity directly with stockLimit: at or above it
                // the line costs price2 per unit and finalPriceDel keeps the price1 amount; below
                // it, price1 applies and finalPriceDel is 0.
                if (Double.valueOf(productInfoList.get(i).getCartQuantity()) >= Double.valueOf(productInfoList.get(i).getStockLimit())) {

                    finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * productInfoList.get(i).getPrice2();
                    finalPriceDel = Double.valueOf(productInfoList.get(i).getCartQuantity()) * productInfoList.get(i).getPrice1();

                } else {

                    finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * productInfoList.get(i).getPrice1();
                    finalPriceDel = 0.0;
                }
            } else {

                // Other units are converted by mtbQty before the comparison. Example: quantity 2
                // with mtbQty 12 is 24; with stockLimit 20 the line costs 24 times price2.
                if (Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) >= Double.valueOf(productInfoList.get(i).getStockLimit())) {

                    finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) * productInfoList.get(i).getPrice2();
                    finalPriceDel = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) * productInfoList.get(i).getPrice1();

                } else {

                    finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) * productInfoList.get(i).getPrice1();
                    finalPriceDel = 0.0;
                }

            }
        } else {


            if (productInfoList.get(i).getPriceType().equals("discount_price")) {

                // The category must already exist in categories, which only getCart's grouping
                // provides.
                Category category = categories.get(productInfoList.get(i).getCategoryId());
                // The category's discounts come from the line's product.
                category.setDisc1(productInfoList.get(i).getDisc1() + "");
                category.setDisc2(productInfoList.get(i).getDisc2() + "");

                // Example: cart price 10 and quantity 5 in the main unit give 50; with disc1 10
                // and disc2 20, flag 1 gives 45 with finalPriceDel 0, while flag 2 gives 40 with
                // finalPriceDel 45.
                if (category.getFlagDiscount() == 1) {

                    if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {

                        double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity());
                        finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;
                        finalPriceDel = 0.0;

                    } else if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getBigUnit())) {

                        double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty());
                        finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;
                        finalPriceDel = 0.0;
                    }

                } else {

                    if (categories.get(category.getId()).getFlagDiscount() == 2) {

                        if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {

                            double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity());
                            finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc2())) / 100) * priceWithOutDisc;
                            finalPriceDel = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;

                        } else if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getBigUnit())) {

                            double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty());
                            finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc2())) / 100) * priceWithOutDisc;
                            finalPriceDel = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;
                        }

                    }
                }
            }
        }

        // A price type, unit or flag that matches no branch leaves both prices at 0, so the line
        // adds nothing to the total.
        productInfoList.get(i).setFinalPrice(finalPrice);
        productInfoList.get(i).setFinalPriceDel(finalPriceDel);
        cartTotalPrice = cartTotalPrice + finalPrice;

    }

    /**
     * Reprices every line from scratch and rebuilds cartTotalPrice as their sum, with the same
     * rules as calculateFinalPriceOfItem; category flags must be current before this runs.
     */
    public void calculateFinalPrice() {

        // The total is reset rather than adjusted, so it does not depend on the earlier stored
        // prices.
        cartTotalPrice = 0.0;
        Double finalPrice = 0.0;
        Double finalPriceDel = 0.0;
        for (int i = 0; i < cartResponse.getproductInfoList().size(); i++) {
            if (productInfoList.get(i).getPriceType().equals("direct_price")) {

                if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {

                    if (Double.valueOf(productInfoList.get(i).getCartQuantity()) >= Double.valueOf(productInfoList.get(i).getStockLimit())) {

                        finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * productInfoList.get(i).getPrice2();
                        finalPriceDel = Double.valueOf(productInfoList.get(i).getCartQuantity()) * productInfoList.get(i).getPrice1();

                    } else {

                        finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * productInfoList.get(i).getPrice1();
                        finalPriceDel = 0.0;
                    }
                } else {

                    if (Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) >= Double.valueOf(productInfoList.get(i).getStockLimit())) {

                        finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) * productInfoList.get(i).getPrice2();
                        finalPriceDel = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) * productInfoList.get(i).getPrice1();

                    } else {

                        finalPrice = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty()) * productInfoList.get(i).getPrice1();
                        finalPriceDel = 0.0;
                    }

                }
            } else {


                if (productInfoList.get(i).getPriceType().equals("discount_price")) {

                    Category category = categories.get(productInfoList.get(i).getCategoryId());
                    // The category's discounts come from the line's product.
                    category.setDisc1(productInfoList.get(i).getDisc1() + "");
                    category.setDisc2(productInfoList.get(i).getDisc2() + "");

                    if (category.getFlagDiscount() == 1) {

                        if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {

                            double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity());
                            finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;
                            finalPriceDel = 0.0;

                        } else if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getBigUnit())) {

                            double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty());
                            finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;
                            finalPriceDel = 0.0;
                        }

                    } else {

                        if (categories.get(category.getId()).getFlagDiscount() == 2) {

                            if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {

                                double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity());
                                finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc2())) / 100) * priceWithOutDisc;
                                finalPriceDel = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;

                            } else if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getBigUnit())) {

                                double priceWithOutDisc = productInfoList.get(i).getCartPrice() * Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty());
                                finalPrice = priceWithOutDisc - ((Double.valueOf(category.getDisc2())) / 100) * priceWithOutDisc;
                                finalPriceDel = priceWithOutDisc - ((Double.valueOf(category.getDisc1())) / 100) * priceWithOutDisc;
                            }

                        }
                    }
                }
            }

            productInfoList.get(i).setFinalPrice(finalPrice);
            productInfoList.get(i).setFinalPriceDel(finalPriceDel);
            cartTotalPrice = cartTotalPrice + (finalPrice);
        }

    }


    /**
     * Applies a new quantity and unit to the line at "pos" and reprices. mapData must hold "pos"
     * and the ITEM_QUANTITY and ITEM_UNIT keys, and for discount lines also "cateId" and
     * "productId".
     */
    public void editCartItemBusiness(Map<String, String> mapData) {

        int i = Integer.valueOf(mapData.get("pos"));

        productInfoList.get(i).setCartQuantity(mapData.get(variables.ITEM_QUANTITY));
        // The quantity is stored as text while the unit is parsed to an int.
        productInfoList.get(i).setCartUnit(Integer.valueOf(mapData.get(variables.ITEM_UNIT)));

        if (productInfoList.get(i).getPriceType().equals("discount_price")) {

            // The grouped entry is updated too, because calculateDiscType sums from prodOfCate,
            // not from productInfoList.
            prodOfCate.get(Long.valueOf(mapData.get("cateId"))).get(Long.valueOf(mapData.get("productId"))).setCartUnit(Integer.valueOf(mapData.get(variables.ITEM_UNIT)));
            prodOfCate.get(Long.valueOf(mapData.get("cateId"))).get(Long.valueOf(mapData.get("productId"))).setCartQuantity(mapData.get(variables.ITEM_QUANTITY));

            if (categories != null && categories.size() > 0) {
                categories = calculateDiscType(prodOfCate, categories);
            }

            // A new quantity can move the category across its threshold, which changes the
            // discount of every line in it, so the whole cart is repriced.
            calculateFinalPrice();

        } else {

            // A direct-price line affects only itself, so the old price is swapped for the new one
            // in the total.
            calculateFinalPriceOfItem(i);
        }


    }

    /**
     * Removes the line at "pos" and keeps the total and count current; discount lines also need
     * "cateId" and "productId" in mapData.
     */
    public void deleteCartItemBusiness(Map<String, String> mapData) {

        int i = Integer.valueOf(mapData.get("pos"));

        // The line is removed first, so repricing a discount category no longer counts it.
        ProductModel line = productInfoList.remove(i);
        if (line.getPriceType().equals("discount_price")) {

            // The product leaves its category group, but the category itself stays in categories;
            // with no products left its total is 0.
            prodOfCate.get(Long.valueOf(mapData.get("cateId"))).remove(Long.valueOf(mapData.get("productId")));
            if (categories != null && categories.size() > 0) {
                categories = calculateDiscType(prodOfCate, categories);
            }

            calculateFinalPrice();

        } else {

            // The removed line's stored price is subtracted, which keeps the total right only if
            // that price was current.
            cartTotalPrice = cartTotalPrice - (line.getFinalPrice());

        }

        // The listener receives the new line count.
        if (notification != null)
            notification.updateCartNotification(productInfoList.size());


    }

    /**
     * Empties the cart but leaves valid empty collections and a zero total, so later calls keep
     * working; the listener is told 0.
     */
    public void deleteAllCartItem() {

        productInfoList = new ArrayList<>();
        prodOfCate = new HashMap<Long, Map<Long, ProductModel>>();
        categories = new HashMap<Long, Category>();

        cartTotalPrice = 0.0;

        if (notification != null)
            notification.updateCartNotification(0);

    }


    /**
     * Drops all cart data to null and keeps the listener. Pricing, edit and delete methods cannot
     * run again until getCart loads a new cart or deleteAllCartItem resets the fields.
     */
    public static void clearCartToLogout() {
        productInfoList = null;
        prodOfCate = null;
        categories = null;
        cartTotalPrice = null;
    }


}
