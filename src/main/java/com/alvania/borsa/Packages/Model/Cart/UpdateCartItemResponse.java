package com.alvania.borsa.Packages.Model.Cart;

import com.alvania.borsa.Packages.Model.DefaultResponse;

/**
 * Answer to changing a cart item's quantity or unit; "success" is the string "true" or "false".
 */
public class UpdateCartItemResponse extends DefaultResponse {
}
