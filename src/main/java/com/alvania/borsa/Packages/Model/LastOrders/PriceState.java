package com.alvania.borsa.Packages.Model.LastOrders;

/**
 * Placeholder Gson type for the "price_state" object of the unused LastOrders.Product; no field is read.
 */
public class PriceState {
}
