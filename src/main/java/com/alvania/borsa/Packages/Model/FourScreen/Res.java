package com.alvania.borsa.Packages.Model.FourScreen;

import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of a product list: the products ("prods") and the total count.
 */
public class Res {

    @SerializedName("prods")
    @Expose
    private List<ProductModel> prods = null;
    /**
     * Boxed, so an absent total is null, not 0. Unboxing it unchecked throws.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<ProductModel> getProds() {
        return prods;
    }

    public void setProds(List<ProductModel> prods) {
        this.prods = prods;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
