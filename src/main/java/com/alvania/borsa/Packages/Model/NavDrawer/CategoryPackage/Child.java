package com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage;

/**
 * Gson model for one sub-category of a drawer category: its id and name, the same shape as a
 * child in the all-categories list.
 */
public class Child extends com.alvania.borsa.Packages.Model.Category.Child {
}
