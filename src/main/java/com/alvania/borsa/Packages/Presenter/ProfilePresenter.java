/*
 * Fetches the signed-in user's profile from the server and hands either the profile or a failure
 * tag to the ProfileInterface given to the constructor. The constructor builds the API proxy from
 * ApiClient's shared Retrofit client and keeps a SessionManager for the token. getProfile then
 * enqueues one asynchronous request. Its callback runs on the main thread through ApiClient's
 * executor and calls either getProfileData or failApiProfile.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Interface.ProfileInterface;
import com.alvania.borsa.Packages.Model.ProfilePac.ProfileDataResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the logged-in shop's profile, reported through ProfileInterface.
 */
public class ProfilePresenter {
    private Context context;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private ProfileInterface profileInterface;

    public ProfilePresenter(Context context, ProfileInterface profileInterface) {
        this.context = context;
        this.profileInterface = profileInterface;
        apiClient = new ApiClient(context);
        // Every ApiClient hands out the same static Retrofit instance, so this proxy shares its
        // base URL and Gson converter with the other presenters.
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
    }

    /**
     * A refused request or an answer without profile data is reported as "fail", a request that
     * could not reach the server as "failApi".
     */
    public void getProfile() {
        apiInterface.getProfile("Bearer " + sessionManager.getUserToken()).enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                Log.e("onResponse", response.raw().toString());
                // The checks short-circuit from left to right, so body() is dereferenced only once
                // it is known to be non-null; an HTTP error answer never reaches getProfileData.
                if (response.isSuccessful() && response.body() != null && response.body().getRes() != null) {
                    profileInterface.getProfileData(response.body());
                } else {
                    profileInterface.failApiProfile("fail");
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                // Concatenating with "" turns a null message into the text null, so Log never
                // receives null.
                Log.e("failApiProfile**", "" + t.getMessage());
                profileInterface.failApiProfile("failApi");
            }
        });
    }
}
