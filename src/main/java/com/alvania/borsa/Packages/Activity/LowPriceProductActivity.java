/*
 * Fills the shared product list with pages of low-price products.
 */
package com.alvania.borsa.Packages.Activity;

import android.os.Bundle;

import com.alvania.borsa.Packages.Enumeration.FirebaseEnum;

/**
 * Paged list of products whose price went down.
 */
public class LowPriceProductActivity extends ProductListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText("منتجات انخفض سعرها");
        changeDownColor(true);
        // Opening this list clears the stored low-price count and reports zero for the low key to
        // updateNotification.
        sessionManager.setLowProductsCount(0);
        updateNotification(FirebaseEnum.low.getValue(), 0);
    }

    @Override
    void requestPage(String limit, String offset) {
        listPresenter.getLowPriceProduct(limit, offset, this);
    }
}
