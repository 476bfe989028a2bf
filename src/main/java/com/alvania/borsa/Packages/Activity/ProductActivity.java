/*
 * Shows one product's details, prices, unit choice, image slider and related items, and lets the
 * user add the product to the cart, favorite it, report it, or ask for a stock notification.
 * onCreate wires the views and asks ProductPresenter for the product whose ID came in the
 * launching intent. getProductDetail stores the response, builds the unit list, fills the screen,
 * and installs the click handlers. Those handlers read and flip the flags held in productResponse.
 * calculateTotalPrice reruns on every quantity or unit change and writes the total and the saving.
 * The image slider advances itself through mHandler until onDestroy removes its callback.
 */
package com.alvania.borsa.Packages.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alvania.borsa.Packages.Adapter.CustomSpinnerAdapter;
import com.alvania.borsa.Packages.Adapter.DescriptionProductAdapter;
import com.alvania.borsa.Packages.Adapter.IndcatorAdapter;
import com.alvania.borsa.Packages.Adapter.ItemsOfCateAdapter;
import com.alvania.borsa.Packages.Adapter.SliderAdapter;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.ProductInterface;
import com.alvania.borsa.Packages.Interface.ReportInterface;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Model.Product.ProductResponse;
import com.alvania.borsa.Packages.Model.Product.Unit;
import com.alvania.borsa.Packages.Presenter.CartPresnter;
import com.alvania.borsa.Packages.Presenter.FavoritePresenter;
import com.alvania.borsa.Packages.Presenter.ProductPresenter;
import com.alvania.borsa.Packages.Presenter.ReportPresenter;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductActivity extends BaseActivity implements ProductInterface, ReportInterface {
    /**
     * Index of the page the next slider tick selects. The tick and onPageSelected both write it.
     */
    int pos = 0;
    ProgressBar loadingProductPB;
    TextView itemDisUnit;
    TextView nameTV;
    TextView cateTV;
    TextView brandTV;
    TextView priceTV;
    TextView price2TV;
    TextView stockLimitTV;
    ImageView stateIV;
    TextView stockTV;
    TextView descTV;
    TextView descTV2;
    EditText quanET;
    Spinner unitsSpinner;
    TextView totalPriceTV;
    TextView discTV;
    ImageView reportIV;
    ImageView favoriteIV;
    ImageView cartIV;
    Button addToCartBtn;
    RecyclerView indcatorRV;
    ViewPager sliderVP;
    TextView itemUnitTV;
    TextView itemNameTV;
    TextView dis1TV;
    TextView disc5TV;
    TextView disc7TV;
    TextView desc2TV;
    TextView cartTV;
    TextView itemPrice9TV;
    TextView itemPrice3TV;
    TextView itemPriceUnitTV;
    TextView itemDisc1TV;
    RelativeLayout sliderRL;
    /**
     * Number of product images. It stays 0 when the response has no image list, and the slider
     * tick uses it as the wrap-around bound.
     */
    int sizeImagesProduct;
    /**
     * Created only when the product has images, so it is null for a product without images.
     * onDestroy checks for that.
     */
    Handler mHandler;
    private ProductPresenter productPresenter;
    private FavoritePresenter favoritePresenter;
    private CartPresnter cartPresnter;
    ReportPresenter reportPresenter;
    private Variables variables;
    TextView TVCateName;
    RecyclerView RVitems;
    LinearLayout hintLl;
    TextView hintTv;
    RecyclerView descriptionRv;
    LinearLayout quantityLl;
    HorizontalScrollView totalPriceRl;
    TextView madeCountryTv;
    TextView madeCountryTv2;
    TextView mainQuantityTv;
    TextView mainQuantityTv2;

    /**
     * Units offered in the spinner, built in getProductDetail. Index 0 is either a placeholder
     * with id 0 (three-entry list) or the only real unit (one-entry list). Index 1 is the main
     * unit and index 2 the big unit. calculateTotalPrice and the cart handler rely on these
     * positions.
     */
    List<Unit> units;
    CustomSpinnerAdapter customSpinnerAdapter;

    private AppDialog appDialog;
    View view;

    //data getting from intent

    private Bundle bundle;
    /**
     * Stays 0 when the intent carries no extras, because the field is only assigned inside the
     * bundle check.
     */
    private long productID;
    /**
     * Set in getProductDetail. The click handlers write their favorite, cart and report flags back
     * into it, so the screen's state lives here rather than being re-fetched.
     */
    private ProductResponse productResponse;
    private RelativeLayout cartRL;
    private Toast toast;
    LanguageHelper languageHelper;


    /**
     * Slider tick. It selects page pos with animation, advances pos, and reposts itself every 5000
     * ms. With 3 images it shows pages 0, 1, 2, then pos reaches 3 and wraps to 0.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Wraps past the last image. A swipe can also leave pos at the last index, which
                // this still handles on the next tick.
                if (pos >= sizeImagesProduct) {
                    pos = 0;
                }
                sliderVP.setCurrentItem(pos, true);
                pos++;
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                mHandler.postDelayed(mStatusChecker, 5000);
            }
        }
    };

    /**
     * Inflates the product layout into the container from BaseActivity, then binds views before
     * anything reads them. languageHelper must exist before findViewsToReferences1, which reads
     * the app language to rotate the slider. The activity is handed to ProductPresenter as its
     * ProductInterface, whose getProductDetail and failApiProduct below fill or abandon the
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with attachToRoot false and then added by hand, so activity-level
        // findViewById can find its children afterwards.
        view = getLayoutInflater().inflate(R.layout.activity_product, relativeLayoutContainer, false);
        relativeLayoutContainer.addView(view);
        ButterKnife.bind(this);
        languageHelper = new LanguageHelper(ProductActivity.this);
        // These three calls must run in this order: listeners and fonts use the fields that
        // findViewsToReferences1 assigns.
        findViewsToReferences1();
        setListenerOfViews1();
        setFontOfViews();
        variables = new Variables();
        productPresenter = new ProductPresenter(this, this);
        favoritePresenter = new FavoritePresenter(this);
        cartPresnter = new CartPresnter(this);
        reportPresenter = new ReportPresenter(this);
        appDialog = new AppDialog(this);

        bundle = getIntent().getExtras(); // getting data from last Activity
        if (bundle != null) {
            // The key comes from a Variables instance, so the launching screen must use the same
            // key for the ID to arrive. A missing key yields 0.
            productID = bundle.getLong(variables.productID, 0);

        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen width is used as the slider height, making it square. On a 1080-pixel-wide
        // display the slider is 1080 pixels tall.
        int height = displaymetrics.widthPixels;

        ViewGroup.LayoutParams params = sliderRL.getLayoutParams();
        params.height = height;
        sliderRL.setLayoutParams(params);

        // The progress bar stays visible until a result arrives; getProductDetail hides it.
        productPresenter.getProductDetail(productID);


    }

    /**
     * The tick reposts itself from a finally block, so without this removal it would keep running
     * on the main thread's handler after the screen closes.
     */
    @Override
    protected void onDestroy() {
        // The slider reposts itself; a finished screen stops it.
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Loads a regular and a bold face from the assets once and applies them. Views bound to the
     * same id here get the face twice, for example descTV2 and dis1TV, and totalPriceTV and
     * itemPrice3TV.
     */
    public void setFontOfViews() {
        Typeface RegularTF = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface BoldTF = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");

        itemUnitTV.setTypeface(RegularTF);
        itemNameTV.setTypeface(RegularTF);
        itemDisUnit.setTypeface(RegularTF);

        dis1TV.setTypeface(RegularTF);
        disc5TV.setTypeface(RegularTF);
        disc7TV.setTypeface(RegularTF);
        desc2TV.setTypeface(RegularTF);
        cartTV.setTypeface(RegularTF);
        itemPrice9TV.setTypeface(RegularTF);
        itemPrice3TV.setTypeface(RegularTF);
        itemPriceUnitTV.setTypeface(RegularTF);
        itemDisc1TV.setTypeface(RegularTF);

        nameTV.setTypeface(RegularTF);
        cateTV.setTypeface(BoldTF);
        brandTV.setTypeface(RegularTF);
        priceTV.setTypeface(BoldTF);
        price2TV.setTypeface(RegularTF);
        stockLimitTV.setTypeface(RegularTF);
        stockTV.setTypeface(RegularTF);
        descTV.setTypeface(RegularTF);
        descTV2.setTypeface(RegularTF);
        totalPriceTV.setTypeface(RegularTF);
        discTV.setTypeface(RegularTF);
        quanET.setTypeface(RegularTF);
        addToCartBtn.setTypeface(RegularTF);
        madeCountryTv.setTypeface(RegularTF);
        madeCountryTv2.setTypeface(RegularTF);
        mainQuantityTv.setTypeface(RegularTF);
        mainQuantityTv2.setTypeface(RegularTF);

        TVCateName.setTypeface(BoldTF);
        hintTv.setTypeface(RegularTF);
    }


    /**
     * Assigns every view field from the inflated layout. Some fields share an id: descTV2 and
     * dis1TV both point to TV_dis1, and totalPriceTV and itemPrice3TV both point to TV_itemPrice3.
     * Changing one of these changes the other.
     */
    public void findViewsToReferences1() {
        loadingProductPB = findViewById(R.id.PB_loadingProducts);
        itemDisUnit = findViewById(R.id.TV_itemPriceUnit2);
        nameTV = findViewById(R.id.TV_productName);
        cateTV = findViewById(R.id.TV_cateName);
        brandTV = findViewById(R.id.TV_itemBrand);
        priceTV = findViewById(R.id.TV_itemPrice);
        price2TV = findViewById(R.id.TV_disc);
        stockLimitTV = findViewById(R.id.TV_disc2);
        stateIV = findViewById(R.id.IV_state);
        stockTV = findViewById(R.id.TV_stock);
        descTV = findViewById(R.id.TV_desc2);
        descTV2 = findViewById(R.id.TV_dis1);
        quanET = findViewById(R.id.ET_num);

        // Looked up on the inflated view instead of on the activity; both find the same child once
        // the view is attached.
        unitsSpinner = view.findViewById(R.id.S_unit);

        totalPriceTV = findViewById(R.id.TV_itemPrice3);
        discTV = findViewById(R.id.TV_itemDisc);
        reportIV = findViewById(R.id.IV_report);
        favoriteIV = findViewById(R.id.IV_favorite);
        cartIV = findViewById(R.id.IV_cart);
        addToCartBtn = findViewById(R.id.Btn_buy);
        indcatorRV = findViewById(R.id.RV_indctorOFSlider);
        sliderVP = findViewById(R.id.VP_slider);
        // For the Arabic app language the slider is turned upside down by 180 degrees. Any other
        // language gets a full 360-degree turn, which leaves it visually unrotated.
        if (languageHelper.getAppLanguage().equals("ar")) {
            sliderVP.setRotation(180);
        } else {
            sliderVP.setRotation(360);
        }
        sliderRL = findViewById(R.id.RL_slider);
        itemUnitTV = findViewById(R.id.TV_unitItem);
        itemNameTV = findViewById(R.id.TV_itemName);
        dis1TV = findViewById(R.id.TV_dis1);
        disc5TV = findViewById(R.id.TV_disc5);
        disc7TV = findViewById(R.id.TV_disc7);
        desc2TV = findViewById(R.id.TV_desc);
        cartTV = findViewById(R.id.TV2);
        itemPrice9TV = findViewById(R.id.TV_itemPrice9);
        itemPrice3TV = findViewById(R.id.TV_itemPrice3);
        itemPriceUnitTV = findViewById(R.id.TV_itemPriceUnit);
        itemDisc1TV = findViewById(R.id.TV_itemDisc1);
        TVCateName = findViewById(R.id.TV_titleName);
        RVitems = findViewById(R.id.RV_items);
        hintLl = findViewById(R.id.LL_hint);
        hintTv = findViewById(R.id.TV_hint);
        descriptionRv = findViewById(R.id.Rv_desc);
        quantityLl = findViewById(R.id.LL_s);
        totalPriceRl = findViewById(R.id.RL_totalPrice);
        madeCountryTv = findViewById(R.id.TV_madeCountry);
        madeCountryTv2 = findViewById(R.id.TV_madeCountry2);
        mainQuantityTv = findViewById(R.id.TV_mainUnit);
        mainQuantityTv2 = findViewById(R.id.TV_mainUnit2);

    }

    /**
     * Both the unit spinner and the quantity field feed calculateTotalPrice, so the shown total
     * always matches the current unit and quantity.
     */
    public void setListenerOfViews1() {
        unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Also fires when the adapter is first set in getProductDetail, so the total is
                // computed once as soon as units exist.
                calculateTotalPrice();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The total is recomputed in onTextChanged and again in afterTextChanged for each edit;
        // both read the same text, so they write the same result.
        quanET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateTotalPrice();


            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
        });
    }

    /**
     * Computes the line total and the saving against the base rate, then shows both with two
     * decimals. For the big unit, quantity is first multiplied by mtbQty to count main units.
     * "direct_price" products switch from price1 to price2 once that count reaches the stock
     * limit. "discount_price" products apply the disc2 percentage instead of disc1 once the cart
     * value reaches the category threshold. With an empty quantity or an unknown price type both
     * totals stay 0.00.
     */
    public void calculateTotalPrice() {
        Log.e("test**", "calculateTotalPrice");
        // disc holds the cost at the base rate (price1 or disc1), and priceItem holds the cost
        // actually charged. Their difference is the saving shown in discTV.
        Double priceItem = 0.0, disc = 0.0;
        // check the selected unit
        if (unitsSpinner.getSelectedItemPosition() == 0) {
            // Position 0 is either the only real unit or the placeholder. Comparing its id with
            // the main and big unit ids decides whether the quantity counts in main units or must
            // be scaled by mtbQty.
            if (units.get(0).getIdUnit() == productResponse.getRes().getMainUnit()) {
                if (!quanET.getText().toString().equals("")) {
                    //1111111111111111111111111  calcuate total price direct_price degree 1111111111111
                    if (productResponse.getRes().getPriceType().equals("direct_price")) {
                        // Tier check in main units. With stock limit 5, a quantity of 5 or more
                        // uses price2.
                        if (Double.valueOf(quanET.getText().toString()) >= Double.valueOf(productResponse.getRes().getStockLimit())) {
                            // Worked case: quantity 10, price1 12, price2 10, stock limit 5 gives
                            // priceItem 100 and disc 120, so the saving shows 20.00.
                            priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getPrice2();
                            disc = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getPrice1();
                        } else {
                            priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getPrice1();
                            // Below the tier there is no saving: with quantity 3 and price1 12,
                            // both are 36 and discTV shows 0.00.
                            disc = priceItem;
                        }
                    }
                    //1111111111111111111111111  calcuate total price direct_discount degree 2222222222222222222222222222
                    else if (productResponse.getRes().getPriceType().equals("discount_price")) {
                        // The threshold is compared with the cart value, not the count. With cart
                        // price 50, a quantity of 10 gives 500, which is measured against
                        // getCategoryThreshold.
                        if ((Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()) >= productResponse.getRes().getCategoryThreshold()) {
                            priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()
                                    * (1 - productResponse.getRes().getDisc2() / 100);
                            disc = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()
                                    * (1 - productResponse.getRes().getDisc1() / 100);
                        } else {
                            priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()
                                    * (1 - productResponse.getRes().getDisc1() / 100);
                            disc = priceItem;
                        }
                    }
                }

            } else if (units.get(0).getIdUnit() == productResponse.getRes().getBigUnit()) {
                if (!quanET.getText().toString().equals("")) {
                    //1111111111111111111111111  calcuate total price direct_price degree 1111111111111
                    if (productResponse.getRes().getPriceType().equals("direct_price")) {
                        // The big unit is converted to main units before the tier check. With
                        // mtbQty 12, 2 packs count as 24 against the stock limit.
                        if ((Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty())) >= Double.valueOf(productResponse.getRes().getStockLimit())) {
                            priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getPrice2();
                            disc = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getPrice1();
                        } else {
                            priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getPrice1();
                            disc = priceItem;
                        }
                    } //1111111111111111111111111  calcuate total price direct_discount degree 2222222222222222222222222222
                    else if (productResponse.getRes().getPriceType().equals("discount_price")) {
                        // Same conversion for discount pricing: packs × mtbQty × cart price is the
                        // value compared with the category threshold.
                        if ((Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty())
                                * productResponse.getRes().getCartPrice()) >= productResponse.getRes().getCategoryThreshold()) {
                            priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getCartPrice()
                                    * (1 - productResponse.getRes().getDisc2() / 100);
                            disc = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getCartPrice()
                                    * (1 - productResponse.getRes().getDisc1() / 100);
                        } else {
                            priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getCartPrice()
                                    * (1 - productResponse.getRes().getDisc1() / 100);
                            disc = priceItem;
                        }
                    }
                }


            }
        } else if (unitsSpinner.getSelectedItemPosition() == 1) {
            // Position 1 exists only in the three-entry list, where it is the main unit, so the
            // quantity is used as is.
            if (!quanET.getText().toString().equals("")) {
                //1111111111111111111111111  calcuate total price direct_price degree 1111111111111
                if (productResponse.getRes().getPriceType().equals("direct_price")) {
                    if (Double.valueOf(quanET.getText().toString()) >= Double.valueOf(productResponse.getRes().getStockLimit())) {
                        priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getPrice2();
                        disc = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getPrice1();
                    } else {
                        priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getPrice1();
                        disc = priceItem;
                    }
                }
                //1111111111111111111111111  calcuate total price direct_discount degree 2222222222222222222222222222
                else if (productResponse.getRes().getPriceType().equals("discount_price")) {
                    if ((Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()) >= productResponse.getRes().getCategoryThreshold()) {
                        priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()
                                * (1 - productResponse.getRes().getDisc2() / 100);
                        disc = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()
                                * (1 - productResponse.getRes().getDisc1() / 100);
                    } else {
                        priceItem = Double.valueOf(quanET.getText().toString()) * productResponse.getRes().getCartPrice()
                                * (1 - productResponse.getRes().getDisc1() / 100);
                        disc = priceItem;
                    }
                }
            }

        } else if (unitsSpinner.getSelectedItemPosition() == 2) {
            // Position 2 is the big unit of the three-entry list, so every amount is scaled by
            // mtbQty as in the big-unit branch above.
            if (!quanET.getText().toString().equals("")) {
                //1111111111111111111111111  calcuate total price direct_price degree 1111111111111
                if (productResponse.getRes().getPriceType().equals("direct_price")) {
                    if ((Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty())) >= Double.valueOf(productResponse.getRes().getStockLimit())) {
                        priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getPrice2();
                        disc = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getPrice1();
                    } else {
                        priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getPrice1();
                        disc = priceItem;
                    }
                }
                //1111111111111111111111111  calcuate total price direct_discount degree 2222222222222222222222222222
                else if (productResponse.getRes().getPriceType().equals("discount_price")) {
                    if ((Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty())
                            * productResponse.getRes().getCartPrice()) >= productResponse.getRes().getCategoryThreshold()) {
                        priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getCartPrice()
                                * (1 - productResponse.getRes().getDisc2() / 100);
                        disc = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getCartPrice()
                                * (1 - productResponse.getRes().getDisc1() / 100);
                    } else {
                        priceItem = Double.valueOf(quanET.getText().toString()) * Double.valueOf(productResponse.getRes().getMtbQty()) * productResponse.getRes().getCartPrice()
                                * (1 - productResponse.getRes().getDisc1() / 100);
                        disc = priceItem;
                    }
                }
            }
        }


        Log.e("test**", "priceItem = " + priceItem);
        Log.e("test**", "disc = " + String.valueOf(disc - priceItem));
        // Formatted with Locale.ENGLISH so the text stays a plain decimal. The cart handler later
        // parses it back with Double.valueOf.
        totalPriceTV.setText(String.format(Locale.ENGLISH, "%.2f", priceItem));
        discTV.setText(String.format(Locale.ENGLISH, "%.2f", disc - priceItem));
    }

    /**
     * Configures the cart icon, cart label and main button for one of two modes, chosen by stock.
     * With stock, the button adds to or toggles the cart entry. Without stock, the quantity, hint
     * and total rows are hidden, and the button toggles a stock notification. The mode is chosen
     * only when this runs from getProductDetail.
     */
    private void handleStockAction() {

        if (productResponse.getRes().getStock() > 0) {  //have a_quantity
            // isInCart is compared as the string "true", so any other value, including "false",
            // shows the not-in-cart icon.
            if (productResponse.getRes().getIsInCart().equals("true")) {
                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
            } else {
                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
            }
            cartTV.setText(" أضف الى عربة التسوق");
            hintLl.setVisibility(View.VISIBLE);
            quantityLl.setVisibility(View.VISIBLE);
            totalPriceRl.setVisibility(View.VISIBLE);

            addToCartBtn.setText("أضف الى العربة");

            addToCartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the keyboard opened by the quantity field before any toast or cart
                    // change.
                    hideKeyboard(ProductActivity.this);
                    if (productResponse.getRes().getIsInCart().equals("true")) {
                        //need to remove it

                        //change the pic
                        // A single-unit product has only units.get(0), and no mtb_qty (sent as 1).
                        cartPresnter.addToCart(productResponse.getRes().getId(), 1, units.get(units.size() > 1 ? 1 : 0).getIdUnit(),
                                productResponse.getRes().getMtbQty() == null ? 1 : productResponse.getRes().getMtbQty(), Double.valueOf(totalPriceTV.getText().toString()));
                        // After the call, the local flag flips to "false" and the icon turns blue
                        // without waiting for a server result. The next press therefore takes the
                        // adding path.
                        cartIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
                        productResponse.getRes().setIsInCart("false");


                    } else {

                        // Checks run in this order: empty quantity, then the placeholder picked
                        // from a multi-entry list, then a stock check that depends on which unit
                        // is chosen.
                        if (quanET.getText().toString().equals("")) {
                            customToast.showToast("تحديد القمية قبل الاضافة", Toast.LENGTH_LONG);

                        } else if (unitsSpinner.getSelectedItemPosition() == 0 && unitsSpinner.getCount() != 1) {
                            // Position 0 with more than one entry is the placeholder, so the user
                            // has not picked a unit yet.
                            customToast.showToast("تحديد الوحدة  قبل الاضافة", Toast.LENGTH_LONG);
                        } else if (unitsSpinner.getSelectedItemPosition() == 1) {
                            // Main unit: the typed count is compared directly with stock. Stock 30
                            // and quantity 31 is refused.
                            if (productResponse.getRes().getStock() < Integer.parseInt(quanET.getText().toString())) {
                                customToast.showToast("لا يمكنك تجاوز كمية المخزون", Toast.LENGTH_LONG);
                            } else {


                                //need to add it
                                cartPresnter.addToCart(productResponse.getRes().getId(),
                                        Integer.valueOf(quanET.getText().toString()), units.get(1).getIdUnit(),
                                        productResponse.getRes().getMtbQty(), Double.valueOf(totalPriceTV.getText().toString()));
                                //change the pic
                                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
                                // State flips locally to in-cart right after the request, so a
                                // second press takes the other branch.
                                productResponse.getRes().setIsInCart("true");
                                customToast.showToast("تمت اضافة المنتج بنجاح", Toast.LENGTH_LONG);
                            }

                        } else if (unitsSpinner.getSelectedItemPosition() == 0 && unitsSpinner.getCount() == 1) {
                            // Without a main unit name the only unit is the big one (see
                            // getProductDetail), and its packs count in main units.
                            if (productResponse.getRes().getStock() < Integer.parseInt(quanET.getText().toString())
                                    * (productResponse.getRes().getMainUnitName() == null ? productResponse.getRes().getMtbQty() : 1)) {
                                customToast.showToast("لا يمكنك تجاوز كمية المخزون", Toast.LENGTH_LONG);
                            } else {

                                cartPresnter.addToCart(productResponse.getRes().getId(),
                                        Integer.valueOf(quanET.getText().toString()), units.get(0).getIdUnit(),
                                        // A product without a big unit has no mtb_qty; it is sent as 1.
                                        productResponse.getRes().getMtbQty() == null ? 1 : productResponse.getRes().getMtbQty(), Double.valueOf(totalPriceTV.getText().toString()));
                                //change the pic
                                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
                                productResponse.getRes().setIsInCart("true");
                                customToast.showToast("تمت اضافة المنتج بنجاح", Toast.LENGTH_LONG);
                            }

                        } else if (unitsSpinner.getSelectedItemPosition() == 2) {
                            // Big unit: stock is compared with packs × mtbQty. Stock 30, mtbQty 12
                            // and quantity 3 gives 36, which is refused.
                            if (productResponse.getRes().getStock() < Integer.parseInt(quanET.getText().toString()) * productResponse.getRes().getMtbQty()) {
                                customToast.showToast("لا يمكنك تجاوز كمية المخزون", Toast.LENGTH_LONG);
                            } else {

                                //need to add it
                                cartPresnter.addToCart(productResponse.getRes().getId(),
                                        Integer.valueOf(quanET.getText().toString()), units.get(2).getIdUnit(),
                                        productResponse.getRes().getMtbQty(), Double.valueOf(totalPriceTV.getText().toString()));

                                //change the pic
                                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
                                productResponse.getRes().setIsInCart("true");
                                customToast.showToast("تمت اضافة المنتج بنجاح", Toast.LENGTH_LONG);
                            }


                        }
                    }
                }
            });


        } else {   // don't have a_quantity
            // Without stock, the cart icon becomes a bell, filled when a notification is already
            // on.
            if (productResponse.getRes().getIsStockReported().equals("true")) {
                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_ring));

            } else {
                cartIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_outline));

            }
            cartTV.setText("تفعيل اشعار عند توافر مخزون");
            hintLl.setVisibility(View.GONE);
            quantityLl.setVisibility(View.GONE);
            totalPriceRl.setVisibility(View.GONE);

            if (productResponse.getRes().getIsStockReported().equals("true")) {
                addToCartBtn.setText("الغاء الاشعار");
            } else {
                addToCartBtn.setText("تفعيل الاشعار");
            }
            // Both branches send the same reportStock request. Only the local flag, icon and label
            // tell "on" from "off", and they flip as soon as the button is pressed.
            addToCartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productResponse.getRes().getIsStockReported().equals("true")) {
                        //remove it
                        cartIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_outline));
                        productResponse.getRes().setIsStockReported("false");
                        reportPresenter.reportStock(productResponse.getRes().getId());
                        addToCartBtn.setText("تفعيل الاشعار");

                    } else {
                        //add it
                        cartIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_ring));
                        productResponse.getRes().setIsStockReported("true");
                        reportPresenter.reportStock(productResponse.getRes().getId());
                        addToCartBtn.setText("الغاء الاشعار");
                    }


                }
            });

        }
    }

    /**
     * Callback with the loaded product. A null body is handed to failApiProduct. Otherwise this
     * builds the unit list and spinner, and sets the favorite and report icons, text, price arrow
     * and tier prices. It then attaches the click handlers, picks the stock mode, and starts the
     * slider when images exist. Handlers installed here capture the response, so they act on the
     * latest product.
     */
    @Override
    public void getProductDetail(ProductResponse productResponse) {
        loadingProductPB.setVisibility(View.GONE);

        // The progress bar is hidden before this check, so a failure moves to the error screen
        // without a spinner left running.
        if (productResponse.getRes() == null) {
            failApiProduct("failed");
            return;
        }
        this.productResponse = productResponse;
        units = new ArrayList<>();
        String hint;

        // The pack hint is shown only when both unit names exist. It reads the pack word followed
        // by mtbQty and the main unit name, for example the pack word, then 12, then the main
        // unit's name.
        if (productResponse.getRes().getMainUnitName() != null && productResponse.getRes().getBigUnitName() != null) {
            //init the hint
            hint = "العبوة " + productResponse.getRes().getMtbQty() + " "
                    + productResponse.getRes().getMainUnitName() + " ";
            hintTv.setText(hint);
        } else {
            hintLl.setVisibility(View.GONE);

        }

        // Three-entry list: placeholder id 0, main unit, big unit. This is used when both names
        // exist and a pack holds more than one main unit, for example mtbQty 12.
        if (productResponse.getRes().getMainUnitName() != null && productResponse.getRes().getBigUnitName() != null
                && productResponse.getRes().getMtbQty() != 1) {
            Unit unit = new Unit();
            unit.setIdUnit(0);
            unit.setNameUnit("اختار الوحدة");
            units.add(unit);
            Unit unit1 = new Unit();
            unit1.setIdUnit(productResponse.getRes().getMainUnit());
            unit1.setNameUnit(productResponse.getRes().getMainUnitName());
            units.add(unit1);
            Unit unit2 = new Unit();
            unit2.setIdUnit(productResponse.getRes().getBigUnit());
            unit2.setNameUnit(productResponse.getRes().getBigUnitName());
            units.add(unit2);

        } else if (productResponse.getRes().getMainUnitName() == null && productResponse.getRes().getMtbQty() != 1) {

            // Without a main unit name the list holds only the big unit. If the big unit name is
            // also missing, the list stays empty.
            if (productResponse.getRes().getBigUnitName() != null) {
                Unit unit2 = new Unit();
                unit2.setIdUnit(productResponse.getRes().getBigUnit());
                unit2.setNameUnit(productResponse.getRes().getBigUnitName());
                units.add(unit2);
            }

        } else {
            // Every other case, including mtbQty 1, gets a single main-unit entry, so the spinner
            // shows no placeholder.
            Unit unit1 = new Unit();
            unit1.setIdUnit(productResponse.getRes().getMainUnit());
            unit1.setNameUnit(productResponse.getRes().getMainUnitName());
            units.add(unit1);
        }

        customSpinnerAdapter = new CustomSpinnerAdapter(ProductActivity.this, units);
        unitsSpinner.setAdapter(customSpinnerAdapter);


        if (productResponse.getRes().getIsFavorited().equals("true")) {
            favoriteIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_favorngmed_normal));
        } else {
            favoriteIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_favbluemed_normal));


        }
        // The report flag turns orange when either the price or the stock has been reported.
        if (productResponse.getRes().getIsPriceReported().equals("true") ||
                productResponse.getRes().getIsStockReported().equals("true")) {
            reportIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_flagorangemed_normal));

        } else {
            reportIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_flagbluemed_normal));

        }
        setRelatedProducts(productResponse.getRes().getRelatedProducts());
        nameTV.setText(productResponse.getRes().getName());
        brandTV.setText(productResponse.getRes().getBrandName());
        mainQuantityTv2.setText(productResponse.getRes().getMainUnitName());
        if (productResponse.getRes().getDescription() != null) {
            if (!productResponse.getRes().getDescription().equals("")) {
                // The description is parsed twice. The first pass yields a string, for example
                // entity-escaped markup becomes real tags. The second pass renders those tags as
                // styled text.
                descTV.setText(Html.fromHtml(Html.fromHtml(productResponse.getRes().getDescription()).toString()));
                // The variants list is shown only when the description is non-empty.
                DescriptionProductAdapter descriptionProductAdapter = new DescriptionProductAdapter(productResponse.getRes().getVariants(), this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false);
                descriptionRv.setLayoutManager(layoutManager);
                descriptionRv.setAdapter(descriptionProductAdapter);
            }
        }
        cateTV.setText(productResponse.getRes().getCategoryName());
        madeCountryTv2.setText(productResponse.getRes().getCountry_of_origin());

        // handle if the price are down or up

        if (productResponse.getRes().getPriceState() == null) {
            // A null price state hides the arrow and leaves the price colors as they are in the
            // layout.
            stateIV.setVisibility(View.GONE);

        } else if (productResponse.getRes().getPriceState().equals("up")) {
            // The "up" state colors the price, second price, limit and label views red. Any other
            // non-null value is treated as down and colors them green.
            stateIV.setVisibility(View.VISIBLE);
            stateIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_upredmed_normal));
            priceTV.setTextColor(getResources().getColor(R.color.red));
            price2TV.setTextColor(getResources().getColor(R.color.red));
            stockLimitTV.setTextColor(getResources().getColor(R.color.red));
            descTV2.setTextColor(getResources().getColor(R.color.red));
        } else {
            stateIV.setVisibility(View.VISIBLE);
            stateIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_downmed_normal));
            priceTV.setTextColor(getResources().getColor(R.color.green));
            price2TV.setTextColor(getResources().getColor(R.color.green));
            stockLimitTV.setTextColor(getResources().getColor(R.color.green));
            descTV2.setTextColor(getResources().getColor(R.color.green));
        }


        // whole prices are shown without decimals
        if (productResponse.getRes().getPriceType().equals("direct_price")) {
            double price = productResponse.getRes().getPrice1();
            // Whole prices drop the decimals: 15.0 shows as "15", while 15.5 shows as "15.50".
            if (price - ((int) price) == 0) {
                priceTV.setText(String.format(Locale.ENGLISH, "%.0f", price));

            } else {
                priceTV.setText(String.format(Locale.ENGLISH, "%.2f", price));
            }

            price = productResponse.getRes().getPrice2();
            if (price - ((int) price) == 0) {
                price2TV.setText(String.format(Locale.ENGLISH, "%.0f", price));

            } else {
                price2TV.setText(String.format(Locale.ENGLISH, "%.2f", price));
            }
            // For direct prices the second row shows price2 and the count from which it applies.
            stockLimitTV.setText("" + productResponse.getRes().getStockLimit());
        } else if (productResponse.getRes().getPriceType().equals("discount_price")) {
            // For discount prices the two rows show the cart price after disc1 and after disc2,
            // and the limit row shows the category threshold, mirroring the tiers in
            // calculateTotalPrice.
            double price = productResponse.getRes().getCartPrice() *
                    (1 - productResponse.getRes().getDisc1() / 100);
            if (price - ((int) price) == 0) {
                priceTV.setText(String.format(Locale.ENGLISH, "%.0f", price));

            } else {
                priceTV.setText(String.format(Locale.ENGLISH, "%.2f", price));
            }
            price = productResponse.getRes().getCartPrice() *
                    (1 - productResponse.getRes().getDisc2() / 100);
            if (price - ((int) price) == 0) {
                price2TV.setText(String.format(Locale.ENGLISH, "%.0f", price));

            } else {
                price2TV.setText(String.format(Locale.ENGLISH, "%.2f", price));
            }

            stockLimitTV.setText("" + productResponse.getRes().getCategoryThreshold());
        }

        // Raw stock count, the same value that switches handleStockAction between its two modes.
        stockTV.setText("" + productResponse.getRes().getStock());
        // This drops the third unit entry when no pack size is given. A product without a big unit
        // (null mtb_qty) has a one-entry list, so the size is checked before remove(2).
        if (units.size() > 2 && (productResponse.getRes().getMtbQty() == null || productResponse.getRes().getMtbQty().equals(""))) {
            units.remove(2);   // remove the big unit
        }

        // handling showing report dialog

        reportIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the report dialog for this product. The position argument is 0 because
                // there is no list row here. setStatusOfProductReport receives the outcome.
                appDialog.showDialogReportProductPrice(productResponse.getRes().getId(), 0, ProductActivity.this);
            }
        });
        // handling Favorite shape
        favoriteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is called first. The icon and flag then flip without waiting for a
                // result, reading the flag as it was before the press.
                favoritePresenter.handleFavorite(productResponse.getRes().getId(), null, null);

                if (productResponse.getRes().getIsFavorited().equals("false")) {
                    favoriteIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_favorngmed_normal));
                    productResponse.getRes().setIsFavorited("true");
                } else {
                    favoriteIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_favbluemed_normal));
                    productResponse.getRes().setIsFavorited("false");
                }
            }
        });

        // handled stockListener ,any Action of handling exists in the method
        handleStockAction();


        if (productResponse.getRes().getImages() != null) {
            if (productResponse.getRes().getImages().getImages() != null) {
                // Drives both the indicator count and the slider tick's wrap-around.
                sizeImagesProduct = productResponse.getRes().getImages().getImages().size();
                // One flag per image, 1 for the current page. Four images start as [1, 0, 0, 0].
                final List<Integer> colors = new ArrayList<Integer>();
                colors.add(1);
                //setting the indicator items
                for (int i = 0; i < sizeImagesProduct - 1; i++) {
                    colors.add(0);
                }
                final IndcatorAdapter indcatorAdapter = new IndcatorAdapter(colors, this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false);
                indcatorRV.setLayoutManager(linearLayoutManager);
                indcatorRV.setAdapter(indcatorAdapter);
                // The slider is filled before the tick starts, so the first tick can select page
                // 0.
                SliderAdapter productSliderAdapter = new SliderAdapter(productResponse.getRes().getImages().getImages(), this);
                sliderVP.setAdapter(productSliderAdapter);
                mHandler = new Handler();
                // Runs the tick immediately, which selects page 0, sets pos to 1, and schedules
                // the next tick 5000 ms later.
                startRepeatingTask();

                // Keeps the indicator and pos in step with the visible page. Because pos is set
                // here, a manual swipe to page 2 makes the next tick re-select page 2, and the
                // tick after that moves on to 3.
                sliderVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        pos = i;

                        // On page 0 the last flag is cleared too, because the tick reaches page 0
                        // by wrapping from the last page. With four images, flags 3 and 1 go to 0
                        // and flag 0 goes to 1.
                        if (i == 0) {
                            colors.set(sizeImagesProduct - 1, 0);
                            colors.set(i + 1, 0);
                            colors.set(i, 1);
                        } else if (i == sizeImagesProduct - 1) {
                            // On the last page only the previous neighbour needs clearing, since
                            // there is no next flag.
                            colors.set(i - 1, 0);
                            colors.set(i, 1);
                        } else {
                            // Pages in the middle clear both neighbours, because the move may come
                            // from either side.
                            colors.set(i - 1, 0);
                            colors.set(i + 1, 0);
                            colors.set(i, 1);
                        }
                        indcatorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            }
        }

    }

    /**
     * Replaces the whole task with the error screen. It passes this screen's name and the "net"
     * error type, and copies the original extras, including the product ID key, along.
     */
    @Override
    public void failApiProduct(String response) {

        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, including
        // this one, before the error screen opens.
        Intent i = new Intent(ProductActivity.this, ErrorActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(variables.activityName, "ProductActivity");
        i.putExtra(variables.errorCheck, "net");
        if (getIntent().getExtras() != null) {
            i.putExtras(getIntent().getExtras());
        }
        startActivity(i);


    }

    /**
     * Starting the tick is a direct call to run, which also arranges every later tick through its
     * finally block.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Shows the related products in a horizontal list with its title. A null or empty list hides
     * both views.
     */
    public void setRelatedProducts(List<ProductModel> productModelList) {
        if (productModelList != null && productModelList.size() != 0) {
            RVitems.setVisibility(View.VISIBLE);
            TVCateName.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            RVitems.setLayoutManager(layoutManager);
            // The third argument 1 is passed to ItemsOfCateAdapter as given here.
            ItemsOfCateAdapter productsOfCateAdapter = new ItemsOfCateAdapter(productModelList, this, 1);
            RVitems.setAdapter(productsOfCateAdapter);
            RVitems.setHasFixedSize(true);
            productsOfCateAdapter.notifyDataSetChanged();
        } else {
            RVitems.setVisibility(View.GONE);
            TVCateName.setVisibility(View.GONE);
        }


    }


    @Override
    public void statusOfReportQuan(String status) {

    }

    /**
     * Called with the result of a report. The flag named by reportType is set to "true", and the
     * report icon turns orange for any type. The status argument is not read.
     */
    @Override
    public void setStatusOfProductReport(String status, String reportType, int position) {
        if (reportType.equals("stock")) {
            productResponse.getRes().setIsStockReported("true");
        } else if (reportType.equals("price")) {
            productResponse.getRes().setIsPriceReported("true");
        }

        reportIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_flagorangemed_normal));

    }

    /**
     * Static helper. It hides the soft keyboard through the focused view's window token, or
     * through a fresh View's token when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
