/*
 * Declares a single no-argument, void callback for implementers to fill in.
 */
package com.alvania.borsa.Packages.Interface;

public interface BaseInterface {

    public void getCateFromDb();
}
