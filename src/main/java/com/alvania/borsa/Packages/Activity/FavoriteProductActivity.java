package com.alvania.borsa.Packages.Activity;

import android.os.Bundle;
import android.util.Log;

import com.alvania.borsa.Packages.Interface.FavoriteProductView;

/**
 * Paged list of the user's favourite products; a row unfavourited here leaves the list once the
 * server has removed it.
 */
public class FavoriteProductActivity extends ProductListActivity implements FavoriteProductView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText("المنتجات المفضلة");
    }

    @Override
    FavoriteProductView favoriteProductView() {
        // This screen itself receives the unfavourite callbacks.
        return this;
    }

    @Override
    void requestPage(String limit, String offset) {
        listPresenter.getFavoriteProduct(limit, offset, this);
    }

    @Override
    public void OnClickUnfavorite() {
        // The row stays until the server's answer reaches ResponseUnfavoriteProduct.
        Log.e("favorite**", "unfavorite clicked");
    }

    @Override
    public void ResponseUnfavoriteProduct(String message, int position) {
        // ProductPriceAdapter passes the row's position to handleFavorite.
        products.remove(position);
        productPriceAdapter.notifyItemRemoved(position);
        // total drops with the row so it keeps matching the shortened list. showEmptyMessage then
        // covers removing the last row.
        total--;
        showEmptyMessage();
    }
}
