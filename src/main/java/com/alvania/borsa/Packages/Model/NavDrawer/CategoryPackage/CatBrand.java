package com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage;

import com.alvania.borsa.Packages.Model.BrandPac.Brand;

/**
 * Gson model for one brand of a drawer category: its id and name, the same shape as a brand of the
 * brand list.
 */
public class CatBrand extends Brand {
}
