package com.alvania.borsa.Packages.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvania.borsa.Packages.Adapter.CateHomeAdapter;
import com.alvania.borsa.Packages.Adapter.IndcatorAdapter;
import com.alvania.borsa.Packages.Adapter.ItemsMostSellingAdapter;
import com.alvania.borsa.Packages.Adapter.SliderAdapter;
import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.HomeInterface;
import com.alvania.borsa.Packages.Model.Home.CategoriesResponse;
import com.alvania.borsa.Packages.Model.Home.SliderHomeResponse;
import com.alvania.borsa.Packages.Model.Product.MostSellingProducts;
import com.alvania.borsa.Packages.Presenter.HomePresenter;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: slider, category blocks with their products and most-selling products, loaded by
 * HomePresenter into the frame of BaseActivity.
 */
public class HomeActivity extends BaseActivity implements HomeInterface {

    ViewPager sliderVP;
    RecyclerView indcatorRV;
    RecyclerView catesRV;
    RecyclerView mostSellingRV;
    TextView mostSellingTV;
    ProgressBar loadingHomePB;
    View view;

    private HomePresenter homePresenter;
    private LanguageHelper languageHelper;
    private Variables variables;

    /** Slider page shown next; the runnable below advances it every 5000 ms, wrapping to 0. */
    int pos = 0;
    int sizeImagesSlider;
    Handler mHandler = new Handler();
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            // This check keeps the page inside 0..size-1. With 3 images the slider shows 0, 1, 2,
            // 0, and so on.
            if (pos >= sizeImagesSlider) {
                pos = 0;
            }
            sliderVP.setCurrentItem(pos, true);
            pos++;
            // The runnable reposts itself. onDestroy and the restart in getHomeSliderImages remove
            // it.
            mHandler.postDelayed(mStatusChecker, 5000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home layout goes into BaseActivity's container before any lookup, as ProductActivity does.
        view = getLayoutInflater().inflate(R.layout.activity_home, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        // This must be set before findViewsToReferences1, which reads the language to rotate the
        // slider.
        languageHelper = new LanguageHelper(this);
        // This is set before the requests start, because failedApi reads its keys.
        variables = new Variables();
        findViewsToReferences1();
        setFontOfViews();
        changeHomeColor(true);

        homePresenter = new HomePresenter(this);
        homePresenter.getHomeSliderImages(this);
        homePresenter.getHomeProducts(this);
        homePresenter.getMostSellingProducts(this, "20", "0");
    }

    @Override
    protected void onDestroy() {
        // The slider reposts itself; a finished screen (BaseActivity.onRestart finishes it) stops it.
        mHandler.removeCallbacks(mStatusChecker);
        super.onDestroy();
    }

    public void findViewsToReferences1() {
        sliderVP = view.findViewById(R.id.VP_slider);
        indcatorRV = view.findViewById(R.id.RV_indctorOFSlider);
        catesRV = view.findViewById(R.id.RV_homeCates);
        mostSellingRV = view.findViewById(R.id.RV_mostSelling);
        mostSellingTV = view.findViewById(R.id.TV_mostSelling);
        loadingHomePB = view.findViewById(R.id.PB_loadingHome);
        // Arabic pages run right to left: the pager is turned 180 degrees and SliderAdapter turns
        // each page back.
        if (languageHelper.getAppLanguage().equals("ar")) {
            sliderVP.setRotation(180);
        } else {
            // A 360-degree rotation is the same as none, so pages show unturned.
            sliderVP.setRotation(360);
        }
        catesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off for both lists inside the home page.
        catesRV.setNestedScrollingEnabled(false);
        mostSellingRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mostSellingRV.setNestedScrollingEnabled(false);
    }

    public void setFontOfViews() {
        Typeface boldTF = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        mostSellingTV.setTypeface(boldTF);
    }

    @Override
    public void getHomeSliderImages(SliderHomeResponse response) {
        sizeImagesSlider = response.getRes().size();
        // With no images, no adapter or dots are set and the timer is never started.
        if (sizeImagesSlider == 0) {
            return;
        }
        // One dot per image, 1 marking the page shown.
        final List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < sizeImagesSlider; i++) {
            // For example, 3 images give [1, 0, 0].
            colors.add(i == 0 ? 1 : 0);
        }
        final IndcatorAdapter indcatorAdapter = new IndcatorAdapter(colors, this);
        indcatorRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indcatorRV.setAdapter(indcatorAdapter);
        sliderVP.setAdapter(new SliderAdapter(response.getRes(), this));
        sliderVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // A swipe moves the auto-advance to the page the user chose.
                pos = i;
                for (int c = 0; c < colors.size(); c++) {
                    colors.set(c, c == i ? 1 : 0);
                }
                indcatorAdapter.notifyDataSetChanged();
            }
        });
        // The old callback is removed first, so a second slider answer does not run two loops and
        // double the pace.
        mHandler.removeCallbacks(mStatusChecker);
        // This shows page pos now and schedules the next step in 5000 ms.
        mStatusChecker.run();
    }

    @Override
    public void getHomeProducts(CategoriesResponse response) {
        loadingHomePB.setVisibility(View.GONE);
        Log.e("home**", "blocks = " + response.getRes().size());
        catesRV.setAdapter(new CateHomeAdapter(response.getRes(), this));
    }

    @Override
    public void getMostSellingProducts(MostSellingProducts mostSellingProducts) {
        // The title shows only above a list that has products.
        mostSellingTV.setVisibility(mostSellingProducts.getRes().isEmpty() ? View.GONE : View.VISIBLE);
        mostSellingRV.setAdapter(new ItemsMostSellingAdapter(mostSellingProducts.getRes(), this, 1));
    }

    /**
     * Any of the three home requests failed (also BaseActivity's favourites count, which shares
     * this callback): the error screen replaces the task and its retry reopens Home.
     */
    @Override
    public void failedApi(String message) {
        Log.e("home**", "failedApi " + message);
        Intent i = new Intent(HomeActivity.this, ErrorActivity.class);
        // The error screen replaces the task, so back cannot return to a half-loaded home.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Retry reopens Home with the extras this screen was given.
        i.putExtra(variables.activityName, "HomeActivity");
        i.putExtra(variables.errorCheck, "net");
        if (getIntent().getExtras() != null) {
            i.putExtras(getIntent().getExtras());
        }
        startActivity(i);
    }
}
