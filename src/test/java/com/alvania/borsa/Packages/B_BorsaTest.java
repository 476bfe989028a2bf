/*
 * Checks that B_Borsa's category and brand tables return what was inserted. Categories and brands,
 * parsed with Gson from JSON in the server's shape, are written and then read back in three ways:
 * as top-level categories with a child flag, as the children of a given parent, and as brands at
 * the positions they were sent. Runs under Robolectric to get an application context.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;

import com.alvania.borsa.Packages.DataBase.B_Borsa;
import com.alvania.borsa.Packages.Model.BrandPac.BrandResponse;
import com.alvania.borsa.Packages.Model.Category.AllCateResponse;
import com.alvania.borsa.Packages.Model.NavDrawer.Category;
import com.alvania.borsa.Packages.Model.NavDrawer.CategoryChild;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local category and brand store: what goes in comes back, children under their parent. */
@RunWith(RobolectricTestRunner.class)
public class B_BorsaTest {

    @Test
    public void storesAndReadsBackCategoriesChildrenAndBrands() {
        Gson gson = new Gson();
        // Category 11 appears twice, once inside 1's childs and once as an entry with parent 1.
        // The top-level count of 2 shows that entries with a parent stay out of the top level.
        AllCateResponse cates = gson.fromJson("{\"res\":["
                + "{\"id\":1,\"category_name\":\"منظفات\",\"parent\":null,\"childs\":[{\"id\":11,\"category_name\":\"صابون\"},{\"id\":12,\"category_name\":\"شامبو\"}]},"
                + "{\"id\":2,\"category_name\":\"مشروبات\",\"parent\":null,\"childs\":[]},"
                + "{\"id\":11,\"category_name\":\"صابون\",\"parent\":1,\"childs\":[]}]}", AllCateResponse.class);
        BrandResponse brands = gson.fromJson("{\"res\":[{\"id\":5,\"brand_name\":\"نجمة\"},{\"id\":6,\"brand_name\":\"قمر\"}]}", BrandResponse.class);

        B_Borsa store = new B_Borsa(RuntimeEnvironment.getApplication());
        store.insertCategoriesIntoBD(cates);
        store.insertBrandsIntoBD(brands);

        List<Category> top = store.getCategoriesFromDB();
        assertEquals(2, top.size());
        assertEquals("1", top.get(0).getId());
        assertEquals("منظفات", top.get(0).getName());
        // The flag is the string "1" when the childs array was non-empty and "0" when it was
        // empty, as category 2 shows.
        assertEquals("1", top.get(0).getHasChild());
        assertEquals("0", top.get(1).getHasChild());

        List<CategoryChild> children = store.getCategoriesChildFromDB(1);
        assertEquals(2, children.size());
        assertEquals("شامبو", children.get(1).getName());
        // A parent with an empty childs array yields an empty list rather than null.
        assertEquals(0, store.getCategoriesChildFromDB(2).size());

        List<com.alvania.borsa.Packages.Model.NavDrawer.Brand> stored = store.getBrandsFromDB();
        assertEquals(2, stored.size());
        assertEquals("6", stored.get(1).getId());
        assertEquals("قمر", stored.get(1).getName());
    }
}
