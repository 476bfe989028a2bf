package com.alvania.borsa.Packages.Interface;

/**
 * Login, registration and password reset results.
 */
public interface LoginInterface {

    public void getLoginToken(String token);

    /**
     * Gives back the email that was tried, so the form can be filled again after a failure.
     */
    public void loginFailed(String message,String email);

    public void registerFailed(String message);

    /**
     * The account was created and awaits approval; message is the server's.
     */
    public void registerSuccess(String message);

    /**
     * oldEmail is the address the reset link was sent to.
     */
    public void sendForgetPassword(String status,String oldEmail);

}
