package com.alvania.borsa.Packages.Model.Category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a product's pictures as lists of paths: "images" (full size) and "thumbs".
 */
public class Images {

    /**
     * Product.Images extends this class, so these keys also apply to product pictures. Either list
     * is null when its key is absent.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    @SerializedName("thumbs")
    @Expose
    private List<String> thumbs = null;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }
}
