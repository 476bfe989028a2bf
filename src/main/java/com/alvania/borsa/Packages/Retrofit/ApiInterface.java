/*
 * Declares the shop server's endpoints as Retrofit methods. ApiClient's Retrofit turns them into a
 * proxy whose relative paths resolve against the base URL, and Gson maps each JSON answer onto the
 * named response type. Each method only builds a Call, which the caller must enqueue or execute.
 * The caller also passes the full Authorization value, as ProfilePresenter does with "Bearer "
 * plus the session token.
 */
package com.alvania.borsa.Packages.Retrofit;

import com.alvania.borsa.Packages.Model.BrandPac.BrandResponse;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.DeleteItemCartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.Cart.UpdateCartItemResponse;
import com.alvania.borsa.Packages.Model.Category.AllCateResponse;
import com.alvania.borsa.Packages.Model.Category.CategoryResponse;
import com.alvania.borsa.Packages.Model.DefaultResponse;
import com.alvania.borsa.Packages.Model.Favorite.FavoriteResponse;
import com.alvania.borsa.Packages.Model.FourScreen.ProductPriceResponse;
import com.alvania.borsa.Packages.Model.Home.CategoriesResponse;
import com.alvania.borsa.Packages.Model.Home.SliderHomeResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderResponse;
import com.alvania.borsa.Packages.Model.LoginRegister.ChangePasswordResponse;
import com.alvania.borsa.Packages.Model.LoginRegister.LoginResponse;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.CategoryNavResponse;
import com.alvania.borsa.Packages.Model.Product.MostSellingProducts;
import com.alvania.borsa.Packages.Model.Product.ProductResponse;
import com.alvania.borsa.Packages.Model.ProfilePac.ProfileDataResponse;
import com.alvania.borsa.Packages.Model.Report.StockReportResponse;
import com.alvania.borsa.Packages.Model.Search.SearchProductResponse;
import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The shop server's REST calls. Every call but login, register and the forgotten password sends
 * the user's token as "Bearer &lt;token&gt;"; form maps are sent as fields, list maps as query
 * parameters.
 */
public interface ApiInterface {

    /**
     * FormUrlEncoded sends each map entry as a form field of the body, which FieldMap requires. A
     * null map, key or value makes Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@FieldMap Map<String, String> paramters);

    @FormUrlEncoded
    @POST("register")
    Call<DefaultResponse> register(@FieldMap Map<String, String> paramters);

    @FormUrlEncoded
    @POST("password/forget")
    Call<ChangePasswordResponse> forgetPassword(@FieldMap Map<String, String> paramters);

    /**
     * The token is sent verbatim as the Authorization header, so it must already carry its scheme
     * prefix.
     */
    @FormUrlEncoded
    @POST("password/change")
    Call<ChangePasswordResponse> changePassword(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    @FormUrlEncoded
    @POST("report/stock")
    Call<StockReportResponse> reportStock(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    /**
     * Uses the stock report's response type, so both report calls parse the same answer shape.
     */
    @FormUrlEncoded
    @POST("report/price")
    Call<StockReportResponse> reportHighPrice(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    /**
     * The id replaces {id} in the path; for example, 42 gives products/42.
     */
    @GET("products/{id}")
    Call<ProductResponse> getProductDetial(@Header("Authorization") String token, @Path("id") long productId);

    @GET("home/categories")
    Call<CategoriesResponse> getHomeProducts(@Header("Authorization") String token);

    @GET("home/slider")
    Call<SliderHomeResponse> getHomeSliderImage(@Header("Authorization") String token);

    /**
     * Each QueryMap entry becomes a URL-encoded query parameter appended to products/most-selling.
     */
    @GET("products/most-selling")
    Call<MostSellingProducts> getMostSellingProducts(@Header("Authorization") String token, @QueryMap Map<String, String> queryParameters);

    @GET("brands")
    Call<BrandResponse> getBrands(@Header("Authorization") String token);

    /**
     * This type is fully qualified because the BrandResponse imported above is a different class,
     * used for the brand list.
     */
    @GET("brands/{id}")
    Call<com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse> getBrand(@Header("Authorization") String token, @Path("id") int brandId);

    @GET("products/low-price")
    Call<ProductPriceResponse> getLowPriceProduct(@Header("Authorization") String token, @QueryMap Map<String, String> queryParameters);

    @GET("products/high-price")
    Call<ProductPriceResponse> getHighPriceProduct(@Header("Authorization") String token, @QueryMap Map<String, String> queryParameters);

    /**
     * Fetches products/new and, like the two price lists above, parses the answer as
     * ProductPriceResponse.
     */
    @GET("products/new")
    Call<ProductPriceResponse> getProducts(@Header("Authorization") String token, @QueryMap Map<String, String> queryParameters);

    /**
     * Favourites come back in the same ProductPriceResponse shape as the product lists.
     */
    @GET("favorites")
    Call<ProductPriceResponse> getFavoriteProducts(@Header("Authorization") String token, @QueryMap Map<String, String> queryParameters);

    @FormUrlEncoded
    @POST("favorites/toggle")
    Call<FavoriteResponse> favouriteProduct(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    @FormUrlEncoded
    @POST("cart/add")
    Call<AddToCartResponse> addToCart(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    @GET("cart")
    Call<CartResponse> getCartProducts(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("cart/delete")
    Call<DeleteItemCartResponse> deleteCartItem(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    @FormUrlEncoded
    @POST("cart/update")
    Call<UpdateCartItemResponse> updateCartItem(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    /**
     * There is no body parameter, so this POST goes out with an empty body and only the
     * Authorization header.
     */
    @POST("cart/clear")
    Call<DeleteItemCartResponse> deleteCartAllItem(@Header("Authorization") String token);

    /**
     * The Gson converter serialises the JsonElement as it is into the JSON body, so the caller
     * builds the whole order tree.
     */
    @POST("orders/make")
    Call<MakeOrderResponse> makeOrder(@Header("Authorization") String token, @Body JsonElement order);

    @GET("categories")
    Call<AllCateResponse> getCategories(@Header("Authorization") String token);

    @GET("categories/nav")
    Call<CategoryNavResponse> getCategoriesNav(@Header("Authorization") String token);

    @GET("categories/{id}")
    Call<CategoryResponse> getCategoryDetail(@Header("Authorization") String token, @Path("id") int categoryId);

    @GET("orders")
    Call<LastOrderResponse> getUserOrders(@Header("Authorization") String token);

    @GET("orders/{id}")
    Call<LastOrderDetailResponse> getLastOrderDetail(@Header("Authorization") String token, @Path("id") int orderId);

    /**
     * Like makeOrder, this sends a caller-built JsonElement as the JSON body, here to
     * orders/update.
     */
    @POST("orders/update")
    Call<UpdateOrderResponse> updateOrder(@Header("Authorization") String token, @Body JsonElement order);

    /**
     * Overloaded with the method below; the two differ in parameters and return type. This one
     * sends form fields to orders/remove-item, while the other posts to orders/{id}/clear with no
     * body.
     */
    @FormUrlEncoded
    @POST("orders/remove-item")
    Call<DefaultResponse> removeItemFromOrder(@Header("Authorization") String token, @FieldMap Map<String, String> paramters);

    @POST("orders/{id}/clear")
    Call<DeleteItemCartResponse> removeItemFromOrder(@Header("Authorization") String token, @Path("id") int orderId);

    /**
     * The text is URL-encoded into the q parameter; Retrofit leaves out a null query value and
     * sends the path alone.
     */
    @GET("products/search")
    Call<SearchProductResponse> searchProducts(@Header("Authorization") String token, @Query("q") String text);

    /**
     * Called by ProfilePresenter.getProfile.
     */
    @GET("profile")
    Call<ProfileDataResponse> getProfile(@Header("Authorization") String token);
}
