package com.alvania.borsa.Packages.Model.Cart;

import com.alvania.borsa.Packages.Model.DefaultResponse;

/**
 * Answer to adding a product to the cart; "success" is the string "true" or "false".
 */
public class AddToCartResponse extends DefaultResponse {
}
