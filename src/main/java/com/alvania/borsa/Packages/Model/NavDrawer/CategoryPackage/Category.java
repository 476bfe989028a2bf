/*
 * Gson builds one drawer category from an element of "res". Its children reuse the all-categories
 * Child shape through the Child subclass in this package, and its brands reuse the brand list's
 * Brand shape through CatBrand.
 */
package com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one drawer category: its id, name, sub-categories ("childs") and brands
 * ("cat_brands").
 */
public class Category {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Null when "childs" is missing. Child holds only an id and a name, so deeper levels are not
     * parsed.
     */
    @SerializedName("childs")
    @Expose
    private List<Child> childs = null;
    /**
     * Null when "cat_brands" is missing. The Java name catBrands is tied to that key only by this
     * annotation.
     */
    @SerializedName("cat_brands")
    @Expose
    private List<CatBrand> catBrands = null;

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

    public List<Child> getChilds() {
        return childs;
    }

    public void setChilds(List<Child> childs) {
        this.childs = childs;
    }

    public List<CatBrand> getCatBrands() {
        return catBrands;
    }

    public void setCatBrands(List<CatBrand> catBrands) {
        this.catBrands = catBrands;
    }
}
