/*
 * Fetches pages of products from four server lists (low price, high price, the general product
 * list and favorites) and passes each result to a LowPriceProductInterface listener. Each method
 * puts limit and offset into a query map, adds the session token as a Bearer header and enqueues
 * the Retrofit call, so it returns at once and the outcome arrives later in a callback. On an HTTP
 * 2xx response the listener's getProduct receives the parsed body. An error status or a transport
 * failure both end in failedApi("fail"). All four methods share the ApiInterface built once in the
 * constructor.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.Packages.Interface.LowPriceProductInterface;
import com.alvania.borsa.Packages.Model.FourScreen.ProductPriceResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FourScreenPresenter {
    private Context context;

    private ApiClient apiClient;
    private ApiInterface apiInterface;

    private SessionManager sessionManager;


    private B_Borsa b_borsa;


    /**
     * The listener given here is not stored; each fetch method takes its own listener, so results
     * go to whichever one the caller passes with that request.
     */
    public FourScreenPresenter(Context context, LowPriceProductInterface lowPriceProductInterface) {
        this.context = context;

        this.apiClient = new ApiClient(context);
        // Built once and reused by every request of this presenter, so creating the Retrofit
        // service is not repeated per page load.
        this.apiInterface = apiClient.getClient().create(ApiInterface.class);


        this.sessionManager = new SessionManager(context);


    }


    /**
     * Limit and offset go into the map exactly as given, with no parsing or range check, so paging
     * arithmetic is left to the caller. For example, limit "10" with offset "20" asks for the
     * third page of ten.
     */
    public void getLowPriceProduct(String limit, String offset,LowPriceProductInterface lowPriceProductInterface) {



        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("limit", limit);
        queryParameters.put("offset", offset);

        // The token is fetched from SessionManager each time a request is built, not kept in this
        // class, and "Bearer " is prefixed to it for the authorization header.
        apiInterface.getLowPriceProduct("Bearer " + sessionManager.getUserToken(),queryParameters).enqueue(new Callback<ProductPriceResponse>() {
            @Override
            public void onResponse(Call<ProductPriceResponse> call, Response<ProductPriceResponse> response) {

                Log.e("onResponse", response.raw().toString());

                // isSuccessful is true only for HTTP 200-299; any other status, such as 401,
                // reaches failedApi with the same fixed text, so the listener cannot tell one
                // error from another.
                if (response.isSuccessful()) {

                    lowPriceProductInterface.getProduct(response.body());


                } else {
                    lowPriceProductInterface.failedApi("fail");

                }
            }

            // Retrofit calls onFailure when no HTTP response was obtained, such as no network or a
            // timeout, and also when the body could not be converted.
            @Override
            public void onFailure(Call<ProductPriceResponse> call, Throwable t) {
                // Every failure reaches the listener; only the log needs the throwable's message.
                if (t.getMessage() != null) {
                    Log.e("failLogin**", t.getMessage());
                }
                lowPriceProductInterface.failedApi("fail");
            }
        });
    }

    /**
     * Works like getLowPriceProduct but calls the high-price endpoint, and it writes a log line
     * each time it is called.
     */
    public void getHighPriceProduct(String limit, String offset,LowPriceProductInterface lowPriceProductInterface) {

        Log.e("test","call api");
        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("limit", limit);
        queryParameters.put("offset", offset);
        apiInterface.getHighPriceProduct("Bearer " + sessionManager.getUserToken(), queryParameters).enqueue(new Callback<ProductPriceResponse>() {
            @Override
            public void onResponse(Call<ProductPriceResponse> call, Response<ProductPriceResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {
                    lowPriceProductInterface.getProduct(response.body());

                } else {
                    lowPriceProductInterface.failedApi("fail");

                }
            }

            @Override
            public void onFailure(Call<ProductPriceResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("highProduct**", t.getMessage());
                }
                lowPriceProductInterface.failedApi("fail");
            }
        });
    }
    /**
     * Same flow as the other two fetch methods, against the getProducts endpoint; the listener
     * type and its callbacks are the same, so one screen can switch between lists by calling a
     * different method.
     */
    public void getNewProduct(String limit, String offset,LowPriceProductInterface lowPriceProductInterface) {





        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("limit", limit);
        queryParameters.put("offset", offset);
        apiInterface.getProducts("Bearer " + sessionManager.getUserToken(), queryParameters).enqueue(new Callback<ProductPriceResponse>() {
            @Override
            public void onResponse(Call<ProductPriceResponse> call, Response<ProductPriceResponse> response) {

                Log.e("onResponse", response.raw().toString());

                if (response.isSuccessful()) {
                    lowPriceProductInterface.getProduct(response.body());


                } else {
                    lowPriceProductInterface.failedApi("fail");

                }
            }

            @Override
            public void onFailure(Call<ProductPriceResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("highProduct**", t.getMessage());
                }
                lowPriceProductInterface.failedApi("fail");
            }
        });
    }

    /**
     * Favorites use the same paging parameters and result type, so the listener handles this list
     * with the same getProduct callback as the other three.
     */
    public void getFavoriteProduct(String limit, String offset,LowPriceProductInterface lowPriceProductInterface) {


        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("limit", limit);
        queryParameters.put("offset", offset);
        apiInterface.getFavoriteProducts("Bearer " + sessionManager.getUserToken(), queryParameters).enqueue(new Callback<ProductPriceResponse>() {
            @Override
            public void onResponse(Call<ProductPriceResponse> call, Response<ProductPriceResponse> response) {

                Log.e("onResponse", response.raw().toString());

                if (response.isSuccessful()) {
                    lowPriceProductInterface.getProduct(response.body());


                } else {
                    lowPriceProductInterface.failedApi("fail");
                }
            }

            @Override
            public void onFailure(Call<ProductPriceResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("highProduct**", t.getMessage());
                }
                lowPriceProductInterface.failedApi("fail");
            }
        });
    }


}
