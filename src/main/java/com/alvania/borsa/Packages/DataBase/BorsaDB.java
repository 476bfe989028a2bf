/*
 * Creates and opens the local "Borsa" SQLite database through SQLiteOpenHelper and defines its
 * three tables: top-level categories, child categories and brands. Each table begins with a
 * tableId INTEGER PRIMARY KEY that SQLite fills in, followed by the id and name columns. The reads
 * in B_Borsa use column positions, so the column order in onCreate must not change.
 * insertExecuteSql turns a string map into one row, and ExecuteSql runs an arbitrary SQL
 * statement.
 */
package com.alvania.borsa.Packages.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

public class BorsaDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="Borsa";
    private static final int DATABASE_VERSION = 1;
    private Context context;

    public static final String TABLE_CATEGORY="Category";
    public static final String TABLE_CATEGORY_CHILD="CategoryChild";
    public static final String TABLE_BRAND="brand";

    public static final String KEY_CategoryId="categoryId";
    public static final String KEY_CategoryName="categoryName";
    public static final String KEY_CategoryParentID="parentID";
    public static final String KEY_HasChild="hasChild";
    public static final String KEY_BrandId="brandId";
    public static final String KEY_BrandName="brandName";
    public static final String KEY_TableId="tableId";

    private static SQLiteDatabase database;

    public BorsaDB(Context context) {

        super(context,DATABASE_NAME,null,DATABASE_VERSION);

        this.context=context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes the cursor positions used by readers: 0 tableId, 1 id, 2 name, 3
        // hasChild or parentID.
        String createCategoryTable=   "CREATE TABLE " + TABLE_CATEGORY + "( "
                + KEY_TableId + " INTEGER PRIMARY KEY"  + "," + KEY_CategoryId + " INTEGER" + "," + KEY_CategoryName
                + " TEXT"+ "," + KEY_HasChild + " INTEGER" + ")";
        String createCategoryChildTable=   "CREATE TABLE " + TABLE_CATEGORY_CHILD + "( "
                + KEY_TableId + " INTEGER PRIMARY KEY"  + "," + KEY_CategoryId + " INTEGER" + "," + KEY_CategoryName
                + " TEXT"+ "," + KEY_CategoryParentID + " INTEGER" + " )";

        String creatBrandTable=   "CREATE TABLE " + TABLE_BRAND + "( "
                + KEY_TableId + " INTEGER PRIMARY KEY" +","+ KEY_BrandId + " INTEGER" + "," + KEY_BrandName
                + " TEXT"+")";

        db.execSQL(createCategoryTable);
        db.execSQL(createCategoryChildTable);
        db.execSQL(creatBrandTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY_CHILD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAND);
    }


    /*This method is used to Insert new row in Table and fill it with data Entered
    *it always returns True once the insert call has been made
    * */
    public boolean insertExecuteSql(String table, Map<String,String> dataMap){

            SQLiteDatabase db = getWritableDatabase();

            String columnName="";
            String columnValue="";
            ContentValues values = new ContentValues();
            // Every value goes in as text; SQLite's INTEGER affinity stores numeric text such as
            // "42" as an integer.
            for(Map.Entry<String,String> data : dataMap.entrySet()) {
                columnName = data.getKey();
                columnValue = data.getValue();
                values.put(columnName,columnValue);
            }

            // tableId is never in the map, so SQLite assigns the next row id itself.
            db.insert(table, null, values);
            // The connection is closed after each row; the next getWritableDatabase call reopens
            // it.
            db.close();
            return true;

    }

    //This method is used to execute any command to the database
   public boolean ExecuteSql(String sql){

            // database is a static field, so all BorsaDB instances share it.
            database = getReadableDatabase();
            database.execSQL(sql);
            database.close();
            return true;

    }


}
