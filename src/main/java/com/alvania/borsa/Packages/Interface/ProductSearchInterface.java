/*
 * Callbacks for a product search: the parsed SearchProductResponse on success, a message on
 * failure.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.Search.SearchProductResponse;

public interface ProductSearchInterface {

    public void getProductSearch(SearchProductResponse response);

    public void failApi(String message);

}
