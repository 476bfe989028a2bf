/*
 * Gson reads only the "res" key into a ProfileData. res stays null when the answer lacks that key,
 * so callers of getRes must check before reading its fields.
 */
package com.alvania.borsa.Packages.Model.ProfilePac;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer carrying the shop's profile data: {"res": ProfileData}.
 */
public class ProfileDataResponse {

    @SerializedName("res")
    @Expose
    private ProfileData res;

    public ProfileData getRes() {
        return res;
    }

    public void setRes(ProfileData res) {
        this.res = res;
    }
}
