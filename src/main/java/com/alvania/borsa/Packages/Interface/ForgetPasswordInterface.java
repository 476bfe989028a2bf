/*
 * One callback that receives the entered email when the send button is clicked.
 */
package com.alvania.borsa.Packages.Interface;

public interface ForgetPasswordInterface {

    public void onClickSendEmailBtn(String email);

}
