/*
 * Gson fills "res" with the home package's ProductMostSelling type, not the ProductModel that the
 * search and list answers use.
 */
package com.alvania.borsa.Packages.Model.Product;

import com.alvania.borsa.Packages.Model.Home.ProductMostSelling;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the most-selling products call: "res" holds the products.
 */
public class MostSellingProducts {

    /**
     * Null when "res" is missing. getRes returns this same list.
     */
    @SerializedName("res")
    @Expose
    private List<ProductMostSelling> res = null;

    public List<ProductMostSelling> getRes() {
        return res;
    }

    public void setRes(List<ProductMostSelling> res) {
        this.res = res;
    }
}
