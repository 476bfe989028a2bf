package com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the drawer categories call: "res" holds the categories.
 */
public class CategoryNavResponse {

    /**
     * Null when "res" is absent, so check it before iterating.
     */
    @SerializedName("res")
    @Expose
    private List<Category> res = null;

    public List<Category> getRes() {
        return res;
    }

    public void setRes(List<Category> res) {
        this.res = res;
    }
}
