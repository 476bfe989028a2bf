/*
 * Gson fills this from the top level of the order detail answer, and product lines are parsed as
 * TestProduct. Status and date stay as the server's strings. Only the total is numeric: it is a
 * Double here, while OrderBasicInfo carries the total as a String.
 */
package com.alvania.borsa.Packages.Model.LastOrders;

import com.alvania.borsa.Packages.Model.TestProduct;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the order detail call (not wrapped in "res"): the order's id, status, date, the
 * user's note, total price and its product lines.
 */
public class LastOrderDetailResponse {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * Kept as the raw string. Parsing it into a date is left to the caller, in whatever format the
     * server sends.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Null when the key is missing or the value is JSON null.
     */
    @SerializedName("user_note")
    @Expose
    private String userNote;
    /**
     * Gson parses a JSON number here, and also a numeric string such as "12.5". A missing key
     * leaves it null, so unboxing it throws.
     */
    @SerializedName("total_price")
    @Expose
    private Double totalPrice;
    /**
     * Null when "products" is missing.
     */
    @SerializedName("products")
    @Expose
    private List<TestProduct> products = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<TestProduct> getProducts() {
        return products;
    }

    public void setProducts(List<TestProduct> products) {
        this.products = products;
    }
}
