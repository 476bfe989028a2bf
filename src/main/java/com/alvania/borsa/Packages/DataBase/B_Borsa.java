/*
 * Copies brand and category lists from server responses into the local SQLite tables that BorsaDB
 * defines, and reads them back as navigation drawer models. Every insert goes row by row through
 * BorsaDB.insertExecuteSql, and progress is recorded in SessionManager: the brand count after
 * brand inserts, and the category status set to waitDb before and full after category inserts.
 * Top-level categories go to the category table, and their children go to the child table tagged
 * with the parent id, which getCategoriesChildFromDB later filters on. The readers pick columns by
 * position, so they depend on BorsaDB's column order. Inserts never remove earlier rows, so a
 * refill should call the matching delete method first.
 */
package com.alvania.borsa.Packages.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Interface.BaseInterface;
import com.alvania.borsa.Packages.Model.BrandPac.Brand;
import com.alvania.borsa.Packages.Model.BrandPac.BrandResponse;
import com.alvania.borsa.Packages.Model.Category.AllCateResponse;
import com.alvania.borsa.Packages.Model.Category.CateInAllCategories;
import com.alvania.borsa.Packages.Model.Category.Child;
import com.alvania.borsa.Packages.Model.NavDrawer.Category;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B_Borsa {
    private Context context;
    private BorsaDB dbHandler;
    private SessionManager sessionManager;
    BaseInterface baseInterface;
    Variables variables;

    public B_Borsa(Context context){
        this.context=context;
        // Each B_Borsa opens its own BorsaDB helper, but all of them point at the same database
        // name.
        dbHandler = new BorsaDB(context);
        sessionManager = new SessionManager(context);
        this.variables=new Variables();
    }


    /**
     * Writes one brand row per response entry and stores the brand count in the session only when
     * every insert call reports success.
     */
    public boolean insertBrandsIntoBD(BrandResponse brandResponse){
        // One map is reused for every row; each pass overwrites both keys, so a row carries only
        // the current brand.
        HashMap<String, String> data = new HashMap<>();
        int brandsCount = 0;
        int brandsSuccessCount = 0;
        for (int i = 0; i < brandResponse.getRes().size(); i++) {
            brandsCount++;
            Brand brand = brandResponse.getRes().get(i);

            data.put(dbHandler.KEY_BrandId, String.valueOf(brand.getId()));
            data.put(dbHandler.KEY_BrandName, brand.getBrandName());
            boolean insertCheck = dbHandler.insertExecuteSql(dbHandler.TABLE_BRAND, data);
            if (insertCheck) {
                brandsSuccessCount++;
            }
        }
        // Example: 12 brands with 12 successful calls stores 12 and returns true, while any failed
        // call stores 0 and returns false. An empty list leaves both counts at 0, so it stores 0
        // and returns true.
        if(brandsCount == brandsSuccessCount){
            sessionManager.setBrandNumInDb(brandsSuccessCount);
            return true;
        }else{
            sessionManager.setBrandNumInDb(0);
            return false;
        }


    }

    public boolean insertCategoriesIntoBD(AllCateResponse categoriesResponse) {
        HashMap<String, String> data = new HashMap<>();
        // The status is waitDb before the first write and full after the loop, so a reader that
        // sees waitDb knows the tables are still being filled.
        sessionManager.setCateStatusInDb(variables.waitDb);
        for (int i = 0; i < categoriesResponse.getRes().size(); i++) {
            CateInAllCategories cate = categoriesResponse.getRes().get(i);

            data.put(dbHandler.KEY_CategoryId, String.valueOf(cate.getId()));
            data.put(dbHandler.KEY_CategoryName, cate.getCategoryName());
            // only top-level categories are stored here; children go to their own table
            if (cate.getParent() == null) {
                // getChilds() must not be null for a top-level category, because size() is called
                // on it without a check.
                if (cate.getChilds().size() > 0) {
                    data.put(dbHandler.KEY_HasChild, "1");

                    // Child rows are written before their parent's row, each tagged with this
                    // category's id as parentID.
                    insertCategoriesChildIntoBD(cate.getChilds(), cate.getId());
                } else {
                    data.put(dbHandler.KEY_HasChild, "0");
                }

                // Entries that have a parent are skipped entirely; their values left in the map
                // are overwritten on the next pass.
                dbHandler.insertExecuteSql(dbHandler.TABLE_CATEGORY, data);


            }

        }
        Log.e("amr","B_borsagetCate");
        sessionManager.setCateStatusInDb(variables.full);
        // Returns true once the loop finishes, whatever the individual inserts reported.
        return true;
    }
    /**
     * Inserts each child with the given parent id. Returns true only if every insert call reported
     * success, and also for an empty list, where both counts are 0.
     */
    public boolean insertCategoriesChildIntoBD(List<Child> categories,int id) {
        HashMap<String, String> data = new HashMap<>();
        int categoriesCount = 0;
        int categoriesSuccessCount = 0;
        for (int i = 0; i < categories.size(); i++) {
            categoriesCount++;
            Child cate = categories.get(i);

            data.put(dbHandler.KEY_CategoryId, String.valueOf(cate.getId()));
            data.put(dbHandler.KEY_CategoryName, cate.getCategoryName());


            data.put(dbHandler.KEY_CategoryParentID, String.valueOf(id));

            boolean insertCheck = dbHandler.insertExecuteSql(dbHandler.TABLE_CATEGORY_CHILD, data);

            if (insertCheck) {
                categoriesSuccessCount++;
            }

        }
        if(categoriesCount == categoriesSuccessCount){
            return true;
        }else{
            return false;
        }



    }


    //Getting List of Brands From SQL Lite Database
    public List<com.alvania.borsa.Packages.Model.NavDrawer.Brand> getBrandsFromDB() {
        List<com.alvania.borsa.Packages.Model.NavDrawer.Brand> allBrands = new ArrayList<com.alvania.borsa.Packages.Model.NavDrawer.Brand>();

        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + dbHandler.TABLE_BRAND, null);

        // An empty table returns an empty list; the cursor is closed either way.
        if (cursor.moveToFirst()) {
            do {
                com.alvania.borsa.Packages.Model.NavDrawer.Brand brand = new com.alvania.borsa.Packages.Model.NavDrawer.Brand();
                // Column 0 is the tableId row key, so the brand id is read from column 1 and the
                // name from column 2.
                brand.setId(String.valueOf(cursor.getInt(1)));
                brand.setName(cursor.getString(2));
                allBrands.add(brand);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allBrands;
    }

    //Getting List of All Categories From SQL Lite Database
    public  List<Category> getCategoriesFromDB() {
        List<Category> allCategories = new ArrayList<Category>();


        SQLiteDatabase db = dbHandler.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + dbHandler.TABLE_CATEGORY, null);

        if (cursor.moveToFirst()) {
            do {
                Category cate = new Category();
                cate.setId(String.valueOf(cursor.getInt(1)));
                cate.setName(cursor.getString(2));
                // Column 3 holds hasChild, read back as the text "1" or "0" that
                // insertCategoriesIntoBD wrote.
                cate.setHasChild(cursor.getString(3));

                allCategories.add(cate);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allCategories;
    }

    //Getting List of Categories Childe From SQL Lite Database
   public List<CategoryChild> getCategoriesChildFromDB(int parentId){
        List<CategoryChild> allCategories = new ArrayList<CategoryChild>();

        SQLiteDatabase db = dbHandler.getWritableDatabase();
        // parentId is an int, so the query text is plain, for example "... WHERE parentID = 7".
        String search_query = "SELECT * FROM " + dbHandler.TABLE_CATEGORY_CHILD + " WHERE " + dbHandler.KEY_CategoryParentID + " = " + parentId;
        Cursor cursor = db.rawQuery(search_query, null);

        if (cursor.moveToFirst()) {
            do {
                CategoryChild childCate = new CategoryChild();
                childCate.setId(String.valueOf(cursor.getInt(1)));
                childCate.setName(cursor.getString(2));
                // Column 3 of the child table is parentID, read as a string.
                childCate.setParentID(cursor.getString(3));

                allCategories.add(childCate);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allCategories;
    }



    public void deleteCategories() {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        // A null where clause removes every row in the table.
        db.delete(dbHandler.TABLE_CATEGORY, null, null);
    }

    public void deleteCategoriesChild() {
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        db.delete(dbHandler.TABLE_CATEGORY_CHILD, null, null);
    }

    public void deleteBrands() {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        db.delete(dbHandler.TABLE_BRAND, null, null);
    }


}
