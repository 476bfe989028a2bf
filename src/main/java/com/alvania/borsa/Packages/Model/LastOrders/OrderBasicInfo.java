/*
 * Gson maps one element of the orders list into these five fields. product_count and total_price
 * stay strings, so arithmetic or sorting needs parsing first. Compared as text, "10" sorts before
 * "9".
 */
package com.alvania.borsa.Packages.Model.LastOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one order summary; the product count and total price arrive as strings, and
 * the status is "pending", "shipping", "delivered" or "returned".
 */
public class OrderBasicInfo {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * Integer.parseInt turns "3" into 3. It throws NumberFormatException on null or on non-numeric
     * text.
     */
    @SerializedName("product_count")
    @Expose
    private String productCount;
    /**
     * Double.parseDouble turns "25.5" into 25.5. It throws NullPointerException on null and
     * NumberFormatException on non-numeric text.
     */
    @SerializedName("total_price")
    @Expose
    private String totalPrice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
