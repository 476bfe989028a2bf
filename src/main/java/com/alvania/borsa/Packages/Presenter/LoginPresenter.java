package com.alvania.borsa.Packages.Presenter;

import android.content.Context;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.TempHelperStorage;
import com.alvania.borsa.Packages.Interface.ChangePasswordListener;
import com.alvania.borsa.Packages.Interface.LoginInterface;
import com.alvania.borsa.Packages.Model.DefaultResponse;
import com.alvania.borsa.Packages.Model.LoginRegister.ChangePasswordResponse;
import com.alvania.borsa.Packages.Model.LoginRegister.LoginResponse;
import com.alvania.borsa.Packages.Retrofit.ApiClient;
import com.alvania.borsa.Packages.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the account calls: login, registration, forgotten password (reported through
 * LoginInterface) and password change (reported through the ChangePasswordListener it is given).
 * A refusal carries the server's message; an answer the server sent as an HTTP error is read the
 * same way when its body has the usual JSON shape.
 */
public class LoginPresenter {
    /**
     * Shown when the server cannot be reached.
     */
    private static final String CONNECTION_MESSAGE = "تعذر الاتصال بالخادم، تأكد من اتصالك بالانترنت وحاول مرة اخرى";
    /**
     * Shown when the server refused without saying why.
     */
    private static final String DEFAULT_ERROR_MESSAGE = "حدث خطأ، حاول مرة اخرى";

    private Context context;
    private ApiClient apiClient;
    private ApiInterface apiInterface;
    private SessionManager sessionManager;
    private TempHelperStorage tempHelperStorage;
    private LoginInterface loginInterface;
    /**
     * One instance, reused by readErrorBody for every error body.
     */
    private Gson gson = new Gson();

    /**
     * For password changes only; the login, register and forgot-password results need a
     * LoginInterface and are dropped without one.
     */
    public LoginPresenter(Context context) {
        this.context = context;
        apiClient = new ApiClient(context);
        // Built once per presenter. Every call below is enqueued, so results arrive asynchronously
        // through the callbacks, on the main thread with Retrofit's default Android executor.
        apiInterface = apiClient.getClient().create(ApiInterface.class);
        sessionManager = new SessionManager(context);
        tempHelperStorage = new TempHelperStorage(context);
    }

    public LoginPresenter(Context context, LoginInterface loginInterface) {
        // Chains to the one-argument constructor so the client and storage are set up in one
        // place.
        this(context);
        this.loginInterface = loginInterface;
    }

    /**
     * emailOrPhone goes out in the "email" field; the server accepts either. On success the token
     * and user id are stored before getLoginToken is called.
     */
    public void login(final String emailOrPhone, String password) {
        // The keys are the form field names the server reads.
        Map<String, String> paramters = new HashMap<>();
        paramters.put("email", emailOrPhone);
        paramters.put("password", password);
        apiInterface.login(paramters).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.e("onResponse", response.raw().toString());
                // A non-2xx answer can still carry the usual JSON with a message. Reading the
                // error body lets a refusal show that message instead of the default.
                LoginResponse loginResponse = response.isSuccessful() ? response.body() : readErrorBody(response.errorBody(), LoginResponse.class);
                // Needs both success "true" in any case and a token. A success without a token
                // goes to loginFailed.
                if (loginResponse != null && "true".equalsIgnoreCase(loginResponse.getSuccess()) && loginResponse.getToken() != null) {
                    // Saved before the callback, so a listener that reads SessionManager already
                    // sees the new token and id.
                    sessionManager.setUserToken(loginResponse.getToken());
                    sessionManager.setUserId(loginResponse.getUserId());
                    // Without a LoginInterface the session is still stored, and only the callback
                    // is skipped.
                    if (loginInterface != null) {
                        loginInterface.getLoginToken(loginResponse.getToken());
                    }
                } else {
                    // A body of another shape parses with null fields, so the message can be null
                    // even when the body is not.
                    String message = loginResponse != null ? loginResponse.getMessage() : null;
                    if (loginInterface != null) {
                        loginInterface.loginFailed(message != null ? message : DEFAULT_ERROR_MESSAGE, emailOrPhone);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("failLogin**", "" + t.getMessage());
                // Reached only when no HTTP answer arrived, so CONNECTION_MESSAGE is shown rather
                // than a server message.
                if (loginInterface != null) {
                    loginInterface.loginFailed(CONNECTION_MESSAGE, emailOrPhone);
                }
            }
        });
    }

    /**
     * On success the entered data is kept in TempHelperStorage (the waiting screen shows the
     * mobile, the edit screen refills the form) and registerSuccess is called; a refusal gives
     * registerFailed the server's message, a network failure the marker "failApi".
     */
    public void register(final String fullName, final String shopName, final String shopAddress, final String phone, final String email, String password, String passwordConfirm) {
        Map<String, String> paramters = new HashMap<>();
        paramters.put("name", fullName);
        paramters.put("shop_name", shopName);
        paramters.put("shop_address", shopAddress);
        paramters.put("phone", phone);
        paramters.put("email", email);
        paramters.put("password", password);
        // Passed through unchecked. Comparing the two passwords is left to the server.
        paramters.put("password_confirmation", passwordConfirm);
        apiInterface.register(paramters).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                Log.e("onResponse", response.raw().toString());
                DefaultResponse defaultResponse = response.isSuccessful() ? response.body() : readErrorBody(response.errorBody(), DefaultResponse.class);
                if (defaultResponse != null && "true".equalsIgnoreCase(defaultResponse.getSuccess())) {
                    // Stored only on success. A refused registration leaves earlier
                    // TempHelperStorage values in place.
                    tempHelperStorage.setUseMobile(phone);
                    tempHelperStorage.setUserName(fullName);
                    tempHelperStorage.setShopName(shopName);
                    tempHelperStorage.setShopAddress(shopAddress);
                    tempHelperStorage.setUserEmail(email);
                    if (loginInterface != null) {
                        loginInterface.registerSuccess(defaultResponse.getMessage());
                    }
                } else {
                    // Falls back to DEFAULT_ERROR_MESSAGE when there is no body or it carries no
                    // message.
                    String message = defaultResponse != null ? defaultResponse.getMessage() : null;
                    if (loginInterface != null) {
                        loginInterface.registerFailed(message != null ? message : DEFAULT_ERROR_MESSAGE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Log.e("failRegister**", "" + t.getMessage());
                if (loginInterface != null) {
                    // "failApi" is a marker, not text to show. registerFailed must tell it apart
                    // from server messages.
                    loginInterface.registerFailed("failApi");
                }
            }
        });
    }

    /**
     * Whatever the outcome, sendForgetPassword gets the message to show and the address it was
     * asked for.
     */
    public void forgetPassword(final String email) {
        Map<String, String> paramters = new HashMap<>();
        paramters.put("email", email);
        apiInterface.forgetPassword(paramters).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                Log.e("onResponse", response.raw().toString());
                ChangePasswordResponse passwordResponse = response.isSuccessful() ? response.body() : readErrorBody(response.errorBody(), ChangePasswordResponse.class);
                // Success and refusal both end in sendForgetPassword. The status field is not
                // read.
                String message = passwordResponse != null ? passwordResponse.getMessage() : null;
                if (loginInterface != null) {
                    loginInterface.sendForgetPassword(message != null ? message : DEFAULT_ERROR_MESSAGE, email);
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e("failForgetPassword**", "" + t.getMessage());
                if (loginInterface != null) {
                    // The address is passed back on network failure as well.
                    loginInterface.sendForgetPassword(CONNECTION_MESSAGE, email);
                }
            }
        });
    }

    /**
     * The listener always gets a response: the server's, or one with status false and a message
     * when the server could not be reached or answered without one.
     */
    public void changePassword(String oldPassword, String newPassword, final ChangePasswordListener listener) {
        Map<String, String> paramters = new HashMap<>();
        paramters.put("old_password", oldPassword);
        paramters.put("new_password", newPassword);
        // The stored token is read when the call is made and is sent as "Bearer " plus the token.
        apiInterface.changePassword("Bearer " + sessionManager.getUserToken(), paramters).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                Log.e("onResponse", response.raw().toString());
                ChangePasswordResponse passwordResponse = response.isSuccessful() ? response.body() : readErrorBody(response.errorBody(), ChangePasswordResponse.class);
                // A missing body or missing status is replaced by a status-false answer, keeping
                // the server's message when present. So the listener never gets null or a null
                // status.
                if (passwordResponse == null || passwordResponse.getStatus() == null) {
                    String message = passwordResponse != null && passwordResponse.getMessage() != null ? passwordResponse.getMessage() : DEFAULT_ERROR_MESSAGE;
                    passwordResponse = failedChangePassword(message);
                }
                // listener must not be null. It is called on every path.
                listener.getChangePasswordResponse(passwordResponse);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e("failChangePassword**", "" + t.getMessage());
                // A network failure also reaches the listener, as a status-false answer with
                // CONNECTION_MESSAGE.
                listener.getChangePasswordResponse(failedChangePassword(CONNECTION_MESSAGE));
            }
        });
    }

    /**
     * Builds the status-false answer used when there is no usable server answer.
     */
    private ChangePasswordResponse failedChangePassword(String message) {
        ChangePasswordResponse changePasswordResponse = new ChangePasswordResponse();
        changePasswordResponse.setStatus(false);
        changePasswordResponse.setMessage(message);
        return changePasswordResponse;
    }

    /**
     * Reads an HTTP error's body as the call's usual answer; null when it is empty or not that
     * JSON.
     */
    private <T> T readErrorBody(ResponseBody errorBody, Class<T> type) {
        // A non-2xx answer without a body gives null, which callers treat as a refusal with the
        // default message.
        if (errorBody == null) {
            return null;
        }
        try {
            // string() reads the whole body and closes it, so the body can be read only once. Gson
            // returns null for an empty string.
            return gson.fromJson(errorBody.string(), type);
        } catch (Exception e) {
            // Both read errors and malformed JSON end here and become null.
            Log.e("errorBody**", "" + e.getMessage());
            return null;
        }
    }
}
