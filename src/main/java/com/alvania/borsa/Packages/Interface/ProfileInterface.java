/*
 * Callbacks for loading profile data: the parsed ProfileDataResponse on success, a message on
 * failure.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.ProfilePac.ProfileDataResponse;

public interface ProfileInterface {
    public void getProfileData(ProfileDataResponse response);
    public void failApiProfile(String msg);

}
