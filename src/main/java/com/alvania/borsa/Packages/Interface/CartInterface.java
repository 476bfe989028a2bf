/*
 * Cart callbacks that pair requests with their outcomes. editCartItem and deleteItemCart take a
 * map of string fields, and the matching finish methods receive a message together with a map, so
 * the implementer can tie the outcome to the row it changed. makeOrder and saveOrderEditing pass
 * the customer's note; makeOrderSuccessfully or editOrderSuccessfully answer them with a parsed
 * response.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;

import java.util.Map;

public interface CartInterface {

    public void getCart(CartResponse response);

    public void editCartItem(Map<String,String> data);

    public void finishEditCartItem(String Message,Map<String,String> data);

    public void deleteItemCart(Map<String,String> data);

    public void finishDeleteItem(String Message,Map<String,String> data);

    public void finishDeleteAllCart(String Message);

    public void deleteAllItemCart();

    public void failedGetCart(String message);

    public void addToCart(AddToCartResponse response);

    /**
     * Reports a quantity problem only by product id and unit, with no message, so the implementer
     * must build the wording.
     */
    public void failedQuantity(Long productId,int unit);

    /**
     * note is the text the customer wrote for the order.
     */
    public void makeOrder(String note);

    public void makeOrderSuccessfully(MakeOrderResponse response);

    public void saveOrderEditing(String note);

    public void editOrderSuccessfully(UpdateOrderResponse response);
}
