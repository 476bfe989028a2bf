/*
 * Shows best-selling products in a RecyclerView and turns taps on each card into calls to cart,
 * report and favourite presenters. onBindViewHolder sizes the image from the screen width, sets
 * each icon from the product's string flags ("true", "up"), loads the first thumbnail with Glide
 * and wires the click listeners. Taps flip the flag on the shared ProductMostSelling object and
 * its icon at once, so a later rebind shows the same state. The price-report dialog is handed this
 * adapter and the row position, and setStatusOfProductReport marks that product and rebinds its
 * row.
 */
package com.alvania.borsa.Packages.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvania.borsa.R;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.CustomToast;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.ReportInterface;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.Home.ProductMostSelling;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Presenter.CartPresnter;
import com.alvania.borsa.Packages.Presenter.FavoritePresenter;
import com.alvania.borsa.Packages.Presenter.ReportPresenter;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own ReportInterface and CartInterface, so the presenter and dialog it creates can
 * call back into it.
 */
public class ItemsMostSellingAdapter extends RecyclerView.Adapter<ItemsMostSellingAdapter.ItemHolder>implements ReportInterface ,CartInterface {
    Variables variables;
    Context context;
    public List<ProductMostSelling>products;
    ReportPresenter reportPresenter;
    FavoritePresenter favoritePresenter;
    CartPresnter cartPresnter;
    AppDialog appDialog;

    /**
     * 1 selects the home row layout; any other value selects the regular one.
     */
    int isHome;
    Toast toast;
    CustomToast customToast;

    /**
     * The list is kept, not copied, so caller and adapter share it. The context must be an
     * Activity, since onBindViewHolder casts it to one to read the screen size and starts
     * ProductActivity from it.
     */
    public ItemsMostSellingAdapter(List<ProductMostSelling> products,Context context, int isHome) {
        this.products = products;
        this.context = context;
        cartPresnter = new CartPresnter(context,this);
        reportPresenter = new ReportPresenter(context);
        favoritePresenter = new FavoritePresenter(context);
        variables= new Variables();
        appDialog= new AppDialog(context);
        this.isHome = isHome;
        customToast = new CustomToast(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v ;
        if (isHome == 1){
            v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item_home, parent, false);
        }
        else {
            v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item, parent, false);
        }
        return new ItemHolder(v);
    }


    /**
     * Divides by the density scale, densityDpi over 160; for example 1080 px at 480 dpi gives 1080
     * / 3 = 360 dp. The int cast truncates toward zero.
     */
    public int convertPixelsToDp(int px,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return  dp;
    }

    /**
     * Multiplies by the same scale as convertPixelsToDp and truncates, so a pixel-to-dp-to-pixel
     * round trip can come back smaller than it started.
     */
    public  int convertDpToPixel(int dp,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px  = (int) (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return  px;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        /***************Change the view according to the width of the window screen*********/
        DisplayMetrics metrics = new DisplayMetrics();
        ( (Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = convertPixelsToDp(metrics.widthPixels,context);
        Log.e("width**","" + width);
        // Half the screen width less 24 dp: with 360 dp this gives 156 dp, which becomes 468 px at
        // scale 3 for the image height. Only the height is changed; the width keeps its layout
        // value.
        width = (width/2)-24;
        Log.e("width**","" + width);
        ViewGroup.LayoutParams layoutParams=   holder.IVitem.getLayoutParams();
        layoutParams.height = convertDpToPixel(width,context);
        holder.IVitem.setLayoutParams(layoutParams);
        /***********************************************************************************/


        final ProductMostSelling productOfCategory = products.get(position);

        // Each flag is compared with equals on the getter's result, so every getter used here must
        // return non-null. Either a price or a stock report shows the orange flag.
        if (productOfCategory.getIsPriceReported().equals("true") || productOfCategory.getIsStockReported().equals("true")){
            holder.IVreport.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagorangemed_normal));
        }else {
            holder.IVreport.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagbluemed_normal));

        }

        // Any status other than "up", including an empty one, shows the down arrow.
        if (productOfCategory.getPriceStatus().equals("up")){
            holder.IVstate.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_upredmed_normal));
        }
        else {
            holder.IVstate.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_downmed_normal));

        }

        if (productOfCategory.getIsFavourtied().equals("true")) {
            holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favorngmed_normal));
        }else {
            holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favbluemed_normal));

        }

        if (productOfCategory.getIsInCart().equals("true")){
            holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
        }
        else
            holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
        holder.TVItemName.setText(productOfCategory.getName());
        // Only the first thumb is loaded. With no thumbs, a recycled holder drops its earlier image,
        // and its request, for the logo.
        if (productOfCategory.getImages().getThumbs().size()>0){
            // Both listener methods return false, so Glide still puts the loaded image or the
            // error drawable into the view itself; the listener only logs failures.
            Glide.with(context)
                    .load("http://images.example/" + productOfCategory.getImages().getThumbs().get(0))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.e("Glide erorr**", "failed to load image", e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .error(context.getResources().getDrawable( R.drawable.missing_image) )
                    .centerCrop()
                    .into(holder.IVitem);

        } else {
            Glide.clear(holder.IVitem);
            holder.IVitem.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_logoiconorange_normal));
        }
        // The row actions go through the presenters this adapter holds, as in ItemsOfCateAdapter:
        // one main unit into the cart, or out of it when it is in (the price is the direct price,
        // if any), the bell for a product out of stock, the price report and the favourite.
        holder.IVcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock is parsed from a string and must be a whole number. At zero or below, the
                // tap toggles a stock report instead of touching the cart.
                if (Integer.valueOf(productOfCategory.getStock()) > 0) {
                    boolean inCart = productOfCategory.getIsInCart().equals("true");
                    // The flag read before the call decides which way the icon and the flag flip,
                    // and they flip at once, without waiting for the presenter's answer. A null
                    // price1 is sent as 0.0.
                    cartPresnter.addToCart(productOfCategory.getId(), 1, Integer.valueOf(productOfCategory.getMainUnit()), 1,
                            productOfCategory.getPrice1() == null ? 0.0 : Double.valueOf(productOfCategory.getPrice1()));
                    holder.IVcart.setImageDrawable(context.getResources().getDrawable(inCart ? R.drawable.btn_shipbluemed_normal : R.drawable.btn_shiporangemed_normal));
                    productOfCategory.setIsInCart(inCart ? "false" : "true");
                } else {
                    reportPresenter.reportStock(productOfCategory.getId());
                    // The report request goes out on every tap, while the local flag toggles, so a
                    // second tap returns to the outline bell.
                    productOfCategory.setIsStockReported(productOfCategory.getIsStockReported().equals("true") ? "false" : "true");
                    holder.IVcart.setImageDrawable(context.getResources().getDrawable(productOfCategory.getIsStockReported().equals("true") ? R.drawable.ic_bell_ring : R.drawable.ic_bell_outline));
                }
            }
        });
        holder.IVreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes to the dialog with this adapter;
                // setStatusOfProductReport uses a position to pick the product, so it must still
                // match the list.
                appDialog.showDialogReportProductPrice(productOfCategory.getId(), position, ItemsMostSellingAdapter.this);
            }
        });
        holder.IVfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told first, then the flag and icon flip locally, as with the
                // cart.
                favoritePresenter.handleFavorite(productOfCategory.getId(), null, null);
                productOfCategory.setIsFavourtied(productOfCategory.getIsFavourtied().equals("true") ? "false" : "true");
                holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(productOfCategory.getIsFavourtied().equals("true") ? R.drawable.btn_favorngmed_normal : R.drawable.btn_favbluemed_normal));
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product screen with the product id under the "productID" extra,
                // started from the adapter's context.
                Intent intent = new Intent(context,ProductActivity.class);
                intent.putExtra("productID",productOfCategory.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so whoever changes it must notify the adapter.
        return products.size();
    }

    /**
     * The presenter is built with this adapter as its callback, but the cart callbacks here are
     * empty. The row therefore keeps the state it flipped at tap time, whatever the presenter
     * reports back.
     */
    @Override
    public void failedGetCart(String error) {

    }

    @Override
    public void getCart(CartResponse cartResponse) {

    }

    @Override
    public void failedQuantity(Long productId, int unit) {

    }

    @Override
    public void addToCart(AddToCartResponse response) {


     }

    @Override
    public void deleteItemCart(Map<String, String> map) {

    }

    @Override
    public void finishDeleteItem(String error, Map<String, String> map) {

    }

    @Override
    public void deleteAllItemCart() {

    }

    @Override
    public void finishDeleteAllCart(String error) {

    }

    @Override
    public void editCartItem(Map<String, String> parms) {

    }

    @Override
    public void finishEditCartItem(String error, Map<String, String> parms) {

    }

    /**
     * Only reportType and position are read; status is not. Setting the flag before
     * notifyItemChanged makes the rebind show the orange report icon.
     */
    @Override
    public void setStatusOfProductReport(String status, String reportType , int position) {

        if (reportType.equals("stock")){
            products.get(position).setIsStockReported("true");

        }
        else if (reportType.equals("price")){
            products.get(position).setIsPriceReported("true");

        }
        // This runs even when reportType is neither "stock" nor "price". In that case the row is
        // bound again unchanged.
        notifyItemChanged(position);

        Log.e("e**","change staus of product ");

    }
    @Override
    public void statusOfReportQuan(String error) {

    }

    @Override
    public void makeOrderSuccessfully(MakeOrderResponse makeOrderResponse) {

    }

    @Override
    public void makeOrder(String note) {

    }

    @Override
    public void editOrderSuccessfully(UpdateOrderResponse editOrder) {

    }

    @Override
    public void saveOrderEditing(String note) {

    }

    /**
     * An inner, not static, class, so it can use the adapter's context to load the font. Both row
     * layouts must hold every view looked up here, since setFontOfViews uses the price and unit
     * views too.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView IVitem, IVfavorite, IVreport, IVcart, IVstate;
        TextView TVItemName,TVItemPrice,unitItem;
        RelativeLayout layout;

        public ItemHolder(View v) {
            super(v);
            TVItemName = v.findViewById(R.id.TV_itemName);
            TVItemPrice = v.findViewById(R.id.TV_itemPrice);
            IVcart = v.findViewById(R.id.IV_cart);
            IVitem = v.findViewById(R.id.IV_item);
            IVstate = v.findViewById(R.id.IV_state);
            IVreport = v.findViewById(R.id.IV_report);
            IVfavorite = v.findViewById(R.id.IV_favorite);
            unitItem =v.findViewById(R.id.TV_unitItem);
            layout =v.findViewById(R.id.container);
            setFontOfViews();

        }

        public void setFontOfViews(){
            // Runs from the constructor, so the typeface is loaded from assets once per created
            // holder rather than on every bind.
            Typeface typeface  =  Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");
            TVItemName.setTypeface(typeface);
            TVItemPrice.setTypeface(typeface);
            unitItem.setTypeface(typeface);
        }

    }
}
