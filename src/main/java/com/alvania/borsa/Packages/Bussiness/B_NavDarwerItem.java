/*
 * Builds the tree of NavDarwerItem entries for the navigation drawer from a list of categories.
 * setCategoryList stores the list in a static field and calls setNavDarwerItems. That method
 * replaces the static navDarwerItemsList with two roots: an all-categories root holding one entry
 * per category, each with an optional children group and brands group, and an account root with
 * six fixed entries. The static fields are shared by all instances, so the last call to
 * setCategoryList decides what any reader of navDarwerItemsList sees. Icons are loaded through the
 * stored context.
 */
package com.alvania.borsa.Packages.Bussiness;

import android.content.Context;

import com.alvania.borsa.Packages.Enumeration.NavDrawerEnum;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.Category;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryPackage.CategoryNavResponse;
import com.alvania.borsa.Packages.Model.NavDrawer.NavDarwerItem;
import com.alvania.borsa.R;

import java.util.ArrayList;
import java.util.List;

public class B_NavDarwerItem {

    Context context;
    /**
     * Rebuilt on every setNavDarwerItems call; it ends up holding two roots in order, the
     * categories root then the account root.
     */
    public static List<NavDarwerItem> navDarwerItemsList ;
    /**
     * Must be set before setNavDarwerItems runs, since the loop reads its size.
     */
    public static List<Category> categoryList ;
    CategoryNavResponse categoryNavResponse;

    public B_NavDarwerItem(Context context) {
        this.context = context;

    }

    /**
     * Assigns the static field through this, so the list applies to every instance.
     */
    public void setCategoryList(List<Category> mCategoryList) {
        this.categoryList = mCategoryList;
        setNavDarwerItems();
    }

    public void setNavDarwerItems(){
        //******************************************all categories item
        navDarwerItemsList = new ArrayList<>();
        // The all-categories root; its sub-items are the per-category entries built in the loop
        // below.
        NavDarwerItem navDarwerItem = new NavDarwerItem();
        navDarwerItem.setId(NavDrawerEnum.category.getValue());
        navDarwerItem.setName("جميع الاقسام");
        navDarwerItem.setTagClick(NavDrawerEnum.category.getValue());
        List<NavDarwerItem> list = new ArrayList<>();

        //******************************************Which category
        for (int whichCategory = 0; whichCategory < categoryList.size(); whichCategory++) {
            // Each category entry gets a children group and a brands group only when those lists
            // are non-empty, and keeps an empty sub-list when both are empty. getChilds and
            // getCatBrands are read for their size, so they must not be null.
            NavDarwerItem category = new NavDarwerItem();
            // intValue() narrows the id to int, so an id outside the int range wraps to a
            // different value.
            category.setId(categoryList.get(whichCategory).getId().intValue());
            category.setName(categoryList.get(whichCategory).getCategoryName());
            category.setTagClick(NavDrawerEnum.category.getValue());
            List<NavDarwerItem> whichCategoryList = new ArrayList<>();
            //***************************************childs
            if (categoryList.get(whichCategory).getChilds().size() > 0) {
                NavDarwerItem childsNavDarwerItem = new NavDarwerItem();
                // The group header reuses the category enum value as its id rather than a category
                // id; the real category ids sit on its leaf items.
                childsNavDarwerItem.setId(NavDrawerEnum.category.getValue());
                childsNavDarwerItem.setName("المنتجات");
                childsNavDarwerItem.setTagClick(NavDrawerEnum.category.getValue());
                List<NavDarwerItem> childsList = new ArrayList<>();
                for (int whichChild = 0; whichChild < categoryList.get(whichCategory).getChilds().size(); whichChild++) {
                    NavDarwerItem child = new NavDarwerItem();
                    child.setId(categoryList.get(whichCategory).getChilds().get(whichChild).getId().intValue());
                    child.setName(categoryList.get(whichCategory).getChilds().get(whichChild).getCategoryName());
                    child.setTagClick(NavDrawerEnum.category.getValue());
                    child.setIcon(context.getResources().getDrawable(R.drawable.sub_menu_icon));
                    // Leaf items have a null sub-list, marking that there is no further level
                    // below them.
                    child.setSubItem(null);
                    childsList.add(child);
                }
                childsNavDarwerItem.setSubItem(childsList);
                whichCategoryList.add(childsNavDarwerItem);
            }

            //***************************************brands
            if (categoryList.get(whichCategory).getCatBrands().size() > 0) {
                NavDarwerItem brandsNavDarwerItem = new NavDarwerItem();
                // Brand headers and leaves carry the brand tag, which lets a brand click be told
                // apart from a category click.
                brandsNavDarwerItem.setId(NavDrawerEnum.brand.getValue());
                brandsNavDarwerItem.setName("الماركات");
                brandsNavDarwerItem.setTagClick(NavDrawerEnum.brand.getValue());
                List<NavDarwerItem> brandsList = new ArrayList<>();
                for (int whichbrand = 0; whichbrand < categoryList.get(whichCategory).getCatBrands().size(); whichbrand++) {
                    NavDarwerItem brand = new NavDarwerItem();
                    brand.setId(categoryList.get(whichCategory).getCatBrands().get(whichbrand).getId().intValue());
                    brand.setName(categoryList.get(whichCategory).getCatBrands().get(whichbrand).getBrandName());
                    brand.setTagClick(NavDrawerEnum.brand.getValue());
                    brand.setIcon(context.getResources().getDrawable(R.drawable.sub_menu_icon));
                    brand.setSubItem(null);
                    brandsList.add(brand);
                }
                brandsNavDarwerItem.setSubItem(brandsList);
                whichCategoryList.add(brandsNavDarwerItem);

            }

            category.setSubItem(whichCategoryList);
            list.add(category);
        }


        navDarwerItem.setSubItem(list);
        navDarwerItemsList.add(navDarwerItem);


        //******************************************my accounnt item
        NavDarwerItem navDarwerItemAccount = new NavDarwerItem();
        // Every account entry shares the myAccount id; only the tagClick value tells them apart.
        navDarwerItemAccount.setId(NavDrawerEnum.myAccount.getValue());
        navDarwerItemAccount.setName("حسابى");
        navDarwerItemAccount.setTagClick(NavDrawerEnum.myAccount.getValue());
        List<NavDarwerItem> accountList = new ArrayList<>();

        //******************************************profile item
        NavDarwerItem profile = new NavDarwerItem();
        profile.setId(NavDrawerEnum.myAccount.getValue());
        profile.setName("معلومات الحساب");
        profile.setTagClick(NavDrawerEnum.profile.getValue());
        profile.setIcon(context.getResources().getDrawable(R.drawable.my_profile));
        profile.setSubItem(null);
        accountList.add(profile);

        //******************************************lastOrder item
        NavDarwerItem lastOrder = new NavDarwerItem();
        lastOrder.setId(NavDrawerEnum.myAccount.getValue());
        lastOrder.setName("الطلبات السابقة");
        lastOrder.setTagClick(NavDrawerEnum.lastOrder.getValue());
        lastOrder.setIcon(context.getResources().getDrawable(R.drawable.last_order));
        lastOrder.setSubItem(null);
        accountList.add(lastOrder);

        //******************************************favorite item
        NavDarwerItem favorite = new NavDarwerItem();
        favorite.setId(NavDrawerEnum.myAccount.getValue());
        favorite.setName("قائمتى المفضلة");
        favorite.setTagClick(NavDrawerEnum.favorite.getValue());
        favorite.setIcon(context.getResources().getDrawable(R.drawable.btn_favbluemed_normal));
        favorite.setSubItem(null);
        accountList.add(favorite);

        //******************************************change password item
        NavDarwerItem changePassowrd = new NavDarwerItem();
        changePassowrd.setId(NavDrawerEnum.myAccount.getValue());
        changePassowrd.setName("تغير الباسوورد");
        changePassowrd.setTagClick(NavDrawerEnum.changePassword.getValue());
        changePassowrd.setIcon(context.getResources().getDrawable(R.drawable.change_pass));
        changePassowrd.setSubItem(null);
        accountList.add(changePassowrd);


        //******************************************logout item
        NavDarwerItem logout = new NavDarwerItem();
        logout.setId(NavDrawerEnum.myAccount.getValue());
        logout.setName("تسجيل الخروج");
        logout.setTagClick(NavDrawerEnum.logout.getValue());
        logout.setIcon(context.getResources().getDrawable(R.drawable.sign_out));
        logout.setSubItem(null);
        accountList.add(logout);

        //******************************************about item
        NavDarwerItem about = new NavDarwerItem();
        about.setId(NavDrawerEnum.myAccount.getValue());
        about.setName("عن البورصة");
        about.setTagClick(NavDrawerEnum.about.getValue());
        about.setSubItem(null);
        about.setIcon(context.getResources().getDrawable(R.drawable.abou_borsa));
        accountList.add(about);




        // The account root is added second, after the categories root.
        navDarwerItemAccount.setSubItem(accountList);
        navDarwerItemsList.add(navDarwerItemAccount);


    }

}
