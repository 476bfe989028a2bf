package com.alvania.borsa.Packages.Model.Cart;

/**
 * Local (not parsed) discount group of the cart: the category of some cart lines with its
 * quantity threshold, which discount applies (flagDiscount) and the two discount percentages as text.
 */
public class Category {

    /**
     * No Gson annotations, because this class is filled in code, not parsed from an answer.
     */
    private Long id;
    private String categoryName;
    /**
     * The threshold and both discounts are text and must be parsed before any arithmetic.
     */
    private String threshold;
    /**
     * 0 until setFlagDiscount is called.
     */
    private int flagDiscount;
    private String disc1;
    private String disc2;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public int getFlagDiscount() {
        return flagDiscount;
    }

    public void setFlagDiscount(int flagDiscount) {
        this.flagDiscount = flagDiscount;
    }

    public String getDisc1() {
        return disc1;
    }

    public void setDisc1(String disc1) {
        this.disc1 = disc1;
    }

    public String getDisc2() {
        return disc2;
    }

    public void setDisc2(String disc2) {
        this.disc2 = disc2;
    }
}
