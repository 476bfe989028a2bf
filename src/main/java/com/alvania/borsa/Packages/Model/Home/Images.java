/*
 * Holds one image entry mapped by Gson: "images" lands in a String, while "thumbs" is typed Object
 * and so keeps whatever JSON shape arrives.
 */
package com.alvania.borsa.Packages.Model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Images {
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("thumbs")
    @Expose
    private Object thumbs;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Object getThumbs() {
        return thumbs;
    }

    public void setThumbs(Object thumbs) {
        this.thumbs = thumbs;
    }

}
