/*
 * Shows one brand's products in a two-column grid inside BaseActivity's container. onCreate
 * inflates activity_brand, binds the views and asks BrandPresenter for the brand whose id came in
 * the intent. The answer arrives through BrandInterface: getBrand fills the title and the grid,
 * and failApiBrand hands the screen over to ErrorActivity. The views must be bound before the
 * request is made, because both callbacks use loadingPB and the other views.
 */
package com.alvania.borsa.Packages.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvania.borsa.Packages.Adapter.ItemsOfCateAdapter;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.BrandInterface;
import com.alvania.borsa.Packages.Model.BrandPac.BrandActivityPackage.BrandResponse;
import com.alvania.borsa.Packages.Presenter.BrandPresenter;
import com.alvania.borsa.R;

/**
 * Products of one brand (Integer extra "brandID"), loaded by BrandPresenter.getBrandId.
 */
public class BrandActivity extends BaseActivity implements BrandInterface {

    TextView titleTV;
    RecyclerView productsRV;
    ProgressBar loadingPB;
    View view;

    private Variables variables;
    private BrandPresenter brandPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false so the container's layout params apply; the explicit
        // addView below is what puts it on screen.
        view = getLayoutInflater().inflate(R.layout.activity_brand, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        // Needed before the extras are read, since it holds the intent keys used here and in
        // failApiBrand.
        variables = new Variables();
        findViewsToReferences1();
        setFontOfViews();

        // The drawer, BrandAdapter and the notifications all put an Integer.
        int brandID = getIntent().getIntExtra(variables.brandId, 0);
        Log.e("brandID", "" + brandID);
        brandPresenter = new BrandPresenter(this, this);
        brandPresenter.getBrandId(brandID);
    }

    public void findViewsToReferences1() {
        titleTV = view.findViewById(R.id.TV_listTitle);
        productsRV = view.findViewById(R.id.RV_listProducts);
        loadingPB = view.findViewById(R.id.PB_loadingList);
        // Two products per row.
        productsRV.setLayoutManager(new GridLayoutManager(this, 2));
    }

    public void setFontOfViews() {
        titleTV.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf"));
    }

    @Override
    public void getBrand(BrandResponse response) {
        loadingPB.setVisibility(View.GONE);
        titleTV.setText(response.getRes().getBrandName());
        // The grid is built from the products nested in the brand response, so the title and the
        // grid always come from the same answer.
        productsRV.setAdapter(new ItemsOfCateAdapter(response.getRes().getProducts(), this, 0));
    }

    @Override
    public void getBrands(com.alvania.borsa.Packages.Model.BrandPac.BrandResponse response) {

    }

    @Override
    public void failApiBrand(String message) {
        loadingPB.setVisibility(View.GONE);
        Intent i = new Intent(BrandActivity.this, ErrorActivity.class);
        // Clearing the task leaves the error screen alone, so back does not return to this
        // half-loaded page.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // ErrorActivity finds the screen to reopen by this exact simple class name in this
        // package, so it must match the class if the class is renamed.
        i.putExtra(variables.activityName, "BrandActivity");
        i.putExtra(variables.errorCheck, "net");
        if (getIntent().getExtras() != null) {
            // Forwarding the extras carries brandID through ErrorActivity and back, so a retry
            // loads the same brand.
            i.putExtras(getIntent().getExtras());
        }
        startActivity(i);
    }
}
