/*
 * Shows search results as rows with a product name and its first thumbnail, and opens the product
 * detail screen when a row is tapped. Unlike ProductPriceAdapter it has one view type, so every
 * list entry must be a non-null ProductModel. It sets the row's click listener on every bind
 * instead of once per holder.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.Product.ProductModel;
import com.alvania.borsa.R;

import java.util.List;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.ItemHolder> {

    Context context;
    List<ProductModel> products;
    Variables variables;

    /**
     * Keeps the caller's list and context; the context must be able to start activities, since the
     * row listener starts ProductActivity from it.
     */
    public SearchProductAdapter(List<ProductModel> products, Context context) {

        this.products = products;
        this.context = context;
        variables = new Variables();
    }



    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_search_item, parent, false);

        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        final ProductModel productOfCategory = products.get(position);

        holder.TVItemName.setText(productOfCategory.getName());

        // getImages() must return a non-null value with a non-null thumbs list; an empty list
        // shows the logo instead of loading an image.
        if (productOfCategory.getImages().getThumbs().size() > 0) {


            Glide.with(context).load("http://shop-images.example/" + productOfCategory.getImages().getThumbs().get(0)).listener(new RequestListener<String, GlideDrawable>() {
                // Returning false lets Glide go on to show the missing_image error drawable after
                // the failure is logged.
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    Log.e("Glide erorr**", "failed load image");

                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).error(context.getResources().getDrawable(R.drawable.missing_image)).centerCrop().into(holder.IVitem);
        } else {
            // A recycled row's pending request would later overwrite the logo.
            Glide.clear(holder.IVitem);
            holder.IVitem.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_logoiconorange_normal));

        }


        // A new listener is set on each bind and captures the product bound at that moment, so a
        // recycled row opens the product it now shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtra("productID", productOfCategory.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView TVItemName;
        ImageView IVitem;
        RelativeLayout layout;

        public ItemHolder(View itemView) {
            super(itemView);

            TVItemName = itemView.findViewById(R.id.TV_itemName);
            IVitem = itemView.findViewById(R.id.IV_item);
            layout = itemView.findViewById(R.id.contianer);

            setFontOfViews();
        }

        /**
         * Only the regular face is applied, to the product name, and both faces are loaded from
         * assets each time a holder is created.
         */
        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Reg.ttf");
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Bd.ttf");
            TVItemName.setTypeface(regularFont);
        }

    }
}
