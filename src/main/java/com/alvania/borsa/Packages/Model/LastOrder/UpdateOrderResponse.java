/*
 * Maps the reply to an order update: a "success" value kept as a String and an "outofstock" list
 * of Outofstock entries.
 */
package com.alvania.borsa.Packages.Model.LastOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateOrderResponse {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * Starts null and stays null when the key is absent, so callers must check before iterating.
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

    public List<Outofstock> getOutofstock() {
        return outofstock;
    }

    public void setOutofstock(List<Outofstock> outofstock) {
        this.outofstock = outofstock;
    }

}
