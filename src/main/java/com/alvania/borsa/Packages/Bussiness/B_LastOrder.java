/*
 * Prices the lines of a previous order held in a LastOrderDetailResponse and keeps a running cart
 * total. getCart groups the discount-priced lines by category into prodOfCate and categories.
 * calculateDiscType then sets each category's discount tier by comparing its total against its
 * threshold, and calculateFinalPrice writes a final price and a FinalPriceDel value onto every
 * line while summing cartTotalPrice. Edits and deletes change the line and then either reprice one
 * direct-priced line by difference or, for discount-priced lines, rerun the tiers and full
 * pricing, since one line can move its whole category across the threshold. getCart must run
 * before the edit, delete and pricing methods, which read the stored response and maps.
 */
package com.alvania.borsa.Packages.Bussiness;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.Cart.Category;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.TestProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B_LastOrder {

    /**
     * Sum of the final prices set on the lines. calculateFinalPrice rebuilds it from 0.0, while
     * calculateFinalPriceOfItem and the direct-price delete path adjust it by difference, so it
     * stays right only while each line's stored final price equals what was added for it.
     */
    public Double cartTotalPrice = 0.0;
    /**
     * Category id mapped to (product id mapped to line), holding only discount_price lines; a
     * second line with the same product id in one category replaces the first.
     */
    public Map<Long, Map<Long, TestProduct>> prodOfCate = new HashMap<>();
    /**
     * Category id mapped to the Category built from the first discount line seen in it, carrying
     * its threshold and the flag that calculateDiscType sets.
     */
    public Map<Long, Category> categories = new HashMap<>();
    /**
     * The list that the "pos" values passed to the edit and delete methods index into; getCart
     * sets it from the response's products.
     */
    public List<TestProduct> productInfoList ;
    public LastOrderDetailResponse lastOrderDetailResponse;

    /**
     * Supplies the map keys for quantity and unit read in editCartItemBusiness.
     */
    Variables variables = new Variables();

    /**
     * The context is not kept.
     */
    public B_LastOrder(Context context) {
    }

    /**
     * Stores the response, builds the category maps and prices every line. The maps are not
     * cleared here, so entries from an earlier call remain; deleteAllCartItem resets them.
     */
    public void getCart(LastOrderDetailResponse lastOrderDetailResponse) {
        Log.e("cart**","getCart");

        this.lastOrderDetailResponse = lastOrderDetailResponse;

        productInfoList =  lastOrderDetailResponse.getProducts();

        for (int i = 0; i < lastOrderDetailResponse.getProducts().size(); i++) {

            // Only discount-priced lines are grouped by category; direct_price lines are priced on
            // their own.
            if (lastOrderDetailResponse.getProducts().get(i).getPriceType().equals("discount_price")) {

                Long categoryId = lastOrderDetailResponse.getProducts().get(i).getCategoryId();

                if (prodOfCate.containsKey(categoryId)) {
                    prodOfCate.get(categoryId).put(lastOrderDetailResponse.getProducts().get(i).getId(), lastOrderDetailResponse.getProducts().get(i));
                } else {
                    Map<Long, TestProduct> prodcutsMap = new HashMap<>();
                    prodcutsMap.put(lastOrderDetailResponse.getProducts().get(i).getId(), lastOrderDetailResponse.getProducts().get(i));
                    prodOfCate.put(categoryId, prodcutsMap);

                    // The category is built from the first line of that category, so its name and
                    // threshold come from that line alone; later lines of the same category do not
                    // change them. The threshold is kept as text and parsed back in
                    // calculateDiscType.
                    Category category = new Category();
                    category.setId(lastOrderDetailResponse.getProducts().get(i).getCategoryId());
                    category.setCategoryName(lastOrderDetailResponse.getProducts().get(i).getCategoryName());
                    category.setThreshold(lastOrderDetailResponse.getProducts().get(i).getCategoryThreshold()+"");
                    categories.put(categoryId, category);
                }
            }
        }

        // Skipped when there are no discount lines, leaving categories empty.
        if (categories != null && categories.size() > 0)
            categories = calculateDiscType(prodOfCate, categories);

        calculateFinalPrice();
    }

    ////////////////////**********************  Calculate Final price ( 2 Cases )
    // Flag 1: category total below its threshold, flag 2: threshold reached
    public Map<Long, Category> calculateDiscType(Map<Long, Map<Long, TestProduct>> prodOfCat, Map<Long, Category> categories) {

        // For each category, sums cart quantity times cart price over its products, also
        // multiplying by mtbQty when the cart unit is the big unit, and compares the sum with the
        // threshold. Example: threshold 500, one line of 3 main units at 100 (300) and one of 2
        // big units at 50 with mtbQty 6 (600) give 900, not below 500, so flag 2. The passed map
        // is changed in place and also returned.
        List<Long> cateIds = new ArrayList<>(categories.keySet());
        List<Long> productKey;
        Map<Long, TestProduct> productsOfCategory;
        for (int i = 0; i < cateIds.size(); i++) {

            productsOfCategory = prodOfCat.get(cateIds.get(i));
            productKey = new ArrayList<>(productsOfCategory.keySet());

            Double totalCategory = 0.0;

            for (int j = 0; j < productKey.size(); j++) {

                // A line whose cart unit matches neither the main nor the big unit adds nothing to
                // the category total.
                if (productsOfCategory.get(productKey.get(j)).getCartUnit().equals(productsOfCategory.get(productKey.get(j)).getMainUnit())) {
                    totalCategory += Double.valueOf(productsOfCategory.get(productKey.get(j)).getCartQuantity()) *
                            productsOfCategory.get(productKey.get(j)).getCartPrice();

                } else if (productsOfCategory.get(productKey.get(j)).getCartUnit().equals(productsOfCategory.get(productKey.get(j)).getBigUnit())) {

                    totalCategory += Double.valueOf(productsOfCategory.get(productKey.get(j)).getCartQuantity()) *
                            productsOfCategory.get(productKey.get(j)).getCartPrice() *
                            Double.valueOf(productsOfCategory.get(productKey.get(j)).getMtbQty());

                }
            }

            // A total equal to the threshold counts as reached and gets flag 2.
            if (Double.valueOf(categories.get(cateIds.get(i)).getThreshold()) > totalCategory) {
                categories.get(cateIds.get(i)).setFlagDiscount(1);
            } else {
                categories.get(cateIds.get(i)).setFlagDiscount(2);
            }
        }
        return categories;
    }

    /**
     * Reprices one line by taking its old final price off cartTotalPrice and adding the new one,
     * leaving other lines untouched. editCartItemBusiness calls it only for non-discount lines;
     * for a discount line it would rely on the category flag already set by calculateDiscType.
     */
    public void calculateFinalPriceOfItem(int pos) {

        cartTotalPrice = cartTotalPrice - productInfoList.get(pos).getFinalPrice();
        Double priceFinal = 0.0;
        Double priceDelet = 0.0;


        // direct_price: price2 applies once the quantity in main units reaches stockLimit, and
        // quantity times price1 is then kept as the FinalPriceDel value; below the limit price1
        // applies and that value is 0.
        if (productInfoList.get(pos).getPriceType().equals("direct_price")) {

            if (productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getMainUnit())) {

                if (Double.valueOf(productInfoList.get(pos).getCartQuantity()) >=
                        Double.valueOf(productInfoList.get(pos).getStockLimit())) {

                    priceFinal = Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            productInfoList.get(pos).getPrice2();
                    priceDelet = Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            productInfoList.get(pos).getPrice1();
                } else {
                    priceFinal = Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            productInfoList.get(pos).getPrice1();
                    priceDelet = 0.0;
                }
            } else {
                // Big-unit quantities are converted to main units before the stock limit test.
                // Example: 2 big units with mtbQty 12 give 24; with stockLimit 20 the line costs
                // 24 times price2.
                Double totalMainQuantitiy = Double.valueOf(productInfoList.get(pos).getCartQuantity()) * Double.valueOf(productInfoList.get(pos).getMtbQty());

                if (totalMainQuantitiy >=
                        Double.valueOf(productInfoList.get(pos).getStockLimit())) {

                    priceFinal = Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            Double.valueOf(productInfoList.get(pos).getMtbQty()) *
                            productInfoList.get(pos).getPrice2();
                    priceDelet = Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            Double.valueOf(productInfoList.get(pos).getMtbQty()) *
                            productInfoList.get(pos).getPrice1();
                } else {
                    priceFinal = Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            Double.valueOf(productInfoList.get(pos).getMtbQty()) *
                            productInfoList.get(pos).getPrice1();
                    priceDelet = 0.0;
                }
            }

        } else if (productInfoList.get(pos).getPriceType().equals("discount_price")) {

            // The line's category must already be in categories, which getCart ensures for each
            // discount line it received.
            Category category = categories.get(productInfoList.get(pos).getCategoryId());
            // The category's discounts come from the line's product.
            category.setDisc1(productInfoList.get(pos).getDisc1() + "");
            category.setDisc2(productInfoList.get(pos).getDisc2() + "");

            // Flag 1 takes disc1 percent off the base and sets no FinalPriceDel value. Flag 2
            // takes disc2 percent off for the final price and keeps the disc1 price as
            // FinalPriceDel. Example: base 200, disc1 5, disc2 10 gives 190 and 0 under flag 1,
            // and 180 and 190 under flag 2.
            if (category.getFlagDiscount() == 1) {
                if (productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getMainUnit())) {
                    Double priceWithOutDisc = productInfoList.get(pos).getCartPrice() *
                            Double.valueOf(productInfoList.get(pos).getCartQuantity());
                    priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);

                    priceDelet = 0.0;
                } else if (productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getBigUnit())) {

                    Double priceWithOutDisc = productInfoList.get(pos).getCartPrice() *
                            Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            Double.valueOf(productInfoList.get(pos).getMtbQty());

                    priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);

                    priceDelet = 0.0;
                }
            } else if (categories.get(category.getId()).getFlagDiscount() == 2) {

                if (productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getMainUnit())) {
                    Double priceWithOutDisc = productInfoList.get(pos).getCartPrice() *
                            Double.valueOf(productInfoList.get(pos).getCartQuantity());
                    priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc2()) / 100 * priceWithOutDisc);

                    priceDelet = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);
                } else if (productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getBigUnit())) {

                    Double priceWithOutDisc = productInfoList.get(pos).getCartPrice() *
                            Double.valueOf(productInfoList.get(pos).getCartQuantity()) *
                            Double.valueOf(productInfoList.get(pos).getMtbQty());

                    priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc2()) / 100 * priceWithOutDisc);

                    priceDelet = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);
                }
            }
        }
        // If no branch matched, both prices stay at the 0.0 they were given in this call.
        productInfoList.get(pos).setFinalPrice(priceFinal);
        productInfoList.get(pos).setFinalPriceDel(priceDelet);

        cartTotalPrice = cartTotalPrice + priceFinal;
    }

    /**
     * Reprices every line with the same rules as calculateFinalPriceOfItem and rebuilds
     * cartTotalPrice from zero. It must follow calculateDiscType whenever discount quantities
     * change, so that the flags it reads are current.
     */
    public void calculateFinalPrice() {

        cartTotalPrice = 0.0;
        Double priceFinal = 0.0;
        Double priceDelet = 0.0;

        for (int i = 0; i < lastOrderDetailResponse.getProducts().size(); i++) {

            if (productInfoList.get(i).getPriceType().equals("direct_price")) {

                if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {
                    if (Double.valueOf(productInfoList.get(i).getCartQuantity()) >=
                            Double.valueOf(productInfoList.get(i).getStockLimit())) {

                        priceFinal = Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                productInfoList.get(i).getPrice2();
                        priceDelet = Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                productInfoList.get(i).getPrice1();
                    } else {
                        priceFinal = Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                productInfoList.get(i).getPrice1();
                        priceDelet = 0.0;
                    }
                } else {
                    Double totalMainQuantitiy = Double.valueOf(productInfoList.get(i).getCartQuantity()) * Double.valueOf(productInfoList.get(i).getMtbQty());

                    if (totalMainQuantitiy >=
                            Double.valueOf(productInfoList.get(i).getStockLimit())) {

                        priceFinal = Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                Double.valueOf(productInfoList.get(i).getMtbQty()) *
                                productInfoList.get(i).getPrice2();
                        priceDelet = Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                Double.valueOf(productInfoList.get(i).getMtbQty()) *
                                productInfoList.get(i).getPrice1();
                    } else {
                        priceFinal = Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                Double.valueOf(productInfoList.get(i).getMtbQty()) *
                                productInfoList.get(i).getPrice1();
                        priceDelet = 0.0;
                    }
                }

            } else if (productInfoList.get(i).getPriceType().equals("discount_price")) {

                Category category = categories.get(productInfoList.get(i).getCategoryId());
                // The category's discounts come from the line's product.
                category.setDisc1(productInfoList.get(i).getDisc1() + "");
                category.setDisc2(productInfoList.get(i).getDisc2() + "");

                if (category.getFlagDiscount() == 1) {

                    if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {
                        Double priceWithOutDisc = productInfoList.get(i).getCartPrice() *
                                Double.valueOf(productInfoList.get(i).getCartQuantity());
                        priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);

                        priceDelet = 0.0;
                    } else if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getBigUnit())) {

                        Double priceWithOutDisc = productInfoList.get(i).getCartPrice() *
                                Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                Double.valueOf(productInfoList.get(i).getMtbQty());

                        priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);

                        priceDelet = 0.0;
                    }

                } else if (categories.get(category.getId()).getFlagDiscount() == 2) {

                    if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getMainUnit())) {
                        Double priceWithOutDisc = productInfoList.get(i).getCartPrice() *
                                Double.valueOf(productInfoList.get(i).getCartQuantity());
                        priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc2()) / 100 * priceWithOutDisc);

                        priceDelet = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);
                    } else if (productInfoList.get(i).getCartUnit().equals(productInfoList.get(i).getBigUnit())) {

                        Double priceWithOutDisc = productInfoList.get(i).getCartPrice() *
                                Double.valueOf(productInfoList.get(i).getCartQuantity()) *
                                Double.valueOf(productInfoList.get(i).getMtbQty());

                        priceFinal = priceWithOutDisc - (Double.valueOf(category.getDisc2()) / 100 * priceWithOutDisc);

                        priceDelet = priceWithOutDisc - (Double.valueOf(category.getDisc1()) / 100 * priceWithOutDisc);
                    }
                }
            }
            productInfoList.get(i).setFinalPrice(priceFinal);
            productInfoList.get(i).setFinalPriceDel(priceDelet);

            cartTotalPrice = cartTotalPrice + priceFinal;
        }
    }

    ///////////*******End Of Calculate Final Price

   public void editCartItemBusiness(Map<String ,String >map){



        // The map carries pos, the new quantity and unit under the keys from Variables, and for
        // discount lines cateId and productId. Integer.valueOf and Long.valueOf throw
        // NumberFormatException on a missing or non-numeric value.
        int pos = Integer.valueOf(map.get("pos"));
        productInfoList.get(pos).setCartQuantity(Long.valueOf(map.get(variables.itemQuantity)));
        productInfoList.get(pos).setCartUnit(Long.valueOf(map.get(variables.itemUnit)));


        // A discount line can change its category's total and so its flag, which changes the price
        // of every line in that category. The entry in prodOfCate is therefore updated as well,
        // and the whole cart is repriced.
        if(productInfoList.get(pos).getPriceType().equals("discount_price")) {
            prodOfCate.get(Long.valueOf(map.get("cateId"))).get(Long.valueOf(map.get("productId"))).setCartUnit(Long.valueOf(map.get(variables.itemUnit)));
            prodOfCate.get(Long.valueOf(map.get("cateId"))).get(Long.valueOf(map.get("productId"))).setCartQuantity(Long.valueOf(map.get(variables.itemQuantity)));

            if (categories != null && categories.size() > 0)
                categories = calculateDiscType(prodOfCate, categories);

            calculateFinalPrice();
        }
        else
        {
            // A direct-priced line affects only itself, so the total is adjusted by difference.
            calculateFinalPriceOfItem(pos);
        }

        // Copies the new total into the response after either path.
        lastOrderDetailResponse.setTotalPrice(cartTotalPrice);


    }

    /**
     * Removes the item at pos, from productInfoList first and, for a discount item, from
     * prodOfCate before the tier is recomputed and the cart repriced without it.
     */
    public void deleteCartItemBusiness(Map<String ,String >map)
    {

        int pos = Integer.valueOf(map.get("pos"));
        TestProduct line = productInfoList.remove(pos);
        // The removed line's own price type decides which path follows.
        if (line.getPriceType().equals("discount_price")) {
            Long categoryId = Long.valueOf(map.get("cateId"));

            prodOfCate.get(categoryId).remove(Long.valueOf(map.get("productId")));

            if (categories != null && categories.size() > 0)
                categories = calculateDiscType(prodOfCate, categories);

            calculateFinalPrice();
        } else {
            // Direct-priced lines affect no other line, so only the final price last stored on the
            // removed line is taken off the total.
            cartTotalPrice = cartTotalPrice - line.getFinalPrice();
        }

        // The positions of later items shift down by one.
        lastOrderDetailResponse.setTotalPrice(cartTotalPrice);

    }

    /**
     * Empties the cart state but leaves lastOrderDetailResponse as it was, so its products and
     * total are not changed here.
     */
    public void deleteAllCartItem() {

        productInfoList = new ArrayList<>();

        prodOfCate = new HashMap<>();
        categories = new HashMap<>();

        cartTotalPrice = 0.0;
    }
    /**
     * Sets the cart state to null rather than empty. getCart reads prodOfCate and categories
     * without recreating them, so deleteAllCartItem must run before the cart is used again.
     */
    public void clearCartToLogout() {

        productInfoList = null;

        prodOfCate = null;
        categories = null;

        cartTotalPrice = null;
    }

}
