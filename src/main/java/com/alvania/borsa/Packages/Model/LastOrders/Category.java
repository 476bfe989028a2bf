package com.alvania.borsa.Packages.Model.LastOrders;

/**
 * Placeholder Gson type for the "categories" items of the unused LastOrders.Product; no field is read.
 */
public class Category {
}
