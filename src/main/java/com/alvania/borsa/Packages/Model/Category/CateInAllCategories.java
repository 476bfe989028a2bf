/*
 * Gson fills this from one entry of the "res" list. Sub-categories become Child objects that hold
 * only an id and a name, so nesting below one level of children is not parsed into this model.
 */
package com.alvania.borsa.Packages.Model.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one category of the all-categories list; "parent" is null for a top-level
 * category, and "childs" holds its sub-categories.
 */
public class CateInAllCategories {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Boxed, so a JSON null or a missing parent stays null instead of 0.
     */
    @SerializedName("parent")
    @Expose
    private Integer parent;
    /**
     * Null, not empty, when "childs" is absent. getChilds hands out this same list, so changes to
     * it change the category.
     */
    @SerializedName("childs")
    @Expose
    private List<Child> childs = null;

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

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public List<Child> getChilds() {
        return childs;
    }

    public void setChilds(List<Child> childs) {
        this.childs = childs;
    }
}
