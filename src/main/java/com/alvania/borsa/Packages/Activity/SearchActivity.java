/*
 * Sends the trimmed text of the search field to SearchPresenter after each edit and shows the
 * answer as a divided vertical list. products is handed to SearchProductAdapter once and
 * afterwards only changed in place, followed by notifyDataSetChanged, so every answer replaces the
 * whole list. The progress bar is shown while a search is sent and hidden by getProductSearch,
 * failApi or an emptied field. The message view carries the no-match and error texts.
 */
package com.alvania.borsa.Packages.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvania.borsa.Packages.Adapter.SearchProductAdapter;
import com.alvania.borsa.Packages.Interface.ProductSearchInterface;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Model.Search.SearchProductResponse;
import com.alvania.borsa.Packages.Presenter.SearchPresenter;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Product search screen: every change of the text searches the catalogue; the matches are listed
 * with SearchProductAdapter, whose rows open the product. An empty text sends nothing and clears
 * the list.
 */
public class SearchActivity extends BaseActivity implements ProductSearchInterface {

    EditText searchET;
    RecyclerView searchRV;
    TextView messageTV;
    ProgressBar loadingSearchPB;
    /**
     * The rows shown; cleared and refilled in place, never replaced, as the adapter was built on
     * this list.
     */
    List<ProductModel> products = new ArrayList<>();
    SearchProductAdapter searchProductAdapter;
    SearchPresenter searchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_search, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        findViewsToReferences1();
        setListenerOfViews1();
        setFontOfViews();
        // The presenter is made after the text watcher is attached; no search starts until the
        // user types, which comes after onCreate.
        searchPresenter = new SearchPresenter(this, this);
        searchProductAdapter = new SearchProductAdapter(products, this);
        searchRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchRV.setAdapter(searchProductAdapter);
        // Focus goes to the field so typing can begin at once.
        searchET.requestFocus();
    }

    public void findViewsToReferences1() {
        searchET = findViewById(R.id.ET_search);
        searchRV = findViewById(R.id.RV_search);
        messageTV = findViewById(R.id.TV_searchMessage);
        loadingSearchPB = findViewById(R.id.PB_loadingSearch);
    }

    public void setListenerOfViews1() {
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a text of only spaces count as empty, so it sends nothing and
                // clears the list.
                String text = s.toString().trim();
                if (text.equals("")) {
                    // Nothing is sent for an empty text; a search still in flight is dropped.
                    searchPresenter.cancelSearch();
                    loadingSearchPB.setVisibility(View.GONE);
                    messageTV.setVisibility(View.GONE);
                    products.clear();
                    searchProductAdapter.notifyDataSetChanged();
                } else {
                    loadingSearchPB.setVisibility(View.VISIBLE);
                    // Each edit sends its own request; typing "abc" sends "a", "ab" and "abc" in
                    // turn.
                    searchPresenter.searchProducts(text);
                }
            }
        });
    }

    public void setFontOfViews() {
        Typeface RegularTF = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        searchET.setTypeface(RegularTF);
        messageTV.setTypeface(RegularTF);
    }

    @Override
    public void getProductSearch(SearchProductResponse response) {
        loadingSearchPB.setVisibility(View.GONE);
        // The answer replaces the earlier matches instead of adding to them.
        products.clear();
        products.addAll(response.getRes());
        searchProductAdapter.notifyDataSetChanged();
        Log.e("search**", "matches " + products.size());
        // A successful answer with no matches shows the no-match text rather than a blank list.
        if (products.isEmpty()) {
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText("لا توجد منتجات بهذا الاسم");
        } else {
            messageTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void failApi(String message) {
        loadingSearchPB.setVisibility(View.GONE);
        // Earlier matches are cleared so they are not left under the error text.
        products.clear();
        searchProductAdapter.notifyDataSetChanged();
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setText("عفوا حدث خطأ أثناء البحث");
    }
}
