package com.alvania.borsa.Packages.Model.Cart;

import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the cart call: "success" is the string "true" or "false", and "res" holds the cart
 * lines, each a product with its cart_* fields.
 */
public class CartResponse {

    /**
     * Text, not a boolean, so a check compares it with "true".
     */
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * The JSON key "res" fills productInfoList; the annotation fixes the key, so the field can be
     * renamed freely.
     */
    @SerializedName("res")
    @Expose
    private List<ProductModel> productInfoList = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<ProductModel> getproductInfoList() {
        return productInfoList;
    }

    public void setproductInfoList(List<ProductModel> productInfoList) {
        this.productInfoList = productInfoList;
    }
}
