/*
 * Loads the user's past orders once, when the screen is created, and shows them in a vertical list
 * or a message in their place. onCreate puts the layout into BaseActivity's content area, looks up
 * its views through that layout, then asks LastOrderPresenter for the orders. The answer comes
 * back to getUserLastOrders or failedApi, which hide the progress bar and choose between the list
 * and the message. lastOrdersAdapter is set only when a non-empty list arrives, and failedApi
 * reads it to know whether orders are on screen.
 */
package com.alvania.borsa.Packages.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvania.borsa.Packages.Adapter.LastOrdersAdapter;
import com.alvania.borsa.Packages.Interface.LastOrdersInterface;
import com.alvania.borsa.Packages.Model.Cart.DeleteItemCartResponse;
import com.alvania.borsa.Packages.Model.DefaultResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderResponse;
import com.alvania.borsa.Packages.Presenter.LastOrderPresenter;
import com.alvania.borsa.R;

import java.util.Map;

/**
 * The user's past orders (id, date, status, product count, total); a row's button opens
 * LastOrderDetialActivity with the order's id.
 */
public class LastOrdersActivity extends BaseActivity implements LastOrdersInterface {

    private RecyclerView ordersRV;
    private ProgressBar loadingPB;
    private TextView messageTV;
    private LastOrdersAdapter lastOrdersAdapter;
    private LastOrderPresenter lastOrderPresenter;
    /**
     * The inflated activity_last_orders layout; the view lookups go through it, not through the
     * activity.
     */
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.activity_last_orders, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        findViewsToReferences1();
        setFontOfViews();

        // The presenter is made only after the views are found, as the callbacks its answers reach
        // write to them.
        lastOrderPresenter = new LastOrderPresenter(this);
        lastOrderPresenter.getUserLastOrders(this);
    }

    public void findViewsToReferences1() {
        ordersRV = view.findViewById(R.id.RV_lastOrders);
        loadingPB = view.findViewById(R.id.PB_lastOrdersLoading);
        messageTV = view.findViewById(R.id.TV_lastOrdersMessage);
        ordersRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void setFontOfViews() {
        Typeface typefaceNormal = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        messageTV.setTypeface(typefaceNormal);
    }

    @Override
    public void getUserLastOrders(LastOrderResponse response) {
        loadingPB.setVisibility(View.GONE);
        Log.e("orders**", "orders = " + response.getRes().size());
        // An empty list leaves lastOrdersAdapter null, so a later failedApi call still replaces
        // the no-orders message with the error text.
        if (response.getRes().isEmpty()) {
            messageTV.setText("لا توجد طلبات سابقة");
            messageTV.setVisibility(View.VISIBLE);
        } else {
            messageTV.setVisibility(View.GONE);
            // A new adapter is built for each answer instead of updating an earlier one.
            lastOrdersAdapter = new LastOrdersAdapter(this, response.getRes());
            ordersRV.setAdapter(lastOrdersAdapter);
        }
    }

    /**
     * Also receives BaseActivity's favourites failure (the same method of LowPriceProductInterface),
     * so an error is shown only while no orders are on screen.
     */
    @Override
    public void failedApi(String message) {
        if (lastOrdersAdapter == null) {
            loadingPB.setVisibility(View.GONE);
            messageTV.setText("عفوا حدث خطأ فى تحميل الطلبات");
            messageTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserLastOrderDetail(LastOrderDetailResponse response) {

    }

    @Override
    public void deleteAllItemsOrder(DeleteItemCartResponse response) {

    }

    @Override
    public void deleteOrderItem(DefaultResponse defaultResponse, Map<String, String> data) {

    }
}
