package com.alvania.borsa.Packages.Model.LoginRegister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to logging in: "success" is the string "true" or "false", with a message, and on
 * success the user's token and id.
 */
public class LoginResponse {

    /**
     * String, like DefaultResponse's. LoginPresenter counts only "true" in any case as success.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A login counts as successful only when this is non-null as well as success being "true".
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Boxed. It is stored as received, whether or not it is null.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
