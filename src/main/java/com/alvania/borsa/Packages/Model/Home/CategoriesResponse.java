package com.alvania.borsa.Packages.Model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the home categories call: "res" holds the category blocks.
 */
public class CategoriesResponse {

    /**
     * Null when "res" is absent, so check it before iterating.
     */
    @SerializedName("res")
    @Expose
    private List<Re> res = null;

    public List<Re> getRes() {
        return res;
    }

    public void setRes(List<Re> res) {
        this.res = res;
    }
}
