package com.alvania.borsa.Packages.Interface;

/**
 * Unfavourite flow: the click and the server's reply.
 */
public interface FavoriteProductView {
    public  void OnClickUnfavorite();
    /**
     * product_id in the reply tells the implementer which entry to remove.
     */
    public  void ResponseUnfavoriteProduct(String message,int product_id);
}
