/*
 * Gson maps a brand page's "id", "brand_name" and "products" keys onto these fields. The products
 * list starts as null and stays null when the answer has no "products" key, so callers of
 * getProducts must handle null as well as an empty list.
 */
package com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage;

import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one brand page: the brand's id, name and products.
 */
public class Res {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    @SerializedName("products")
    @Expose
    private List<ProductModel> products = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }
}
