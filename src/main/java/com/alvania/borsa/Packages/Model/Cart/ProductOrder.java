/*
 * Holds one order line as boxed values that Gson writes under the snake_case keys set by
 * @SerializedName. Every field starts null until its setter is called, and Gson leaves null fields
 * out by default, so a line sent before all setters run lacks those keys.
 */
package com.alvania.borsa.Packages.Model.Cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order line sent to the server when an order is placed or updated; the fields serialise as
 * product_id, product_price, product_quantity, unit, mtb_qty and product_disc.
 */
public class ProductOrder {

    /**
     * Long rather than Integer, so ids above Integer.MAX_VALUE still fit.
     */
    @SerializedName("product_id")
    @Expose
    private Long product_id;
    /**
     * A Double, so the price is binary floating point; for example, 0.1 + 0.2 is not exactly 0.3
     * here.
     */
    @SerializedName("product_price")
    @Expose
    private Double product_price;
    @SerializedName("product_quantity")
    @Expose
    private Integer product_quantity;
    @SerializedName("unit")
    @Expose
    private Integer unit;
    @SerializedName("mtb_qty")
    @Expose
    private Integer mtb_qty;
    /**
     * The Java name productDisc differs from the key product_disc. Renaming the field keeps the
     * key, but changing the annotation changes what the server receives.
     */
    @SerializedName("product_disc")
    @Expose
    private Double productDisc;

    public Long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Long product_id) {
        this.product_id = product_id;
    }

    public Double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Double product_price) {
        this.product_price = product_price;
    }

    public Integer getProduct_quantity() {
        return product_quantity;
    }

    public void setProduct_quantity(Integer product_quantity) {
        this.product_quantity = product_quantity;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public Integer getMtb_qty() {
        return mtb_qty;
    }

    public void setMtb_qty(Integer mtb_qty) {
        this.mtb_qty = mtb_qty;
    }

    public Double getProductDisc() {
        return productDisc;
    }

    public void setProductDisc(Double productDisc) {
        this.productDisc = productDisc;
    }
}
