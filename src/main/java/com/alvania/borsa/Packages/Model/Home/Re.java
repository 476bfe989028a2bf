/*
 * Gson fills one home category block from an element of the "res" array. It uses the same id,
 * category_name and products keys as a category page, but it has no brands.
 */
package com.alvania.borsa.Packages.Model.Home;

import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one home category block: the category's id, name and products.
 */
public class Re {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Null when "products" is absent. getProducts returns this list itself, so an adapter that
     * changes it changes the block.
     */
    @SerializedName("products")
    @Expose
    private List<ProductModel> products = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products;
    }
}
