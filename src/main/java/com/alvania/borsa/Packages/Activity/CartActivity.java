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

import com.alvania.borsa.Packages.Adapter.CartAdapter;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.R;

import java.util.Map;

/**
 * Cart screen: the cart's lines with edit/delete, totals and ordering with a note. The activity is
 * both the Activity and the CartInterface that CartAdapter and AppDialog call back; B_cart holds and
 * prices the lines, CartPresnter (BaseActivity's, built with this screen as its CartInterface)
 * talks to the server.
 */
public class CartActivity extends BaseActivity {

    private RecyclerView cartRV;
    private ProgressBar loadingPB;
    private TextView messageTV;
    private CartAdapter cartAdapter;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.activity_cart, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        findViewsToReferences1();
        setFontOfViews();
        changeCartColor(true);

        // The lines are always fetched again here, so the screen shows the server's cart.
        cartPresnter.getCartProduct("cart");
    }

    public void findViewsToReferences1() {
        cartRV = view.findViewById(R.id.RV_cart);
        loadingPB = view.findViewById(R.id.PB_cartLoading);
        messageTV = view.findViewById(R.id.TV_cartMessage);
        cartRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void setFontOfViews() {
        Typeface typefaceNormal = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        messageTV.setTypeface(typefaceNormal);
    }

    /**
     * Shows the lines B_cart holds, or the empty-cart message when there are none.
     */
    private void showCart() {
        loadingPB.setVisibility(View.GONE);
        // A null list and an empty list both show the empty-cart message.
        if (B_cart.productInfoList == null || B_cart.productInfoList.isEmpty()) {
            cartRV.setVisibility(View.GONE);
            messageTV.setText("عفوا سلة المنتجات فارغة");
            messageTV.setVisibility(View.VISIBLE);
        } else {
            messageTV.setVisibility(View.GONE);
            cartRV.setVisibility(View.VISIBLE);
            // This redraws every line after a load, edit or delete.
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCart(CartResponse cartResponse) {
        // BaseActivity hands the answer to b_cart, which prices the lines, and fills the popup.
        super.getCart(cartResponse);
        Log.e("cart**", "cart screen lines = " + B_cart.productInfoList.size());
        // A new adapter is built every time the cart arrives.
        cartAdapter = new CartAdapter(this, this, B_cart.productInfoList);
        cartRV.setAdapter(cartAdapter);
        showCart();
    }

    @Override
    public void failedGetCart(String error) {
        super.failedGetCart(error);
        loadingPB.setVisibility(View.GONE);
        // The error text replaces the list only when no cart has been shown yet. Otherwise the
        // lines already shown stay.
        if (cartAdapter == null) {
            cartRV.setVisibility(View.GONE);
            messageTV.setText("عفوا حدث خطأ فى تحميل السلة");
            messageTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void editCartItem(Map<String, String> map) {
        // showCart hides the progress bar again, whatever the answer is.
        loadingPB.setVisibility(View.VISIBLE);
        cartPresnter.updateCartItem(map);
    }

    @Override
    public void finishEditCartItem(String s, Map<String, String> map) {
        // "done" is the only success value. B_cart changes only after the server confirms, and any
        // other value leaves the lines as they were.
        if (s.equals("done")) {
            b_cart.editCartItemBusiness(map);
        } else {
            customToast.showToast("عفوا لم يتم تعديل المنتج", Toast.LENGTH_LONG);
        }
        showCart();
    }

    @Override
    public void deleteItemCart(Map<String, String> map) {
        loadingPB.setVisibility(View.VISIBLE);
        cartPresnter.deleteCartItem(map);
    }

    @Override
    public void finishDeleteItem(String s, Map<String, String> map) {
        if (s.equals("done")) {
            // The line is removed locally only once the server has deleted it.
            b_cart.deleteCartItemBusiness(map);
        } else {
            customToast.showToast("عفوا لم يتم مسح المنتج", Toast.LENGTH_LONG);
        }
        showCart();
    }

    @Override
    public void deleteAllItemCart() {
        loadingPB.setVisibility(View.VISIBLE);
        cartPresnter.deleteCartAllItem();
    }

    @Override
    public void finishDeleteAllCart(String s) {
        if (s.equals("done")) {
            // The local cart is emptied only when the server says "done".
            b_cart.deleteAllCartItem();
        } else {
            customToast.showToast("عفوا لم يتم مسح المنتجات", Toast.LENGTH_LONG);
        }
        showCart();
    }

    @Override
    public void makeOrder(String note) {
        loadingPB.setVisibility(View.VISIBLE);
        // Every line B_cart holds is sent with the note in one request.
        cartPresnter.makeOrder(B_cart.productInfoList, note);
    }

    /**
     * Called for every answer of the order request: success empties the cart (the server has
     * emptied its own); a refusal for stock opens the out-of-stock dialog for the first such line.
     */
    @Override
    public void makeOrderSuccessfully(MakeOrderResponse response) {
        loadingPB.setVisibility(View.GONE);
        // A null answer keeps the cart unchanged and only tells the user to try again.
        if (response == null) {
            customToast.showToast("عفوا حدث خطأ، حاول مرة أخرى", Toast.LENGTH_LONG);
        } else if (response.getSuccess().equals("true")) {
            b_cart.deleteAllCartItem();
            showCart();
            customToast.showToast(response.getMessage(), Toast.LENGTH_LONG);
        } else if (response.getOutofstock() != null && response.getOutofstock().size() > 0) {
            appDialog.showFailedQuantity(response, this);
        } else {
            customToast.showToast(response.getMessage(), Toast.LENGTH_LONG);
        }
    }

    /**
     * The out-of-stock dialog's button: scrolls the list to that product's line (position + 1 for
     * the header row).
     */
    @Override
    public void failedQuantity(Long productId, int unit) {
        for (int i = 0; i < B_cart.productInfoList.size(); i++) {
            // Ids are Long objects, so they are compared with equals. With == two equal boxed
            // values could compare as different.
            if (B_cart.productInfoList.get(i).getId().equals(productId)) {
                cartRV.scrollToPosition(i + 1);
                break;
            }
        }
    }
}
