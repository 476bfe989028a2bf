package com.alvania.borsa.Packages.Interface;

import com.alvania.borsa.Packages.Model.Category.AllCateResponse;
import com.alvania.borsa.Packages.Model.Category.CategoryResponse;

/**
 * Category callbacks. The navigation request and the category list each have their own failure
 * method.
 */
public interface CategoryInterface {

    /**
     * The drawer's categories are ready to show; openBy is the caller's flag.
     */
    public void getCategoryNav(String openBy);

    public void getCategory(CategoryResponse response);

    public void getAllCategories(AllCateResponse response);

    public void failedGetCategory(String message);

    /**
     * Failure callback for getCategoryNav, kept apart from failedGetCategory.
     */
    public void failedGetGategoryNav(String message);
}
