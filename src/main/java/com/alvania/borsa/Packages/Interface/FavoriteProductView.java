package com.alvania.borsa.Packages.Interface;

/**
 * Unfavourite flow: the click and the server's reply.
 */
public interface FavoriteProductView {
    public  void OnClickUnfavorite();
    /**
     * position in the reply tells the implementer which entry to remove.
     */
    public  void ResponseUnfavoriteProduct(String message,int position);
}
