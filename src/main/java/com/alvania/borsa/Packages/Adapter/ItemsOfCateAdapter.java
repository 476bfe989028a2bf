/*
 * Binds a list of product models to cards in a RecyclerView, choosing one of two row layouts by
 * the isHome flag, and lets the user toggle cart, favorite and stock-alert state from each card.
 * Every bind and click reads productsFiltered, the brand-filtered view that getFilter replaces,
 * while products stays the full source list. Clicks send requests through the cart, report and
 * favorite presenters and flip the model's "true"/"false" string flags at once, so a later rebind
 * shows the new icons. The adapter hands itself to AppDialog as its ReportInterface, and
 * setStatusOfProductReport then marks and redraws the reported row.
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
import android.widget.Filter;
import android.widget.Filterable;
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
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Presenter.CartPresnter;
import com.alvania.borsa.Packages.Presenter.FavoritePresenter;
import com.alvania.borsa.Packages.Presenter.ReportPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemsOfCateAdapter extends RecyclerView.Adapter<ItemsOfCateAdapter.ItemHolder>
        implements ReportInterface , CartInterface ,Filterable{
    /**
     * Full source list; the filter only reads it, and productsFiltered starts out as this same
     * list object.
     */
    public List<ProductModel> products;
    Context context;


    CartPresnter cartPresnter;
    ReportPresenter reportPresenter;
    AppDialog appDialog;
    /**
     * A value of 1 selects the home row layout; any other value selects the default row layout.
     */
    int isHome;
    /**
     * Rows actually shown; position in every bind, click and callback indexes this list, not
     * products.
     */
    List<ProductModel> productsFiltered;
    CustomToast customToast;

    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the display
     * metrics. The cart presenter gets this adapter as its CartInterface listener, and every
     * presenter and helper is built once here and shared by all rows.
     */
    public ItemsOfCateAdapter(List<ProductModel> products, Context context ,int isHome) {
        this.products = products;
        this.productsFiltered = products;
        this.context = context;
        cartPresnter = new CartPresnter(context,this);
        reportPresenter = new ReportPresenter(context);
        favoritePresenter = new FavoritePresenter(context);
        variables = new Variables();
        appDialog = new AppDialog(context);
        this.isHome = isHome;
        customToast =new CustomToast(context);
    }


    FavoritePresenter favoritePresenter;

    Variables variables ;

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
         View view;
         // The layout is chosen by isHome alone; the view type parameter is not used, so every row
         // in one adapter uses the same layout.
         if(isHome==1){
             view = LayoutInflater.from(parent.getContext())
                     .inflate(R.layout.row_category_item_home, parent, false);
         }else {
             view = LayoutInflater.from(parent.getContext())
                     .inflate(R.layout.row_category_item, parent, false);
         }


        return new ItemHolder(view);

    }

    /**
     * Divides by the density scale densityDpi / 160 and truncates; for example, 1080 px at 480 dpi
     * gives 1080 / 3.0 = 360 dp.
     */
    public  int convertPixelsToDp(int px,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }
    /**
     * Multiplies by the same scale as convertPixelsToDp and truncates; for example, 156 dp at 480
     * dpi gives 156 * 3.0 = 468 px. A round trip through both methods can lose a unit to
     * truncation.
     */
    public  int convertDpToPixel(int dp ,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // The model comes from productsFiltered, so positions count within the current brand
        // filter.
        final ProductModel productOfCategory=productsFiltered.get(position);



        // The image height is set from the screen width in dp: half of it minus 24. For a 360 dp
        // screen, w = 180 - 24 = 156 dp, which is converted back to pixels for the layout params.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        width = convertPixelsToDp(width,context);
        Log.e("width**",""+width);
        int w = width / 2 -24 ;
        Log.e("width**",""+w);
        ViewGroup.LayoutParams layoutParams= holder.IVitem.getLayoutParams();
        layoutParams.height=convertDpToPixel(w,context);
        holder.IVitem.setLayoutParams(layoutParams);


        // The flag is orange when either the price or the stock has been reported, and blue
        // otherwise.
        if(productOfCategory.getIsPriceReported().equals("true") ||
                productOfCategory.getIsStockReported().equals("true")){
            holder.IVreport.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagorangemed_normal));
        }else {
            holder.IVreport.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagbluemed_normal));
        }
        // A null price state hides the arrow. "up" shows the red up arrow, and any other value,
        // not only "down", shows the down arrow.
        if(productOfCategory.getPriceState()==null){
            holder.IVstate.setVisibility(View.GONE);
        } else if( productOfCategory.getPriceState().equals("up")){
            holder.IVstate.setVisibility(View.VISIBLE);
            holder.IVstate.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_upredmed_normal));
        }else{
            holder.IVstate.setVisibility(View.VISIBLE);
            holder.IVstate.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_downmed_normal));
        }
        if(productOfCategory.getIsFavorited().equals("true")){
            holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favorngmed_normal));
        }else{
            holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favbluemed_normal));
        }
        // In-stock products show the cart icon, orange when already in the cart. Products with no
        // stock show a bell instead, ringing when a stock report is on record.
        if(productOfCategory.getStock()> 0){
            if (productOfCategory.getIsInCart().equals("true")){
                holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
            }else{
                holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
            }
        }else{
            if (productOfCategory.getIsStockReported().equals("true")){
                holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_ring));
            }else{
                holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_outline));
            }
        }

        holder.TVItemName.setText(productsFiltered.get(position).getName());
        // Category and brand come from the bound (filtered) row, like the name above.
        holder.itemCateTv.setText(productOfCategory.getCategoryName());
        holder.itemBrandTv.setText(productOfCategory.getBrandName());
        // Images are loaded only when at least one thumbnail exists; the first thumbnail is used.
        // With no thumbnails a recycled row drops its earlier image, and its request, for the logo.
        if(productOfCategory.getImages().getThumbs().size()>0){
            // The URL is a fixed base joined with the first thumbnail path. Both listener
            // callbacks return false, so Glide still places the loaded drawable or the
            // missing-image error drawable itself.
            Glide.
                    with(context).
                        load("http://shop.example/"+productOfCategory.getImages().getThumbs().get(0)).
                        listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                    return false;
                                }
                })
                    .error(context.getResources().getDrawable(R.drawable.missing_image))
                            .centerCrop().into(holder.IVitem);

        } else {
            Glide.clear(holder.IVitem);
            holder.IVitem.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_logoiconorange_normal));
        }


        // Only "direct_price" and "discount_price" set finalPrice on the model; any other type
        // shows "0.0" and leaves finalPrice unchanged. Whole values print without decimals and
        // others with two, so 12.0 shows "12" and 12.5 shows "12.50".
        if(productOfCategory.getPriceType().equals("direct_price")){
            double price = productOfCategory.getPrice1();
                if(price - (int)price==0) holder.TVItemPrice.setText(String.format(Locale.ENGLISH,"%.0f",price));
                else holder.TVItemPrice.setText(String.format(Locale.ENGLISH,"%.2f",price));
            productOfCategory.setFinalPrice(productOfCategory.getPrice1());
        }else if(productOfCategory.getPriceType().equals("discount_price")){
            // The shown price is the cart price reduced by disc1 treated as a percentage. The same
            // expression is computed again to store finalPrice.
            double price = productOfCategory.getCartPrice()*(1- productOfCategory.getDisc1()/100);
                if(price - (int)price==0) holder.TVItemPrice.setText(String.format(Locale.ENGLISH,"%.0f",price));
                else holder.TVItemPrice.setText(String.format(Locale.ENGLISH,"%.2f",price));
            productOfCategory.setFinalPrice(productOfCategory.getCartPrice()*(1- productOfCategory.getDisc1()/100));
        }
        else{
            holder.TVItemPrice.setText("0.0");
        }

        // The price sent with a cart request is parsed back from the price text on screen. It is
        // therefore the rounded value displayed, or 0.0 when the price type is unknown.
        holder.IVcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and the in-cart flag are changed locally right after the request is
                // sent, without waiting for a response; both branches send the same quantity of 1.
                // A main-unit-only product has no mtb_qty; it is sent as 1, as ProductPriceAdapter
                // does.
                if (productOfCategory.getStock() > 0) {
                    if (productOfCategory.getIsInCart().equals("true")) {
                        cartPresnter.addToCart(productOfCategory.getId(), 1,
                                productOfCategory.getMainUnit().intValue(), productOfCategory.getMtbQty() == null ? 1 : productOfCategory.getMtbQty(),
                                Double.valueOf(holder.TVItemPrice.getText().toString()));
                        holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
                        productOfCategory.setIsInCart("false");
                    } else {
                        if (productOfCategory.getStock() <1){
                            customToast.showToast("عفوا لا توجد كمية , يرجى الابلاغ عن الكمية", Toast.LENGTH_LONG);
                        }else {
                            cartPresnter.addToCart(productOfCategory.getId(), 1,
                                    productOfCategory.getMainUnit().intValue(), productOfCategory.getMtbQty() == null ? 1 : productOfCategory.getMtbQty(),
                                    Double.valueOf(holder.TVItemPrice.getText().toString()));
                            holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
                            productOfCategory.setIsInCart("true");
                        }
                    }
                } else{
                    // When stock is not positive, a tap on a ringing bell withdraws the alert and
                    // a tap on an empty bell sets it. Both cases call reportStock, and only the
                    // local flag decides which icon follows. Negative stock with no report on
                    // record matches neither branch, so that tap does nothing.
                    if (productOfCategory.getIsStockReported().equals("true")){
                        holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_outline));
                        productOfCategory.setIsStockReported("false");
                        reportPresenter.reportStock(productOfCategory.getId());

                    }else if(productOfCategory.getStock()==0){
                        holder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_ring));
                        productOfCategory.setIsStockReported("true");
                        reportPresenter.reportStock(productOfCategory.getId());

                    }}}
        });

        // The dialog receives the bound position and this adapter, so a completed report is
        // applied by setStatusOfProductReport to the row at that position in productsFiltered.
        holder.IVreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appDialog.showDialogReportProductPrice(productOfCategory.getId(),position,ItemsOfCateAdapter.this);

            }
        });
        // The favorite request goes out first, and the icon then follows the old flag: "false"
        // turns orange and becomes "true", and any other value turns blue and becomes "false".
        holder.IVfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritePresenter.handleFavorite(productOfCategory.getId(),null , null);
                if(productOfCategory.getIsFavorited().equals("false")) {
                    holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favorngmed_normal));
                    productOfCategory.setIsFavorited("true");
                }else {
                    holder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favbluemed_normal));
                    productOfCategory.setIsFavorited("false");
                }
            }
        });

        // Tapping the card opens the product screen, with the product id passed under the
        // "productID" extra.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,ProductActivity.class);
                intent.putExtra("productID",productOfCategory.getId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Counts the filtered list, so after a brand filter the adapter reports only the matching
     * rows.
     */
    @Override
    public int getItemCount() {
        return productsFiltered.size();
    }

    /**
     * Sets the stock or price flag on the shown row and rebinds only that row, which turns its
     * flag icon orange. The status argument is not read, and a report type other than "stock" or
     * "price" only triggers the rebind.
     */
    @Override
    public void setStatusOfProductReport(String status,String reportType, final int position) {

            if(reportType.equals("stock")){
            productsFiltered.get(position).setIsStockReported("true");
        }else  if(reportType.equals("price")){
            productsFiltered.get(position).setIsPriceReported("true");
        }
            notifyItemChanged(position);
        Log.e("e**","change staus of product ");
    }

    @Override
    public void statusOfReportQuan(String result) {

    }

    /**
     * The cart callbacks below are left empty. Cart icons are updated in the click handler as soon
     * as a request is sent, and presenter results do not change any row.
     */
    @Override
    public void getCart(CartResponse cartResponse) {

    }

    @Override
    public void failedQuantity(Long productId, int unit) {

    }

    @Override
    public void failedGetCart(String errorMsg) {

    }

    @Override
    public void addToCart(AddToCartResponse addToCartResponse) {

    }

    @Override
    public void deleteAllItemCart() {

    }

    @Override
    public void finishDeleteAllCart(String result) {

    }

    @Override
    public void editOrderSuccessfully(UpdateOrderResponse makeOrderResponse) {

    }

    @Override
    public void saveOrderEditing(String result) {

    }

    @Override
    public void makeOrderSuccessfully(MakeOrderResponse makeOrderResponse) {

    }

    @Override
    public void makeOrder(String result) {

    }

    @Override
    public void finishDeleteItem(String result, Map<String, String> parameter) {

    }

    @Override
    public void deleteItemCart(Map<String, String> parameter) {

    }

    @Override
    public void finishEditCartItem(String result, Map<String, String> parameter) {

    }

    @Override
    public void editCartItem(Map<String, String> parameter) {

    }

    /**
     * Looks up the row views once per created holder. Both row layouts must provide each text view
     * id, because setFontOfViews sets a typeface on every one of them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView TVItemName;
        TextView TVItemPrice;
        TextView unitItem ;
        ImageView IVcart;
        ImageView IVreport;
        ImageView IVfavorite;
        ImageView IVstate;
                ImageView IVitem;
        RelativeLayout layout;
        TextView itemCateTv;
        TextView itemBrandTv;

        public ItemHolder(View itemView) {
            super(itemView);
            TVItemName = itemView.findViewById(R.id.TV_itemName);
            unitItem = itemView.findViewById(R.id.TV_unitItem);

            TVItemPrice = itemView.findViewById(R.id.TV_itemPrice);
            IVcart = itemView.findViewById(R.id.IV_cart);
            IVitem = itemView.findViewById(R.id.IV_item);
            IVstate = itemView.findViewById(R.id.IV_state);
            IVreport =  itemView.findViewById(R.id.IV_report);
            IVfavorite = itemView.findViewById(R.id.IV_favorite);
            layout = itemView.findViewById(R.id.container);
            itemCateTv = itemView.findViewById(R.id.TV_cateName);
            itemBrandTv = itemView.findViewById(R.id.TV_itemBrand);
            setFontOfViews();
        }

        /**
         * Both typefaces are loaded from assets again for each created holder. The name, unit,
         * category and brand use the regular face, and the price uses the bold one.
         */
        public void setFontOfViews(){
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),"HelveticaNeueW23-Reg.ttf");
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),"HelveticaNeueW23-Bd.ttf");
            TVItemName.setTypeface(regularFont);
            TVItemPrice.setTypeface(boldFont);
            unitItem.setTypeface(regularFont);
            itemCateTv.setTypeface(regularFont);
            itemBrandTv.setTypeface(regularFont);

        }
    }

    Toast toast;

    /**
     * Each call returns a new Filter that reads products and writes productsFiltered of this
     * adapter.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {



                // The constraint must be a decimal brand id; "0" means no brand filter and
                // restores the full list. Any non-numeric text throws NumberFormatException before
                // the "0" check is reached. This runs off the main thread, so the result is built
                // in a local list and productsFiltered is replaced only in publishResults.
                Long brandId= Long.parseLong(constraint.toString());
                List<ProductModel> filtered;
                // For "0" the products list object itself becomes the result, so the shown list is
                // again the full source list.
                if (constraint.toString().equals("0")){
                    filtered=products;
                }else{
                    filtered = new ArrayList<>();
                    // Matches keep their order from products. For brand id 7 and products with
                    // brands [7, 3, 7], the result holds the first and third products.
                    for (int i=0 ; i<products.size();i++){
                        if(products.get(i).getBrandId().equals(brandId)){
                            filtered.add(products.get(i));
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                Log.e("e**","filtered brand size = "+filtered.size());
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The Filter framework calls this on the main thread. Swapping the reference and
                // then calling notifyDataSetChanged rebinds all rows against the new list.
                productsFiltered = (ArrayList<ProductModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
