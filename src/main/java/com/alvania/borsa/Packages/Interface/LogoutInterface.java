/*
 * One no-argument callback that tells the implementer to carry out logout.
 */
package com.alvania.borsa.Packages.Interface;

public interface LogoutInterface {

    public void setLogout();
}
