package com.alvania.borsa.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's data as read from a catalogue file (stubs/catalogue.json): units, categories, brands,
 * products, slider images and the shop accounts. JSON keys are the snake_case forms of the field
 * names. Products and accounts are mutable (stock goes down with orders, passwords change); a reset
 * simply loads the file again.
 */
final class Catalogue {

    static final class Unit {
        int id;
        String name;
    }

    static final class Category {
        int id;
        String name;
        Integer parent;          // null for a top-level category
        double threshold;        // order value from which disc_2 applies to discount_price products
    }

    static final class Brand {
        int id;
        String name;
    }

    static final class Variant {
        String name;
        String value;
    }

    static final class Images {
        List<String> images = new ArrayList<>();
        List<String> thumbs = new ArrayList<>();
    }

    static final class Product {
        long id;
        String barcode;
        String name;
        String subtitle;
        String description;
        int brandId;
        int categoryId;
        int mainUnit;
        Integer bigUnit;         // null: the product is sold in its main unit only
        Integer mtbQty;          // main units in one big unit; null without a big unit
        int stock;               // in main units
        String priceType;        // "direct_price" or "discount_price"
        @SerializedName("price_1") Double price1;  // direct_price: per main unit below stock_limit main units
        @SerializedName("price_2") Double price2;  // direct_price: per main unit from stock_limit main units on
        Integer stockLimit;
        Double cartPrice;        // discount_price: per main unit before the discount
        @SerializedName("disc_1") Double disc1;  // discount_price: percent off below the category threshold
        @SerializedName("disc_2") Double disc2;  // discount_price: percent off from the category threshold on
        String status;
        boolean mostSelling;
        String priceState;       // "up", "down" or "none"
        Images images = new Images();
        List<Variant> variants = new ArrayList<>();
        String countryOfOrigin;
        String createdAt;        // "yyyy-MM-dd HH:mm:ss"; orders the "new products" list

        boolean isDirectPrice() {
            return "direct_price".equals(priceType);
        }

        /** Main units in one line of the given quantity and unit (the big unit holds mtb_qty). */
        long mainUnits(int quantity, int unit) {
            return bigUnit != null && unit == bigUnit ? (long) quantity * mtbQty : quantity;
        }

        boolean sellsIn(int unit) {
            return unit == mainUnit || (bigUnit != null && unit == bigUnit);
        }

        /** The price of one main unit before tiers and discounts: price_1 or cart_price. */
        double basePrice() {
            return isDirectPrice() ? price1 : cartPrice;
        }
    }

    static final class Account {
        int id;
        String name;
        String shopName;
        String shopAddress;
        String phone;
        String email;
        String password;
        boolean approved = true;  // registrations made through the API stay unapproved
    }

    List<Unit> units = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Brand> brands = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<String> slider = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();

    private transient Map<Integer, Unit> unitById;
    private transient Map<Integer, Category> categoryById;
    private transient Map<Integer, Brand> brandById;
    private transient Map<Long, Product> productById;

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    static Catalogue load(Path file) throws IOException {
        Catalogue c;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            c = GSON.fromJson(in, Catalogue.class);
        }
        if (c == null) throw new IOException("empty catalogue: " + file);
        c.index();
        return c;
    }

    /** Builds the id maps and refuses a catalogue whose products point at missing data. */
    private void index() {
        unitById = new HashMap<>();
        for (Unit u : units) unitById.put(u.id, u);
        categoryById = new HashMap<>();
        for (Category cat : categories) categoryById.put(cat.id, cat);
        brandById = new HashMap<>();
        for (Brand b : brands) brandById.put(b.id, b);
        productById = new HashMap<>();
        for (Product p : products) {
            productById.put(p.id, p);
            String what = "product " + p.id + ": ";
            require(brandById.containsKey(p.brandId), what + "unknown brand " + p.brandId);
            require(categoryById.containsKey(p.categoryId), what + "unknown category " + p.categoryId);
            require(unitById.containsKey(p.mainUnit), what + "unknown main unit " + p.mainUnit);
            require((p.bigUnit == null) == (p.mtbQty == null), what + "big_unit and mtb_qty go together");
            require(p.bigUnit == null || unitById.containsKey(p.bigUnit), what + "unknown big unit " + p.bigUnit);
            require(p.bigUnit == null || p.mtbQty > 0, what + "mtb_qty must be positive");
            if (p.isDirectPrice()) {
                require(p.price1 != null && p.price2 != null && p.stockLimit != null,
                        what + "direct_price needs price_1, price_2 and stock_limit");
            } else {
                require("discount_price".equals(p.priceType), what + "unknown price_type " + p.priceType);
                require(p.cartPrice != null && p.disc1 != null && p.disc2 != null,
                        what + "discount_price needs cart_price, disc_1 and disc_2");
            }
            require(p.name != null && p.createdAt != null, what + "name and created_at are required");
            if (p.images == null) p.images = new Images();
            if (p.variants == null) p.variants = new ArrayList<>();
        }
        for (Category cat : categories) {
            require(cat.parent == null || categoryById.containsKey(cat.parent),
                    "category " + cat.id + ": unknown parent " + cat.parent);
        }
    }

    private static void require(boolean ok, String message) {
        if (!ok) throw new IllegalStateException("catalogue: " + message);
    }

    Unit unit(Integer id) {
        return id == null ? null : unitById.get(id);
    }

    Category category(int id) {
        return categoryById.get(id);
    }

    Brand brand(int id) {
        return brandById.get(id);
    }

    Product product(long id) {
        return productById.get(id);
    }

    List<Category> topCategories() {
        List<Category> top = new ArrayList<>();
        for (Category cat : categories) if (cat.parent == null) top.add(cat);
        return top;
    }

    List<Category> children(int parentId) {
        List<Category> kids = new ArrayList<>();
        for (Category cat : categories) if (cat.parent != null && cat.parent == parentId) kids.add(cat);
        return kids;
    }

    /** Products filed under the category itself or (for a top category) under one of its children. */
    List<Product> productsUnder(int categoryId) {
        List<Product> found = new ArrayList<>();
        for (Product p : products) {
            Category own = category(p.categoryId);
            if (own.id == categoryId || (own.parent != null && own.parent == categoryId)) found.add(p);
        }
        return found;
    }

    /** Brands that have at least one of the given products, in catalogue order. */
    List<Brand> brandsOf(List<Product> someProducts) {
        List<Brand> found = new ArrayList<>();
        for (Brand b : brands) {
            for (Product p : someProducts) {
                if (p.brandId == b.id) {
                    found.add(b);
                    break;
                }
            }
        }
        return found;
    }
}
