/*
 * Loads product categories from the server through Retrofit, with the stored token as a Bearer
 * header. The full category list is written to the local database on a background task, while a
 * status flag in SessionManager tracks the download. The navigation drawer list goes into
 * B_NavDarwerItem, and when asked the listener is told whether it arrived. A single category's
 * details go straight to the CategoryInterface listener. Only the constructor that takes a
 * listener can serve getCategory, or getAllCategoriesNav with the "base" flag.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.Packages.Interface.CategoryInterface;
import com.alvania.borsa.Packages.Model.Category.AllCateResponse;
import com.alvania.borsa.Packages.Model.Category.CategoryResponse;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.CategoryNavResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryPresenter {

    private Context context;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    Variables variables;
    B_NavDarwerItem b_categoryNav;
    /**
     * This is null when the object is built with the one-argument constructor.
     */
    private CategoryInterface categoryInterface;

    public CategoryPresenter(Context context ,CategoryInterface categoryInterface){
        this.context = context;
        this.categoryInterface = categoryInterface;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        variables = new Variables();
        b_categoryNav = new B_NavDarwerItem(context);
    }
    public CategoryPresenter(Context context){
        this.context = context;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        variables = new Variables();
        b_categoryNav = new B_NavDarwerItem(context);
    }

    public void getAllCategories(){

        // Marks the stored categories as pending. A failure sets them to "empty"; a non-2xx
        // status leaves the flag at "waitApi".
        sessionManager.setCateStatusInDb("waitApi");
        Log.e("amr**" , "getCategoryPre");
        // This uses a different endpoint from getAllCategoriesNav; the stored list and the drawer
        // list are fetched and kept separately.
        Call<AllCateResponse> cateResponseCall = apiInterface.getCategories("Bearer "+sessionManager.getUserToken());
        cateResponseCall.enqueue(new Callback<AllCateResponse>() {
            @Override
            public void onResponse(Call<AllCateResponse> call, Response<AllCateResponse> response) {
                Log.e("onResponse" , response.raw().toString());


                // On success the data is handed to the background insert; this callback sets no
                // status itself and notifies no screen.
                if (response.isSuccessful()){
                    Log.e("amr" , "presentergetCate");
                    Log.e("cate**" , "size : "+response.body().getRes().size());
                    // The insert runs on an AsyncTask so the database writes do not happen on the
                    // thread that delivers the callback.
                    new InsertCategoriesAsync().execute(response.body());
                }
            }

            @Override
            public void onFailure(Call<AllCateResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("failApiCateMenu**" , t.getMessage());
                }
                sessionManager.setCateStatusInDb("empty");
            }
        });

    }


    /**
     * "base" makes the listener hear either "true" or "failed". Any other flag only updates the
     * drawer list on success and ignores failures.
     */
    public void getAllCategoriesNav(final String flagIsBaseActivity){

        // The nav list is not stored in the database, so the stored categories' status is left as is.
        Log.e("amr**" , "getCategoryPre");
        Call<CategoryNavResponse> cateResponseCall = apiInterface.getCategoriesNav("Bearer "+sessionManager.getUserToken());
        cateResponseCall.enqueue(new Callback<CategoryNavResponse>() {
            @Override
            public void onResponse(Call<CategoryNavResponse> call, Response<CategoryNavResponse> response) {
                Log.e("onResponse" , response.raw().toString());


                if (response.isSuccessful()){
                    Log.e("amr" , "presentergetCate");
                    Log.e("cate**" , "size : "+response.body().getRes().size());
                    // The list is stored before the listener is told, so the listener can read it
                    // from B_NavDarwerItem as soon as it hears "true".
                    b_categoryNav.setCategoryList(response.body().getRes());
                    if (flagIsBaseActivity.equals("base")){
                        categoryInterface.getCategoryNav("true");
                    }
                }else {
                    if (flagIsBaseActivity.equals("base")){
                        categoryInterface.failedGetGategoryNav("failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryNavResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("failApiCateMenu**" , t.getMessage());
                }
                if (flagIsBaseActivity.equals("base")){
                    categoryInterface.failedGetGategoryNav("failed");
                }
            }
        });

    }

    /**
     * Calls the category endpoint with a category id and expects a CategoryResponse.
     */
    public void getCategory(int id){
        Call<CategoryResponse> categoryResponseCall = apiInterface.getCategoryDetail("Bearer "+sessionManager.getUserToken(),id);
        categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                Log.e("onResponse" , response.raw().toString());
                if (response.isSuccessful()){
                    // A 2xx answer with no category object counts as a failure and gives the same
                    // "fail" as a bad status or a network error.
                    if (response.body().getCategory() ==null){
                        Log.e("cateDet**" , "size : 0");
                        categoryInterface.failedGetCategory("fail");
                    }else {
                        Log.e("cateDet**" , "size : "+response.body().getCategory().getProducts().size());
                        categoryInterface.getCategory(response.body());
                    }
                }else {
                    categoryInterface.failedGetCategory("fail");
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("failLogin**" , t.getMessage());
                }
                categoryInterface.failedGetCategory("fail");
            }
        });
    }
    /**
     * This inner class reads the presenter's context; each task builds its own B_Borsa and uses
     * only the first response passed to it.
     */
    public class InsertCategoriesAsync extends AsyncTask<AllCateResponse, Void, Void> {
        B_Borsa b_borsa = new B_Borsa(context);

        @Override
        protected Void doInBackground(AllCateResponse... response) {
            Log.e("amr" , "AsynicgetCate");
            b_borsa.insertCategoriesIntoBD(response[0]);
            return null;
        }
    }
}
