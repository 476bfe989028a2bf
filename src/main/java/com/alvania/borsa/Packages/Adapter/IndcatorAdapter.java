/*
 * Draws slider indicator dots from a list of integers, one circular image per entry. An entry
 * equal to 1 is tinted with the primary color, and any other value is tinted white. For example,
 * the list [0, 1, 0] shows three dots with the second one highlighted.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvania.borsa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IndcatorAdapter extends RecyclerView.Adapter<IndcatorAdapter.ColorItemHolder> {

    List<Integer> colors;

    Context context;

    public IndcatorAdapter(List<Integer> colors, Context context) {
        this.colors = colors;
        this.context = context;

    }

    @Override
    public ColorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider_indicator, parent, false);

        return new ColorItemHolder(v);
    }


    @Override
    public void onBindViewHolder(final ColorItemHolder holder, final int position) {

        // Comparing the Integer with the int literal unboxes it, so a null entry would throw here.
        if (colors.get(position) == 1) {
            holder.circleImageView.setColorFilter(context.getResources().getColor(R.color.colorPrimary));

        } else {
            // Both branches set a tint, so a recycled dot never keeps an earlier highlight.
            holder.circleImageView.setColorFilter(context.getResources().getColor(R.color.white));

        }

    }


    @Override
    public int getItemCount() {
        return colors.size();
    }


    public class ColorItemHolder extends RecyclerView.ViewHolder {


        CircleImageView circleImageView;


        public ColorItemHolder(View itemView) {
            super(itemView);

            circleImageView = itemView.findViewById(R.id.CIV_indicator);

        }


    }
}
