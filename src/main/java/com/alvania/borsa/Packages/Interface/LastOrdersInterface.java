/*
 * Callbacks for past orders: the order list, one order's detail, a failure message, and the
 * results of deleting one item or every item.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.Cart.DeleteItemCartResponse;
import com.alvania.borsa.Packages.Model.DefaultResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderResponse;

import java.util.Map;

public interface LastOrdersInterface {

    public void getUserLastOrders(LastOrderResponse response);

    public void getUserLastOrderDetail(LastOrderDetailResponse response);

    public void failedApi(String message);

    public void deleteAllItemsOrder(DeleteItemCartResponse response);

    /**
     * Gets the server reply together with the request map, so the implementer knows which item was
     * removed.
     */
    public void deleteOrderItem(DefaultResponse defaultResponse,Map<String, String> data);
}
