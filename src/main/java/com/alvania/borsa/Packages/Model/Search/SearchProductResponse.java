package com.alvania.borsa.Packages.Model.Search;

import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the product search: "res" holds the products whose names contain the text.
 */
public class SearchProductResponse {

    /**
     * No setter, because Gson fills the field by reflection. Null when "res" is absent.
     */
    @SerializedName("res")
    @Expose
    private List<ProductModel> res = null;

    public List<ProductModel> getRes() {
        return res;
    }
}
