/*
 * Gson fills these five strings from the profile answer's "res" object, mapping snake_case keys
 * such as shop_name to camelCase fields. Each field is a plain String, so the phone keeps any
 * leading zero or plus sign.
 */
package com.alvania.borsa.Packages.Model.ProfilePac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the account registered with: name, shop name and address, phone and e-mail.
 */
public class ProfileData {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * shopName and shopAddress are tied to shop_name and shop_address only by these annotations,
     * so renaming the fields keeps the keys.
     */
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    /**
     * Null when the phone key is missing or JSON null. The same holds for every other field here.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
