/*
 * Holds a product record decoded from JSON by Gson in a looser shape than ProductModel. Numbers
 * such as stock, prices and unit counts stay as the strings found in the JSON, and keys whose JSON
 * type can vary are typed Object. Each accessor is a plain get or set with no parsing or defaults,
 * so any conversion to numbers is left to the caller. Nested values are decoded into their own
 * declared types when present and stay null when their key is absent.
 */
package com.alvania.borsa.Packages.Model.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelatedProduct {
    /**
     * Typed Integer here but Long in ProductModel, so an id above 2147483647 fails to decode into
     * this class.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Typed Object, so Gson stores whatever JSON value appears: a string stays a String, a number
     * becomes a Double, an object becomes a map, and JSON null leaves null. Callers need to check
     * the runtime type before casting.
     */
    @SerializedName("subtitle")
    @Expose
    private Object subtitle;
    /**
     * Kept as text, while ProductModel parses the same brand_id key into a Long.
     */
    @SerializedName("brand_id")
    @Expose
    private String brandId;
    @SerializedName("merchant_id")
    @Expose
    private String merchantId;
    /**
     * Typed Object in the same way as subtitle.
     */
    @SerializedName("manufacturer")
    @Expose
    private Object manufacturer;
    @SerializedName("manufacturer_country")
    @Expose
    private Object manufacturerCountry;
    /**
     * The fields from mainUnit through stockLimit are unparsed strings. Empty text stays empty
     * here rather than becoming 0 as it does in ProductModel's guarded setters.
     */
    @SerializedName("main_unit")
    @Expose
    private String mainUnit;
    @SerializedName("big_unit")
    @Expose
    private String bigUnit;
    @SerializedName("mtb_qty")
    @Expose
    private String mtbQty;
    @SerializedName("stock")
    @Expose
    private String stock;
    @SerializedName("price_type")
    @Expose
    private String priceType;
    @SerializedName("stock_limit")
    @Expose
    private String stockLimit;
    /**
     * Appears only in this class; ProductModel has no price key, only price_1 and price_2.
     */
    @SerializedName("price")
    @Expose
    private Object price;
    @SerializedName("price_1")
    @Expose
    private String price1;
    @SerializedName("price_2")
    @Expose
    private String price2;
    /**
     * These hold the raw JSON value, which may be null or a Double. ProductModel's setters instead
     * turn null or empty discounts into 0.0.
     */
    @SerializedName("disc_1")
    @Expose
    private Object disc1;
    @SerializedName("disc_2")
    @Expose
    private Object disc2;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("most_selling")
    @Expose
    private String mostSelling;
    /**
     * Decoded as a nested object, whereas ProductModel reads price_state as plain text.
     */
    @SerializedName("price_state")
    @Expose
    private PriceState priceState;
    @SerializedName("images")
    @Expose
    private Images images;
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
    /**
     * Timestamps are kept as unparsed strings. deletedAt is an Object that holds a String, Double
     * or map depending on the JSON, or null.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("pivot")
    @Expose
    private Pivot pivot;
    /**
     * Decoded into their own types, separate from the main_unit and big_unit strings above.
     */
    @SerializedName("p_main_unit")
    @Expose
    private PMainUnit pMainUnit;
    @SerializedName("p_big_unit")
    @Expose
    private PBigUnit pBigUnit;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setSubtitle(Object subtitle) {
        this.subtitle = subtitle;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Object getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(Object manufacturer) {
        this.manufacturer = manufacturer;
    }

    public Object getManufacturerCountry() {
        return manufacturerCountry;
    }

    public void setManufacturerCountry(Object manufacturerCountry) {
        this.manufacturerCountry = manufacturerCountry;
    }

    public String getMainUnit() {
        return mainUnit;
    }

    public void setMainUnit(String mainUnit) {
        this.mainUnit = mainUnit;
    }

    public String getBigUnit() {
        return bigUnit;
    }

    public void setBigUnit(String bigUnit) {
        this.bigUnit = bigUnit;
    }

    public String getMtbQty() {
        return mtbQty;
    }

    public void setMtbQty(String mtbQty) {
        this.mtbQty = mtbQty;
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

    /**
     * Returns whatever runtime type Gson chose for the price key, so callers should test it with
     * instanceof before use.
     */
    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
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

    public PriceState getPriceState() {
        return priceState;
    }

    public void setPriceState(PriceState priceState) {
        this.priceState = priceState;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public String getIsFavorited() {
        return isFavorited;
    }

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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    public PMainUnit getPMainUnit() {
        return pMainUnit;
    }

    public void setPMainUnit(PMainUnit pMainUnit) {
        this.pMainUnit = pMainUnit;
    }

    public PBigUnit getPBigUnit() {
        return pBigUnit;
    }

    public void setPBigUnit(PBigUnit pBigUnit) {
        this.pBigUnit = pBigUnit;
    }

}
