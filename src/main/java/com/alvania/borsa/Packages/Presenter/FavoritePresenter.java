/*
 * Toggles a product's favorite state on the server through Retrofit, with the stored token as a
 * Bearer header, and passes the change in the favorite count to BaseActivity according to the
 * answer.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Interface.FavoriteProductView;
import com.alvania.borsa.Packages.Model.Favorite.FavoriteResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritePresenter {
    private Context context;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private Toast toast;

    public FavoritePresenter(Context context){
        this.context = context;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
    }

    /**
     * The view and position are optional: the view may be null, and pos is only handed back to the
     * view so the screen knows which row the answer concerns.
     */
    public void handleFavorite(Long productId,FavoriteProductView favoriteProductView,Integer pos){
        Map<String , String > paramters = new HashMap<>();
        paramters.put("product_id",String.valueOf(productId));
        final Call<FavoriteResponse> favoriteResponseCall = apiInterface.favouriteProduct("Bearer "+sessionManager.getUserToken(),paramters);
        favoriteResponseCall.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                Log.e("onResponse",response.raw().toString());
                if (response.isSuccessful()){
                    Log.e("favoriteTest**" ,response.body().getSuccess().toLowerCase() );
                    // This is a case-insensitive match. "true" passes 1 to
                    // BaseActivity.updateFavoriteNotification, while any other value passes -1
                    // and, when a view was given, reports "success" for that position.
                    if (response.body().getSuccess().toLowerCase().equals("true")){
                        BaseActivity.updateFavoriteNotification(1);
                    }else {
                        BaseActivity.updateFavoriteNotification(-1);
                        if (favoriteProductView!=null){
                            favoriteProductView.ResponseUnfavoriteProduct("success",pos);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                // A transport failure, like a non-2xx status, changes neither the count nor the
                // view.
                if (t.getMessage()!=null){
                    Log.e("failLogin**" , t.getMessage());
                }
            }
        });
    }
}
