package com.alvania.borsa.Packages.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvania.borsa.Packages.Adapter.LastOrderDetailAdapter;
import com.alvania.borsa.Packages.Bussiness.B_LastOrder;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.LastOrdersInterface;
import com.alvania.borsa.Packages.Model.Cart.DeleteItemCartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.DefaultResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderResponse;
import com.alvania.borsa.Packages.Presenter.LastOrderPresenter;
import com.alvania.borsa.R;

import java.util.Map;

/**
 * Lines of one past order (Integer extra "orderId", from the orders list or a notification),
 * editable while the order is pending. The activity is the CartInterface that LastOrderDetailAdapter
 * and AppDialog call back: edits are priced locally by B_LastOrder and sent with the note on
 * "save"; deleting a line or all lines goes to the server at once.
 */
public class LastOrderDetialActivity extends BaseActivity implements LastOrdersInterface {

    private RecyclerView orderRV;
    private ProgressBar loadingPB;
    private TextView messageTV;
    private LastOrderDetailAdapter lastOrderDetailAdapter;
    private LastOrderPresenter lastOrderPresenter;
    private B_LastOrder b_lastOrder;
    private Variables variables;
    private int orderId;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.activity_last_order_detail, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        findViewsToReferences1();
        setFontOfViews();

        variables = new Variables();
        // A missing extra gives order 0, and that order is still requested.
        orderId = getIntent().getIntExtra(variables.orderIdIntent, 0);
        lastOrderPresenter = new LastOrderPresenter(this);
        loadOrder();
    }

    public void findViewsToReferences1() {
        orderRV = view.findViewById(R.id.RV_orderDetail);
        loadingPB = view.findViewById(R.id.PB_orderDetailLoading);
        messageTV = view.findViewById(R.id.TV_orderDetailMessage);
        orderRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void setFontOfViews() {
        Typeface typefaceNormal = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        messageTV.setTypeface(typefaceNormal);
    }

    private void loadOrder() {
        // failedApi uses this visible progress bar to tell that a request of this screen is
        // running.
        loadingPB.setVisibility(View.VISIBLE);
        lastOrderPresenter.getUserOrderDetail(orderId, this);
    }

    @Override
    public void getUserLastOrderDetail(LastOrderDetailResponse response) {
        loadingPB.setVisibility(View.GONE);
        messageTV.setVisibility(View.GONE);
        // A new B_LastOrder is built on every load. Unsaved edits are therefore dropped whenever
        // the order is read again, after a save or after deleting every line.
        b_lastOrder = new B_LastOrder(this);
        b_lastOrder.getCart(response);
        Log.e("order**", "order " + orderId + " total = " + b_lastOrder.cartTotalPrice);
        // A non-null adapter marks that an order is shown, which failedApi relies on.
        lastOrderDetailAdapter = new LastOrderDetailAdapter(this, this, b_lastOrder.productInfoList, response);
        orderRV.setAdapter(lastOrderDetailAdapter);
    }

    /**
     * Also receives BaseActivity's favourites failure (the same method of LowPriceProductInterface),
     * so the error replaces the screen only while no order is shown, and is told otherwise only
     * while a request of this screen is running.
     */
    @Override
    public void failedApi(String message) {
        // The visibility is read before it is hidden. A failure with no request of this screen
        // running is shown nowhere once an order is on screen.
        boolean waiting = loadingPB.getVisibility() == View.VISIBLE;
        loadingPB.setVisibility(View.GONE);
        if (lastOrderDetailAdapter == null) {
            messageTV.setVisibility(View.VISIBLE);
        } else if (waiting) {
            customToast.showToast("عفوا حدث خطأ، حاول مرة أخرى", Toast.LENGTH_LONG);
        }
    }

    /**
     * An edited line is repriced here only; the order changes on the server when it is saved.
     */
    @Override
    public void editCartItem(Map<String, String> map) {
        // Only the local copy changes. Deleting one line later keeps these edits, while a reload
        // drops them.
        b_lastOrder.editCartItemBusiness(map);
        lastOrderDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteItemCart(Map<String, String> map) {
        loadingPB.setVisibility(View.VISIBLE);
        // A line delete goes to the server at once, unlike an edit.
        lastOrderPresenter.deleteOrderItem(map, orderId, this);
    }

    @Override
    public void deleteOrderItem(DefaultResponse defaultResponse, Map<String, String> data) {
        loadingPB.setVisibility(View.GONE);
        // success arrives as the string "true".
        if (defaultResponse.getSuccess().equals("true")) {
            b_lastOrder.deleteCartItemBusiness(data);
            lastOrderDetailAdapter.notifyDataSetChanged();
        } else {
            customToast.showToast(defaultResponse.getMessage(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void deleteAllItemCart() {
        loadingPB.setVisibility(View.VISIBLE);
        lastOrderPresenter.deleteOrderAllItem(orderId, this);
    }

    /**
     * The emptied order is read again from the server, so its header shows no lines and no total.
     */
    @Override
    public void deleteAllItemsOrder(DeleteItemCartResponse response) {
        loadingPB.setVisibility(View.GONE);
        if (response.getSuccess().equals("true")) {
            // The local lines are cleared now, and loadOrder then rebuilds everything from the
            // server's answer.
            b_lastOrder.deleteAllCartItem();
            loadOrder();
        } else {
            customToast.showToast(response.getMessage(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void saveOrderEditing(String note) {
        loadingPB.setVisibility(View.VISIBLE);
        // Every local line, with its unsaved edits, is sent with the note.
        lastOrderPresenter.updateUserOrderDetail(orderId, b_lastOrder.productInfoList, note, this);
    }

    /**
     * Saved: the order is read again from the server. Refused for stock: the cart's out-of-stock
     * dialog names the first such line and its button scrolls to it.
     */
    @Override
    public void editOrderSuccessfully(UpdateOrderResponse response) {
        loadingPB.setVisibility(View.GONE);
        if (response.getSuccess().equals("true")) {
            customToast.showToast("تم حفظ التعديلات بنجاح", Toast.LENGTH_LONG);
            loadOrder();
        } else if (response.getOutofstock() != null && response.getOutofstock().size() > 0) {
            // The stock list is copied into a MakeOrderResponse because showFailedQuantity takes
            // that type.
            MakeOrderResponse outOfStock = new MakeOrderResponse();
            outOfStock.setSuccess(response.getSuccess());
            outOfStock.setOutofstock(response.getOutofstock());
            appDialog.showFailedQuantity(outOfStock, this);
        } else {
            customToast.showToast("عفوا لم يتم حفظ التعديلات", Toast.LENGTH_LONG);
        }
    }

    /**
     * LastOrderPresenter reports a failed save here ("fail"); BaseActivity's cart load reports
     * "failed".
     */
    @Override
    public void failedGetCart(String error) {
        // BaseActivity handles every value first, both "fail" and "failed".
        super.failedGetCart(error);
        // Only this screen's failed save hides the progress bar and tells the user.
        if (error.equals("fail")) {
            loadingPB.setVisibility(View.GONE);
            customToast.showToast("عفوا لم يتم حفظ التعديلات", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void failedQuantity(Long productId, int unit) {
        for (int i = 0; i < b_lastOrder.productInfoList.size(); i++) {
            // Ids are Long objects, so they are compared with equals, not ==.
            if (b_lastOrder.productInfoList.get(i).getId().equals(productId)) {
                // The +1 skips the header row that shows the order.
                orderRV.scrollToPosition(i + 1);
                break;
            }
        }
    }

    @Override
    public void getUserLastOrders(LastOrderResponse response) {

    }
}
