package com.alvania.borsa.Packages.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvania.borsa.Packages.Adapter.ProductPriceAdapter;
import com.alvania.borsa.Packages.Interface.FavoriteProductView;
import com.alvania.borsa.Packages.Interface.LowPriceProductInterface;
import com.alvania.borsa.Packages.Model.FourScreen.ProductPriceResponse;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Presenter.FourScreenPresenter;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared screen of the paged product lists (low price, high price, new, favourites): the products
 * in a two-column ProductPriceAdapter grid, PAGE_SIZE at a time. When the grid is scrolled to its
 * end (it cannot scroll further down) and the server holds more, a null row (the adapter's
 * loading footer) is shown while the next page loads. A subclass asks its FourScreenPresenter
 * method for a page (requestPage) and, in its onCreate, sets the title and marks its bottom-bar
 * icon.
 */
public abstract class ProductListActivity extends BaseActivity implements LowPriceProductInterface {
    /**
     * Pages are asked for at offsets 0, 4, 8 and so on. With a total of 10, the third page brings
     * the last 2 rows.
     */
    static final int PAGE_SIZE = 4;

    TextView titleTv;
    TextView messageTv;
    RecyclerView productsRv;
    ProgressBar loadingListPb;
    GridLayoutManager gridLayoutManager;
    ProductPriceAdapter productPriceAdapter;
    FourScreenPresenter listPresenter;
    /** The rows shown; a null last row is the loading footer. */
    List<ProductModel> products = new ArrayList<>();
    /** The size of the whole list on the server, from the last page. */
    int total;
    /**
     * True from a request until its answer or failure. It stops the scroll listener from sending a
     * second request for the same offset.
     */
    boolean loadingPage;

    /** Sends the request for one page; the answer comes to getProduct or failedApi. */
    abstract void requestPage(String limit, String offset);

    /** The view told of unfavourited rows; null except on the favourites list. */
    FavoriteProductView favoriteProductView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_product_list, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        findViewsToReferences1();
        setListenerOfViews1();
        setFontOfViews();
        listPresenter = new FourScreenPresenter(this, this);

        // The adapter reads this same list, so every change to products must be followed by a
        // notify call.
        productPriceAdapter = new ProductPriceAdapter(products, this, false, favoriteProductView());
        gridLayoutManager = new GridLayoutManager(this, 2);
        // The loading footer takes the whole width of the grid.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans are counted out of the 2 columns given above.
                return products.get(position) == null ? 2 : 1;
            }
        });
        productsRv.setLayoutManager(gridLayoutManager);
        productsRv.setAdapter(productPriceAdapter);

        // Set before the first request. total is still 0, so no scroll can ask for another page
        // until page one arrives.
        loadingPage = true;
        requestPage(String.valueOf(PAGE_SIZE), "0");
    }

    public void findViewsToReferences1() {
        titleTv = findViewById(R.id.TV_listTitle);
        messageTv = findViewById(R.id.TV_listMessage);
        productsRv = findViewById(R.id.RV_products);
        loadingListPb = findViewById(R.id.PB_loadingList);
    }

    public void setListenerOfViews1() {
        // onScrolled also runs after a layout that changes the visible rows, so a first page that
        // does not fill the screen brings the next one at once.
        productsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is in view. The check against
                // total stops requests once the server has nothing more.
                if (!loadingPage && products.size() < total && !recyclerView.canScrollVertically(1)) {
                    loadingPage = true;
                    // Posted, as the rows must not change inside a scroll callback, and before the
                    // request, so it runs before the page's answer; skipped if the page has come.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingPage) {
                                products.add(null);
                                productPriceAdapter.notifyItemInserted(products.size() - 1);
                            }
                        }
                    });
                    // The offset is taken before the posted footer is added, so it counts real
                    // rows only. With 4 rows shown, the offset sent is "4".
                    requestPage(String.valueOf(PAGE_SIZE), String.valueOf(products.size()));
                }
            }
        });
    }

    public void setFontOfViews() {
        Typeface RegularTF = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface BoldTF = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        titleTv.setTypeface(BoldTF);
        messageTv.setTypeface(RegularTF);
    }

    /** Drops the loading footer, if it is shown. */
    private void removeFooter() {
        // Only a null last row is removed, so a real product is never dropped here.
        if (!products.isEmpty() && products.get(products.size() - 1) == null) {
            products.remove(products.size() - 1);
            // After the removal, products.size() equals the old index of the footer.
            productPriceAdapter.notifyItemRemoved(products.size());
        }
    }

    @Override
    public void getProduct(ProductPriceResponse response) {
        loadingListPb.setVisibility(View.GONE);
        // The footer goes first so start counts only products. For example, 4 rows plus the footer
        // and a page of 4 gives start 4 and inserts rows 4 to 7.
        removeFooter();
        total = response.getRes().getTotal();
        int start = products.size();
        products.addAll(response.getRes().getProds());
        productPriceAdapter.notifyItemRangeInserted(start, products.size() - start);
        Log.e("list**", "products " + products.size() + " of " + total);
        showEmptyMessage();
        // Cleared last, so a scroll during this update cannot start a request.
        loadingPage = false;
    }

    @Override
    public void failedApi(String message) {
        Log.e("list**", "failed " + message);
        loadingListPb.setVisibility(View.GONE);
        removeFooter();
        customToast.showToast("عفوا حدث خطأ فى تحميل المنتجات", Toast.LENGTH_LONG);
        // The rows already shown stay; only an empty grid gets the message. While rows are fewer
        // than total, the next scroll to the end asks for the page again.
        if (products.isEmpty()) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText("عفوا حدث خطأ فى تحميل المنتجات");
        }
        loadingPage = false;
    }

    void showEmptyMessage() {
        if (products.isEmpty()) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText("لا توجد منتجات");
        } else {
            messageTv.setVisibility(View.GONE);
        }
    }
}
