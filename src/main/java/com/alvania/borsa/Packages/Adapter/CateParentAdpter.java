/*
 * Lists top-level categories for a menu, one row per Category, with its name in bold. The tap
 * behavior of each row is chosen at bind time. A category with child categories or brands calls
 * setCategoriesAndBrandsOfChild. A leaf category starts CategoryActivity with its id under
 * "cateID" and finishes the host. Both setCategoriesAndBrandsOfChild and the inner
 * GetCategoriesChildsAsync task end by hiding the host's loadingCateChildPb progress bar. The
 * adapter holds a BaseActivity, which gives it that field and finish(). GetCategoriesChildsAsync
 * reads child categories for an integer id from the local B_Borsa database off the main thread.
 */
package com.alvania.borsa.Packages.Adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryChild;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.CatBrand;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.Category;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.Child;
import com.alvania.borsa.R;

import java.util.List;

public class CateParentAdpter extends RecyclerView.Adapter<CateParentAdpter.CateParentItemHolder> {


    List<Category> cateInAllCategories;
    BaseActivity context;
    Variables variables;

    public CateParentAdpter(List<Category> cateInAllCategories, BaseActivity context) {
        this.cateInAllCategories = cateInAllCategories;
        this.context = context;
        variables = new Variables();
    }

    @Override
    public CateParentItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item_menu, parent, false);

        return new CateParentItemHolder(v);
    }


    @Override
    public void onBindViewHolder(CateParentItemHolder holder, int position) {

        final Category cateInAllCategories_item = cateInAllCategories.get(position);
        final String cateName_item = cateInAllCategories_item.getCategoryName();
        holder.TVcateName.setText(cateName_item);

        // A category has sub-levels if either list is non-empty, and both getChilds() and
        // getCatBrands() must return non-null lists. For example, 0 children and 2 brands takes
        // this first branch.
        if (cateInAllCategories_item.getChilds().size() > 0 || cateInAllCategories_item.getCatBrands().size() > 0) {

            // A new listener is set on every bind in both branches, so a recycled row never keeps
            // the previous category's click behavior.
            holder.RLcateName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    setCategoriesAndBrandsOfChild(cateInAllCategories_item.getChilds(), cateInAllCategories_item.getCatBrands());


                }
            });

        } else {

            holder.RLcateName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("cateId**", cateInAllCategories_item.getId() + "");


                    Intent i = new Intent(context, CategoryActivity.class);
                    i.putExtra("cateID", cateInAllCategories_item.getId());
                    context.startActivity(i);
                    // Finishing the host removes it from the back stack, so pressing back in
                    // CategoryActivity does not return to this menu.
                    context.finish();
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return cateInAllCategories.size();
    }


    /**
     * Hides the host activity's loadingCateChildPb progress bar, which must already be initialised
     * on the BaseActivity when a row is tapped.
     */
    public void setCategoriesAndBrandsOfChild(List<Child> child, List<CatBrand> catBrand) {

        context.loadingCateChildPb.setVisibility(View.GONE);

    }

    public class CateParentItemHolder extends RecyclerView.ViewHolder {


        TextView TVcateName;
        RelativeLayout RLcateName;

        public CateParentItemHolder(View itemView) {
            super(itemView);
            TVcateName = itemView.findViewById(R.id.TV_cateName);
            RLcateName = itemView.findViewById(R.id.RL_cateName);
            setFontOfViews();

        }

        public void setFontOfViews() {
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Reg.ttf");

            Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
                    "HelveticaNeueW23-Bd.ttf");

            TVcateName.setTypeface(boldFont);
        }
    }

    public class GetCategoriesChildsAsync extends AsyncTask<Integer, Void, List<CategoryChild>> {


        B_Borsa b_borsa;

        /**
         * Opens the database helper with the host activity as its context, so the task is tied to
         * that activity.
         */
        public GetCategoriesChildsAsync() {
            b_borsa = new B_Borsa(context);
        }

        @Override
        protected List<CategoryChild> doInBackground(Integer... s) {

            return b_borsa.getCategoriesChildFromDB(s[0]);
        }

        @Override
        protected void onPostExecute(List<CategoryChild> categoryChildList) {

            Log.e("CategoryDB**", "size = " + categoryChildList.size());

            context.loadingCateChildPb.setVisibility(View.GONE);

        }
    }

}
