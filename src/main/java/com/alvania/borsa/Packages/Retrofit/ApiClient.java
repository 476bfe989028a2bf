package com.alvania.borsa.Packages.Retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvania.borsa.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app: the server's base URL from R.string.base_url, Gson
 * bodies, and callbacks delivered on the main thread (the presenters touch views from them).
 */
public class ApiClient {
    /**
     * This client is shared by every ApiClient instance. Only the first caller's context is read
     * for the base URL.
     */
    private static Retrofit retrofit = null;
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public Retrofit getClient() {
        // Locking on the class keeps two threads from each building a client on first use.
        synchronized (ApiClient.class) {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(context.getString(R.string.base_url))
                        .addConverterFactory(GsonConverterFactory.create())
                        // The main looper is looked up on each answer, not once, so a client
                        // built early keeps working if the looper is replaced (as under tests).
                        .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                        .build();
            }
        }
        return retrofit;
    }
}
