/*
 * Shows a category's products in a two-column grid, with a horizontal row of brand filters above
 * it. onCreate reads the category id and asks BaseActivity's categoryPresenter for it. getCategory
 * then sets the title, keeps the product adapter and builds the filter row, whose taps come back
 * through filterBrand. filterBrand works on the adapter that getCategory stored, and the filter
 * row is only built in that same callback, so filtering never runs before the category has loaded.
 * A failed load replaces the task with ErrorActivity, which can reopen this screen with the same
 * extras.
 */
package com.alvania.borsa.Packages.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvania.borsa.Packages.Adapter.FilterBrandsAdapter;
import com.alvania.borsa.Packages.Adapter.ItemsOfCateAdapter;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.FilterInterface;
import com.alvania.borsa.Packages.Model.BrandFilter;
import com.alvania.borsa.Packages.Model.Category.CategoryResponse;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of one category (Integer extra "cateID"), filterable by brand: CategoryPresenter.getCategory
 * answers through CategoryInterface.getCategory / failedGetCategory, which BaseActivity declares.
 */
public class CategoryActivity extends BaseActivity implements FilterInterface {

    TextView titleTV;
    RecyclerView filterBrandsRV;
    RecyclerView productsRV;
    ProgressBar loadingPB;
    View view;

    private Variables variables;
    private int cateID;
    private ItemsOfCateAdapter itemsOfCateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without attaching, then added to BaseActivity's container explicitly.
        view = getLayoutInflater().inflate(R.layout.activity_category, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        // Created before the extras are read and before failedGetCategory needs the key names.
        variables = new Variables();
        findViewsToReferences1();
        setFontOfViews();

        // Every writer (drawer, home blocks, category adapters, notifications) puts an Integer.
        cateID = getIntent().getIntExtra(variables.categoryId, 0);
        Log.e("cateID", "" + cateID);
        // BaseActivity's presenter reports to this screen.
        categoryPresenter.getCategory(cateID);
    }

    public void findViewsToReferences1() {
        titleTV = view.findViewById(R.id.TV_listTitle);
        filterBrandsRV = view.findViewById(R.id.RV_filterBrands);
        productsRV = view.findViewById(R.id.RV_listProducts);
        loadingPB = view.findViewById(R.id.PB_loadingList);
        // Brand filters scroll sideways in one row.
        filterBrandsRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Products are shown two per row.
        productsRV.setLayoutManager(new GridLayoutManager(this, 2));
    }

    public void setFontOfViews() {
        titleTV.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf"));
    }

    @Override
    public void getCategory(CategoryResponse categoryResponse) {
        loadingPB.setVisibility(View.GONE);
        titleTV.setText(categoryResponse.getCategory().getCategoryName());
        // Kept in a field because filterBrand filters this same adapter; a new adapter would drop
        // the current filter.
        itemsOfCateAdapter = new ItemsOfCateAdapter(categoryResponse.getCategory().getProducts(), this, 0);
        productsRV.setAdapter(itemsOfCateAdapter);

        // The "all" entry (id "0") goes first, then the category's own brands.
        List<BrandFilter> brands = new ArrayList<>();
        BrandFilter all = new BrandFilter();
        all.setBrandId("0");
        // Example: with brands A and B the row reads "الكل", A, B, and tapping the first entry
        // sends id "0".
        all.setBrandName("الكل");
        brands.add(all);
        brands.addAll(categoryResponse.getCategory().getBrands());
        // The "category" flag comes back as flagFilter in filterBrand.
        filterBrandsRV.setAdapter(new FilterBrandsAdapter(brands, this, this, "category"));
    }

    /**
     * FilterBrandsAdapter passes its construction flag first; only the brand id is
     * used: "0" shows every product again.
     */
    @Override
    public void filterBrand(String flagFilter, String brandId) {
        // Android's Filter does the filtering off the UI thread and publishes the result
        // afterwards, so the grid changes a moment after the tap.
        itemsOfCateAdapter.getFilter().filter(brandId);
    }

    @Override
    public void failedGetCategory(String s) {
        loadingPB.setVisibility(View.GONE);
        Intent i = new Intent(CategoryActivity.this, ErrorActivity.class);
        // Clearing the task leaves only the error screen, so back does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Must equal this class's simple name, since ErrorActivity resolves it by reflection
        // within this package.
        i.putExtra(variables.activityName, "CategoryActivity");
        i.putExtra(variables.errorCheck, "net");
        if (getIntent().getExtras() != null) {
            // Passes cateID along so that a retry reopens the same category.
            i.putExtras(getIntent().getExtras());
        }
        startActivity(i);
    }
}
