/*
 * Holds one product as parsed by Gson from JSON, plus two price fields kept outside the JSON
 * annotations. Each annotated field is matched to its snake_case key through @SerializedName and
 * carries @Expose, so Gson reads it even when built with excludeFieldsWithoutExposeAnnotation. The
 * class only stores and returns values: no getter or setter checks, converts or derives anything.
 * Numeric fields are boxed Long or Double, so a key missing from the JSON leaves null rather than
 * zero.
 */
package com.alvania.borsa.Packages.Model;

import com.alvania.borsa.Packages.Model.Category.Images;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestProduct {
Double finalPrice=0.0;
Double finalPriceDel=0.0;
    /**
     * The id is a boxed Long, so compare two ids with equals: == on Long compares references
     * outside the small cached range.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("brand_id")
    @Expose
    private Long brandId;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * The unit fields hold numbers here, while their display names are in mainUnitName and
     * bigUnitName further down.
     */
    @SerializedName("main_unit")
    @Expose
    private Long mainUnit;
    @SerializedName("big_unit")
    @Expose
    private Long bigUnit;
    /**
     * stock and stockLimit are separate values, and nothing in this class compares them.
     */
    @SerializedName("stock")
    @Expose
    private Long stock;
    @SerializedName("price_type")
    @Expose
    private String priceType;
    /**
     * mtbQty arrives as a number, whereas cartMtbQty below is a String and has to be parsed before
     * any arithmetic.
     */
    @SerializedName("mtb_qty")
    @Expose
    private Long mtbQty;
    @SerializedName("stock_limit")
    @Expose
    private Long stockLimit;
    /**
     * Prices and discounts are boxed Doubles, so a missing key gives null, and unboxing that into
     * a double throws NullPointerException. Check for null before computing.
     */
    @SerializedName("price_1")
    @Expose
    private Double price1;
    @SerializedName("price_2")
    @Expose
    private Double price2;
    @SerializedName("disc_1")
    @Expose
    private Double disc1;
    @SerializedName("disc_2")
    @Expose
    private Double disc2;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("most_selling")
    @Expose
    private Long mostSelling;
    /**
     * The cart_* fields are filled only from those JSON keys; nothing here keeps them in step with
     * isInCart.
     */
    @SerializedName("cart_quantity")
    @Expose
    private Long cartQuantity;
    @SerializedName("cart_unit")
    @Expose
    private Long cartUnit;
    @SerializedName("cart_price")
    @Expose
    private Double cartPrice;
    @SerializedName("cart_discount")
    @Expose
    private Double cartDiscount;
    @SerializedName("cart_mtb_qty")
    @Expose
    private String cartMtbQty;
    @SerializedName("main_unit_name")
    @Expose
    private String mainUnitName;
    @SerializedName("big_unit_name")
    @Expose
    private String bigUnitName;
    @SerializedName("category_id")
    @Expose
    private Long categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON: a number becomes a Double, a
     * string a String, an object a map, and null stays null. Callers must check the type before
     * casting.
     */
    @SerializedName("category_threshold")
    @Expose
    private Object categoryThreshold;
    /**
     * These flags are Strings, not booleans, so any test against them is a string comparison on
     * whatever value the server sends.
     */
    @SerializedName("is_favorited")
    @Expose
    private String isFavorited;
    @SerializedName("is_in_cart")
    @Expose
    private String isInCart;
    @SerializedName("is_stock_reported")
    @Expose
    private String isStockReported;
    @SerializedName("is_price_reported")
    @Expose
    private String isPriceReported;
    @SerializedName("price_state")
    @Expose
    private String priceState;
    /**
     * The nested images object is parsed into the Images type and stays null when the key is
     * missing.
     */
    @SerializedName("images")
    @Expose
    private Images images;

    /**
     * Returns 0.0 rather than null until a value is set, because the field is initialized where it
     * is declared.
     */
    public Double getFinalPrice() {
        return finalPrice;
    }

    /**
     * Stores the value as given, so passing null replaces the 0.0 default and any later unboxing
     * would then fail.
     */
    public void setFinalPrice(Double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public Double getFinalPriceDel() {
        return finalPriceDel;
    }

    public void setFinalPriceDel(Double finalPriceDel) {
        this.finalPriceDel = finalPriceDel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Long getMainUnit() {
        return mainUnit;
    }

    public void setMainUnit(Long mainUnit) {
        this.mainUnit = mainUnit;
    }

    public Long getBigUnit() {
        return bigUnit;
    }

    public void setBigUnit(Long bigUnit) {
        this.bigUnit = bigUnit;
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public Long getMtbQty() {
        return mtbQty;
    }

    public void setMtbQty(Long mtbQty) {
        this.mtbQty = mtbQty;
    }

    public Long getStockLimit() {
        return stockLimit;
    }

    public void setStockLimit(Long stockLimit) {
        this.stockLimit = stockLimit;
    }

    public Double getPrice1() {
        return price1;
    }

    public void setPrice1(Double price1) {
        this.price1 = price1;
    }

    public Double getPrice2() {
        return price2;
    }

    public void setPrice2(Double price2) {
        this.price2 = price2;
    }

    public Double getDisc1() {
        return disc1;
    }

    public void setDisc1(Double disc1) {
        this.disc1 = disc1;
    }

    public Double getDisc2() {
        return disc2;
    }

    public void setDisc2(Double disc2) {
        this.disc2 = disc2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getMostSelling() {
        return mostSelling;
    }

    public void setMostSelling(Long mostSelling) {
        this.mostSelling = mostSelling;
    }

    public Long getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(Long cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public Long getCartUnit() {
        return cartUnit;
    }

    public void setCartUnit(Long cartUnit) {
        this.cartUnit = cartUnit;
    }

    /**
     * Returns the parsed cart price as is, which is null if the key was absent.
     */
    public Double getCartPrice() {
        return cartPrice;
    }

    public void setCartPrice(Double cartPrice) {
        this.cartPrice = cartPrice;
    }

    public Double getCartDiscount() {
        return cartDiscount;
    }

    public void setCartDiscount(Double cartDiscount) {
        this.cartDiscount = cartDiscount;
    }

    public String getCartMtbQty() {
        return cartMtbQty;
    }

    public void setCartMtbQty(String cartMtbQty) {
        this.cartMtbQty = cartMtbQty;
    }

    public String getMainUnitName() {
        return mainUnitName;
    }

    public void setMainUnitName(String mainUnitName) {
        this.mainUnitName = mainUnitName;
    }

    public String getBigUnitName() {
        return bigUnitName;
    }

    public void setBigUnitName(String bigUnitName) {
        this.bigUnitName = bigUnitName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the raw parsed value; see the field for the types it can hold.
     */
    public Object getCategoryThreshold() {
        return categoryThreshold;
    }

    public void setCategoryThreshold(Object categoryThreshold) {
        this.categoryThreshold = categoryThreshold;
    }

    public String getIsFavorited() {
        return isFavorited;
    }

    /**
     * Any string is accepted, and no set of allowed values is enforced.
     */
    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getIsInCart() {
        return isInCart;
    }

    public void setIsInCart(String isInCart) {
        this.isInCart = isInCart;
    }

    public String getIsStockReported() {
        return isStockReported;
    }

    public void setIsStockReported(String isStockReported) {
        this.isStockReported = isStockReported;
    }

    public String getIsPriceReported() {
        return isPriceReported;
    }

    public void setIsPriceReported(String isPriceReported) {
        this.isPriceReported = isPriceReported;
    }

    public String getPriceState() {
        return priceState;
    }

    public void setPriceState(String priceState) {
        this.priceState = priceState;
    }

    /**
     * Returns the Images instance this product holds, not a copy, so changes made through it show
     * in this product.
     */
    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

}
