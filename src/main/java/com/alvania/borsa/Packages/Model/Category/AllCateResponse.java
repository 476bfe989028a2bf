/*
 * Wraps the category list that Gson fills from the "res" key. getRes returns the stored list
 * itself, not a copy.
 */
package com.alvania.borsa.Packages.Model.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the all-categories call: "res" holds every category.
 */
public class AllCateResponse {

    /**
     * Stays null when the answer has no "res" key, so check it before iterating.
     */
    @SerializedName("res")
    @Expose
    private List<CateInAllCategories> res = null;

    public List<CateInAllCategories> getRes() {
        return res;
    }

    public void setRes(List<CateInAllCategories> res) {
        this.res = res;
    }
}
