/*
 * Builds the shared frame of the app's screens: a navigation drawer with a category list, a bar of
 * shortcuts (home, search, cart, low, high and new price lists, back), and a cart popup that
 * slides up with a count and a total. onCreate binds the views, wires the listeners and fonts, and
 * then starts three loads: drawer categories, cart and favourite count. Their results come back
 * through the presenter callback interfaces this class implements. The category and cart loads
 * also get a ten-second timed check on mHandler that redraws from whatever the business objects
 * hold by then. The badge views and favoriteProductCount are static, so static methods can change
 * them without an instance. Logout leaves the messaging topics, clears the session and cart, and
 * starts a new task at the login screen.
 */
package com.alvania.borsa.Packages.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alvania.borsa.Packages.Adapter.BrandAdapter;
import com.alvania.borsa.Packages.Adapter.CateParentAdpter;
import com.alvania.borsa.Packages.Adapter.NavDrawerAdapter;
import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.CustomToast;
import com.alvania.borsa.Packages.Controller.LanguageHelper;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Enumeration.FirebaseEnum;
import com.alvania.borsa.Packages.Interface.BaseInterface;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.CategoryInterface;
import com.alvania.borsa.Packages.Interface.ChangePasswordListener;
import com.alvania.borsa.Packages.Interface.LogoutInterface;
import com.alvania.borsa.Packages.Interface.LowPriceProductInterface;
import com.alvania.borsa.Packages.Interface.NotificationListener;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.Category.AllCateResponse;
import com.alvania.borsa.Packages.Model.Category.CategoryResponse;
import com.alvania.borsa.Packages.Model.FourScreen.ProductPriceResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.LoginRegister.ChangePasswordResponse;
import com.alvania.borsa.Packages.Model.NavDrawer.NavDarwerItem;
import com.alvania.borsa.Packages.Presenter.BrandPresenter;
import com.alvania.borsa.Packages.Presenter.CartPresnter;
import com.alvania.borsa.Packages.Presenter.CategoryPresenter;
import com.alvania.borsa.Packages.Presenter.FourScreenPresenter;
import com.alvania.borsa.Packages.Presenter.LoginPresenter;
import com.alvania.borsa.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target for the category, cart, favourite, logout, notification and
 * password presenters, and as the listener for its own drawer.
 */
public class BaseActivity extends AppCompatActivity implements BaseInterface, CartInterface, CategoryInterface, LogoutInterface, LowPriceProductInterface, NotificationListener, View.OnTouchListener, ChangePasswordListener, DrawerLayout.DrawerListener {
    DrawerLayout drawer;
    NavigationView navigationView;
    public ProgressBar loadingCateChildPb;
    public RecyclerView.LayoutManager linearLayoutManagerBrands;
    public BrandAdapter brandAdapter;
    private RelativeLayout brandRL;
    protected RelativeLayout relativeLayoutContainer;
    private RelativeLayout cateChildRL;
    private ImageView menuAppBar;
    private ImageView showSubCate;
    /**
     * Static, so every instance shares these; getCategoryNav puts a new layout manager here on
     * each call, replacing the one from an earlier screen.
     */
    public static RecyclerView.LayoutManager linearLayoutManagerCates;
    public static CateParentAdpter cateParentAdpter;
    private RecyclerView navRv;
    private RelativeLayout cateRL;
    protected RelativeLayout homeRl;
    ImageView upIv;
    ImageView newIv;
    ImageView downIv;
    ImageView homeIv;
    ImageView cartIv;
    private ProgressBar loadingBrandPB;
    private ProgressBar loadingCatePB;
    TextView searchTV;
    private RelativeLayout lowRL, upRL, newRL;
    private RelativeLayout productSV;
    ////// categry
    CategoryPresenter categoryPresenter;
    SessionManager sessionManager;
    // One handler for the timed category and cart checks, so onDestroy can drop both.
    private Handler mHandler = new Handler();
    ImageView reloadCateIV;
    ProgressBar loadingCartPB2;
    private RelativeLayout cartErrorRL;
    private RelativeLayout cartInfoRL;
    private RelativeLayout cartRL;
    TextView cartNumTV;
    TextView cartTotalTV;
    public LinearLayout cartLL;
    Button goToCartBtn;
    Button reloadCartBtn;
    ImageView showBrandsIv;
    Variables variables;
    private ImageView  backIV;
    TextView cartErrorTV;
    /**
     * Static so updateNotification can reach the badges without an instance; each
     * findViewsToReferences rebinds them, so they always point at the views of the most recently
     * created screen.
     */
    public static TextView lowNotificationTv;
    public static TextView highNotificationTv;
    public static TextView newNotificationTv;
    TextView notificationCartTV;
    CustomToast customToast;
    RelativeLayout layout;
    ProgressDialog pd;
    Dialog dialogChangePassword;
    AppDialog appDialog;
    LoginPresenter loginPresenter;
    /**
     * null means not loaded; onCreate asks for the favourites only while it is null, the result
     * sets it to the list size, updateFavoriteNotification adds deltas, and setLogout sets it back
     * to null.
     */
    public static Integer favoriteProductCount = null;

    private LanguageHelper languageHelper;

    FourScreenPresenter fourScreenPresenter;
    BroadcastReceiver mMyBroadcastReceiver;
    CartPresnter cartPresnter;
    B_cart b_cart;
    B_NavDarwerItem b_categoryNav;
    private BrandPresenter brandPresenter;
    public int continueCheck = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is set before setContentView inflates the layout, and the direction check
        // below reads it back.
        languageHelper = new LanguageHelper(this);
        languageHelper.setAppLanguage("ar");

        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        layout = findViewById(R.id.container);
        // Layout direction follows the stored language: "ar" lays the container out right to left,
        // and any other value left to right.
        if (languageHelper.getAppLanguage().equals("ar")) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Order matters: views must be found before setListenerOfViews and setFontOfViews1 touch
        // them, and the category and cart checks below use views these calls set up.
        findViewsToReferences();
        setListenerOfViews();
        setFontOfViews1();
        appDialog = new AppDialog(this);
        customToast = new CustomToast(this);
        sessionManager = new SessionManager(this);
        variables = new Variables();
        categoryPresenter = new CategoryPresenter(BaseActivity.this, this);
        b_cart = new B_cart(this, this);
        b_categoryNav = new B_NavDarwerItem(this);
        cartPresnter = new CartPresnter(this, this);
        Log.e("Base**", "here");

        // If a category list is already held, only the drawer adapter is built; otherwise the load
        // starts and waitCategory shows a spinner and arms a ten-second check that builds the list
        // if it has arrived.
        if (b_categoryNav.categoryList == null) {
            Log.e("e**", "wait categoies");
            waitCategory();
            categoryPresenter.getAllCategoriesNav("base");
        } else {
            Log.e("e**", "size of cate Menu = " + b_categoryNav.categoryList.size());
            // The adapter check keeps the drawer list from being built twice when a list is
            // already attached.
            if (navRv.getAdapter() == null) {
                getCategoryNav("true");
            }
        }

        // A null productInfoList means no cart has been fetched yet, so one is requested and
        // getCart fills the popup; a held cart only has getCartNotification run on it.
        if (b_cart.productInfoList == null) {
            cartPresnter.getCartProduct("cart");
        } else {
            b_cart.getCartNotification();
        }
        // Favourites are fetched only while the count is unknown; once a result sets it, later
        // onCreate calls only log it until setLogout resets it to null.
        if (favoriteProductCount == null) {
            fourScreenPresenter = new FourScreenPresenter(this, this);
            // The very large first argument and the "0" second argument are passed as they stand;
            // the result lands in its own callback, which stores the list size, so a list screen
            // (a LowPriceProductInterface itself) never receives the favourites as its own list.
            fourScreenPresenter.getFavoriteProduct("1000000000", "0", new LowPriceProductInterface() {
                @Override
                public void getProduct(ProductPriceResponse response) {
                    // An empty list sets the count to 0, not null, so it is not fetched again.
                    favoriteProductCount = response.getRes().getProds().size();
                }

                @Override
                public void failedApi(String message) {
                }
            });

        } else {
            Log.e("amr**", "favoriteProductCount = " + favoriteProductCount);
        }

    }

    /**
     * Returning to a stopped screen finishes it and starts the same intent again, so onCreate runs
     * anew and reloads views, categories and cart; onDestroy then drops this instance's pending
     * timed checks.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onDestroy() {
        // A finished screen (onRestart finishes each one) drops its pending timed checks.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Badge counts are read from SessionManager on every resume, so a count changed while another
     * screen was on top appears here; a count of zero or less hides its badge.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // For example, a stored low-price count of 3 shows the badge with "3", and 0 hides it.
        if (sessionManager.getLowProductsCount() > 0) {
            lowNotificationTv.setVisibility(View.VISIBLE);
            lowNotificationTv.setText("" + sessionManager.getLowProductsCount());
        } else {
            lowNotificationTv.setVisibility(View.GONE);
        }

        if (sessionManager.getNewProductsCount() > 0) {
            newNotificationTv.setVisibility(View.VISIBLE);
            newNotificationTv.setText("" + sessionManager.getNewProductsCount());
        } else {
            newNotificationTv.setVisibility(View.GONE);
        }
        if (sessionManager.getHighProductsCount() > 0) {
            highNotificationTv.setVisibility(View.VISIBLE);
            highNotificationTv.setText("" + sessionManager.getHighProductsCount());
        } else {
            highNotificationTv.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the spinner and hides the reload icon; ten seconds later the spinner goes in both
     * cases, and if categories arrived meanwhile getCategoryNav builds the drawer list, which
     * hides the reload icon again.
     */
    public void waitCategory() {
        loadingCatePB.setVisibility(View.VISIBLE);
        reloadCateIV.setVisibility(View.GONE);
        // Posted on mHandler, so onDestroy can remove it before it touches views of a finished
        // screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // runs once after 10 seconds
                if (b_categoryNav.categoryList == null) {
                    Log.e("e**", "null cateMenu");
                    loadingCatePB.setVisibility(View.GONE);
                    reloadCateIV.setVisibility(View.VISIBLE);

                } else {
                    loadingCatePB.setVisibility(View.GONE);
                    reloadCateIV.setVisibility(View.VISIBLE);
                    getCategoryNav("true");
                }
            }
        }, 10000);
    }

    /**
     * Both typefaces are loaded from the app assets by file name; this needs findViewsToReferences
     * to have run first, or the text views are still null.
     */
    public void setFontOfViews1() {

        Typeface typefaceNormal = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "HelveticaNeueW23-Bd.ttf");
        searchTV.setTypeface(typefaceNormal);
        cartNumTV.setTypeface(typefaceBold);
        cartTotalTV.setTypeface(typefaceBold);
        goToCartBtn.setTypeface(typefaceBold);
        reloadCartBtn.setTypeface(typefaceBold);
        cartErrorTV.setTypeface(typefaceNormal);

    }

    /**
     * Success callback of the cart request. b_cart.getCart runs first because the count and total
     * below are read back from b_cart; the error panel and spinner are hidden and the info panel
     * and go-to-cart button are shown.
     */
    @Override
    public void getCart(CartResponse cartResponse) {
        Log.e("cart**", "getCart");
        b_cart.getCart(cartResponse);
        cartErrorRL.setVisibility(View.GONE);
        loadingCartPB2.setVisibility(View.GONE);
        goToCartBtn.setVisibility(View.VISIBLE);
        cartInfoRL.setVisibility(View.VISIBLE);
        // Same labelled form as the popup, so a reload shows "N منتج فى السلة" and the total.
        cartNumTV.setText(makeCartCountText(b_cart.productInfoList.size()));
        cartTotalTV.setText(makeCartPriceText(b_cart.cartTotalPrice));

    }

    @Override
    public void getCateFromDb() {

    }

    @Override
    public void failedApi(String errorMes) {

    }

    @Override
    public void failedQuantity(Long productId, int unit) {

    }

    @Override
    public void makeOrderSuccessfully(MakeOrderResponse makeOrder) {

    }

    @Override
    public void finishDeleteItem(String s, Map<String, String> map) {

    }

    /**
     * Only the spinner is hidden and the reload button shown, so the user can retry; the info and
     * error panels keep their state.
     */
    @Override
    public void failedGetCart(String error) {
        reloadCartBtn.setVisibility(View.VISIBLE);
        loadingCartPB2.setVisibility(View.GONE);
    }

    @Override
    public void addToCart(AddToCartResponse addToCart) {

    }
    @Override
    public void failedGetCategory(String s) {

    }
    /**
     * Swapping the spinner for the reload icon lets the user retry through the same click listener
     * that started the load.
     */
    @Override
    public void failedGetGategoryNav(String s) {
        loadingCatePB.setVisibility(View.GONE);
        reloadCateIV.setVisibility(View.VISIBLE);
    }
    @Override
    public void getCategoryNav(String openBy) {
        Log.e("e**", "getCategoryNav");
        reloadCateIV.setVisibility(View.GONE);
        loadingCatePB.setVisibility(View.GONE);
        linearLayoutManagerCates = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        navRv.setLayoutManager(linearLayoutManagerCates);
        List<NavDarwerItem> categoryMenu = B_NavDarwerItem.navDarwerItemsList;
        NavDrawerAdapter navDrawerAdapter = new NavDrawerAdapter(categoryMenu, this,1);
        navRv.setHasFixedSize(true);
        navRv.setNestedScrollingEnabled(false);
        navRv.setAdapter(navDrawerAdapter);
    }

    @Override
    public void getCategory(CategoryResponse categoryResponse) {

    }

    @Override
    public void getAllCategories(AllCateResponse allCateResponse) {

    }

    @Override
    public void makeOrder(String note) {

    }


    /**
     * Three views (category list, category spinner, reload icon) are looked up inside the
     * navigation view's first header view; all the others come from the activity layout.
     */
    public void findViewsToReferences() {
        Log.e("amr**", "views References parent");
        notificationCartTV = findViewById(R.id.TV_notificationCart);
        searchTV = findViewById(R.id.TV_search);
        relativeLayoutContainer = findViewById(R.id.RL_content);
        drawer = findViewById(R.id.drawer_layout);
        // With this activity as drawer listener, onDrawerOpened and onDrawerClosed keep the menu
        // icon right when the drawer is swiped rather than tapped.
        drawer.setDrawerListener(this);
        navigationView = findViewById(R.id.nav_view);
        menuAppBar = findViewById(R.id.IV_menuAppBar);
        navRv = navigationView.getHeaderView(0).findViewById(R.id.RV_nav);
        loadingCateChildPb = findViewById(R.id.PB_loadingCateChild);
        cateChildRL = findViewById(R.id.RL_cateChild);
        brandRL = findViewById(R.id.RL_brand);
        cateRL = findViewById(R.id.RL_cate);
        loadingBrandPB = findViewById(R.id.PB_loadingBrand);
        loadingCatePB = navigationView.getHeaderView(0).findViewById(R.id.PB_loadingCate);
        reloadCateIV = navigationView.getHeaderView(0).findViewById(R.id.IV_reloadCate);
        productSV = findViewById(R.id.SV_product);
        cartRL = findViewById(R.id.RL_cart);
        lowRL = findViewById(R.id.RL_downPrice);
        upRL = findViewById(R.id.RL_upPrice);
        newRL = findViewById(R.id.RL_newProd);
        homeRl = findViewById(R.id.RL_home);
        backIV = findViewById(R.id.IV_back);
        showBrandsIv = findViewById(R.id.IV_brandShow);
        showSubCate = findViewById(R.id.IV_subCateShow);
        cartLL = findViewById(R.id.LL_cart);
        cartInfoRL = findViewById(R.id.RL_cartInfo);
        cartErrorRL = findViewById(R.id.RL_cartError);
        goToCartBtn = findViewById(R.id.Btn_openCart);
        cartNumTV = findViewById(R.id.TV_cartNum);
        cartTotalTV = findViewById(R.id.TV_cartTotalPrice);
        loadingCartPB2 = findViewById(R.id.PB_loadingCart1);
        reloadCartBtn = findViewById(R.id.Btn_reloadCart);
        cartErrorTV = findViewById(R.id.TV_error);
        // These static badges are rebound here, so from now on updateNotification writes to this
        // screen's views.
        lowNotificationTv = findViewById(R.id.TV_notificationLow);
        highNotificationTv = findViewById(R.id.TV_notificationHigh);
        newNotificationTv = findViewById(R.id.TV_notificationNew);
        cartIv = findViewById(R.id.IV_cart);
        upIv = findViewById(R.id.IV_up);
        downIv = findViewById(R.id.IV_down);
        homeIv = findViewById(R.id.IV_home);
        newIv = findViewById(R.id.IV_new);
    }

    /**
     * Slides the view up from one height below into place over 500 ms, and fillAfter keeps it at
     * the end position; a view not yet laid out has height 0 and so does not move.
     */
    public void slideup(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0, 0, //fromXDelta,toXDelta
                view.getHeight(), 0); //fromYDelta,toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * The opposite of slideup: moves the view down by its own height over 500 ms, then sets it to
     * GONE when the animation ends so it no longer takes space or touches.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,0,
                0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    /**
     * Tapping the notification opens SplashActivity, and autoCancel removes it then; it plays the
     * default notification sound.
     */
    public void sendNotification1(int notificationId, String title, String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        Intent intent = new Intent(this, SplashActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);

        mBuilder.setAutoCancel(true);

        mBuilder.setSound(soundUri);
        mBuilder.setNumber(5);
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * Every shortcut below calls closeNavView first, so the drawer never stays open behind the
     * next screen or the cart popup.
     */
    public void setListenerOfViews() {
        Log.e("Base**", "listner");
        // Retries the drawer category load, showing the spinner until the success or failure
        // callback swaps it back.
        reloadCateIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCateIV.setVisibility(View.GONE);
                loadingCatePB.setVisibility(View.VISIBLE);
                categoryPresenter.getAllCategoriesNav("base");
            }
        });

        homeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                Intent home = new Intent(BaseActivity.this, HomeActivity.class);
                // SINGLE_TOP: if HomeActivity is already on top of the stack, that instance gets
                // the intent instead of a second copy being stacked; the other shortcuts use the
                // same flag.
                home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
            }
        });

        // Toggles the drawer from the start edge; the icon changes to the close image when opening
        // and back to the menu image when closing.
        menuAppBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    menuAppBar.setImageDrawable(getResources().getDrawable(R.drawable.btn_menugraylarge_normal));
                } // open close drawable navigation view

                else {
                    drawer.openDrawer(GravityCompat.START);
                    menuAppBar.setImageDrawable(getResources().getDrawable(R.drawable.btn_delredtiny_normal));

                }
            }
        });

        productSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                Intent intent = new Intent(BaseActivity.this, SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // Toggles the cart popup: hiding slides it down by its height while fading it out and sets
        // it to GONE at the end; showing reverses this.
        cartRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();

                if (cartLL.getVisibility() == View.VISIBLE) {
                    cartLL.animate()
                            .translationY(cartLL.getHeight()).alpha(0.0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    cartLL.setVisibility(View.GONE);
                                }
                            });


                } else {
                    cartLL.setVisibility(View.VISIBLE);
                    // Alpha is set to 0 so the fade starts from invisible; after a close
                    // translationY is still the popup height, so it also slides up, while on the
                    // first open it only fades in.
                    cartLL.setAlpha(0.0f);
                    // Start the animation
                    cartLL.animate()
                            .translationY(0)
                            .alpha(1.0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // productInfoList is read through the class here and through
                                    // the instance elsewhere, so it is a static field shared by
                                    // every screen.
                                    if (B_cart.productInfoList == null) {
                                        cartNumTV.setText("");
                                        cartTotalTV.setText("");

                                        // The cart has not arrived, so the fields are blanked and
                                        // waitCart shows the spinner and checks again in ten
                                        // seconds.
                                        waitCart();
                                    } else {
                                        cartNumTV.setText(makeCartCountText(b_cart.productInfoList.size()));
                                        cartTotalTV.setText(makeCartPriceText(b_cart.cartTotalPrice));

                                        cartErrorRL.setVisibility(View.GONE);
                                        reloadCartBtn.setVisibility(View.VISIBLE);
                                        loadingCartPB2.setVisibility(View.GONE);
                                        goToCartBtn.setVisibility(View.VISIBLE);
                                        cartInfoRL.setVisibility(View.VISIBLE);
                                    }

                                }
                            });
                }
            }
        });

        // An empty cart closes the popup and shows a toast instead of opening CartActivity.
        goToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                if (b_cart.productInfoList.size() > 0) {
                    cartLL.setVisibility(View.GONE);
                    Intent cart = new Intent(BaseActivity.this, CartActivity.class);
                    cart.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(cart);
                } else {
                    cartLL.setVisibility(View.GONE);
                    customToast.showToast("عفوا سلة المنتجات فارغة", Toast.LENGTH_LONG);
                }

            }
        });

        // Fetches the cart again; getCart or failedGetCart later removes the spinner.
        reloadCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadCartBtn.setVisibility(View.GONE);
                loadingCartPB2.setVisibility(View.VISIBLE);
                cartPresnter.getCartProduct("cart");
            }
        });

        // Opens the low-price list; the high-price and new-product shortcuts below work the same
        // way for their own screens.
        lowRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                Intent intent = new Intent(BaseActivity.this, LowPriceProductActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        upRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                Intent intent = new Intent(BaseActivity.this, HighPriceProductActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        newRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                Intent intent = new Intent(BaseActivity.this, NewProductActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // Closes the drawer and then finishes only this screen, so the one beneath comes back.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNavView();
                finish();
            }
        });

    }

    /**
     * Only makes the navigation view visible; it does not open the drawer.
     */
    public void openNavView() {
        navigationView.setVisibility(View.VISIBLE);

    }

    /**
     * Closes the drawer and resets the menu icon to its closed state.
     */
    public void closeNavView() {
        menuAppBar.setImageDrawable(getResources().getDrawable(R.drawable.btn_menugraylarge_normal));

        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * true shows the dark home icon, false the normal one; the four methods below do the same for
     * cart (orange or blue), up, down and new.
     */
    public void changeHomeColor(boolean clicked) {
        if (clicked) {
            homeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_dark));
        } else {

            homeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_home));
        }
    }

    public void changeCartColor(boolean clicked) {
        if (clicked) {
            cartIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_shiporangelarge_normal));
        } else {

            cartIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_shipbluelarge_normal));
        }
    }

    public void changeUpColor(boolean clicked) {
        if (clicked) {
            upIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_uplarge_normal_dark));
        } else {

            upIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_upredlarge_normalnav));
        }
    }

    public void changeDownColor(boolean clicked) {
        if (clicked) {
            downIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_downlarge_normal_dark));
        } else {

            downIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_downlarge_normalnav));
        }
    }

    public void changeNewColor(boolean clicked) {
        if (clicked) {
            newIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_newbluelarge_normal_dark));
        } else {

            newIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_newbluelarge_normal));
        }
    }

    /**
     * Same close animation as the cart shortcut uses. It leaves translationY at the popup height,
     * and the open branch depends on that to slide up again.
     */
    public void closeAnimateCart() {
        cartLL.animate()
                .translationY(cartLL.getHeight()).alpha(0.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cartLL.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sees every touch before any view does: a touch outside both the popup and the cart shortcut
     * closes an open popup. The shortcut is left out so its own click listener does the toggling,
     * and super still passes the event on, so the touched view reacts as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //For Cart
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();

        // A GONE popup leaves rect1 empty; the visibility check below then keeps closeAnimateCart
        // from running on it.
        cartLL.getGlobalVisibleRect(rect1);
        cartRL.getGlobalVisibleRect(rect2);

        if (!rect1.contains((int) ev.getRawX(), (int) ev.getRawY()) && !rect2.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            if (cartLL.getVisibility() == View.VISIBLE) {
                closeAnimateCart();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the spinner and hides the go-to-cart button; ten seconds later a still-null cart shows
     * the error panel with the reload button, and a loaded cart fills the count and total and
     * shows the info panel.
     */
    public void waitCart() {
        loadingCartPB2.setVisibility(View.VISIBLE);
        goToCartBtn.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // runs once after 10 seconds
                if (b_cart.productInfoList == null) {
                    Log.e("e**", "null cart");
                    cartNumTV.setText("");
                    cartTotalTV.setText("");
                    loadingCartPB2.setVisibility(View.GONE);
                    cartInfoRL.setVisibility(View.GONE);
                    cartErrorRL.setVisibility(View.VISIBLE);
                    reloadCartBtn.setVisibility(View.VISIBLE);
                } else {
                    cartNumTV.setText(makeCartCountText(b_cart.productInfoList.size()));
                    cartTotalTV.setText(makeCartPriceText(b_cart.cartTotalPrice));
                    loadingCartPB2.setVisibility(View.GONE);
                    cartErrorRL.setVisibility(View.GONE);
                    reloadCartBtn.setVisibility(View.VISIBLE);
                    goToCartBtn.setVisibility(View.VISIBLE);
                    cartInfoRL.setVisibility(View.VISIBLE);

                }
            }
        }, 10000);
    }

    /**
     * Back acts on the topmost layer first: an open cart popup closes, else an open drawer closes,
     * and only then the screen finishes.
     */
    @Override
    public void onBackPressed() {
        Log.e("back**", "base");

        if (cartLL.getVisibility() == View.VISIBLE) {
            closeAnimateCart();
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            closeNavView();
        } else {

            finish();
        }

    }

    @Override
    public void setLogout() {
        // The topics go before the session: the orders topic is named by the user id it clears.
        unregisterTopicFcm();
        sessionManager.clearSessionManager();
        // Clearing the favourite count and the cart makes the next login fetch both again in
        // onCreate instead of reusing this account's data.
        favoriteProductCount = null;
        b_cart.clearCartToLogout();

        // LoginActivity replaces the whole task, so back cannot return to the logged-out screens.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Leaves the per-user orders topic and the four shared topics. Each unsubscribe runs in the
     * background and its result is only logged, so setLogout goes on without waiting for them.
     */
    private void unregisterTopicFcm() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + sessionManager.getUserId() + "_orders")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e("testFCM", "faile unsubscribe user " + sessionManager.getUserId() + "_orders");
                        } else {
                            Log.e("testFCM", "Success unsubscribe user " + sessionManager.getUserId() + "_orders");

                        }
                    }
                });

        FirebaseMessaging.getInstance().unsubscribeFromTopic("new_products")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e("testFCM", "faile unsubscribe new_products");
                        } else {
                            Log.e("testFCM", "Success unsubscribe new_products");

                        }
                    }
                });
        FirebaseMessaging.getInstance().unsubscribeFromTopic("high_price_products")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e("testFCM", "faile unsubscribe high_price_products");
                        } else {
                            Log.e("testFCM", "Success unsubscribe high_price_products");

                        }
                    }
                });

        FirebaseMessaging.getInstance().unsubscribeFromTopic("low_price_products")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e("testFCM", "faile unsubscribe low_price_products");
                        } else {
                            Log.e("testFCM", "Success unsubscribe low_price_products");

                        }
                    }
                });
        FirebaseMessaging.getInstance().unsubscribeFromTopic("announcements")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            Log.e("testFCM", "faile unsubscribe announcements");
                        } else {
                            Log.e("testFCM", "Success unsubscribe announcements");
                        }
                    }
                });
    }


    /**
     * Only a count of exactly 0 hides the cart badge; any other count is shown, e.g. 4 as "4".
     */
    @Override
    public void updateCartNotification(int notifCount) {
        Log.e("notification**", "updateCartNotification");

        Log.e("notification**", "activity");
        Log.e("notification**", "activity count = " + notifCount);

        if (notifCount == 0) {
            notificationCartTV.setVisibility(View.GONE);
        } else {
            notificationCartTV.setVisibility(View.VISIBLE);
            notificationCartTV.setText(String.valueOf(notifCount));
        }
    }

    /**
     * type is matched against the FirebaseEnum values; the null checks cover calls made before any
     * screen has bound the badges, and an unknown type changes nothing. Only the views change, so
     * the next onResume redraws each badge from SessionManager.
     */
    public static void updateNotification(int type, int Count) {

        if (FirebaseEnum.low.getValue() == type && lowNotificationTv != null) {
            if (Count > 0) {
                lowNotificationTv.setVisibility(View.VISIBLE);
                lowNotificationTv.setText("" + Count);
            } else {
                lowNotificationTv.setVisibility(View.GONE);
            }
        } else if (FirebaseEnum.high.getValue() == type && highNotificationTv != null) {
            if (Count > 0) {
                highNotificationTv.setVisibility(View.VISIBLE);
                highNotificationTv.setText("" + Count);
            } else {
                highNotificationTv.setVisibility(View.GONE);
            }
        } else if (FirebaseEnum.newProduct.getValue() == type && newNotificationTv != null) {
            if (Count > 0) {
                newNotificationTv.setVisibility(View.VISIBLE);
                newNotificationTv.setText("" + Count);
            } else {
                newNotificationTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adds a delta to the shared count, treating null as 0: from null, +1 gives 1 and a later -1
     * gives 0. No view is updated here.
     */
    public static void updateFavoriteNotification(int count) {

        Log.e("favorite", "activity = " + count);
        if (favoriteProductCount == null) {
            favoriteProductCount = 0;
        }
        favoriteProductCount = favoriteProductCount + count;

        Log.e("favoriteProductCount", "favoriteProductCount = " + favoriteProductCount);
    }

    /**
     * Applies the same rule as the listener passed in onCreate: the count becomes the size of the
     * returned product list.
     */
    @Override
    public void getProduct(ProductPriceResponse productPriceResponse) {
        favoriteProductCount = productPriceResponse.getRes().getProds().size();
    }

    /**
     * The dialog gets this activity as listener, so submitting it calls onClickSendNewPassword.
     */
    @Override
    public void changePassword() {
        dialogChangePassword = new AppDialog(this).showDialogChangePassword(this);
        dialogChangePassword.show();
    }

    /**
     * The progress dialog cannot be cancelled by back or by touch, so input stays blocked until
     * getChangePasswordResponse cancels it; each submission creates its own LoginPresenter.
     */
    @Override
    public void onClickSendNewPassword(String oldPassword, String newPassword) {
        pd = new ProgressDialog(this);
        pd.setMessage("جارى التغير...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        loginPresenter = new LoginPresenter(this);
        loginPresenter.changePassword(oldPassword, newPassword, this);
    }

    /**
     * Relies on pd and dialogChangePassword set by the two methods above. A failed status shows
     * the server message, prefixed with "* ", inside the still-open dialog; success closes it and
     * shows the message in a result dialog.
     */
    @Override
    public void getChangePasswordResponse(ChangePasswordResponse response) {
        pd.cancel();
        if (!response.getStatus()) {
            TextView errorTV = dialogChangePassword.findViewById(R.id.portDialogErrorTV);
            errorTV.setVisibility(View.VISIBLE);
            errorTV.setText("* " + response.getMessage());
        } else {
            dialogChangePassword.dismiss();
            appDialog.showDialogResultForgetPassword(response.getMessage());
        }
    }

    @Override
    public void finishEditCartItem(String s, Map<String, String> map) {

    }

    @Override
    public void editOrderSuccessfully(UpdateOrderResponse response) {

    }

    @Override
    public void saveOrderEditing(String message) {

    }

    @Override
    public void deleteItemCart(Map<String, String> map) {

    }

    @Override
    public void editCartItem(Map<String, String> map) {

    }

    @Override
    public void deleteAllItemCart() {

    }

    @Override
    public void finishDeleteAllCart(String s) {

    }

    /**
     * Appends the count to a fixed suffix, e.g. 3 gives "3 منتج فى السلة".
     */
    public String makeCartCountText(int productCount) {
        StringBuilder message = new StringBuilder();
        message.append(String.valueOf(productCount)).append(" منتج فى السلة");

        return message.toString();
    }

    /**
     * Whole amounts drop the ".0", e.g. 150.0 shows as 150 and 150.5 stays as 150.5. The amount is
     * first rounded to two decimals. The int cast truncates, so values beyond the int range do not
     * round-trip.
     */
    public String makeCartPriceText(double price) {
        StringBuilder message = new StringBuilder();
        // Example: 99.999 times 100 rounds to 10000, which divided by 100.0 gives 100.0; the
        // remainder is then 0, so the text shows 100.
        price = Math.round(price * 100) / 100.0;
        double remine = price - (int) price;

        // whole prices are shown without a decimal part
        message.append("بإجمالى ")
                .append(remine == 0 ? String.valueOf((int) price) : String.valueOf(price))
                .append(" ج.م");

        return message.toString();
    }

    //////drawer layout
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    /**
     * Keeps the menu icon in step when the drawer is opened by swipe; onDrawerClosed below resets
     * it in the same way.
     */
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        menuAppBar.setImageDrawable(getResources().getDrawable(R.drawable.btn_delredtiny_normal));
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        menuAppBar.setImageDrawable(getResources().getDrawable(R.drawable.btn_menugraylarge_normal));
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }  ////////////finish drawer layout

    /**
     * Returning false leaves the event unconsumed, so the view's normal handling goes on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
