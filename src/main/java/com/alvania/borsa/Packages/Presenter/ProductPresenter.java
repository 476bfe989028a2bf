/*
 * Fetches one product's detail by id and delivers it to the ProductInterface given to the
 * constructor. Unlike the other presenters, the listener is kept in a field, so every
 * getProductDetail call on one instance reports to that same listener. On an HTTP 2xx response the
 * parsed body goes to getProductDetail. Otherwise the listener receives failApiProduct("failed").
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Interface.ProductInterface;
import com.alvania.borsa.Packages.Model.Product.ProductResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductPresenter {

    private Context context;


    private ProductInterface productInterface;

    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;


    public ProductPresenter(Context context, ProductInterface productInterface) {

        this.context = context;

        this.productInterface = productInterface;
        this.apiClient = new ApiClient(context);
        this.apiInterface = apiClient.getClient().create(ApiInterface.class);
        this.sessionManager = new SessionManager(context);
    }


    /**
     * The id is a long and is passed straight to the endpoint; the Bearer token is read from
     * SessionManager when the request is built.
     */
    public void getProductDetail(long productId) {

        apiInterface.getProductDetial("Bearer " + sessionManager.getUserToken(), productId).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {

                Log.e("onResponse", response.raw().toString());

                if (response.isSuccessful()) {

                    productInterface.getProductDetail(response.body());
                } else {

                    productInterface.failApiProduct("failed");

                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {


                // The request is logged only when the throwable has a message; the listener is
                // told of the failure in either case.
                if (t.getMessage() != null) {
                    Log.e("API", call.request().toString());
                    Log.e("failLogin**", t.getMessage());
                }
                productInterface.failApiProduct("failed");
            }
        });
    }


}
