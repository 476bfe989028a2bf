/*
 * Builds a nested, expandable navigation drawer in which each row can hold its own RecyclerView of
 * sub-items, driven by another NavDrawerAdapter one level deeper. Level 1 rows get a gray
 * background and show their sub-list at once. Rows at any other level start collapsed and indent
 * by level × 12dp. Tapping one of these rows either toggles its sub-list or, for a leaf, acts on
 * the item's tag: it starts a category, brand, profile, orders, favorites or about screen, shows
 * the logout dialog, or calls the host activity's changePassword. The hosting BaseActivity is
 * handed down to every nested adapter. slideup and slideDown are standalone view animation
 * helpers.
 */
package com.alvania.borsa.Packages.Adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.AboutAfterLoginActivity;
import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.BrandActivity;
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Activity.FavoriteProductActivity;
import com.alvania.borsa.Packages.Activity.LastOrdersActivity;
import com.alvania.borsa.Packages.Activity.ShopProfileActivity;
import com.alvania.borsa.Packages.Controller.AppDialog;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Enumeration.NavDrawerEnum;
import com.alvania.borsa.Packages.Model.NavDrawer.NavDarwerItem;
import com.alvania.borsa.R;

import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.ItemHolder> {
    List<NavDarwerItem> navDarwerItemsList;
    BaseActivity context;
    Variables variables;
    /**
     * Only the value 1 selects the always-expanded gray style. Any other value uses the
     * collapsible style, and it also scales the right margin (level 0 → 0dp, level 2 → 24dp).
     */
    int level = 0;

    /**
     * The context is typed BaseActivity because leaf clicks call its changePassword and nested
     * adapters need the same host.
     */
    public NavDrawerAdapter(List<NavDarwerItem> navDarwerItemsList, BaseActivity context, int level) {
        this.navDarwerItemsList = navDarwerItemsList;
        this.context = context;
        variables = new Variables();
        this.level = level;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nav_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * dp → px by densityDpi / 160 (DENSITY_DEFAULT). For example, 24dp on a 480dpi screen gives 24
     * × 3 = 72px; callers truncate the result with an int cast.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {

        // Both faces are loaded from assets on every bind.
        Typeface typeface_r = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Reg.ttf");
        Typeface typeface_b = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueW23-Bd.ttf");

        if (level == 1) {
            holder.LLContainer.setBackgroundColor(context.getResources().getColor(R.color.grayNavLev1));
            holder.TVBrandName.setTypeface(typeface_b);
            holder.TVBrandName.setText(navDarwerItemsList.get(position).getName());
            holder.expandIv.setVisibility(View.GONE);
            holder.cateIv.setVisibility(View.GONE);
            // The sub-list is rebuilt on every bind. Only null is checked here, so an empty list
            // still shows an empty nested list.
            if (navDarwerItemsList.get(position).getSubItem() != null) {
                LinearLayoutManager layoutManger = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                layoutManger.setItemPrefetchEnabled(false);
                holder.subRv.setLayoutManager(layoutManger);
                // Children of a level-1 row get level 2, so they take the collapsible branch
                // below.
                NavDrawerAdapter adapter = new NavDrawerAdapter(navDarwerItemsList.get(position).getSubItem(), context, (level + 1));
                holder.subRv.setHasFixedSize(true);
                holder.subRv.setNestedScrollingEnabled(false);
                holder.subRv.setAdapter(adapter);
                holder.subRv.setVisibility(View.VISIBLE);
            } else {
                holder.subRv.setVisibility(View.GONE);
            }

        } else {
            holder.TVBrandName.setTypeface(typeface_r);
            holder.TVBrandName.setText(navDarwerItemsList.get(position).getName());
            // A recycled holder may come from an expanded row or a shrunk icon: each row starts
            // collapsed, with the layout's 24dp icon.
            holder.subRv.setVisibility(View.GONE);
            holder.expandIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_add_24px));
            holder.cateIv.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_closed));
            holder.cateIv.getLayoutParams().height = (int) convertDpToPixel(24, context);
            holder.cateIv.getLayoutParams().width = (int) convertDpToPixel(24, context);
            holder.cateIv.requestLayout();

            // A row counts as expandable only when its sub-list is non-null and non-empty; such
            // rows show the expand icon.
            if (navDarwerItemsList.get(position).getSubItem() != null && navDarwerItemsList.get(position).getSubItem().size() > 0) {
                holder.expandIv.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) convertDpToPixel(50, context));
                // setMargins takes (left, top, right, bottom), so the indentation goes on the
                // right: level 2 gives 24dp, which is 72px at 480dpi.
                par.setMargins(0, 0, (int) convertDpToPixel(level * 12, context), 0);
                holder.nameRL.setLayoutParams(par);
            } else {
                // A leaf with its own icon, other than the myAccount entry, has its icon shrunk to
                // 10×10 raw pixels (not dp). The 24dp reset above undoes this when the holder is
                // rebound.
                if (navDarwerItemsList.get(position).getId() != NavDrawerEnum.myAccount.getValue() &&
                        navDarwerItemsList.get(position).getIcon() != null) {
                    holder.cateIv.getLayoutParams().height = 10;
                    holder.cateIv.getLayoutParams().width = 10;
                    holder.cateIv.requestLayout();
                }
                holder.expandIv.setVisibility(View.GONE);
                holder.cateIv.setVisibility(View.VISIBLE);
                // With a null icon the view keeps the layout's drawable, set again above.
                if (navDarwerItemsList.get(position).getIcon() != null) {
                    holder.cateIv.setImageDrawable(navDarwerItemsList.get(position).getIcon());
                }
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) convertDpToPixel(50, context));
                par.setMargins(0, 0, (int) convertDpToPixel(level * 12, context), 0);
                holder.nameRL.setLayoutParams(par);
            }

            // Reads the position captured at bind time. Rebinding replaces this listener, so the
            // captured index stays in step with the row.
            holder.LLContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (navDarwerItemsList.get(position).getSubItem() != null &&
                            navDarwerItemsList.get(position).getSubItem().size() > 0) {
                        // The sub-list's visibility is the only expanded/collapsed state. Each
                        // expand builds a fresh adapter, so a collapse followed by an expand drops
                        // any expansion inside it, and a rebind collapses the row as well.
                        if (holder.subRv.getVisibility() == View.GONE) {
                            holder.expandIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_remove_24px));
                            holder.cateIv.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_open));
                            LinearLayoutManager layoutManger = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            layoutManger.setItemPrefetchEnabled(false);
                            holder.subRv.setLayoutManager(layoutManger);
                            NavDrawerAdapter adapter = new NavDrawerAdapter(navDarwerItemsList.get(position).getSubItem(), context, (level + 1));
                            holder.subRv.setHasFixedSize(true);
                            holder.subRv.setNestedScrollingEnabled(false);
                            holder.subRv.setAdapter(adapter);
                            holder.subRv.setVisibility(View.VISIBLE);
                        } else {
                            holder.expandIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_add_24px));
                            holder.cateIv.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_closed));
                            holder.subRv.setVisibility(View.GONE);
                        }
                    } else {
                        // Leaf rows dispatch on getTagClick; a tag that matches none of these
                        // values does nothing.
                        if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.category.getValue()) {
                            Intent intent = new Intent(context, CategoryActivity.class);
                            // The id is concatenated to a string and parsed back, so it must print
                            // as a plain integer or Integer.valueOf throws NumberFormatException.
                            intent.putExtra("cateID", Integer.valueOf("" + navDarwerItemsList.get(position).getId()));
                            context.startActivity(intent);
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.brand.getValue()) {
                            Intent intent = new Intent(context, BrandActivity.class);
                            intent.putExtra("brandID", Integer.valueOf("" + navDarwerItemsList.get(position).getId()));
                            context.startActivity(intent);
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.logout.getValue()) {
                            AppDialog dialog=new AppDialog(context);
                            // Logout only opens a dialog here; any further action belongs to
                            // AppDialog.
                            dialog.showDialogLogout(context);
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.profile.getValue()) {
                            Intent intent = new Intent(context, ShopProfileActivity.class);
                            // SINGLE_TOP reuses the activity when it is already on top instead of
                            // stacking a second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.lastOrder.getValue()) {
                            // This launch has no SINGLE_TOP flag, so each tap starts a new
                            // instance even when one is already on top.
                            Intent intent = new Intent(context, LastOrdersActivity.class);
                            context.startActivity(intent);
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.favorite.getValue()) {
                            Intent intent = new Intent(context, FavoriteProductActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.changePassword.getValue()) {
                            // Password change is delegated to the host activity rather than to an
                            // intent.
                            context.changePassword();
                        } else if (navDarwerItemsList.get(position).getTagClick() == NavDrawerEnum.about.getValue()) {
                            Intent intent = new Intent(context, AboutAfterLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);

                        }
                    }

                }
            });

            // Gives press feedback: grayNavLev1 while pressed, and gray_light on release or
            // cancel.
            holder.LLContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                            v.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                            break;
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundColor(context.getResources().getColor(R.color.grayNavLev1));
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still fires.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return navDarwerItemsList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView TVBrandName;
        RelativeLayout nameRL;
        RelativeLayout LLContainer;
        ImageView expandIv;
        RecyclerView subRv;
        ImageView cateIv;
        View viewAnim;

        public ItemHolder(View itemView) {
            super(itemView);

            TVBrandName = itemView.findViewById(R.id.TV_cateName);
            nameRL = itemView.findViewById(R.id.RL_name);
            LLContainer = itemView.findViewById(R.id.container);
            expandIv = itemView.findViewById(R.id.IV_expand);
            subRv = itemView.findViewById(R.id.RV_sub);
            cateIv = itemView.findViewById(R.id.IV_cate);
            viewAnim = itemView.findViewById(R.id.v_anim);
        }
    }

    /**
     * Makes the view visible at alpha 0, then fades it in while moving it down by its own height.
     * When the animation ends the view is set GONE.
     */
    public void slideup(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.animate()
                .translationY(view.getHeight())
                .alpha(1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public void slideDown(final View view) {
        // Moves the view down by its height over 500ms. Because this is a view animation, only the
        // drawing moves, not the layout.
        Animation slideDown = new TranslateAnimation(0, 0, 0, view.getHeight());
        slideDown.setDuration(500);
        // fillAfter keeps the end position drawn after the animation finishes, and the listener
        // then hides the view.
        slideDown.setFillAfter(true);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        view.startAnimation(slideDown);
    }
}
