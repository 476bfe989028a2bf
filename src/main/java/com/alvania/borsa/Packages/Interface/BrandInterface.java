/*
 * Callbacks for brand results: the two success methods take different BrandResponse types from
 * separate packages, and failure carries only a message.
 */
package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse;

public interface BrandInterface {

    public void getBrand(BrandResponse response);

    public void getBrands(com.alvania.borsa.Packages.Model.BrandPac.BrandResponse response);

    public void failApiBrand(String message);
}
