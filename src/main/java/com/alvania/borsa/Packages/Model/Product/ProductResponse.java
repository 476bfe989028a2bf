package com.alvania.borsa.Packages.Model.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the product detail call: "res" holds the product with its related products,
 * variants and images.
 */
public class ProductResponse {

    /**
     * A single product, not a list. Null when "res" is absent.
     */
    @SerializedName("res")
    @Expose
    private ProductModel res;

    public ProductModel getRes() {
        return res;
    }

    public void setRes(ProductModel res) {
        this.res = res;
    }
}
