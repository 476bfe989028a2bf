package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Interface.ProductSearchInterface;
import com.alvania.borsa.Packages.Model.Search.SearchProductResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the product search; results go to the listener given to the constructor. A new
 * search cancels the one still in flight, so an older answer never replaces a newer one.
 */
public class SearchPresenter {

    private Context context;
    private ProductSearchInterface productSearchInterface;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    /**
     * Holds only the latest search; earlier calls were cancelled before it replaced them.
     */
    private Call<SearchProductResponse> searchCall;

    public SearchPresenter(Context context, ProductSearchInterface productSearchInterface) {
        this.context = context;
        this.productSearchInterface = productSearchInterface;
        this.apiClient = new ApiClient(context);
        this.apiInterface = apiClient.getClient().create(ApiInterface.class);
        this.sessionManager = new SessionManager(context);
    }

    public void searchProducts(String text) {
        // Cancel before reassigning searchCall. Once the field points at the new call, the old one
        // can no longer be cancelled, and its answer could overwrite the newer results.
        cancelSearch();
        searchCall = apiInterface.searchProducts("Bearer " + sessionManager.getUserToken(), text);
        searchCall.enqueue(new Callback<SearchProductResponse>() {
            @Override
            public void onResponse(Call<SearchProductResponse> call, Response<SearchProductResponse> response) {
                Log.e("onResponse", response.raw().toString());
                // A successful answer can still have a null body, which is passed on as it is, so
                // the listener has to handle null.
                if (response.isSuccessful()) {
                    productSearchInterface.getProductSearch(response.body());
                } else {
                    productSearchInterface.failApi("fail");
                }
            }

            @Override
            public void onFailure(Call<SearchProductResponse> call, Throwable t) {
                // A cancelled search was replaced by a newer one or an empty text: no failure.
                if (!call.isCanceled()) {
                    Log.e("search**", "" + t.getMessage());
                    productSearchInterface.failApi("fail");
                }
            }
        });
    }

    /** Drops the search still in flight, if any; its answer never reaches the listener. */
    public void cancelSearch() {
        if (searchCall != null) {
            // searchCall is kept after cancelling, so calling this again, or after the call
            // finished, only cancels the same call again.
            searchCall.cancel();
        }
    }
}
