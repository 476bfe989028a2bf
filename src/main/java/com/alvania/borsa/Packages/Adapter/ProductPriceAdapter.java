/*
 * Binds a product list to a RecyclerView, where null entries become spinner rows and every other
 * entry becomes a product card. Each card shows an image, name, category, brand and price, plus
 * icons for price report, price trend, favorite, and cart or stock alert. onBindViewHolder draws
 * each card from the ProductModel's string flags. The listeners in ItemHolder flip those same
 * flags in place, redraw the icon and call the favorite, cart or report presenter. The adapter is
 * also the ReportInterface handed to the price-report dialog, and setStatusOfProductReport marks
 * the model and rebinds that row.
 */
package com.alvania.borsa.Packages.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.CustomToast;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.FavoriteProductView;
import com.alvania.borsa.Packages.Interface.ReportInterface;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Presenter.CartPresnter;
import com.alvania.borsa.Packages.Presenter.FavoritePresenter;
import com.alvania.borsa.Packages.Presenter.ReportPresenter;
import com.alvania.borsa.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductPriceAdapter extends RecyclerView.Adapter implements ReportInterface,CartInterface {

    /**
     * View types: a null list entry maps to VIEW_PROG and any other entry to VIEW_ITEM, and both
     * onCreateViewHolder and onBindViewHolder branch on this.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    Context context;
    List<ProductModel> products;
    ReportPresenter reportPresenter;
    Variables variables;
    AppDialog appDialog;
    FavoritePresenter favoritePresenter;
    CartPresnter cartPresnter;
    CustomToast customToast;
    Toast toast;
    /**
     * When true, cards use the home-screen layout, otherwise the category layout; the image height
     * computed in onBindViewHolder is the same for both.
     */
    boolean isHalfCol;
    /**
     * May be null: then favorite taps reach the presenter with no view or position, and no
     * unfavorite callback fires.
     */
    FavoriteProductView favoriteProductView;

    public ProductPriceAdapter(List<ProductModel> products,
                               Context context, boolean isHalfCol, FavoriteProductView favoriteProductView) {

        this.products = products;
        this.context = context;
        this.isHalfCol = isHalfCol;
        // The adapter registers itself as the cart presenter's callback, and its CartInterface
        // methods are empty.
        cartPresnter = new CartPresnter(context,this);
        reportPresenter = new ReportPresenter(context);
        favoritePresenter = new FavoritePresenter(context);
        variables = new Variables();
        appDialog = new AppDialog(context);
        customToast = new CustomToast(context);
        this.favoriteProductView = favoriteProductView;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry renders as an indeterminate progress row instead of a product card.
        return products.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View itemView;
            // Both layouts must contain every id that ItemHolder's constructor looks up, because
            // the constructor and setFontOfViews dereference those views.
            if (isHalfCol) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_item_home, parent, false);
            } else {

                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_item, parent, false);
            }

            vh = new ItemHolder(itemView);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_progress_bar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;

    }

    /**
     * Divides by densityDpi/160 and truncates; e.g. 1080 px at 480 dpi gives 1080 / 3 = 360 dp.
     */
    public int convertPixelsToDp(int px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dp = (int) (px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * Inverse of convertPixelsToDp: it multiplies by densityDpi/160 and truncates, so 168 dp at
     * 480 dpi gives 504 px.
     */
    public int convertDpToPixel(int dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemHolder) {

            ItemHolder itemHolder = (ItemHolder) holder;

            // Image height: half of the screen width (in dp) minus the margins
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The context must be an Activity or the cast throws ClassCastException. Example: a
            // 360 dp wide screen gives (360 - 24) / 2 = 168 dp, so the image is set 168 dp tall in
            // both layouts.
            int dpWidth = convertPixelsToDp(displayMetrics.widthPixels, context);
            Log.e("width**", dpWidth + "");
            int widthRow = (dpWidth - 24) / 2;
            Log.e("width**", widthRow + "");
            ViewGroup.LayoutParams params = itemHolder.IVitem.getLayoutParams();
            params.height = convertDpToPixel(widthRow, context);
            itemHolder.IVitem.setLayoutParams(params);

            final ProductModel productOfCategory = products.get(position);

            // Flags are strings compared with "true": any other value counts as false, and a null
            // flag throws NullPointerException, here and in the listeners.
            if (productOfCategory.getIsPriceReported().equals("true")) {
                itemHolder.IVreport.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagorangemed_normal));
            } else {
                itemHolder.IVreport.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_flagbluemed_normal));
            }

            // Null hides the trend icon, "up" shows the up arrow, and any other non-null value
            // shows the down arrow. Visibility is set in every branch because rows are recycled.
            if (productOfCategory.getPriceState() == null) {
                itemHolder.IVstate.setVisibility(View.GONE);
            } else if (productOfCategory.getPriceState().equals("up")) {
                itemHolder.IVstate.setVisibility(View.VISIBLE);
                itemHolder.IVstate.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_upredmed_normal));
            } else {
                itemHolder.IVstate.setVisibility(View.VISIBLE);
                itemHolder.IVstate.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_downmed_normal));
            }


            if (productOfCategory.getIsFavorited().equals("true")) {
                itemHolder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favorngmed_normal));
            } else {
                itemHolder.IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favbluemed_normal));
            }

            // With stock above zero the cart icon reflects isInCart. At zero or below, the same
            // ImageView becomes a bell showing whether a stock alert is set, and the IVcart
            // listener branches on stock the same way.
            if (productOfCategory.getStock() > 0) {
                if (productOfCategory.getIsInCart().equals("true")) {
                    itemHolder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
                } else {
                    itemHolder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
                }
            } else {
                if (productOfCategory.getIsStockReported().equals("true")) {
                    itemHolder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_ring));
                } else {
                    itemHolder.IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_outline));
                }

            }

            itemHolder.TVItemName.setText(products.get(position).getName());
            itemHolder.itemCateTv.setText(products.get(position).getCategoryName());
            itemHolder.itemBrandTv.setText(products.get(position).getBrandName());

            // With no thumbnails, no Glide request is made, and a recycled row drops the previous
            // product's image, and its request, for the logo.
            if (productOfCategory.getImages().getThumbs().size() > 0) {
                // Both listener methods return false, so Glide still applies the loaded image or,
                // on failure, the missing_image error drawable; the failure is only logged.
                Glide.with(context).load("http://shop-images.example/" + productOfCategory.getImages().getThumbs().get(0)).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.e("Glide erorr**", "failed to load image");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).error(context.getResources().getDrawable(R.drawable.missing_image)).centerCrop().into(itemHolder.IVitem);
            } else {
                Glide.clear(itemHolder.IVitem);
                itemHolder.IVitem.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_logoiconorange_normal));
            }

            // Whole values drop the decimals and others show two places, with Locale.ENGLISH
            // giving ASCII digits and a dot that Double.valueOf in the cart listener can parse.
            // E.g. 12.0 gives "12" and 12.5 gives "12.50".
            if (productOfCategory.getPriceType().equals("direct_price")) {
                Double val = productOfCategory.getPrice1();
                int value = val.intValue();
                double dif = val - value;
                if (dif == 0) {
                    itemHolder.TVItemPrice.setText(String.format(Locale.ENGLISH, "%.0f", productOfCategory.getPrice1()));
                } else {
                    itemHolder.TVItemPrice.setText(String.format(Locale.ENGLISH, "%.2f", productOfCategory.getPrice1()));
                }

            } else {
                if (productOfCategory.getPriceType().equals("discount_price")) {
                    // The price is cartPrice less disc1 percent: cartPrice 100 with disc1 25 gives
                    // 75.0, shown as "75", and cartPrice 10 with disc1 25 gives 7.5, shown as
                    // "7.50".
                    double discountResult = productOfCategory.getCartPrice() * (1.0 - productOfCategory.getDisc1() / 100.0);
                    double wholePart = (int) discountResult;

                    double substructValue = discountResult - wholePart;
                    if (substructValue == 0) {
                        itemHolder.TVItemPrice.setText(String.format(Locale.ENGLISH, "%.0f", discountResult));
                    } else {
                        itemHolder.TVItemPrice.setText(String.format(Locale.ENGLISH, "%.2f", discountResult));
                    }
                } else {
                    // Any other price type shows 0.00, which the cart listener then reads back as
                    // a price of 0.
                    itemHolder.TVItemPrice.setText("0.00");
                }

            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void setStatusOfProductReport(String status, String reportType, int position) {
        if (reportType.equals("stock")) {
            products.get(position).setIsStockReported("true");
        } else if (reportType.equals("price")) {
            products.get(position).setIsPriceReported("true");
        }
        notifyItemChanged(position);
        Log.e("e**", "change staus of product ");
    }

    /**
     * Holds one product card's views. Its listeners read getAdapterPosition at tap time instead of
     * capturing a bound position, so they follow the row after insertions or removals.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView TVItemName, TVItemPrice, itemUnitTV, itemCateTv, itemBrandTv;
        ImageView IVcart, IVfavorite, IVstate, IVitem, IVreport;
        RelativeLayout layout;

        public ItemHolder(View itemView) {
            super(itemView);

            TVItemName = itemView.findViewById(R.id.TV_itemName);
            TVItemPrice = itemView.findViewById(R.id.TV_itemPrice);
            IVcart = itemView.findViewById(R.id.IV_cart);
            IVitem = itemView.findViewById(R.id.IV_item);
            IVstate = itemView.findViewById(R.id.IV_state);
            IVreport = itemView.findViewById(R.id.IV_report);
            IVfavorite = itemView.findViewById(R.id.IV_favorite);
            itemUnitTV = itemView.findViewById(R.id.TV_unitItem);
            layout = itemView.findViewById(R.id.container);
            itemCateTv = itemView.findViewById(R.id.TV_cateName);
            itemBrandTv = itemView.findViewById(R.id.TV_itemBrand);

            setViewsListeners();
            setFontOfViews();
        }

        public void setViewsListeners() {
            IVfavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) during layout changes; such a tap
                    // is dropped, here and in the other listeners.
                    int positon = getAdapterPosition();
                    if (positon == RecyclerView.NO_POSITION) return;
                    ProductModel product = products.get(positon);

                    // Only the exact string "false" counts as not favorited, so any other value is
                    // toggled off. The icon and flag change before the presenter is called, so the
                    // row updates without waiting on it.
                    if (product.getIsFavorited().equals("false")) {
                        IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favorngmed_normal));
                        product.setIsFavorited("true");
                    } else {
                        IVfavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_favbluemed_normal));
                        product.setIsFavorited("false");
                        if (favoriteProductView != null)
                            favoriteProductView.OnClickUnfavorite();
                    }
                    // With a view, the presenter also gets the row position; without one, both the
                    // view and the position are passed as null.
                    if (favoriteProductView != null)
                        favoritePresenter.handleFavorite(product.getId(), favoriteProductView, positon);
                    else
                        favoritePresenter.handleFavorite(product.getId(), null, null);
                }
            });

            IVcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ProductModel product = products.get(position);

                    // Mirrors the icon choice in onBindViewHolder: an in-stock product toggles
                    // cart membership, and an out-of-stock one toggles the stock alert.
                    if (product.getStock() > 0) {
                        // The in-cart branch also calls addToCart with quantity 1, then clears the
                        // flag and shows the blue icon.
                        if (product.getIsInCart().equals("true")) {
                            // The price is read back from the displayed text, which must be a
                            // plain number as formatted in onBindViewHolder. A missing MtbQty is
                            // sent as 1, as in the add branch below.
                            cartPresnter.addToCart(product.getId(), 1, product.getMainUnit(), product.getMtbQty() == null ? 1 : product.getMtbQty(), Double.valueOf(TVItemPrice.getText().toString()));
                            IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shipbluemed_normal));
                            product.setIsInCart("false");
                        } else {
                            if (product.getStock()<1){
                                customToast.showToast("عفوا لا توجد كمية , يرجى الابلاغ عن الكمية",Toast.LENGTH_LONG);

                            }else{

                                // A null MtbQty is sent as 1; otherwise its value is passed beside
                                // quantity 1 and the main unit.
                                if (product.getMtbQty() == null) {
                                    cartPresnter.addToCart(product.getId(), 1, product.getMainUnit(), 1, Double.valueOf(TVItemPrice.getText().toString()));
                                } else {
                                    cartPresnter.addToCart(product.getId(), 1, product.getMainUnit(), product.getMtbQty(), Double.valueOf(TVItemPrice.getText().toString()));

                                }
                                IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_shiporangemed_normal));
                                product.setIsInCart("true");
                            }
                        }
                    } else {
                        // Both branches send the same reportStock call with only the product id;
                        // only the local flag and bell icon record whether the alert is now on or
                        // off.
                        if (product.getIsStockReported().equals("true")) {
                            IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_outline));
                            product.setIsStockReported("false");
                            reportPresenter.reportStock(product.getId());
                        } else {
                            IVcart.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bell_ring));
                            product.setIsStockReported("true");
                            reportPresenter.reportStock(product.getId());
                        }

                    }
                }
            });

            IVreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ProductModel product = products.get(position);

                    // The adapter is passed as the ReportInterface, together with the position
                    // that setStatusOfProductReport takes.
                    appDialog.showDialogReportProductPrice(product.getId(), position, ProductPriceAdapter.this);
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion = getAdapterPosition();
                    if (postion == RecyclerView.NO_POSITION) return;
                    ProductModel product = products.get(postion);
                    // The product id travels under the "productID" extra. Starting the activity
                    // from this context depends on it being an Activity, which onBindViewHolder
                    // already requires.
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("productID", product.getId());
                    context.startActivity(intent);

                }
            });
        }

        public void setFontOfViews() {
            // Both typefaces are loaded from assets each time a holder is created, and the bold
            // face is applied only to the price.
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Reg.ttf");
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Bd.ttf");
            TVItemName.setTypeface(regularFont);
            TVItemPrice.setTypeface(boldFont);
            itemUnitTV.setTypeface(regularFont);
            itemCateTv.setTypeface(regularFont);
            itemBrandTv.setTypeface(regularFont);
        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The cart callbacks do nothing: the cart listener has already changed the icon and the
     * isInCart flag, and no result from the presenter changes or reverts them.
     */
    @Override
    public void getCart(CartResponse cartResponse) {

    }

    @Override
    public void failedGetCart(String message) {

    }

    @Override
    public void addToCart(AddToCartResponse addToCartResponse) {

    }

    @Override
    public void failedQuantity(Long productId, int unit) {

    }

    @Override
    public void editCartItem(Map<String, String> params) {

    }

    @Override
    public void finishEditCartItem(String message, Map<String, String> params) {

    }

    @Override
    public void deleteItemCart(Map<String, String> params) {

    }

    @Override
    public void finishDeleteItem(String message, Map<String, String> params) {

    }

    @Override
    public void deleteAllItemCart() {

    }

    @Override
    public void finishDeleteAllCart(String message) {

    }

    @Override
    public void makeOrder(String message) {

    }

    @Override
    public void makeOrderSuccessfully(MakeOrderResponse makeOrderResponse) {

    }

    @Override
    public void saveOrderEditing(String message) {

    }

    @Override
    public void editOrderSuccessfully(UpdateOrderResponse updateOrderResponse) {

    }

    @Override
    public void statusOfReportQuan(String message) {

    }
}
