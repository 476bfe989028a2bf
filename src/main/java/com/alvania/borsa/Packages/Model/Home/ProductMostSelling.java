/*
 * Carries one product record mapped by Gson, with each field bound to the JSON key named in its
 * annotation. Prices, stock figures and yes/no flags all arrive as Strings, so any arithmetic or
 * test on them is left to callers. A field whose key is missing from the JSON stays null. Pictures
 * come through the nested images object of the Category package, not the Images class beside this
 * one.
 */
package com.alvania.borsa.Packages.Model.Home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductMostSelling {

    /**
     * Boxed Long, so an absent "id" leaves null, and unboxing that into a long throws
     * NullPointerException.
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

    @SerializedName("brand_name")
    @Expose
    private String brandName;

    @SerializedName("main_unit")
    @Expose
    private String mainUnit;

    /**
     * Typed Object, so Gson fills it according to the JSON it meets: a map for an object, a list
     * for an array, a Double for a number, a String or Boolean, or null.
     */
    @SerializedName("big_unit")
    @Expose
    private Object bigUnit;

    @SerializedName("stock_limit")
    @Expose
    private String stockLimit;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("most_selling")
    @Expose
    private String mostSelling;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    /**
     * The key is spelled "is_favourtied" here, while the LastOrders product reads "is_favorited";
     * a response using the other spelling leaves this field null.
     */
    @SerializedName("is_favourtied")
    @Expose
    private String isFavourtied;

    @SerializedName("is_in_cart")
    @Expose
    private String isInCart;

    @SerializedName("is_stock_reported")
    @Expose
    private String isStockReported;

    @SerializedName("is_price_reported")
    @Expose
    private String isPriceReported;

    @SerializedName("price_type")
    @Expose
    private String priceType;


    /**
     * Stock and the two prices below are text; a caller needing numbers must null-check and parse
     * them, e.g. "12.50" through Double.parseDouble gives 12.5.
     */
    @SerializedName("stock")
    @Expose
    private String stock;

    @SerializedName("price_status")
    @Expose
    private String priceStatus;

    @SerializedName("price_1")
    @Expose
    private String price1;

    @SerializedName("price_2")
    @Expose
    private String price2;

    /**
     * Both discounts are Object for the same reason as bigUnit, so callers must check the runtime
     * type before using them.
     */
    @SerializedName("disc_1")
    @Expose
    private Object disc1;

    @SerializedName("disc_2")
    @Expose
    private Object disc2;

    /**
     * Fully qualified because the simple name Images in this package resolves to the Home Images
     * class, which is a different type.
     */
    @SerializedName("images")
    @Expose
    private com.alvania.borsa.Packages.Model.Category.Images images;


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


    /**
     * Returns Object although the field and setter use String, so callers must cast to String to
     * use text methods; the value is a String or null.
     */
    public Object getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Like getDescription, this exposes a String field as Object.
     */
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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }



    public String getMainUnit() {
        return mainUnit;
    }

    public void setMainUnit(String mainUnit) {
        this.mainUnit = mainUnit;
    }

    public Object getBigUnit() {
        return bigUnit;
    }

    public void setBigUnit(Object bigUnit) {
        this.bigUnit = bigUnit;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
    public String getStockLimit() {
        return stockLimit;
    }

    public void setStockLimit(String stockLimit) {
        this.stockLimit = stockLimit;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }
    public Object getDisc1() {
        return disc1;
    }

    public void setDisc1(Object disc1) {
        this.disc1 = disc1;
    }

    public Object getDisc2() {
        return disc2;
    }

    public void setDisc2(Object disc2) {
        this.disc2 = disc2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMostSelling() {
        return mostSelling;
    }

    public void setMostSelling(String mostSelling) {
        this.mostSelling = mostSelling;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIsFavourtied() {
        return isFavourtied;
    }

    public void setIsFavourtied(String isFavourtied) {
        this.isFavourtied = isFavourtied;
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

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    /**
     * Callers need the Category Images import or this qualified name to hold the result as its own
     * type.
     */
    public com.alvania.borsa.Packages.Model.Category.Images getImages() {
        return images;
    }

    public void setImages(com.alvania.borsa.Packages.Model.Category.Images images) {
        this.images = images;
    }
}
