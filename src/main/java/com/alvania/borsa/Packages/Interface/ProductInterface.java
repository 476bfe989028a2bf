/*
 * Callbacks for a product detail request: the parsed ProductResponse on success, a message on
 * failure.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.Product.ProductResponse;

public interface ProductInterface {

    public void getProductDetail(ProductResponse response);

    public void failApiProduct(String msg);
}
