/*
 * Callbacks for a product price query: a parsed ProductPriceResponse on success, a message on
 * failure.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.FourScreen.ProductPriceResponse;

public interface LowPriceProductInterface {

    public void getProduct(ProductPriceResponse response);

    public void failedApi(String message);

}
