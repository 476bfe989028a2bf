package com.alvania.borsa.Packages.Model.Cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.alvania.borsa.Packages.Model.LastOrder.Outofstock;

import java.util.List;

/**
 * Answer to placing an order: "success" is the string "true" or "false"; on failure "outofstock"
 * lists the products that could not be filled.
 */
public class MakeOrderResponse {

    /**
     * Text "true" or "false", compared as a string.
     */
    @SerializedName("success")
    @Expose
    private String success;
    /**
     * The server's text for the result; null if the key is absent.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the answer has no "outofstock" key, as on success, so check for null before
     * iterating.
     */
    @SerializedName("outofstock")
    @Expose
    private List<Outofstock> outofstock = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Outofstock> getOutofstock() {
        return outofstock;
    }

    public void setOutofstock(List<Outofstock> outofstock) {
        this.outofstock = outofstock;
    }
}
