/*
 * Lists brands as tappable rows, each showing the brand name in bold. A tap passes the brand's id,
 * together with the flagFilter string given at construction, to the FilterInterface callback. The
 * adapter does no filtering itself.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.FilterInterface;
import com.alvania.borsa.Packages.Model.BrandFilter;
import com.alvania.borsa.R;

import java.util.List;

public class FilterBrandsAdapter extends RecyclerView.Adapter<FilterBrandsAdapter.BrandItemHolder> {


    List<BrandFilter> filterBrand;
    Context context;

    Variables variables;
    FilterInterface filterInterface;
    /**
     * Passed back unchanged as the first argument of every filterBrand call made by this adapter.
     */
    String flagFilter;

    public FilterBrandsAdapter(List<BrandFilter> filterBrand, Context context, FilterInterface filterInterface,
                               String flagFilter) {
        // Logging the size makes a null list fail here in the constructor rather than later during
        // layout.
        Log.e("e**", "filter size = " + filterBrand.size());
        this.filterInterface = filterInterface;
        this.filterBrand = filterBrand;
        this.context = context;
        this.flagFilter = flagFilter;
        variables = new Variables();
    }

    @Override
    public BrandItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_adpter, parent, false);

        return new BrandItemHolder(v);
    }


    @Override
    public void onBindViewHolder(final BrandItemHolder holder, final int position) {

        holder.TVBrandName.setText(filterBrand.get(position).getBrandName());
        // The listener is replaced on every bind. It looks up the brand by the position captured
        // when the row was bound.
        holder.LLContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, tapping the third row calls filterBrand(flagFilter,
                // filterBrand.get(2).getBrandId()).
                filterInterface.filterBrand(flagFilter, filterBrand.get(position).getBrandId());

            }
        });


    }

    @Override
    public int getItemCount() {
        return filterBrand.size();
    }

    public class BrandItemHolder extends RecyclerView.ViewHolder {


        TextView TVBrandName;
        LinearLayout LLContainer;


        public BrandItemHolder(View itemView) {
            super(itemView);

            TVBrandName = itemView.findViewById(R.id.TV_brandName);
            LLContainer = itemView.findViewById(R.id.container);


            setFontOfViews();
        }

        /**
         * Loads both typefaces from assets for each new holder; only the bold one is applied, to
         * the brand name.
         */
        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Reg.ttf");

            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Bd.ttf");

            TVBrandName.setTypeface(boldFont);
        }
    }


}
