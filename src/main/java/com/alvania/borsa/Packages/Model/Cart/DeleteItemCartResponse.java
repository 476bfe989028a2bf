package com.alvania.borsa.Packages.Model.Cart;

import com.alvania.borsa.Packages.Model.DefaultResponse;

/**
 * Answer to deleting a cart item, clearing the cart or clearing an order; "success" is the
 * string "true" or "false".
 */
public class DeleteItemCartResponse extends DefaultResponse {
}
