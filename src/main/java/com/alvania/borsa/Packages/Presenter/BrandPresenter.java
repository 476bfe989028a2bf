/*
 * Fetches brand data from the server through Retrofit, sending the stored user token as a Bearer
 * header. One path downloads the whole brand list and writes it to the local database on a
 * background task, without reporting to any screen. The other fetches a single brand by id and
 * hands the result, or a failure, to a BrandInterface listener. Only the constructor that takes a
 * listener can serve that second path, since the other one leaves the listener null.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.Packages.Interface.BrandInterface;
import com.alvania.borsa.Packages.Model.BrandPac.BrandResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandPresenter {
    private Context context;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private BrandInterface brandInterface;
    private B_Borsa b_borsa;

    public BrandPresenter(Context context, BrandInterface brandInterface ){
        this.context = context;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        this.brandInterface = brandInterface;
    }
    public BrandPresenter(Context context){
        this.context = context;
        apiClient = new ApiClient(context);
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        b_borsa = new B_Borsa(context);
    }

    public void getBrand(){
        Log.e("getBrand*" , "getBrand");
        // The request is enqueued, so this method returns at once and the caller is told nothing;
        // the database is the only place the result lands.
        Call<BrandResponse> brandResponseCall = apiInterface.getBrands("Bearer "+sessionManager.getUserToken());

        brandResponseCall.enqueue(new Callback<BrandResponse>() {
            @Override
            public void onResponse(Call<BrandResponse> call, Response<BrandResponse> response) {
                Log.e("onResponse" , response.raw().toString());

                // A non-2xx status and a transport failure both end with only a log line, leaving
                // the stored brands as they were.
                if (response.isSuccessful()){
                    Log.e("brandPres**" , "size : "+response.body().getRes().size());
                    // The insert runs on an AsyncTask so the database writes stay off the thread
                    // that delivers the Retrofit callback.
                    new InsertBrandsAsync().execute(response.body());
                }
            }

            @Override
            public void onFailure(Call<BrandResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("failLogin**" , t.getMessage());
                }
            }
        });
    }

    /**
     * Needs the constructor that takes a BrandInterface, because every outcome, success or not, is
     * reported to it.
     */
    public void getBrandId(int id){
        Log.e("brandId" , ""+id);
        Call<com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse> brandResponseCall = apiInterface.getBrand ("Bearer "+sessionManager.getUserToken(),id);

        brandResponseCall.enqueue(new Callback<com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse>() {
            @Override
            public void onResponse(Call<com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse> call, Response<com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse> response) {
                Log.e("onResponse" , response.raw().toString());
                // On a 2xx status the parsed body goes to the listener as it is; any other status
                // and a network failure both send the single string "fail".
                if (response.isSuccessful()){
                    brandInterface.getBrand(response.body());

                } else {
                    brandInterface.failApiBrand("fail");
                }
            }

            @Override
            public void onFailure(Call<com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse> call, Throwable t) {
                if (t.getMessage()!=null){
                    Log.e("highProduct**" , t.getMessage());
                }
                brandInterface.failApiBrand("fail");
            }
        });
    }

    /**
     * As a non-static inner class it reads the presenter's context, and each task builds its own
     * B_Borsa when the task object is created.
     */
    public class InsertBrandsAsync extends AsyncTask<BrandResponse , Void , Void> {
        B_Borsa b_borsa = new B_Borsa(context);

        @Override
        protected Void doInBackground(BrandResponse... response) {
            // Only the first argument is used; getBrand always passes exactly one response.
            b_borsa.insertBrandsIntoBD(response[0]);
            return null;
        }
    }
}
