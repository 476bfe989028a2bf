/*
 * Shows a product's variant attributes as name/value rows. A value written as a lowercase hex
 * color is drawn as a filled swatch instead of text. Any other value, or a hex string that the
 * platform color parser rejects, is shown as plain text. The name and value both use the regular
 * font, set when the holder is created.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.Product.VariantProduct;
import com.alvania.borsa.R;

import java.util.List;
import java.util.regex.Pattern;

public class DescriptionProductAdapter extends RecyclerView.Adapter<DescriptionProductAdapter.DescriptionItemHolder> {


    List<VariantProduct> variantProductList;

    Context context;
    Variables variables;

    public DescriptionProductAdapter(List<VariantProduct> variantProductList, Context context) {
        this.variantProductList = variantProductList;
        this.context = context;
        variables = new Variables();
    }

    @Override
    public DescriptionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_description, parent, false);

        return new DescriptionItemHolder(v);
    }


    @Override
    public void onBindViewHolder(final DescriptionItemHolder holder, final int position) {

        holder.nameTv.setText(variantProductList.get(position).getName());
        // The pattern needs a leading # followed by exactly 3, 6 or 8 lowercase hex digits, and
        // matches() requires the whole value to fit. For example, "#ff0000" matches, while
        // "#FF0000" and "ff0000" do not.
        String pattern = "#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})";

        if (Pattern.compile(pattern).matcher(variantProductList.get(position).getValue()).matches()) {
            holder.valueTv.setVisibility(View.GONE);
            holder.colorV.setVisibility(View.VISIBLE);

            // Color.parseColor accepts #RRGGBB and #AARRGGBB but not the 3-digit form. So "#fff"
            // passes the pattern, then throws here and lands in the fallback.
            try {
                int color = Color.parseColor(variantProductList.get(position).getValue());
                holder.colorV.setBackgroundColor(color);

            } catch (IllegalArgumentException e) {
                // The fallback reverses the visibility set just above, so the row ends up as text,
                // the same as for a non-matching value.
                holder.valueTv.setVisibility(View.VISIBLE);
                holder.colorV.setVisibility(View.GONE);

                holder.valueTv.setText(variantProductList.get(position).getValue());
            }

        } else {
            // Both visibilities are set on every bind because a recycled holder may still be in
            // swatch mode from an earlier row.
            holder.valueTv.setVisibility(View.VISIBLE);
            holder.colorV.setVisibility(View.GONE);

            holder.valueTv.setText(variantProductList.get(position).getValue());
        }


    }

    @Override
    public int getItemCount() {
        return variantProductList.size();
    }

    public class DescriptionItemHolder extends RecyclerView.ViewHolder {


        TextView nameTv, valueTv;
        View colorV;


        public DescriptionItemHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.TV_name);
            valueTv = itemView.findViewById(R.id.TV_value);
            colorV = itemView.findViewById(R.id.V_color);

            setFontOfViews();
        }

        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Reg.ttf");

            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Bd.ttf");

            nameTv.setTypeface(regularFont);
            valueTv.setTypeface(regularFont);
        }
    }


}
