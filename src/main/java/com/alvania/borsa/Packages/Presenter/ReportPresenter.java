/*
 * Sends two kinds of product report to the server. A stock report, once accepted, subscribes the
 * device to a per-product Firebase Cloud Messaging topic, so it can get push messages about that
 * product. A price report shows the user a toast with the result. Neither method has a listener.
 * HTTP error statuses do nothing beyond the response log, and transport failures are only logged,
 * so the user sees no message in those cases.
 */
package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.alvania.borsa.Packages.Controller.CustomToast;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Model.Report.StockReportResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportPresenter {
    private Context context;

    private ApiClient apiClient;
    private ApiInterface apiInterface;

    private SessionManager sessionManager;

    /**
     * Used only by reportPrice to show the result message.
     */
    CustomToast customToast;


    public ReportPresenter(Context context) {
        this.context = context;

        this.apiClient = new ApiClient(context);
        this.apiInterface = apiClient.getClient().create(ApiInterface.class);
        this.sessionManager = new SessionManager(context);

        customToast = new CustomToast(context);
    }


    public void reportStock(Long product_id) {
        Map<String, String> queryParameters = new HashMap<>();
        // String.valueOf on the Long gives e.g. "42"; a null id becomes the text "null".
        queryParameters.put("product_id", String.valueOf(product_id));
        apiInterface.reportStock("Bearer " + sessionManager.getUserToken(), queryParameters).enqueue(new Callback<StockReportResponse>() {
            @Override
            public void onResponse(Call<StockReportResponse> call, Response<StockReportResponse> response) {

                Log.e("onResponse", response.raw().toString());
                // The success text is lowercased before the comparison, so "true", "True" and
                // "TRUE" all count as accepted. The && stops the body from being read when the
                // status is not 2xx.
                if (response.isSuccessful() && response.body().getSuccess().toLowerCase().equals("true")) {

                    // For product 42 the topic is "stock_notification_42". The completion listener
                    // only logs whether the subscription worked and nothing is reported back to
                    // the caller.
                    FirebaseMessaging.getInstance().subscribeToTopic("stock_notification_" + String.valueOf(product_id))
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (!task.isSuccessful()) {
                                        Log.e("testFCM", "faile subscribe topic stock_notification_");
                                    } else {
                                        Log.e("testFCM", "Success subscribe topic stock_notification_");
                                    }
                                }
                            });
                }

            }

            @Override
            public void onFailure(Call<StockReportResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("failLogin**", t.getMessage());
                }
            }
        });
    }


    public void reportPrice(Long productId, String text) {
        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("product_id", String.valueOf(productId));
        queryParameters.put("report_body", text);
        // The product id and free-text report body are sent together as query values; the report
        // text is passed on as given.
        apiInterface.reportHighPrice("Bearer " + sessionManager.getUserToken(), queryParameters).enqueue(new Callback<StockReportResponse>() {
            @Override
            public void onResponse(Call<StockReportResponse> call, Response<StockReportResponse> response) {

                Log.e("onResponse", response.raw().toString());
                if (response.isSuccessful()) {

                    // A "true" success value, in any letter case, shows the success message. Any
                    // other value shows the message saying the user has already reported this
                    // product.
                    if (response.body().getSuccess().toLowerCase().equals("true")) {
                        customToast.showToast("تم الابلاغ بنجاح", Toast.LENGTH_LONG);
                    } else
                        customToast.showToast("عفوا قد قمت بالابلاغ مسبقا", Toast.LENGTH_LONG);

                }

            }

            // A failed price report is only logged; unlike the HTTP response path, no toast is
            // shown.
            @Override
            public void onFailure(Call<StockReportResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e("failLogin**", t.getMessage());
                }
            }
        });
    }


}
