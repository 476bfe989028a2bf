package com.alvania.borsa.Packages.Model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the home slider call: "res" holds the slider image paths.
 */
public class SliderHomeResponse {

    /**
     * Null when "res" is absent. The items are paths as sent.
     */
    @SerializedName("res")
    @Expose
    private List<String> res = null;

    public List<String> getRes() {
        return res;
    }

    public void setRes(List<String> res) {
        this.res = res;
    }
}
