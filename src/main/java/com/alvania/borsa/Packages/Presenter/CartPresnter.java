/*
 * Sends the user's cart operations to the server through Retrofit, each with the stored token as a
 * Bearer header: adding a product, reading the cart, changing or removing an item, emptying the
 * cart and placing an order. Every call is asynchronous and reports back through the CartInterface
 * listener with a short status string or the parsed body. Adding a product takes a different
 * route. After a successful add it rereads the cart and passes it to B_cart rather than to the
 * listener, which lets the constructor without a listener serve that path.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.DeleteItemCartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.Cart.ProductOrder;
import com.alvania.borsa.Packages.Model.Cart.UpdateCartItemResponse;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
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

public class CartPresnter {
    private Context context;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    /**
     * This is null when the object is built with the one-argument constructor; only paths that
     * never reach the listener may then be used.
     */
    private CartInterface cartInterface;
    private Toast toast;
    Variables variables;

    public CartPresnter(Context context){
        this.context = context;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        variables = new Variables();
    }
    public CartPresnter(Context context,CartInterface cartInterface ){
        this.context = context;
        this.cartInterface = cartInterface;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        variables = new Variables();
    }
    /**
     * Every argument is sent as a string form field. The price goes through string concatenation,
     * so 12.5 becomes "12.5" and 10 becomes "10.0".
     */
    public void addToCart(long productId , int quantity, int unitType, int mtnQty , double price){
        Log.e("unit**" , "unit presenter = "+unitType);


        new B_cart(context);
        // The cart list held statically in B_cart is cleared before the request, and after a
        // successful add the refetched cart is handed back to B_cart.
        B_cart.productInfoList = null;
        Map<String , String > paramters = new HashMap<>();
        paramters.put("product_id",String.valueOf(productId));
        paramters.put("quantity",String.valueOf(quantity));
        paramters.put("unit",String.valueOf(unitType));
        paramters.put("mtb_qty",String.valueOf(mtnQty));
        paramters.put("price",price+"");


        // The call is enqueued, so addToCart returns before the server answers.
        final Call<AddToCartResponse> addToCartResponseCall = apiInterface.addToCart("Bearer "+sessionManager.getUserToken(),paramters);
        Log.e("onResponse",addToCartResponseCall.toString());
        addToCartResponseCall.enqueue(new Callback<AddToCartResponse>() {
            @Override
            public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
                Log.e("onResponse",response.raw().toString());
                if (response.isSuccessful()){
                    // The "notCart" flag routes the refreshed cart to B_cart, so the listener is
                    // never called on this path.
                    getCartProduct("notCart");
                }
            }

            @Override
            public void onFailure(Call<AddToCartResponse> call, Throwable t) {
                // A failed add leaves the B_cart list cleared, because the refetch only runs after
                // a successful answer.
                Log.e("failApi**" ,"add to cart "+t.getMessage());
            }
        });

    }

    /**
     * The flag decides who receives the result. "cart" reports to the listener, failures included,
     * while any other value hands a successful cart to B_cart and drops failures without a call.
     */
    public void getCartProduct(final String flagIsCartActivity){
        final B_cart b_cart = new B_cart(context);
        Call<CartResponse> cartResponseCall = apiInterface.getCartProducts("Bearer "+sessionManager.getUserToken());
        Log.e("onResponse",cartResponseCall.toString());
        cartResponseCall.enqueue(new Callback<CartResponse>() {
            @Override
            public void onResponse(Call<CartResponse> call, Response<CartResponse> response) {
                Log.e("onResponse",response.raw().toString());
                Log.e("cart**" , "cart time = "+response.raw().receivedResponseAtMillis());
                // Logs the seconds field of the wall-clock time the answer arrived, not a
                // duration: 125000 ms becomes 125 s, and 125 % 60 gives 5 sec.
                Log.e("cart**" , "cart time = "+((int) (response.raw().receivedResponseAtMillis()/1000)%60)+" sec");
                if (response.isSuccessful()){
                    // The success field is compared case-insensitively, so "True" counts, and an
                    // empty product list is still passed on as a valid cart.
                    if (response.body().getSuccess().toLowerCase().equals("true") && response.body().getproductInfoList().size() >= 0){
                        if (flagIsCartActivity.equals("cart")){
                            cartInterface.getCart(response.body());
                        }else {
                            b_cart.getCart(response.body());
                        }
                    }else {
                        // A false success flag only reaches the listener on the "cart" path; with
                        // any other flag B_cart is left untouched.
                        if (flagIsCartActivity.equals("cart")){
                            cartInterface.failedGetCart("failed");

                        }
                    }
                }else {
                    if (flagIsCartActivity.equals("cart")){
                        cartInterface.failedGetCart("failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<CartResponse> call, Throwable t) {
                if (flagIsCartActivity.equals("cart")){
                    cartInterface.failedGetCart("failed");
                }
            }
        });
    }

    /**
     * The caller's map must carry the id under "productId". It is sent as "product_id", and the
     * same caller map goes back to the listener so the screen can tell which item the answer is
     * for.
     */
    public void deleteCartItem(final Map<String , String> paramters){
        Map<String , String > p = new HashMap<>();
        p.put("product_id",paramters.get("productId"));
        Call<DeleteItemCartResponse> deleteItemCartResponseCall = apiInterface.deleteCartItem("Bearer "+sessionManager.getUserToken(),p);
        deleteItemCartResponseCall.enqueue(new Callback<DeleteItemCartResponse>() {
            @Override
            public void onResponse(Call<DeleteItemCartResponse> call, Response<DeleteItemCartResponse> response) {
                Log.e("onResponse",response.raw().toString());
                if (response.isSuccessful()){
                    // Unlike the cart read, this comparison is case-sensitive: only the exact
                    // string "true" yields "done".
                    if (response.body().getSuccess().equals("true")){
                        cartInterface.finishDeleteItem("done",paramters);
                    }else {
                        cartInterface.finishDeleteItem("fail",paramters);
                    }
                }else {
                    cartInterface.finishDeleteItem("fail",paramters);
                }
            }

            @Override
            public void onFailure(Call<DeleteItemCartResponse> call, Throwable t) {
                // The listener is told of every failure; only the log needs its message.
                if (t.getMessage()!=null){
                    Log.e("failApi**" , t.getMessage());
                }
                cartInterface.finishDeleteItem("fail",paramters);
            }
        });
    }

    /**
     * Renames the caller's keys to the form fields the server takes: productId, itemQuantity,
     * itemUnit and MtbQty become product_id, quantity, unit and mtb_qty. A key missing from the
     * caller's map is put as a null value.
     */
    public void updateCartItem(final Map<String , String> paramters){
        Map<String , String > p = new HashMap<>();
        p.put("product_id",paramters.get("productId"));

        Log.e("product_id**",paramters.get("productId"));
        p.put("quantity",paramters.get("itemQuantity"));
        p.put("unit",paramters.get("itemUnit"));
        p.put("mtb_qty",paramters.get("MtbQty"));
        Call<UpdateCartItemResponse> updateCartItemResponse = apiInterface.updateCartItem("Bearer "+sessionManager.getUserToken(),p);
        updateCartItemResponse.enqueue(new Callback<UpdateCartItemResponse>() {
            @Override
            public void onResponse(Call<UpdateCartItemResponse> call, Response<UpdateCartItemResponse> response) {
                Log.e("onResponse",response.raw().toString());
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("true")){
                        Log.e("updateItem**","done");
                        // Status strings here are "done" and "failed", whereas the delete paths
                        // use "done" and "fail"; each listener method has to match its own
                        // method's spelling.
                        cartInterface.finishEditCartItem("done" , paramters);

                    }else {
                        Log.e("updateItem**","failed");
                        cartInterface.finishEditCartItem("failed",paramters);
                    }

                }else {
                    cartInterface.finishEditCartItem("failed",paramters);
                }
            }

            // A network failure is answered as a refused edit, so the screen stops waiting.
            @Override
            public void onFailure(Call<UpdateCartItemResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("updateItem**" , t.getMessage());
                }
                cartInterface.finishEditCartItem("failed",paramters);
            }
        });

    }

    /**
     * The listener gets "done" only when the body's success field is exactly "true"; a false flag,
     * a non-2xx status and a network failure all give "fail".
     */
    public void deleteCartAllItem(){
        Call<DeleteItemCartResponse> deleteItemCartResponseCall = apiInterface.deleteCartAllItem("Bearer "+sessionManager.getUserToken());
        deleteItemCartResponseCall.enqueue(new Callback<DeleteItemCartResponse>() {
            @Override
            public void onResponse(Call<DeleteItemCartResponse> call, Response<DeleteItemCartResponse> response) {
                Log.e("onResponse",response.raw().toString());
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("true")){
                        cartInterface.finishDeleteAllCart("done");
                    }else {
                        cartInterface.finishDeleteAllCart("fail");
                    }

                }else {
                    cartInterface.finishDeleteAllCart("fail");
                }
            }

            @Override
            public void onFailure(Call<DeleteItemCartResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("failLogin**" , t.getMessage());
                }
                cartInterface.finishDeleteAllCart("fail");
            }
        });
    }

    /**
     * Converts each cart item into a ProductOrder in list order. It copies the id, cart price,
     * cart quantity, cart unit and mtb quantity, and puts the final price into the discount field.
     */
    public void makeOrder(List<ProductModel> cartProduct , String userNote){
        List<ProductOrder> tmpProductInfoList = new ArrayList<>();
        for (int i=0; i <cartProduct.size();i++){
            ProductOrder productOrder = new ProductOrder();
            productOrder.setProduct_id(cartProduct.get(i).getId());
            productOrder.setProduct_price(cartProduct.get(i).getCartPrice());
            productOrder.setProduct_quantity(cartProduct.get(i).getCartQuantity());
            productOrder.setUnit(cartProduct.get(i).getCartUnit());
            productOrder.setMtb_qty(cartProduct.get(i).getMtbQty());
            productOrder.setProductDisc(cartProduct.get(i).getFinalPriceDel());
            tmpProductInfoList.add(productOrder);
        }

        Gson gson = new Gson();



        // The body is built as a JSON tree shaped {"products": [...], "user_note": ...}; an empty
        // cart gives an empty products array.
        JsonElement productsJson = gson.toJsonTree(tmpProductInfoList);
        Map<String, JsonElement> map = new HashMap<String, JsonElement>();
        map.put("products", productsJson);
        map.put("user_note" , gson.toJsonTree(userNote));



        // The whole map becomes one JsonElement, so Retrofit sends it as the raw request body
        // instead of as form fields.
        JsonElement jsonElement = gson.toJsonTree(map);
           Log.e("request**" , gson.toJson(jsonElement));
        Call<MakeOrderResponse> orderResponseCall = apiInterface.makeOrder("Bearer "+sessionManager.getUserToken(),jsonElement);
        orderResponseCall.enqueue(new Callback<MakeOrderResponse>() {
            @Override
            public void onResponse(Call<MakeOrderResponse> call, Response<MakeOrderResponse> response) {
                Log.e("onResponse",response.raw().toString());
                if (response.isSuccessful()){
                    Log.e("amr**" , response.body().getSuccess());
                    if (response.body().getSuccess().equals("true")){
                        Log.e("amr**","order done");
                        // makeOrderSuccessfully receives the body whether the success field is
                        // "true" or not, so the listener must read that field itself to tell an
                        // accepted order from a refused one.
                        cartInterface.makeOrderSuccessfully(response.body());

                    }else {
                        Log.e("amr**","orderfailed");

                        cartInterface.makeOrderSuccessfully(response.body());
                    }
                }else {
                        Log.e("amr**","failedConver");
                    cartInterface.makeOrderSuccessfully(response.body());
                }
            }

            @Override
            public void onFailure(Call<MakeOrderResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("amr**" , t.getMessage());
                }
                // Like a non-2xx answer, a network failure reaches the listener with no body.
                cartInterface.makeOrderSuccessfully(null);
            }
        });

    }
}
