package com.alvania.borsa.Packages.Model.LastOrders;

/**
 * Placeholder Gson type for the "pivot" object of the unused LastOrders.Product; no field is read.
 */
public class Pivot {
}
