package com.alvania.borsa.Packages.Controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the data of a registration that awaits approval, so the waiting screen can show the
 * mobile number and the edit screen can refill the form. Fields not yet stored read as "".
 */
public class TempHelperStorage {
    /**
     * A separate file, so clearTempStorage never touches the session or the language.
     */
    private static final String PREF_NAME = "BorsaTempRegister";

    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_NAME = "name";
    private static final String KEY_SHOP_NAME = "shopName";
    private static final String KEY_SHOP_ADDRESS = "shopAddress";
    private static final String KEY_EMAIL = "email";

    private Context context;
    private SharedPreferences sharedPreferences;

    public TempHelperStorage(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setUseMobile(String mobile) {
        // Each setter applies on its own; the fields can be stored in any order.
        sharedPreferences.edit().putString(KEY_MOBILE, mobile).apply();
    }

    public String getUseMobile() {
        // Returns "", not null, when no number has been stored.
        return sharedPreferences.getString(KEY_MOBILE, "");
    }

    /**
     * The full name as sent to the server (first and second name joined by a space).
     */
    public void setUserName(String name) {
        sharedPreferences.edit().putString(KEY_NAME, name).apply();
    }

    public String getUserName() {
        return sharedPreferences.getString(KEY_NAME, "");
    }

    public void setShopName(String shopName) {
        sharedPreferences.edit().putString(KEY_SHOP_NAME, shopName).apply();
    }

    public String getShopName() {
        return sharedPreferences.getString(KEY_SHOP_NAME, "");
    }

    public void setShopAddress(String shopAddress) {
        sharedPreferences.edit().putString(KEY_SHOP_ADDRESS, shopAddress).apply();
    }

    public String getShopAddress() {
        return sharedPreferences.getString(KEY_SHOP_ADDRESS, "");
    }

    public void setUserEmail(String email) {
        sharedPreferences.edit().putString(KEY_EMAIL, email).apply();
    }

    public String getUserEmail() {
        return sharedPreferences.getString(KEY_EMAIL, "");
    }

    /**
     * Forgets the stored registration, e.g. once the account is approved and the user logs in.
     */
    public void clearTempStorage() {
        // clear() drops every key in this file, including any not listed above.
        sharedPreferences.edit().clear().apply();
    }
}
