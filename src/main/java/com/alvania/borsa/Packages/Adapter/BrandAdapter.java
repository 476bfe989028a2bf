/*
 * Binds a list of brands to drawer rows inflated from row_menu_lev2, each showing the brand name
 * in the bold asset font. A tap starts BrandActivity with the brand id as an Integer extra under
 * Variables.brandId ("brandID"), then asks the hosting BaseActivity to close its navigation
 * drawer. The adapter keeps the list it is given and reads it on every bind and count.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.BrandActivity;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.BrandPac.Brand;
import com.alvania.borsa.R;

import java.util.List;

/**
 * Flat list of brands for the navigation drawer, in the same row as the child categories. Tapping
 * one opens its brand screen and closes the drawer.
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandItemHolder> {

    List<Brand> brandList;
    BaseActivity context;
    Variables variables;

    public BrandAdapter(List<Brand> brandList, BaseActivity context) {
        this.brandList = brandList;
        this.context = context;
        variables = new Variables();
    }

    @Override
    public BrandItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_lev2, parent, false);
        return new BrandItemHolder(v);
    }

    @Override
    public void onBindViewHolder(BrandItemHolder holder, final int position) {
        holder.TVBrandName.setText(brandList.get(position).getBrandName());
        // The listener reads brandList at the position captured when the row was bound, so a list
        // change without a matching notify call makes a tap open the wrong brand.
        holder.LLContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("brandID", "" + brandList.get(position).getId());
                Intent intent = new Intent(context, BrandActivity.class);
                intent.putExtra(variables.brandId, Integer.valueOf("" + brandList.get(position).getId()));
                context.startActivity(intent);
                // The drawer is closed after the new screen is started; this call is why the
                // context must be a BaseActivity rather than any Context.
                context.closeNavView();
            }
        });
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    public class BrandItemHolder extends RecyclerView.ViewHolder {
        TextView TVBrandName;
        LinearLayout LLContainer;

        public BrandItemHolder(View itemView) {
            super(itemView);
            TVBrandName = itemView.findViewById(R.id.TV_brandName);
            LLContainer = itemView.findViewById(R.id.container);
            // The font is loaded from the assets again for each new holder, not once per adapter.
            TVBrandName.setTypeface(Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf"));
        }
    }
}
