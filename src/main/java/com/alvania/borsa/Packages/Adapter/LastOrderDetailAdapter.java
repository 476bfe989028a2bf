/*
 * Feeds a RecyclerView that shows one past order as a header row with the order summary, one row
 * per ordered product, and a footer with the order note and action buttons. getItemViewType and
 * getItemCount put the header at position 0, the products at positions 1 through the list size,
 * and the footer last. onBindViewHolder subtracts one from the position to index the products
 * list. Edit, delete, edit-order and delete-all taps open AppDialog dialogs and hand them the
 * CartInterface given to the constructor, while the adapter's own CartInterface and
 * ReportInterface methods do nothing. Row buttons and the note field allow changes only while the
 * order status is "pending".
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvania.borsa.Packages.Activity.LastOrderDetialActivity;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.DefaultExceptionHandler;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.ReportInterface;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrders.LastOrderDetailResponse;
import com.alvania.borsa.Packages.Model.Product.Unit;
import com.alvania.borsa.Packages.Model.TestProduct;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LastOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartInterface,ReportInterface {
    private List<TestProduct> products;
    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private  final int TYPE_HEADER = 0;
    private  final int TYPE_FOOTER = 1;
    private  final int TYPE_ITEM = 2;
    /**
     * Receives the cart operations picked in the dialogs; it is separate from this adapter's own
     * empty CartInterface methods.
     */
    private CartInterface cartInterface;
    private Variables variables;
    private AppDialog appDialog;
    /**
     * Supplies the header and footer data and the order status that decides whether rows can be
     * edited; product rows come from the separate products list.
     */
    LastOrderDetailResponse lastOrderDetailResponse;
    public LastOrderDetailAdapter(CartInterface cartInterface, LastOrderDetialActivity context, List<TestProduct> products,LastOrderDetailResponse lastOrderDetailResponse) {
        // Installs a process-wide handler for uncaught exceptions on every thread; each new
        // adapter replaces the handler set before it.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(context));

        this.context = context;
        this.products = products;
        this.variables = new Variables();
        this.cartInterface = cartInterface;
        appDialog = new AppDialog(context);
        this.lastOrderDetailResponse = lastOrderDetailResponse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three codes from getItemViewType are expected; any other value falls through to
        // the null return.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_order_item, parent, false);
            return new ItemViewHolder(view);

        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_order_header, parent, false);
            return new HeaderViewHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_order_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class, not by view type, so each branch relies on
        // onCreateViewHolder pairing each type with its own holder.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The count comes from the response's own product list, not from the products field.
            headerViewHolder.orderCountTV1.setText(String.valueOf(lastOrderDetailResponse.getProducts().size()));
            double price = lastOrderDetailResponse.getTotalPrice();
            // Whole prices drop their decimals: 150.0 casts to 150, the difference is 0, and
            // "%.0f" gives "150". 150.5 leaves 0.5, so "%.2f" gives "150.50". Values beyond the
            // int range saturate the cast and take the two-decimal branch. The English locale
            // keeps Western digits and a dot separator.
            int intprice=(int) price;
            if(price-intprice== 0 ) {
                headerViewHolder.orderPriceTV1.setText(String.format(Locale.ENGLISH,"%.0f", price));
            }
            else {
                headerViewHolder.orderPriceTV1.setText(String.format(Locale.ENGLISH,"%.2f", price));
            }

            headerViewHolder.orderNumTV.setText(String.valueOf(lastOrderDetailResponse.getId()));
            headerViewHolder.orderDateTV1.setText(lastOrderDetailResponse.getUpdatedAt());
            // Maps four known status codes to fixed Arabic labels; any other status leaves the
            // text view as it was. A null status throws at the first equals call.
            if(lastOrderDetailResponse.getOrderStatus().equals("pending")){
                headerViewHolder.orderStateTV1.setText("جارى التنفيذ");
            }else if(lastOrderDetailResponse.getOrderStatus().equals("shipping")){
                headerViewHolder.orderStateTV1.setText("جارى الشحن");
            }else if(lastOrderDetailResponse.getOrderStatus().equals("delivered") ){
                headerViewHolder.orderStateTV1.setText("تم التوصيل");
            }
            else if(lastOrderDetailResponse.getOrderStatus().equals("returned")){
                headerViewHolder.orderStateTV1.setText("مرتجع");
            }

        } else if (holder instanceof ItemViewHolder) {
            // position 0 is the header row
            int pos = position - 1;
            Log.e("item**", "change");
            // For example, with three products, adapter positions 1 to 3 become list indexes 0 to
            // 2.
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // When the cart unit equals the product's big unit, the big unit's name is shown; in
            // every other case, including a cart unit that matches neither, the main unit name is
            // used.
            if(products.get(pos).getBigUnit() == products.get(pos).getCartUnit()){
                itemViewHolder.itemUnit.setText(products.get(pos).getBigUnitName());
            }else {
                itemViewHolder.itemUnit.setText(products.get(pos).getMainUnitName());

            }
            itemViewHolder.itemQuan.setText("" + products.get(pos).getCartQuantity());
            itemViewHolder.itemNameTV.setText(products.get(pos).getName());
            itemViewHolder.itemCateNameTV.setText(products.get(pos).getCategoryName());
            // Only the first thumbnail is loaded, its path appended to a fixed image host; a
            // failed load shows the missing-image drawable, and the image is center-cropped.
            if (products.get(pos).getImages().getThumbs().size() > 0) {
                Glide.with(context).load("http://shop-images.example/"+products.get(pos).getImages().getThumbs().get(0)).listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false from both callbacks lets Glide do its normal handling,
                    // setting either the loaded image or the error drawable.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).error(context.getResources().getDrawable(R.drawable.missing_image)).centerCrop().into(itemViewHolder.itemIV);
            } else {
                // Without a thumbnail a recycled row drops its earlier image, and its request, for the logo.
                Glide.clear(itemViewHolder.itemIV);
                itemViewHolder.itemIV.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_logoiconorange_normal));
            }

            // Same whole-or-two-decimals formatting as the header total, applied to the product's
            // final price.
            double price = products.get(pos).getFinalPrice();
            int intprice=(int) price;
            if(price-intprice== 0 ) {
                itemViewHolder.itemPriceTV.setText(String.format(Locale.ENGLISH,"%.0f", price));
            }
            else {
                itemViewHolder.itemPriceTV.setText(String.format(Locale.ENGLISH,"%.2f", price));
            }
            // A non-zero crossed-out price shows the saving as its difference from the final
            // price: 120 minus 100 prints "20". A crossed-out price of 0 means no discount, and
            // the else branch prints "0".
            if(products.get(pos).getFinalPriceDel() != 0 ) {
                double discount = (products.get(pos).getFinalPriceDel() - products.get(pos).getFinalPrice());
                int intDiscount= (int)discount;
                if(discount-intDiscount == 0){
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH, "%.0f", discount));
                }else {
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH, "%.2f", discount));
                }

            }else {
                double finalDel = products.get(pos).getFinalPriceDel();
                int intFinalDel=(int) finalDel;
                if(finalDel - intFinalDel == 0 ) {
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH,"%.0f", finalDel));
                }
                else {
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH,"%.2f", finalDel));
                }
            }

            // Listeners are set again on every bind, so a recycled row acts on its current
            // product; each closure keeps the pos computed in this bind.
            itemViewHolder.editQuanIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Unit> unitsList = new ArrayList<Unit>();

                    // The unit list always starts with a placeholder of id 0 at index 0, followed
                    // by the main unit and then the big unit when each is non-null, so it holds
                    // one to three entries.
                    int index = 0;
                    Unit u = new Unit();
                    u.setIdUnit(0);
                    u.setNameUnit("اختار الوحدة");
                    unitsList.add(index, u);
                        if(products.get(pos).getMainUnit() !=null) {
                            u = new Unit();

                            // The unit id is converted to an int through its string form; a value
                            // that is not an int-range integer throws NumberFormatException.
                            u.setIdUnit(Integer.valueOf("" + products.get(pos).getMainUnit()));
                            u.setNameUnit(products.get(pos).getMainUnitName());
                            unitsList.add(u);
                        }
                        if(products.get(pos).getBigUnit() !=null) {
                            u = new Unit();
                            u.setIdUnit(Integer.valueOf("" + products.get(pos).getBigUnit()));
                            u.setNameUnit(products.get(pos).getBigUnitName());
                            unitsList.add(u);
                        }
                    // Everything the edit dialog needs travels as strings; string concatenation
                    // turns any null value into the text "null".
                    Map<String, String> extraParam = new HashMap<>();
                    extraParam.put("itemName", products.get(pos).getName());
                    extraParam.put("itemQuantity", products.get(pos).getCartQuantity() + "");
                    extraParam.put("itemUnit", products.get(pos).getCartUnit() + "");
                    extraParam.put("pos", String.valueOf(pos));
                    extraParam.put("cateId", products.get(pos).getCategoryId() + "");
                    extraParam.put("productId", products.get(pos).getId() + "");
                    extraParam.put("MtbQty", products.get(pos).getMtbQty() + "");
                    extraParam.put("stockLimit", products.get(pos).getStock() + "");
                    // reportStatus is "true" when either the price or the stock has been reported,
                    // and empty otherwise; both flags must be non-null, because equals is called
                    // on them.
                    if(products.get(pos).getIsPriceReported().equals("true") || products.get(pos).getIsStockReported().equals("true")){
                        extraParam.put("reportStatus", "true");
                    }else {
                        extraParam.put("reportStatus", "");
                    }
                    // The adapter itself is passed next to cartInterface, so any callbacks the
                    // dialog makes on that argument reach the empty methods below.
                    appDialog.showDialogEditCartItem(cartInterface,extraParam,LastOrderDetailAdapter.this,unitsList);
                }

            });
            itemViewHolder.itemDelIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting a row sends only the row index and the product and category ids,
                    // together with the "delItem" action name.
                    Map<String, String> extraParam = new HashMap<>();
                    extraParam.put("pos", String.valueOf(pos));
                    extraParam.put("productId", products.get(pos).getId()+"");
                    extraParam.put("cateId", products.get(pos).getCategoryId()+"");
                    appDialog.showDialogCart("delItem",cartInterface,extraParam,null);
                }
            });
            // Both branches set visibility because rows are recycled; otherwise a row reused for a
            // non-pending order could keep visible edit and delete buttons.
            if(!lastOrderDetailResponse.getOrderStatus().equals("pending")){
                itemViewHolder.editQuanIV.setVisibility(View.GONE);
                itemViewHolder.itemDelIV.setVisibility(View.GONE);
            }else {
                itemViewHolder.editQuanIV.setVisibility(View.VISIBLE);
                itemViewHolder.itemDelIV.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The note text is overwritten on every bind, so anything typed but not sent is
            // replaced when the footer is rebound.
            footerViewHolder.noteOrderEt.setText(lastOrderDetailResponse.getUserNote());
            if(!lastOrderDetailResponse.getOrderStatus().equals("pending")){
                footerViewHolder.editBtn.setVisibility(View.GONE);
                footerViewHolder.delAllCart.setVisibility(View.GONE);
                footerViewHolder.noteOrderEt.setEnabled(false);
            }else {
                footerViewHolder.editBtn.setVisibility(View.VISIBLE);
                footerViewHolder.delAllCart.setVisibility(View.VISIBLE);
                footerViewHolder.noteOrderEt.setEnabled(true);

            }
            // Sends the note as currently typed, trimmed of surrounding whitespace, with the
            // "editOrder" action; no extra map is passed for this action.
            footerViewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appDialog.showDialogCart("editOrder", cartInterface,null,footerViewHolder.noteOrderEt.getText().toString().trim());
                }
            });
            footerViewHolder.delAllCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete-all passes an empty map rather than null, unlike the edit-order call
                    // above.
                    Map<String, String> extraParam = new HashMap<>();
                    appDialog.showDialogCart("delAll", cartInterface,extraParam,null);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and position size + 1 is the footer; everything between is a
        // product. With an empty list the count is 2, so only the header and footer appear.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == products.size()+1) {
            return TYPE_FOOTER;
        } else
            return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Two rows are added to the product count, one for the header and one for the footer.
        return products.size() + 2;
    }

    /**
     * Every interface method from here down is empty; the real cart work goes through
     * cartInterface, and callbacks that reach the adapter are dropped.
     */
    @Override
    public void addToCart(AddToCartResponse addToCartResponse) {

    }

    @Override
    public void getCart(CartResponse cartResponse) {

    }

    @Override
    public void failedGetCart(String s) {

    }

    @Override
    public void failedQuantity(Long productId, int unit) {

    }

    @Override
    public void editCartItem(Map<String, String> extraParam) {

    }

    @Override
    public void finishEditCartItem(String failed, Map<String, String> extraParam) {

    }

    @Override
    public void deleteItemCart(Map<String, String> extraParam) {

    }

    @Override
    public void finishDeleteItem(String failed, Map<String, String> extraParam) {

    }

    @Override
    public void deleteAllItemCart() {

    }

    @Override
    public void finishDeleteAllCart(String failed) {

    }

    @Override
    public void editOrderSuccessfully(UpdateOrderResponse updateOrderResponse) {

    }

    @Override
    public void makeOrder(String note) {

    }

    @Override
    public void saveOrderEditing(String note) {

    }

    @Override
    public void makeOrderSuccessfully(MakeOrderResponse makeOrderResponse) {

    }

    /**
     * Report results are not applied to rows here; a row's reportStatus is computed only from the
     * product flags at bind time.
     */
    @Override
    public void setStatusOfProductReport(String status,String reportType, int position) {

    }

    @Override
    public void statusOfReportQuan(String s) {

    }

    /**
     * Holds one product row's views; some of these text views get a font here but no text from
     * onBindViewHolder.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemNameTV, itemCateNameTV, itemPriceTV, itemQuan, itemUnit,itemDisc,itemPriceUnit2TV,itemDis1TV,itemPriceUnitTV,quanNameTV;
        ImageView itemIV,itemDelIV,editQuanIV;
        RelativeLayout layout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            itemNameTV = itemView.findViewById(R.id.TV_itemName);
            itemCateNameTV = itemView.findViewById(R.id.TV_itemCateName);
            itemPriceTV = itemView.findViewById(R.id.TV_itemPrice);
            itemQuan = itemView.findViewById(R.id.TV_num);
            itemUnit = itemView.findViewById(R.id.TV_unit);
            itemDisc =itemView.findViewById(R.id.TV_itemDisc);
            itemIV = itemView.findViewById(R.id.IV_item);
            itemDelIV = itemView.findViewById(R.id.IV_itemDel);
            editQuanIV = itemView.findViewById(R.id.IV_editQuan);
            itemPriceUnit2TV = itemView.findViewById(R.id.TV_itemPriceUnit2);
            itemDis1TV = itemView.findViewById(R.id.TV_itemDisc1);
            itemPriceUnitTV = itemView.findViewById(R.id.TV_itemPriceUnit);
            quanNameTV = itemView.findViewById(R.id.Tv_quanName);
            layout = itemView.findViewById(R.id.container);

            setFontOfViews();
        }

        /**
         * Loads both typefaces from assets each time a holder is built; only the product name gets
         * the bold face.
         */
        public void setFontOfViews() {

            Typeface reg = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");

            itemPriceTV.setTypeface(reg);
            itemNameTV.setTypeface(bold);
            itemCateNameTV.setTypeface(reg);
            itemQuan.setTypeface(reg);
            itemUnit.setTypeface(reg);
            itemDisc.setTypeface(reg);
            itemPriceUnit2TV.setTypeface(reg);
            itemDis1TV.setTypeface(reg);
            itemPriceUnitTV.setTypeface(reg);
            quanNameTV.setTypeface(reg);

        }
    }

    /**
     * Footer row views; onBindViewHolder shows editBtn and delAllCart and enables the note only
     * for pending orders.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        Button editBtn,delAllCart;
        EditText noteOrderEt;
        public FooterViewHolder(View itemView) {
            super(itemView);
            editBtn = itemView.findViewById(R.id.Btn_buy);
            delAllCart = itemView.findViewById(R.id.Btn_delAllCart);
            noteOrderEt = itemView.findViewById(R.id.ET_noteOrder);
            setFontOfViews();
        }

        public void setFontOfViews() {

            // Same asset loading, repeated for each footer holder: both buttons use the bold face
            // and the note field the regular face.
            Typeface reg = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");

            editBtn.setTypeface(bold);
            delAllCart.setTypeface(bold);
            noteOrderEt.setTypeface(reg);

        }

    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(itemView) returns and before the constructor
         * body, so itemView is already set when findViewById is called here.
         */
        TextView TVorderNum = itemView.findViewById(R.id.TV_title),orderNumTV = itemView.findViewById(R.id.TV_orderNum)
                ,orderDateTV = itemView.findViewById(R.id.TV_orderDate1),orderDateTV1 = itemView.findViewById(R.id.TV_orderDate)
                ,orderStateTV = itemView.findViewById(R.id.TV_orderState),orderStateTV1 = itemView.findViewById(R.id.TV_orderState1)
                ,orderCountTV = itemView.findViewById(R.id.TV_orderItems),orderCountTV1 = itemView.findViewById(R.id.TV_orderItemsNum)
                ,orderCountTV2 = itemView.findViewById(R.id.TV_orderUnit),orderPriceTV = itemView.findViewById(R.id.TV_orderPrice)
                ,orderPriceTV1 = itemView.findViewById(R.id.TV_orderTotalPrice),orderPriceTV2 = itemView.findViewById(R.id.TV_orderTotalUnit);

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Runs after the field initializers have looked up every header view, so none of the
            // calls below see an unset field.
            setFontOfViews();
        }

        public void setFontOfViews() {

            // Every header label, both captions and values, is set in the bold face.
            Typeface reg = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");

            TVorderNum.setTypeface(bold);
            orderNumTV.setTypeface(bold);
            orderDateTV.setTypeface(bold);
            orderDateTV1.setTypeface(bold);
            orderStateTV.setTypeface(bold);
            orderStateTV1.setTypeface(bold);
            orderCountTV.setTypeface(bold);
            orderCountTV1.setTypeface(bold);
            orderCountTV2.setTypeface(bold);
            orderPriceTV.setTypeface(bold);
            orderPriceTV1.setTypeface(bold);
            orderPriceTV2.setTypeface(bold);

        }

    }
}
