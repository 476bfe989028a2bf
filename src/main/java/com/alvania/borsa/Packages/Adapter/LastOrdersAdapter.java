/*
 * Shows a list of past order summaries as RecyclerView rows and opens the detail screen for the
 * one whose button is tapped. Each holder finds its views and sets their bold font once, when it
 * is created; onBindViewHolder then fills in the order number, update date, status label, product
 * count and formatted total for a position. The adapter's context is shared by the holders (for
 * font assets) and by the click listeners (to start the detail activity).
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.LastOrderDetialActivity;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.LastOrders.OrderBasicInfo;
import com.alvania.borsa.R;

import java.util.List;
import java.util.Locale;

public class LastOrdersAdapter extends RecyclerView.Adapter<LastOrdersAdapter.OrderItemHolder> {
    /**
     * Stored as the reference passed in, so getItemCount and binding always read the caller's
     * current list.
     */
    List<OrderBasicInfo> orderBasicInfoList;
    Context context;
    Variables variables;

    public LastOrdersAdapter(Context context, List<OrderBasicInfo> orderBasicInfoList) {
        this.orderBasicInfoList = orderBasicInfoList;
        this.context = context;
        variables = new Variables();
    }

    @NonNull
    @Override
    public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_order, parent, false);
        return new OrderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderItemHolder holder, int position) {
        // getOrderStatus() is dereferenced by equals below, so each order needs a non-null status
        // or binding throws.
        final OrderBasicInfo orderBasicInfo = orderBasicInfoList.get(position);
        holder.orderNumTV.setText(String.valueOf(orderBasicInfo.getId()));
        holder.orderDateTV1.setText(orderBasicInfo.getUpdatedAt());

        // Any status other than these four shows no state text, so a recycled row does not keep
        // the previous order's.
        if (orderBasicInfo.getOrderStatus().equals("pending")) {
            holder.orderStateTV1.setText("جارى التنفيذ");
        } else if (orderBasicInfo.getOrderStatus().equals("shipping")) {
            holder.orderStateTV1.setText("جارى الشحن");
        } else if (orderBasicInfo.getOrderStatus().equals("delivered")) {
            holder.orderStateTV1.setText("تم التوصيل");
        } else if (orderBasicInfo.getOrderStatus().equals("returned")) {
            holder.orderStateTV1.setText("مرتجع");
        } else {
            holder.orderStateTV1.setText("");
        }

        holder.orderCountTV1.setText(orderBasicInfo.getProductCount());
        double totalPrice = Double.valueOf(orderBasicInfo.getTotalPrice());

        // whole prices are shown without decimals
        if (totalPrice - (int) totalPrice == 0) {
            // Locale.ENGLISH keeps Western digits and a '.' separator whatever the device locale
            // is.
            holder.orderPriceTV1.setText(String.format(Locale.ENGLISH, "%.0f", totalPrice));
        } else {
            holder.orderPriceTV1.setText(String.format(Locale.ENGLISH, "%.2f", totalPrice));
        }

        // A new listener replaces the old one on every bind, and it captures this position's
        // order, so a recycled row opens the order it now shows.
        holder.detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LastOrderDetialActivity.class);
                // The detail screen receives the order through the "orderId" extra, so both sides
                // must use the same key.
                intent.putExtra("orderId", orderBasicInfo.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderBasicInfoList.size();
    }

    /**
     * An inner, non-static class, so the holder can reach the adapter's context when it loads
     * fonts.
     */
    public class OrderItemHolder extends RecyclerView.ViewHolder {

        TextView TVorderNum, orderNumTV, orderDateTV, orderDateTV1, orderStateTV, orderStateTV1,
                orderCountTV, orderCountTV1, orderCountTV2, orderPriceTV, orderPriceTV1, orderPriceTV2;
        Button detailsBtn;

        public OrderItemHolder(View itemView) {
            super(itemView);

            TVorderNum = itemView.findViewById(R.id.TV_title);
            orderNumTV = itemView.findViewById(R.id.TV_orderNum);
            orderDateTV = itemView.findViewById(R.id.TV_orderDate1);
            orderDateTV1 = itemView.findViewById(R.id.TV_orderDate);
            orderStateTV = itemView.findViewById(R.id.TV_orderState);
            orderStateTV1 = itemView.findViewById(R.id.TV_orderState1);
            orderCountTV = itemView.findViewById(R.id.TV_orderItems);
            orderCountTV1 = itemView.findViewById(R.id.TV_orderItemsNum);
            orderCountTV2 = itemView.findViewById(R.id.TV_orderUnit);
            orderPriceTV = itemView.findViewById(R.id.TV_orderPrice);
            orderPriceTV1 = itemView.findViewById(R.id.TV_orderTotalPrice);
            orderPriceTV2 = itemView.findViewById(R.id.TV_orderTotalUnit);

            detailsBtn = itemView.findViewById(R.id.btn_login);

            // Fonts are applied once per holder here rather than on every bind.
            setFontOfViews();

        }

        /**
         * Loads the regular and bold faces from assets on each call. Only the bold one is applied,
         * to all twelve text views and the button. createFromAsset throws if an asset file is
         * missing.
         */
        public void setFontOfViews() {

            Typeface typeface_r = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface typeface_b = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");

            TVorderNum.setTypeface(typeface_b);
            orderNumTV.setTypeface(typeface_b);
            orderDateTV.setTypeface(typeface_b);
            orderDateTV1.setTypeface(typeface_b);
            orderStateTV.setTypeface(typeface_b);
            orderStateTV1.setTypeface(typeface_b);
            orderCountTV.setTypeface(typeface_b);
            orderCountTV1.setTypeface(typeface_b);
            orderCountTV2.setTypeface(typeface_b);
            orderPriceTV.setTypeface(typeface_b);
            orderPriceTV1.setTypeface(typeface_b);
            orderPriceTV2.setTypeface(typeface_b);

            detailsBtn.setTypeface(typeface_b);

        }
    }

}
