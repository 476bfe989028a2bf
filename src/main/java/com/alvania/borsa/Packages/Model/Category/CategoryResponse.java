package com.alvania.borsa.Packages.Model.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the category call: "category" holds the category page.
 */
public class CategoryResponse {

    /**
     * Null when the answer lacks a "category" object, so check it before use.
     */
    @SerializedName("category")
    @Expose
    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
