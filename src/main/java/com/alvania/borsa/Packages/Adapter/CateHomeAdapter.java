/*
 * Renders a vertical list of home-screen categories, one row per Re item. Each bound row shows the
 * category name and a button. The button opens CategoryActivity with the category id under the
 * "cateID" extra. Each row also holds a nested horizontal RecyclerView filled with that category's
 * products through a fresh ItemsOfCateAdapter. The holder loads typefaces from assets when it is
 * created and sets the bold one on the name and button. The list passed in is used directly, so
 * getItemCount always reflects its current size.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.Home.Re;
import com.alvania.borsa.R;

import java.util.List;

public class CateHomeAdapter extends RecyclerView.Adapter<CateHomeAdapter.ItemHolder> {


    List<Re> categories;
    Context context;
    Variables variables;

    public CateHomeAdapter(List<Re> categories, Context context) {
        this.categories = categories;
        this.context = context;
        variables=new Variables();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_home, parent, false);

        return new ItemHolder(v);
    }


    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {

        // The label, the click target and the nested product list all read from this one category.
        // The listener captures it, so a click opens the category bound here.
        final Re category = categories.get(position);
        holder.TVCateName.setText(category.getCategoryName());

        // The label is a fixed Arabic prefix followed by the category name. It is set on every
        // bind because rows are recycled between categories.
        holder.BtnCateShow.setText("شاهد كل المتوفر من " + category.getCategoryName());

        holder.BtnCateShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(context, CategoryActivity.class);

                Log.e("cateID", category.getId() + "");

                // The id travels under the key "cateID". Renaming the key changes which extra the
                // started activity receives.
                i.putExtra("cateID", category.getId());

                context.startActivity(i);
            }
        });


        // getProducts() must not return null here, since both this log and the nested adapter use
        // the list.
        Log.e("prodCateSize**", category.getProducts().size() + "");

        // A new manager is made per bind because a LayoutManager can be attached to only one
        // RecyclerView at a time, so one instance cannot be shared between rows.
        LinearLayoutManager horizontalLayoutManagaer =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        holder.RVitems.setLayoutManager(horizontalLayoutManagaer);


        // Each bind builds a new nested adapter over this category's products. It replaces
        // whatever the recycled row showed before.
        ItemsOfCateAdapter itemsOfCateAdapter = new ItemsOfCateAdapter(category.getProducts(), context,1);
        holder.RVitems.setAdapter(itemsOfCateAdapter);
        holder.RVitems.setHasFixedSize(true);
        itemsOfCateAdapter.notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView TVCateName;
        RecyclerView RVitems;
        Button BtnCateShow;

        public ItemHolder(View itemView) {
            super(itemView);
            TVCateName = itemView.findViewById(R.id.TV_cateName);
            RVitems = itemView.findViewById(R.id.RV_items);
            BtnCateShow = itemView.findViewById(R.id.Btn_cateShow);
            setFontOfViews();

        }

        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Reg.ttf");

            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Bd.ttf");

            TVCateName.setTypeface(boldFont);
            BtnCateShow.setTypeface(boldFont);
        }
    }


}
