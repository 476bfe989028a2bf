package com.alvania.borsa.Packages.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain server answer with a "success" flag (the string "true" or "false") and a message; used by
 * register and by removing one item from an order.
 */
public class DefaultResponse {

    /**
     * A string, not a boolean. LoginPresenter compares it with "true" ignoring case, so any other
     * value, or null, counts as a refusal.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;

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
}
