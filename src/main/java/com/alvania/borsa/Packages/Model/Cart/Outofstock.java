package com.alvania.borsa.Packages.Model.Cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product an order could not be filled with: its id and name.
 */
public class Outofstock {

    @SerializedName("product_id")
    @Expose
    private Long productId;
    @SerializedName("product_name")
    @Expose
    private String productName;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
