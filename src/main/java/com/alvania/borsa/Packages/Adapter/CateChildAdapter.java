/*
 * Lists the child categories of a menu entry as rows of names. Tapping a row opens
 * CategoryActivity for that child's id, then asks the hosting BaseActivity to close its navigation
 * drawer. The row count is the list size, and the list and activity are given in the constructor.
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
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.Child;
import com.alvania.borsa.R;

import java.util.List;

public class CateChildAdapter extends RecyclerView.Adapter<CateChildAdapter.CateChildItemHolder> {

    List<Child> childList;
    BaseActivity context;
    Variables variables;

    public CateChildAdapter(List<Child> childList, BaseActivity context) {
        this.childList = childList;
        this.context = context;
        variables = new Variables();
    }

    @Override
    public CateChildItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_lev2, parent, false);
        return new CateChildItemHolder(v);
    }


    /**
     * position is final for the click handler; the listener is replaced on each bind, so it uses
     * the position bound last to that row.
     */
    @Override
    public void onBindViewHolder(CateChildItemHolder holder, final int position) {

        holder.TVBrandName.setText(childList.get(position).getCategoryName());
        holder.LLContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cateId**", "" + childList.get(position).getId());
                Intent intent = new Intent(context, CategoryActivity.class);
                Log.e("cateID", "" + childList.get(position).getId());
                // The child's id goes under the cateID extra, and the drawer is closed after the
                // new activity is started.
                intent.putExtra("cateID", childList.get(position).getId());
                context.startActivity(intent);
                context.closeNavView();
            }
        });
    }


    @Override
    public int getItemCount() {
        return childList.size();
    }

    public class CateChildItemHolder extends RecyclerView.ViewHolder {
        TextView TVBrandName;
        LinearLayout LLContainer;

        /**
         * Fonts are set once per holder, with the bold face on the name label.
         */
        public CateChildItemHolder(View itemView) {
            super(itemView);
            TVBrandName = itemView.findViewById(R.id.TV_brandName);
            LLContainer = itemView.findViewById(R.id.container);
            setFontOfViews();
        }

        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");
            TVBrandName.setTypeface(boldFont);
        }
    }
}
