/*
 * One callback that passes a filter flag and a brand id, both as strings.
 */
package com.alvania.borsa.Packages.Interface;

public interface FilterInterface {
    public void filterBrand(String flagFilter,String brandId);
}
