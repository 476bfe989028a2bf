/*
 * Loads the home screen's data: the categories with their products, the slider images and a paged
 * list of most-selling products. Each method sends the session token as a Bearer header, enqueues
 * the Retrofit call, and reports to the HomeInterface passed with that call. The listener method
 * differs for each kind of data, while every error goes to the one failedApi("fail"). The three
 * requests are independent and nothing here orders them, so their callbacks may arrive in any
 * order. Because failedApi carries the same text for all three, the listener cannot tell which
 * request failed.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Interface.HomeInterface;
import com.alvania.borsa.Packages.Model.Home.CategoriesResponse;
import com.alvania.borsa.Packages.Model.Home.SliderHomeResponse;
import com.alvania.borsa.Packages.Model.Product.MostSellingProducts;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter {
    private Context context;

    private ApiClient apiClient;
    private ApiInterface apiInterface;

    private SessionManager sessionManager;


    public HomePresenter(Context context) {
        this.context = context;

        this.apiClient = new ApiClient(context);
        this.apiInterface = apiClient.getClient().create(ApiInterface.class);
        this.sessionManager = new SessionManager(context);
    }


    /**
     * Takes no paging parameters; the whole category result comes in one response, and its item
     * count is logged before the body is handed to getHomeProducts.
     */
    public void getHomeProducts(HomeInterface homeInterface) {


        Log.e("getCategory**", "getCategory");
        apiInterface.getHomeProducts("Bearer " + sessionManager.getUserToken()).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {

                Log.e("onResponse", response.raw().toString());

                // Only HTTP 2xx responses reach the listener's data method; any other status goes
                // to failedApi like a network failure does.
                if (response.isSuccessful()) {
                    Log.e("cate**", "size : " + response.body().getRes().size());

                    homeInterface.getHomeProducts(response.body());


                } else {
                    homeInterface.failedApi("fail");

                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // Every failure is passed to the listener; only the log needs a message.
                if (t.getMessage() != null) {
                    Log.e("failApiHomeProduct**", t.getMessage());
                }
                homeInterface.failedApi("fail");
            }
        });
    }

    /**
     * Same pattern as getHomeProducts, but for the slider images, which are delivered through
     * getHomeSliderImages.
     */
    public void getHomeSliderImages(HomeInterface homeInterface) {

        Log.e("getCategory**", "getCategory");
        apiInterface.getHomeSliderImage("Bearer " + sessionManager.getUserToken()).enqueue(new Callback<SliderHomeResponse>() {
            @Override
            public void onResponse(Call<SliderHomeResponse> call, Response<SliderHomeResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {
                    Log.e("cate**", "size : " + response.body().getRes().size());
                    homeInterface.getHomeSliderImages(response.body());



                } else {
                    homeInterface.failedApi("fail");

                }
            }

            @Override
            public void onFailure(Call<SliderHomeResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("failApiHomeSlider**", t.getMessage());
                }
                homeInterface.failedApi("fail");
            }
        });
    }
    /**
     * The listener comes first here, before limit and offset, unlike the paged methods in the
     * other presenters. Limit and offset are sent unchanged as query values.
     */
    public void getMostSellingProducts(HomeInterface homeInterface,String limit, String offset) {

        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("limit", limit);
        queryParameters.put("offset", offset);
        apiInterface.getMostSellingProducts("Bearer " + sessionManager.getUserToken(), queryParameters).enqueue(new Callback<MostSellingProducts>() {
            @Override
            public void onResponse(Call<MostSellingProducts> call, Response<MostSellingProducts> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {
                    homeInterface.getMostSellingProducts(response.body());


                } else {
                    // An HTTP error for this list also writes a dedicated log line before the
                    // shared failedApi.
                    Log.e("log**","failed get most selling");
                    homeInterface.failedApi("fail");

                }
            }

            @Override
            public void onFailure(Call<MostSellingProducts> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("failLogin**", t.getMessage());
                }
                homeInterface.failedApi("fail");
            }
        });
    }


}
