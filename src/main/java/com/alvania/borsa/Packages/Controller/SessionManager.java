package com.alvania.borsa.Packages.Controller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's session over SharedPreferences: token and user id, the low/high/new
 * product badge counters raised by push messages, the notification id counter, and the state of
 * the local category/brand store. A null token means nobody is logged in.
 */
public class SessionManager {
    /**
     * A separate file from the language and the registration data, which live in their own
     * preferences.
     */
    private static final String PREF_NAME = "BorsaSession";

    private static final String KEY_TOKEN = "userToken";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LOW_COUNT = "lowProductsCount";
    private static final String KEY_HIGH_COUNT = "highProductsCount";
    private static final String KEY_NEW_COUNT = "newProductsCount";
    private static final String KEY_NOTIFICATION_ID = "notificationId";
    private static final String KEY_CATE_STATUS = "cateStatusInDb";
    private static final String KEY_BRAND_NUM = "brandNumInDb";

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * One editor serves every write; each setter calls apply() itself, so no change waits for a
     * later commit.
     */
    private SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Null when nobody is logged in.
     */
    public String getUserToken() {
        return sharedPreferences.getString(KEY_TOKEN, null);
    }

    public void setUserToken(String token) {
        editor.putString(KEY_TOKEN, token).apply();
    }

    /**
     * 0 when nobody is logged in; used in the push topic "user_" + id + "_orders".
     */
    public int getUserId() {
        return sharedPreferences.getInt(KEY_USER_ID, 0);
    }

    public void setUserId(Integer userId) {
        if (userId == null) {
            // Removing the key makes getUserId return 0 again.
            editor.remove(KEY_USER_ID).apply();
        } else {
            editor.putInt(KEY_USER_ID, userId).apply();
        }
    }

    public int getLowProductsCount() {
        return sharedPreferences.getInt(KEY_LOW_COUNT, 0);
    }

    public void incrementLowProductsCount(int by) {
        // Example: a count of 3 raised by 2 stores 5.
        setLowProductsCount(getLowProductsCount() + by);
    }

    /**
     * The low-price list screen sets 0 to clear its badge.
     */
    public void setLowProductsCount(int count) {
        editor.putInt(KEY_LOW_COUNT, count).apply();
    }

    public int getHighProductsCount() {
        return sharedPreferences.getInt(KEY_HIGH_COUNT, 0);
    }

    public void incrementHighProductsCount(int by) {
        setHighProductsCount(getHighProductsCount() + by);
    }

    public void setHighProductsCount(int count) {
        editor.putInt(KEY_HIGH_COUNT, count).apply();
    }

    public int getNewProductsCount() {
        return sharedPreferences.getInt(KEY_NEW_COUNT, 0);
    }

    public void incrementNewProductsCount(int by) {
        setNewProductsCount(getNewProductsCount() + by);
    }

    public void setNewProductsCount(int count) {
        editor.putInt(KEY_NEW_COUNT, count).apply();
    }

    /**
     * Id of the next system notification; starts at 1 so each push gets its own notification.
     */
    public int getNotificationId() {
        return sharedPreferences.getInt(KEY_NOTIFICATION_ID, 1);
    }

    public void incrementNotificationId(int by) {
        // Example: the first push uses id 1, then incrementNotificationId(1) stores 2 for the
        // next.
        editor.putInt(KEY_NOTIFICATION_ID, getNotificationId() + by).apply();
    }

    /**
     * One of "waitApi", "empty" (CategoryPresenter) or Variables.waitDb / Variables.full
     * (B_Borsa); null before the categories were ever requested.
     */
    public void setCateStatusInDb(String status) {
        editor.putString(KEY_CATE_STATUS, status).apply();
    }

    public String getCateStatusInDb() {
        return sharedPreferences.getString(KEY_CATE_STATUS, null);
    }

    public void setBrandNumInDb(int count) {
        editor.putInt(KEY_BRAND_NUM, count).apply();
    }

    public int getBrandNumInDb() {
        // 0 until a brand count has been stored.
        return sharedPreferences.getInt(KEY_BRAND_NUM, 0);
    }

    /**
     * Logout: forgets the user (token, id) and the user's badge counters. The category/brand store
     * status is kept, since the local database it describes is not cleared on logout.
     */
    public void clearSessionManager() {
        // The notification id goes too, so after the next login the ids start again at 1.
        editor.remove(KEY_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_LOW_COUNT)
                .remove(KEY_HIGH_COUNT)
                .remove(KEY_NEW_COUNT)
                .remove(KEY_NOTIFICATION_ID)
                .apply();
    }
}
