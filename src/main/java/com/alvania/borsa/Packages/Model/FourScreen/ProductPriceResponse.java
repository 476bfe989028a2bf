package com.alvania.borsa.Packages.Model.FourScreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the low-price, high-price, new and favourite product lists: "res" holds one page.
 */
public class ProductPriceResponse {

    /**
     * A single object, unlike the list "res" of most other answers. Null when absent.
     */
    @SerializedName("res")
    @Expose
    private Res res;

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }
}
