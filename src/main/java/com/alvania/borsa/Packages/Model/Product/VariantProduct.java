package com.alvania.borsa.Packages.Model.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product property: its name and value (the value may be a colour such
 * as "#ff0000").
 */
public class VariantProduct {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A raw string. When it holds a colour, Color.parseColor throws IllegalArgumentException on
     * malformed text.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
