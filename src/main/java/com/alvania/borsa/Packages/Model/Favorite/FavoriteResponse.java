package com.alvania.borsa.Packages.Model.Favorite;

import com.alvania.borsa.Packages.Model.DefaultResponse;

/**
 * Answer to toggling a favourite; "success" is the string "true" when the product is now a
 * favourite and "false" when it was removed.
 */
public class FavoriteResponse extends DefaultResponse {
}
