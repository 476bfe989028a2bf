/*
 * Holds one product as decoded from JSON by Gson, with each JSON key bound to a field through
 * @SerializedName, including a nested list of related products of the same type and a list of
 * variants. Gson writes the fields directly, so the string-parsing setters run only when
 * application code calls them. Most numeric setters take text and convert it, while the getters
 * return the boxed number. finalPrice and finalPriceDel are the two values with no JSON key and
 * get their values through their own setters.
 */
package com.alvania.borsa.Packages.Model.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Numeric fields are boxed, so any key absent from the JSON leaves its field null rather than
 * zero, and callers unboxing a getter result need to check for null first.
 */
public class ProductModel {


    @SerializedName("price_1")
    @Expose
    private Double price1;
    @SerializedName("price_2")
    @Expose
    private Double price2;

    Double finalPrice=0.0;
    /**
     * Handled the same way as finalPrice; the two are set independently and neither setter touches
     * the other.
     */
    Double finalPriceDel=0.0;

    /**
     * Initialised to null, so a product whose JSON lacks related_products reports null, not an
     * empty list. Each element is a full ProductModel and may carry its own related list.
     */
    @SerializedName("related_products")
    @Expose
    private List<ProductModel> relatedProducts = null;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("brand_id")
    @Expose
    private Long brandId;
    @SerializedName("main_unit")
    @Expose
    private Integer mainUnit;
    @SerializedName("big_unit")
    @Expose
    private Integer bigUnit;
    @SerializedName("stock")
    @Expose
    private Integer stock;
    @SerializedName("price_type")
    @Expose
    private String priceType;
    @SerializedName("mtb_qty")
    @Expose
    private Integer mtbQty;
    @SerializedName("stock_limit")
    @Expose
    private Integer stockLimit;
    /**
     * Left null when the key is missing from the JSON; only the setDisc1 and setDisc2 path turns
     * null or empty text into 0.0.
     */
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
    private String mostSelling;
    /**
     * The cart_* values arrive in the same product payload and Gson fills them like any other
     * field. setCartUnit is the only one of their setters that takes an Integer rather than text.
     */
    @SerializedName("cart_quantity")
    @Expose
    private Integer cartQuantity;
    @SerializedName("cart_unit")
    @Expose
    private Integer cartUnit;
    @SerializedName("cart_mtb_qty")
    @Expose
    private Integer cartMtbQty;
    @SerializedName("cart_price")
    @Expose
    private Double cartPrice;
    @SerializedName("cart_discount")
    @Expose
    private Double cartDiscount;
    @SerializedName("main_unit_name")
    @Expose
    private String mainUnitName;
    @SerializedName("category_threshold")
    @Expose
    private Double categoryThreshold;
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
     * These is_* flags are kept as raw strings, not booleans, so comparisons must match the exact
     * text found in the JSON.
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
    /**
     * Held as plain text here, whereas RelatedProduct maps the same price_state key to a
     * PriceState object, so the two classes expect different JSON shapes for this key.
     */
    @SerializedName("price_state")
    @Expose
    private String priceState;
    @SerializedName("images")
    @Expose
    private Images images;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * Uses an underscore name unlike the other fields, and its accessors below follow the same
     * spelling.
     */
    @SerializedName("country_of_origin")
    @Expose
    private String country_of_origin;

    public String getCountry_of_origin() {
        return country_of_origin;
    }

    public void setCountry_of_origin(String country_of_origin) {
        this.country_of_origin = country_of_origin;
    }

    @SerializedName("variants")
    @Expose
    private List<VariantProduct> variants = null;

    public List<ProductModel> getRelatedProducts() {
        return relatedProducts;
    }

    public void setRelatedProducts(List<ProductModel> relatedProducts) {
        this.relatedProducts = relatedProducts;
    }


    public Long getBrandId() {
        return brandId;
    }

    /**
     * Long.valueOf throws NumberFormatException for null, empty or non-numeric text, e.g. "42"
     * stores 42L but "" throws. setId and setCategoryId parse the same way.
     */
    public void setBrandId(String brandId) {
        this.brandId = Long.valueOf(brandId);
    }

    public Double getFinalPrice() {
        return finalPrice;
    }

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

    public void setId(String id) {
        this.id = Long.valueOf(id);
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

    public String getSubtitle() {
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

    public Integer getMainUnit() {
        return mainUnit;
    }

    /**
     * Has no empty-text guard, unlike setBigUnit, so "" throws NumberFormatException.
     */
    public void setMainUnit(String mainUnit) {
        this.mainUnit =  Integer.valueOf(mainUnit);
    }

    public Integer getBigUnit() {
        return bigUnit;
    }

    public void setBigUnit(String bigUnit) {
        // Null or empty text is swapped for "0" before parsing, so setBigUnit("") stores 0 and
        // setBigUnit("6") stores 6. Other non-numeric text still throws NumberFormatException.
        this.bigUnit = Integer.valueOf(bigUnit == null || bigUnit.equals("") ? "0" : bigUnit);
    }

    public Integer getStock() {
        return stock;
    }

    /**
     * Parses strictly, like setMainUnit; setMtbQty, setStockLimit and setCartQuantity behave the
     * same.
     */
    public void setStock(String stock) {
        this.stock = Integer.valueOf(stock);
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public Integer getMtbQty() {
        return mtbQty;
    }

    public void setMtbQty(String mtbQty) {
        this.mtbQty = Integer.valueOf(mtbQty);
    }

    public Integer getStockLimit() {
        return stockLimit;
    }

    public void setStockLimit(String stockLimit) {
        this.stockLimit =Integer.valueOf(stockLimit);
    }

    public Double getPrice1() {
        return price1;
    }

    /**
     * Double.valueOf accepts forms such as "12.5" or "1e3". A null argument throws
     * NullPointerException and empty text throws NumberFormatException. setPrice2, setCartPrice
     * and setCartDiscount parse the same way.
     */
    public void setPrice1(String price1) {
        this.price1 = Double.valueOf(price1);
    }

    public Double getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = Double.valueOf(price2);
    }

    public Double getDisc1() {
        return disc1;
    }

    public void setDisc1(String disc1) {
        // Null or empty input becomes "0.0", so setDisc1(null) stores 0.0 while setDisc1("2.5")
        // stores 2.5; setDisc2 mirrors this.
        this.disc1 = Double.valueOf(disc1 == null || disc1.equals("") ? "0.0" : disc1);
    }

    public Double getDisc2() {
        return disc2;
    }

    public void setDisc2(String disc2) {
        this.disc2 = Double.valueOf(disc2 == null || disc2.equals("") ? "0.0" : disc2);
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

    public Integer getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(String cartQuantity) {
        this.cartQuantity = Integer.valueOf(cartQuantity);
    }

    public Integer getCartUnit() {
        return cartUnit;
    }

    public void setCartUnit(Integer cartUnit) {
        // Unboxes and reboxes the argument, so the stored value equals the input, and a null
        // argument throws NullPointerException at intValue().
        this.cartUnit = cartUnit.intValue();
    }

    public Integer getCartMtbQty() {
        return cartMtbQty;
    }

    public void setCartMtbQty(String cartMtbQty) {
        // Uses the same null-or-empty-to-zero rule as setBigUnit: "" gives 0 and "3" gives 3.
        this.cartMtbQty = Integer.valueOf(cartMtbQty == null || cartMtbQty.equals("") ? "0" : cartMtbQty);
    }

    public Double getCartPrice() {
        return cartPrice;
    }

    public void setCartPrice(String cartPrice) {
        this.cartPrice = Double.valueOf(cartPrice);
    }

    public Double getCartDiscount() {
        return cartDiscount;
    }

    public void setCartDiscount(String cartDiscount) {
        this.cartDiscount = Double.valueOf(cartDiscount);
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

    public void setCategoryId(String categoryId) {
        this.categoryId =Long.valueOf(categoryId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Double getCategoryThreshold() {
        return categoryThreshold;
    }

    public void setCategoryThreshold(String categoryThreshold)
    {
        // Treats null or empty text as "0.0", matching setDisc1; "15" is stored as 15.0.
        this.categoryThreshold =Double.valueOf(categoryThreshold == null || categoryThreshold.equals("") ? "0.0" : categoryThreshold);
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

    public String getPriceState() {
        return priceState;
    }

    public void setPriceState(String priceState) {
        this.priceState = priceState;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public List<VariantProduct> getVariants() {
        return variants;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getVariants.
     */
    public void setVariants(List<VariantProduct> variants)
    {
        this.variants = variants;
    }

}
