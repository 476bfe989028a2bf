/*
 * Home screen callbacks: three deliver parsed responses for the slider images, the home products
 * (as a CategoriesResponse) and the most-selling products, and failedApi reports a failure as a
 * plain message.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.Home.CategoriesResponse;
import com.alvania.borsa.Packages.Model.Home.SliderHomeResponse;
import com.alvania.borsa.Packages.Model.Product.MostSellingProducts;

public interface HomeInterface {

    public void getHomeSliderImages(SliderHomeResponse response);

    public void getHomeProducts(CategoriesResponse response);

    public void getMostSellingProducts(MostSellingProducts mostSellingProducts);

    public void failedApi(String message);
}
