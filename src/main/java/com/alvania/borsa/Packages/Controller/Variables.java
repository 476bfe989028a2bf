package com.alvania.borsa.Packages.Controller;

/**
 * Shared intent-extra keys, map keys and status values. Several fields hold the same value under
 * two spellings (productID/productId, ITEM_QUANTITY/itemQuantity, ITEM_UNIT/itemUnit) because
 * different classes read them under different names; each value must equal the literal written
 * by the other side.
 */
public class Variables {

    /**
     * Long extra with the product id, read by ProductActivity; the adapters write the literal
     * "productID".
     */
    public String productID = "productID";
    /**
     * Same key as productID, used by the notification paths.
     */
    public String productId = "productID";
    /**
     * Integer extra with the category id for CategoryActivity; the drawer and home adapters write
     * the literal "cateID".
     */
    public String categoryId = "cateID";
    /**
     * Integer extra with the brand id for BrandActivity; the drawer writes the literal "brandID".
     */
    public String brandId = "brandID";
    /**
     * Integer extra with the order id for LastOrderDetialActivity; LastOrdersAdapter writes the
     * literal "orderId".
     */
    public String orderIdIntent = "orderId";
    /**
     * Boolean extra set when a screen is opened from a notification.
     */
    public String splashFromNotify = "splashFromNotify";

    /**
     * ErrorActivity extras: the screen that failed and the kind of failure ("net").
     */
    public String activityName = "activityName";
    /**
     * These are plain instance fields, not constants; a class reads them through its own new
     * Variables(), as BrandAdapter does.
     */
    public String errorCheck = "errorCheck";

    /**
     * Keys of the cart / order edit map; the dialogs and adapters write the literals
     * "itemQuantity" and "itemUnit".
     */
    public String ITEM_QUANTITY = "itemQuantity";
    /**
     * Read under this name and as itemUnit below; both must stay the literal "itemUnit".
     */
    public String ITEM_UNIT = "itemUnit";
    /**
     * Same strings as ITEM_QUANTITY and ITEM_UNIT; changing one pair without the other splits the
     * map keys.
     */
    public String itemQuantity = "itemQuantity";
    public String itemUnit = "itemUnit";

    /**
     * Status of the local category store kept in SessionManager. CategoryPresenter also writes the
     * literals "waitApi" (request sent) and "empty" (server returned nothing); waitDb means the
     * rows are being written and full that the store is complete.
     */
    public String waitDb = "waitDb";
    /**
     * Only full marks a complete store; null means the categories were never requested.
     */
    public String full = "full";
}
