package com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the single-brand call: "res" holds the brand with its products.
 */
public class BrandResponse {

    /**
     * A single brand object, unlike the list under "res" in the brand list answer.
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
