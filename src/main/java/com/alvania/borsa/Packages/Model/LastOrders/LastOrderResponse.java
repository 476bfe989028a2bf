package com.alvania.borsa.Packages.Model.LastOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the user's orders call: "res" holds one summary per order.
 */
public class LastOrderResponse {

    /**
     * Null when "res" is absent, so check it before iterating.
     */
    @SerializedName("res")
    @Expose
    private List<OrderBasicInfo> res = null;

    public List<OrderBasicInfo> getRes() {
        return res;
    }

    public void setRes(List<OrderBasicInfo> res) {
        this.res = res;
    }
}
