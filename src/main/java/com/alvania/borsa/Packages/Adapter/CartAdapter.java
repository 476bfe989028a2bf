/*
 * Shows a shopping cart as a RecyclerView made of one header row with the item count and total
 * price, one row per product, and a footer with buy and clear-all buttons. Row positions are
 * offset by one, so position p shows product index p - 1, and the header and footer sit outside
 * the product list. Each row's buttons copy the product's fields into a string map and hand it to
 * AppDialog with an action name; the cart changes happen behind those dialogs, not in this class.
 * The header totals come from a B_cart instance rather than from the list passed to the
 * constructor.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Intent;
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
import com.alvania.borsa.Packages.Activity.CartActivity;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.CartInterface;
import com.alvania.borsa.Packages.Interface.ReportInterface;
import com.alvania.borsa.Packages.Model.Cart.AddToCartResponse;
import com.alvania.borsa.Packages.Model.Cart.CartResponse;
import com.alvania.borsa.Packages.Model.Cart.MakeOrderResponse;
import com.alvania.borsa.Packages.Model.LastOrder.UpdateOrderResponse;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.Packages.Model.Product.Unit;
import com.alvania.borsa.Packages.Presenter.CartPresnter;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartInterface, ReportInterface {


    private final int TYPE_HEADER = 0;
    private final int TYPE_FOOTER = 1;
    private final int TYPE_ITEM = 2;
    private AppDialog appDialog;
    private CartActivity context;
    private CartPresnter cartPresnter;
    /**
     * Products shown in rows 1 to size; setStatusOfProductReport changes entries of this list in
     * place.
     */
    private List<ProductModel> productInfoList;
    private Variables variables;
    private CartInterface cartInterface;
    /**
     * Source of the header's item count and total price, built from the activity context and read
     * on every header bind.
     */
    private B_cart b_cart;

    String[] units={
            "كرتونة",
            "قطعة",
    };

    /**
     * cartInterface is what the buy, clear-all and delete dialogs receive; this adapter itself is
     * handed to the presenter and to the edit-item dialog.
     */
    public CartAdapter(CartInterface cartInterface, CartActivity context, List<ProductModel> productInfoList) {
        this.context = context;
        appDialog = new AppDialog(context);
        cartPresnter = new CartPresnter(context, this);
        this.productInfoList = productInfoList;
        variables = new Variables();
        this.cartInterface = cartInterface;
        b_cart=new B_cart(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so the layout depends only on the row's
        // position.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_item, parent, false);
            return new ItemViewHolder(v);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_header, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_footer, parent, false);
            return new FooterViewHolder(v);
        }
        // Not reached from this class, since getItemViewType returns only the three types handled
        // above.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.cartTotalItemTv.setText(String.valueOf(b_cart.productInfoList.size()));
            final double valueTotal= b_cart.cartTotalPrice;
            // Truncating to int and comparing hides decimals for whole totals: 120.0 prints as
            // "120", 120.5 as "120.50".
            double interTotal=(int)valueTotal;
            if ((valueTotal - interTotal) == 0){
                headerViewHolder.cartTotalPriceTv.setText(String.format(Locale.ENGLISH, "%.0f",valueTotal));
            }else {
                headerViewHolder.cartTotalPriceTv.setText(String.format(Locale.ENGLISH, "%.2f",valueTotal));
            }

        }else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder=(FooterViewHolder)holder;
            // Listeners are attached again on every bind, and the note is read at click time, so
            // the text typed last is the one sent with the order.
            footerViewHolder.buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> dataItem = new HashMap<>();
                    appDialog.showDialogCart("makeOrder", cartInterface, dataItem, footerViewHolder.noteOrderEt.getText().toString().trim());
                }
            });

            footerViewHolder.delAllCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> dataItem = new HashMap<>();
                    // Clearing needs no note, so null goes where the order note would be.
                    appDialog.showDialogCart("delAll", cartInterface, dataItem,null);
                }
            });

        } else if (holder instanceof ItemViewHolder) {
            final int pos = position - 1;
            // The unit label shows the main unit name when the cart unit equals the main unit,
            // else the big unit name when a big unit exists and matches; with no match the label
            // is not set in this bind.
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            //cart unit
            if (productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getMainUnit())){
                itemViewHolder.itemUnit.setText(productInfoList.get(pos).getMainUnitName());
            }else if (productInfoList.get(pos).getBigUnit()!=null &&
                    productInfoList.get(pos).getCartUnit().equals(productInfoList.get(pos).getBigUnit())){
                itemViewHolder.itemUnit.setText(productInfoList.get(pos).getBigUnitName());
            }
            itemViewHolder.itemQuan.setText(productInfoList.get(pos).getCartQuantity() + "");
            itemViewHolder.itemNameTV.setText(productInfoList.get(pos).getName());
            itemViewHolder.itemCateNameTV.setText(productInfoList.get(pos).getCategoryName());

            // pos is final and captured at bind time, so this handler reads the product at the
            // index bound last to this row.
            itemViewHolder.editQuanIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Unit> unitList = new ArrayList<>();
                    Unit unit;
                    // Three cases build the unit choices: with both unit names and MtbQty not 1, a
                    // placeholder with id 0 comes first, then main and big; with no main unit name
                    // and MtbQty not 1, only the big unit, or an empty list if it has no name
                    // either; otherwise only the main unit.
                    if (productInfoList.get(pos).getMainUnitName()!=null && productInfoList.get(pos).getBigUnitName()!=null &&
                            productInfoList.get(pos).getMtbQty()!= 1){
                        unit = new Unit();
                        unit.setIdUnit(0);
                        unit.setNameUnit("اختار الوحدة");
                        unitList.add(unit);

                        unit = new Unit();
                        unit.setIdUnit(productInfoList.get(pos).getMainUnit());
                        unit.setNameUnit(productInfoList.get(pos).getMainUnitName());
                        unitList.add(unit);

                        unit = new Unit();
                        unit.setIdUnit(productInfoList.get(pos).getBigUnit());
                        unit.setNameUnit(productInfoList.get(pos).getBigUnitName());
                        unitList.add(unit);
                    }else if(productInfoList.get(pos).getMainUnitName()==null && productInfoList.get(pos).getMtbQty()!=1 ){
                        if (productInfoList.get(pos).getBigUnitName()!=null){
                            unit = new Unit();
                            unit.setIdUnit(productInfoList.get(pos).getBigUnit());
                            unit.setNameUnit(productInfoList.get(pos).getBigUnitName());
                            unitList.add(unit);
                        }
                    }else {
                        unit = new Unit();
                        unit.setIdUnit(productInfoList.get(pos).getMainUnit());
                        unit.setNameUnit(productInfoList.get(pos).getMainUnitName());
                        unitList.add(unit);
                    }

                    // All values travel as strings, with numbers turned to text by + ""; pos is
                    // the list index, not the adapter position.
                    HashMap<String, String> dataItem = new HashMap<>();
                    dataItem.put("itemName", productInfoList.get(pos).getName());
                    dataItem.put("itemQuantity", productInfoList.get(pos).getCartQuantity() + "");
                    dataItem.put("itemUnit", productInfoList.get(pos).getCartUnit() + "");
                    dataItem.put("pos", String.valueOf(pos));
                    dataItem.put("cateId", productInfoList.get(pos).getCategoryId()+ "");
                    dataItem.put("productId", productInfoList.get(pos).getId()+ "");
                    dataItem.put("MtbQty", productInfoList.get(pos).getMtbQty() + "");
                    dataItem.put("stockLimit", productInfoList.get(pos).getStock() + "");

                    // Either flag being "true" marks the item as reported; any other value leaves
                    // reportStatus as an empty string.
                    if (productInfoList.get(pos).getIsPriceReported().equals("true") || productInfoList.get(pos).getIsStockReported().equals("true")){
                        dataItem.put("reportStatus","true");
                    }else {
                        dataItem.put("reportStatus","");
                    }
                    // Unlike the other dialogs, this one gets the adapter itself as its listener
                    // rather than cartInterface.
                    appDialog.showDialogEditCartItem(context, dataItem, CartAdapter.this,unitList);
                }
            });

            //set image
            if (productInfoList.get(pos).getImages().getThumbs().size()>0) {
                // Only the first thumbnail is loaded, its path appended to a fixed image host; a
                // failed load shows the missing-image drawable, and the picture is center-cropped.
                Glide.with(context).load("http://images.example/" + productInfoList.get(pos).getImages().getThumbs().get(0))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            // Both callbacks return false, so Glide keeps its own handling and
                            // sets the loaded or error image itself.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .error(context.getResources().getDrawable(R.drawable.missing_image)).centerCrop().into(itemViewHolder.itemIV);
            } else {
                // Without a thumbnail a recycled row drops its earlier image, and its request, for the logo.
                Glide.clear(itemViewHolder.itemIV);
                itemViewHolder.itemIV.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_logoiconorange_normal));
            }
            itemViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product page, passing the product id under the productID extra.
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("productID", productInfoList.get(pos).getId());
                    context.startActivity(intent);
                }
            });

            // Same whole-number rule as the header: a final price of 45.0 prints "45", 45.25
            // prints "45.25".
            final double valueTotalP= productInfoList.get(pos).getFinalPrice();
            double interTotalP=(int)valueTotalP;
            if ((valueTotalP - interTotalP) == 0){
                itemViewHolder.itemPriceTV.setText(String.format(Locale.ENGLISH, "%.0f",valueTotalP));
            }else {
                itemViewHolder.itemPriceTV.setText(String.format(Locale.ENGLISH, "%.2f",valueTotalP));
            }
            // With a pre-discount price the label shows the saving, so 50 before and 45 now prints
            // "5"; without one (0), the else branch prints that 0, always as "0" since it has no
            // fraction.
            if (productInfoList.get(pos).getFinalPriceDel() != 0) {
                double discount=(productInfoList.get(pos).getFinalPriceDel() - productInfoList.get(pos).getFinalPrice());
                double interFinalDel=(int)discount;
                if ((discount - interFinalDel) == 0){
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH, "%.0f",discount));
                }else {
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH, "%.2f",discount));
                }

            } else {
                final double finalDel= productInfoList.get(pos).getFinalPriceDel();
                double interFinalDel=(int)finalDel;
                if ((finalDel - interFinalDel) == 0){
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH, "%.0f",finalDel));
                }else {
                    itemViewHolder.itemDisc.setText(String.format(Locale.ENGLISH, "%.2f",finalDel));
                }
            }

            itemViewHolder.itemDelIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("pos**", "p " + pos);
                    Log.e("pos**", "s " + productInfoList.size());

                    // Single-item deletion sends only the list index, product id and category id.
                    HashMap<String, String> dataItem = new HashMap<>();
                    dataItem.put("pos", String.valueOf(pos));
                    dataItem.put("productId", productInfoList.get(pos).getId() + "");
                    dataItem.put("cateId", productInfoList.get(pos).getCategoryId() + "");
                    appDialog.showDialogCart("delItem", cartInterface, dataItem, null);
                }
            });


        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 products there are 5 rows: header at 0, products at 1 to 3, footer at 4; an empty
        // cart still shows the header at 0 and the footer at 1.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == productInfoList.size() + 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Two rows beyond the products, one for the header and one for the footer.
        return productInfoList.size() + 2;
    }

    /**
     * Every CartInterface method here has an empty body, so callbacks the presenter delivers to
     * this adapter change nothing in the list or rows.
     */
    @Override
    public void getCart(CartResponse cartResponse) {

    }

    @Override
    public void failedGetCart(String msg) {

    }

    @Override
    public void addToCart(AddToCartResponse addToCartResponse) {

    }

    @Override
    public void editCartItem(Map<String, String> data) {

    }

    @Override
    public void deleteItemCart(Map<String, String> dataItem) {

    }

    @Override
    public void deleteAllItemCart() {

    }

    @Override
    public void finishEditCartItem(String quantity, Map<String, String> dataItem) {

    }

    @Override
    public void finishDeleteItem(String msg, Map<String, String> dataItem) {

    }

    @Override
    public void finishDeleteAllCart(String msg) {

    }

    @Override
    public void makeOrderSuccessfully(MakeOrderResponse makeOrderResponse) {

    }

    @Override
    public void makeOrder(String msg) {

    }

    @Override
    public void editOrderSuccessfully(UpdateOrderResponse updateOrderResponse) {

    }

    @Override
    public void saveOrderEditing(String msg) {

    }

    @Override
    public void failedQuantity(Long productId, int unit) {

    }

    /**
     * The ReportInterface quantity-report status is ignored as well; only setStatusOfProductReport
     * acts.
     */
    @Override
    public void statusOfReportQuan(String msg) {

    }

    /**
     * position is used directly as a list index. Whatever the report type, one "true" status sets
     * both the price flag and the stock flag. The rows are not redrawn here.
     */
    @Override
    public void setStatusOfProductReport(String status, String reportType, int position) {
        if (status.equals("true")) {
            productInfoList.get(position).setIsPriceReported("true");
            productInfoList.get(position).setIsStockReported("true");
        }
    }

    /**
     * Views of one product row; fonts are applied once when the holder is created, not on each
     * bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemUnit, quanNameTV, itemPriceTV, itemPriceUnit2TV, itemCateNameTV;
        ImageView itemDelIV, editQuanIV;
        TextView itemPriceUnitTV, itemTotalTV, itemDis1TV, itemNameTV, itemDisc, itemQuan;
        ImageView itemIV;
        RelativeLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemTotalTV = itemView.findViewById(R.id.TV_itemPrice9);
            itemNameTV = itemView.findViewById(R.id.TV_itemName);
            itemCateNameTV = itemView.findViewById(R.id.TV_itemCateName);
            itemPriceTV = itemView.findViewById(R.id.TV_itemPrice3);
            itemQuan = itemView.findViewById(R.id.TV_num);
            itemUnit = itemView.findViewById(R.id.TV_unit);
            itemDisc = itemView.findViewById(R.id.TV_itemDisc);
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

        public void setFontOfViews() {
            // Both typefaces are read from the app's assets every time a holder of this kind is
            // created.
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");
            Typeface lightFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            itemPriceTV.setTypeface(lightFont);
            itemTotalTV.setTypeface(lightFont);
            itemNameTV.setTypeface(boldFont);
            itemCateNameTV.setTypeface(lightFont);
            itemQuan.setTypeface(lightFont);
            itemUnit.setTypeface(lightFont);
            itemDisc.setTypeface(lightFont);
            itemPriceUnit2TV.setTypeface(lightFont);
            itemDis1TV.setTypeface(lightFont);
            itemPriceUnitTV.setTypeface(lightFont);
            quanNameTV.setTypeface(lightFont);
        }
    }

    /**
     * The item count and total price are filled on bind; the other four labels only get fonts.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView cartTotalItemTv;
        TextView cartTotalPriceTv;
        TextView hasTV, string1TV, string2TV, string3TV;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            cartTotalItemTv = itemView.findViewById(R.id.TV_cartTotalItem);
            cartTotalPriceTv = itemView.findViewById(R.id.TV_cartTotalPrice);
            hasTV = itemView.findViewById(R.id.TV_1);
            string1TV = itemView.findViewById(R.id.TV_3);
            string2TV = itemView.findViewById(R.id.TV_4);
            string3TV = itemView.findViewById(R.id.TV_6);
            setFontOfViews();
        }

        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");
            cartTotalItemTv.setTypeface(boldFont);
            cartTotalPriceTv.setTypeface(boldFont);
            hasTV.setTypeface(boldFont);
            string1TV.setTypeface(regularFont);
            string2TV.setTypeface(regularFont);
            string3TV.setTypeface(regularFont);
        }
    }

    /**
     * The note field is read only when the buy button is pressed.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        Button buyBtn, delAllCart;
        EditText noteOrderEt;

        public FooterViewHolder(View itemView) {
            super(itemView);
            buyBtn = itemView.findViewById(R.id.Btn_buy);
            delAllCart = itemView.findViewById(R.id.Btn_delAllCart);
            noteOrderEt = itemView.findViewById(R.id.ET_noteOrder);
            setFontOfViews();
        }

        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");
            buyBtn.setTypeface(boldFont);
            delAllCart.setTypeface(boldFont);
            noteOrderEt.setTypeface(regularFont);
        }
    }
}
