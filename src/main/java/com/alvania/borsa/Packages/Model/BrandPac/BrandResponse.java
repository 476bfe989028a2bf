package com.alvania.borsa.Packages.Model.BrandPac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the brand list call: "res" holds every brand.
 */
public class BrandResponse {

    /**
     * A list here, unlike the single brand under "res" in the brand page answer; it is null when
     * the key is missing.
     */
    @SerializedName("res")
    @Expose
    private List<Brand> res = null;

    public List<Brand> getRes() {
        return res;
    }

    public void setRes(List<Brand> res) {
        this.res = res;
    }
}
