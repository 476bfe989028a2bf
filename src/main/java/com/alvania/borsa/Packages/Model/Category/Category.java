/*
 * Gson builds one category page from the "category" object. Products are parsed with the shared
 * ProductModel type and brands with BrandFilter. Both lists are returned as stored, not copied.
 */
package com.alvania.borsa.Packages.Model.Category;

import com.alvania.borsa.Packages.Model.BrandFilter;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one category page: the category's id, name, products and the brands to filter
 * them by.
 */
public class Category {

    /**
     * Boxed, so a missing id reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Null when the "products" key is missing, and an empty list when the server sends []. Code
     * that shows an empty state should test for both.
     */
    @SerializedName("products")
    @Expose
    private List<ProductModel> products = null;
    /**
     * Follows the same null-versus-empty rule as products.
     */
    @SerializedName("brands")
    @Expose
    private List<BrandFilter> brands = null;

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

    public List<BrandFilter> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandFilter> brands) {
        this.brands = brands;
    }
}
