/*
 * Callbacks for a password change: a start action, a click carrying the new and confirmation
 * passwords, and the parsed server response.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.LoginRegister.ChangePasswordResponse;

public interface ChangePasswordListener {
    public void changePassword();
    public void getChangePasswordResponse(ChangePasswordResponse response);
    public void onClickSendNewPassword(String newPass,String confPass);

}
