package com.alvania.borsa.Packages.Model.LoginRegister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to changing or recovering the password: a boolean "status" and a message.
 */
public class ChangePasswordResponse {

    /**
     * Boolean, unlike the string "success" of other answers. LoginPresenter treats null here as a
     * failure and replaces the whole answer.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
