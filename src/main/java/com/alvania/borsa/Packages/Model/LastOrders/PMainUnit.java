package com.alvania.borsa.Packages.Model.LastOrders;

/**
 * Placeholder Gson type for the "p_main_unit" object of the unused LastOrders.Product; no field is read.
 */
public class PMainUnit {
}
