package com.alvania.borsa.Packages.Model.LastOrders;

/**
 * Placeholder Gson type for the "p_big_unit" object of the unused LastOrders.Product; no field is read.
 */
public class PBigUnit {
}
