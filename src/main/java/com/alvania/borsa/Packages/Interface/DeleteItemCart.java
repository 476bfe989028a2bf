/*
 * One callback that removes a cart entry identified only by its list position.
 */
package com.alvania.borsa.Packages.Interface;

public interface DeleteItemCart {
    public void deleteItemCart(int position);
}
