/*
 * Fills the shared product list with pages of new products.
 */
package com.alvania.borsa.Packages.Activity;

import android.os.Bundle;

import com.alvania.borsa.Packages.Enumeration.FirebaseEnum;

/**
 * Paged list of the newest products.
 */
public class NewProductActivity extends ProductListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText("منتجات جديدة");
        changeNewColor(true);
        // Opening this list clears the stored new-product count and reports zero for the
        // newProduct key to updateNotification.
        sessionManager.setNewProductsCount(0);
        updateNotification(FirebaseEnum.newProduct.getValue(), 0);
    }

    @Override
    void requestPage(String limit, String offset) {
        listPresenter.getNewProduct(limit, offset, this);
    }
}
