/*
 * Paged list of products whose price rose, with paging from ProductListActivity; opening it
 * highlights the up icon and clears the stored count.
 */
package com.alvania.borsa.Packages.Activity;

import android.os.Bundle;

import com.alvania.borsa.Packages.Enumeration.FirebaseEnum;

/**
 * Paged list of products whose price went up.
 */
public class HighPriceProductActivity extends ProductListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv.setText("منتجات ارتفع سعرها");
        changeUpColor(true);
        // Opening the list resets the saved count and the shown high-price notification counter to
        // zero.
        sessionManager.setHighProductsCount(0);
        updateNotification(FirebaseEnum.high.getValue(), 0);
    }

    @Override
    void requestPage(String limit, String offset) {
        listPresenter.getHighPriceProduct(limit, offset, this);
    }
}
