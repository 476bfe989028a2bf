package com.alvania.borsa.Packages.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one brand of a category page's brand filter. The id arrives as a string ("3"),
 * because it is handed on as the filter text that the product list parses.
 */
public class BrandFilter {

    /**
     * Kept as text, so a value such as "3" passes on unchanged and is parsed only by the product
     * list.
     */
    @SerializedName("brand_id")
    @Expose
    private String brandId;
    /**
     * Gson leaves this null when the answer has no brand_name key.
     */
    @SerializedName("brand_name")
    @Expose
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
