/*
 * Reads and changes the user's past orders: the list of orders, one order's detail by id,
 * replacing an order's products and note, removing one product, and a request keyed only by the
 * order id. Each request sends the session token as a Bearer header and is enqueued, so results
 * arrive later in Retrofit callbacks. Most methods report to a LastOrdersInterface, but
 * updateUserOrderDetail reports to a CartInterface. That method first converts each TestProduct
 * into a ProductOrder and builds the request body as a Gson JSON tree.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.LastOrdersInterface;
import com.alvania.borsa.Packages.Model.Cart.DeleteItemCartResponse;
import com.alvania.borsa.Packages.Model.Cart.ProductOrder;
import com.alvania.borsa.Packages.Model.DefaultResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderResponse;
import com.alvania.borsa.Packages.Model.TestProduct;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastOrderPresenter {

    private Context context;

    private ApiClient apiClient;
    private ApiInterface apiInterface;

    private SessionManager sessionManager;

    public LastOrderPresenter(Context context) {
        this.context = context;

        this.apiClient = new ApiClient(context);
        this.apiInterface = apiClient.getClient().create(ApiInterface.class);
        this.sessionManager = new SessionManager(context);
    }


    /**
     * No paging: the whole order list is requested at once and passed to getUserLastOrders, or
     * failedApi("failed") on an error status or failure.
     */
    public void getUserLastOrders(LastOrdersInterface lastOrdersInterface) {
        apiInterface.getUserOrders("Bearer " + sessionManager.getUserToken()).enqueue(new Callback<LastOrderResponse>() {
            @Override
            public void onResponse(Call<LastOrderResponse> call, Response<LastOrderResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {

                    lastOrdersInterface.getUserLastOrders(response.body());

                } else {
                    lastOrdersInterface.failedApi("failed");

                }
            }

            @Override
            public void onFailure(Call<LastOrderResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("e**", "fail api lastOrders" + t.getMessage());
                }
                lastOrdersInterface.failedApi("failed");
            }
        });
    }

    public void getUserOrderDetail(int orderId, LastOrdersInterface lastOrdersInterface) {
        // The Call is kept in a variable so its request can be logged before it is enqueued; the
        // order id is passed to the endpoint as an int.
        Call<LastOrderDetailResponse> lastOrderDetailResponse = apiInterface.getLastOrderDetail("Bearer " + sessionManager.getUserToken(), orderId);
        Log.e("onCall", lastOrderDetailResponse.request().toString());
        lastOrderDetailResponse.enqueue(new Callback<LastOrderDetailResponse>() {
            @Override
            public void onResponse(Call<LastOrderDetailResponse> call, Response<LastOrderDetailResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {

                    lastOrdersInterface.getUserLastOrderDetail(response.body());

                } else {
                    lastOrdersInterface.failedApi("failed");

                }
            }

            @Override
            public void onFailure(Call<LastOrderDetailResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("e**", "fail api lastOrders" + t.getMessage());
                }
                lastOrdersInterface.failedApi("failed");
            }
        });
    }

    /**
     * Replaces an order's contents: every item in items becomes one ProductOrder, and the list is
     * sent with the note and order id. For orderId 17 and note "ring first", the body is
     * {"products":[...],"user_note":"ring first","order_id":17}. Success is reported through
     * editOrderSuccessfully; any error goes through failedGetCart, the cart's failure callback.
     */
    public void updateUserOrderDetail(int orderId, List<TestProduct> items, String user_note, CartInterface cartInterface) {

        List<ProductOrder> products = new ArrayList<>();

        // An empty items list yields an empty products array, which is still sent.
        for (int i = 0; i < items.size(); i++) {
            ProductOrder productOrder = new ProductOrder();
            // Id and price come from getId and getFinalPrice; getFinalPriceDel feeds the product
            // discount field below.
            productOrder.setProduct_id(items.get(i).getId());
            productOrder.setProduct_price(items.get(i).getFinalPrice());
            // Quantity, unit and MTB quantity are turned into text and parsed back; a product
            // without a big unit has no MTB quantity and sends null, as the cart's order does.
            productOrder.setProduct_quantity(Integer.valueOf("" + items.get(i).getCartQuantity()));
            productOrder.setUnit(Integer.valueOf("" + items.get(i).getCartUnit()));
            productOrder.setMtb_qty(items.get(i).getMtbQty() == null ? null : Integer.valueOf("" + items.get(i).getMtbQty()));
            productOrder.setProductDisc(items.get(i).getFinalPriceDel());
            products.add(productOrder);
        }

        Gson gson = new Gson();
        // toJsonTree turns the list into a JSON array, so the map can hold it next to the note and
        // id as JsonElements.
        JsonElement productsJson = gson.toJsonTree(products);

        Map<String, JsonElement> request = new HashMap<>();
        request.put("products", productsJson);
        request.put("user_note", gson.toJsonTree(user_note));
        request.put("order_id", gson.toJsonTree(orderId));
        // The map of JsonElements becomes one JSON object; its key order does not matter to JSON.
        JsonElement jsonElement = gson.toJsonTree(request);
        Log.e("request**", gson.toJson(jsonElement));

        apiInterface.updateOrder("Bearer " + sessionManager.getUserToken(), jsonElement).enqueue(new Callback<UpdateOrderResponse>() {
            @Override
            public void onResponse(Call<UpdateOrderResponse> call, Response<UpdateOrderResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {


                    // On success the server's success value is logged and the whole body is passed
                    // to editOrderSuccessfully.
                    Log.e("amr**", response.body().getSuccess());
                    cartInterface.editOrderSuccessfully(response.body());

                } else {

                    Log.e("amr**", "failedConver");
                    cartInterface.failedGetCart("fail");
                }
            }

            @Override
            public void onFailure(Call<UpdateOrderResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("amr**", t.getMessage());
                }
                cartInterface.failedGetCart("fail");
            }
        });


    }

    /**
     * The caller's map must hold the product id under "productId". It is sent as "product_id"
     * together with the order id. The same params map is returned to the listener with the
     * response, so the caller can find which row the answer belongs to.
     */
    public void deleteOrderItem(Map<String, String> params, int orderId, LastOrdersInterface lastOrdersInterface) {
        Map<String, String> deleteParams = new HashMap<>();
        // The int id is turned into text for the string map, e.g. 17 becomes "17".
        deleteParams.put("order_id", orderId + "");
        deleteParams.put("product_id", params.get("productId"));
        apiInterface.removeItemFromOrder("Bearer " + sessionManager.getUserToken(), deleteParams).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {
                    lastOrdersInterface.deleteOrderItem(response.body(), params);


                } else {
                    lastOrdersInterface.failedApi("fail");
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("failApi**", t.getMessage());
                }
                lastOrdersInterface.failedApi("fail");
            }
        });

    }

    /**
     * Uses the removeItemFromOrder overload that takes only the order id, with no product id. It
     * expects a DeleteItemCartResponse, which it hands to deleteAllItemsOrder.
     */
    public void deleteOrderAllItem(int order_id, LastOrdersInterface lastOrdersInterface) {

        apiInterface.removeItemFromOrder("Bearer " + sessionManager.getUserToken(), order_id).enqueue(new Callback<DeleteItemCartResponse>() {
            @Override
            public void onResponse(Call<DeleteItemCartResponse> call, Response<DeleteItemCartResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {


                    lastOrdersInterface.deleteAllItemsOrder(response.body());

                } else {
                    lastOrdersInterface.failedApi("fail");

                }
            }

            @Override
            public void onFailure(Call<DeleteItemCartResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("failLogin**", t.getMessage());
                }
                lastOrdersInterface.failedApi("fail");
            }
        });
    }

}
