package com.alvania.borsa.server;

import com.alvania.borsa.server.Catalogue.Account;
import com.alvania.borsa.server.Catalogue.Brand;
import com.alvania.borsa.server.Catalogue.Category;
import com.alvania.borsa.server.Catalogue.Product;
import com.alvania.borsa.server.Catalogue.Variant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The shop's state and rules behind ShopServer: the catalogue plus, per account, tokens, cart,
 * favourites, stock alerts, price reports and orders, all in memory. Every public method is one
 * request and answers a {@link Reply} in the JSON shapes the app's models read. Success flags are the
 * strings "true"/"false", except ChangePasswordResponse's boolean "status".
 */
final class Shop {

    /** An HTTP status and JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One cart line; quantity is in the chosen unit. */
    private static final class CartLine {
        long productId;
        int quantity;
        int unit;
        Integer mtbQty;        // as posted
        String postedPrice;    // as posted; the app sends a display price, see cartLineJson
    }

    private static final class OrderLine {
        long productId;
        int quantity;
        int unit;
        Integer mtbQty;        // as posted
        double unitPrice;      // price of one main unit before tiers and discounts
        Double discount;       // product_disc as posted
    }

    private static final class Order {
        int id;
        int accountId;
        String status = "pending";
        List<OrderLine> lines = new ArrayList<>();
        String note;
        String createdAt;
        String updatedAt;
    }

    /** A posted order line (orders/make and orders/update bodies). */
    private static final class PostedLine {
        long productId;
        Double price;
        int quantity;
        int unit;
        Integer mtbQty;
        Double discount;
    }

    static final String TRUE = "true", FALSE = "false";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Path cataloguePath;
    private Catalogue cat;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Long, CartLine>> carts = new HashMap<>();
    private final Map<Integer, LinkedHashSet<Long>> favourites = new HashMap<>();
    private final Map<Integer, Set<Long>> stockAlerts = new HashMap<>();
    private final Map<Integer, Map<Long, String>> priceReports = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextOrderId;

    Shop(Path cataloguePath) throws IOException {
        this.cataloguePath = cataloguePath;
        reset();
    }

    /** Back to the catalogue as on disk: stock, accounts and passwords reloaded, all else cleared. */
    synchronized void reset() throws IOException {
        cat = Catalogue.load(cataloguePath);
        tokens.clear();
        carts.clear();
        favourites.clear();
        stockAlerts.clear();
        priceReports.clear();
        orders.clear();
        nextOrderId = 1;
    }

    // ------------------------------------------------------------------ accounts

    /** The account a "Bearer <token>" header belongs to, or null. */
    synchronized Account accountFor(String authorization) {
        if (authorization == null) return null;
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        Integer id = tokens.get(token);
        return id == null ? null : accountById(id);
    }

    synchronized Reply login(Map<String, String> form) {
        Account a = findAccount(form.get("email"));
        if (a == null || !a.password.equals(form.get("password"))) {
            return simple(FALSE, "البريد الإلكتروني أو رقم الهاتف أو كلمة المرور غير صحيحة");
        }
        if (!a.approved) {
            return simple(FALSE, "حسابك قيد المراجعة ولم يتم تفعيله بعد، لا يمكنك تسجيل الدخول حتى تتم الموافقة عليه");
        }
        JsonObject o = simpleJson(TRUE, "تم تسجيل الدخول بنجاح");
        o.addProperty("token", newToken(a));
        o.addProperty("user_id", a.id);
        return ok(o);
    }

    /** A fresh token for an approved account, or null (the test helper's direct log-in). */
    synchronized String tokenFor(String emailOrPhone, String password) {
        Account a = findAccount(emailOrPhone);
        return a != null && a.approved && a.password.equals(password) ? newToken(a) : null;
    }

    /** A fresh token for the catalogue's first account (the seeded shop). */
    synchronized String seededToken() {
        return newToken(cat.accounts.get(0));
    }

    synchronized boolean approve(String emailOrPhone) {
        Account a = findAccount(emailOrPhone);
        if (a == null) return false;
        a.approved = true;
        return true;
    }

    synchronized Reply register(Map<String, String> form) {
        // a mobile number or an e-mail is enough, as the app's form asks
        String[] required = {"name", "shop_name", "shop_address", "password", "password_confirmation"};
        for (String key : required) {
            if (blank(form.get(key))) return simple(FALSE, "من فضلك أكمل جميع البيانات المطلوبة");
        }
        if (blank(form.get("phone")) && blank(form.get("email"))) {
            return simple(FALSE, "من فضلك أكمل جميع البيانات المطلوبة");
        }
        if (!form.get("password").equals(form.get("password_confirmation"))) {
            return simple(FALSE, "كلمة المرور وتأكيدها غير متطابقين");
        }
        String email = blank(form.get("email")) ? "" : form.get("email").trim();
        String phone = blank(form.get("phone")) ? "" : form.get("phone").trim();
        Account byEmail = findAccount(email);
        Account byPhone = findAccount(phone);
        Account account;
        if (byEmail == null && byPhone == null) {
            account = new Account();
            account.id = nextAccountId();
            account.approved = false;
            cat.accounts.add(account);
        } else if ((byEmail == null || byPhone == null || byEmail == byPhone)
                && !(byEmail != null ? byEmail : byPhone).approved) {
            // the same person sending a pending registration again, possibly with the e-mail or
            // the phone corrected (the other one still names it): replace it
            account = byEmail != null ? byEmail : byPhone;
        } else if (byEmail != null) {
            return simple(FALSE, "البريد الإلكتروني مستخدم من قبل");
        } else {
            return simple(FALSE, "رقم الهاتف مستخدم من قبل");
        }
        account.name = form.get("name").trim();
        account.shopName = form.get("shop_name").trim();
        account.shopAddress = form.get("shop_address").trim();
        account.phone = phone;
        account.email = email;
        account.password = form.get("password");
        return simple(TRUE, "تم تسجيل طلبك بنجاح، وسيتم تفعيل حسابك بعد المراجعة");
    }

    synchronized Reply forgetPassword(Map<String, String> form) {
        String email = form.get("email");
        for (Account a : cat.accounts) {
            if (!blank(email) && a.email.equalsIgnoreCase(email.trim())) {
                return passwordReply(true, "تم إرسال رابط إعادة تعيين كلمة المرور إلى بريدك الإلكتروني");
            }
        }
        return passwordReply(false, "البريد الإلكتروني غير مسجل لدينا");
    }

    synchronized Reply changePassword(Account a, Map<String, String> form) {
        if (!a.password.equals(form.get("old_password"))) {
            return passwordReply(false, "كلمة المرور القديمة غير صحيحة");
        }
        String fresh = form.get("new_password");
        if (blank(fresh)) return passwordReply(false, "من فضلك أدخل كلمة المرور الجديدة");
        a.password = fresh;
        return passwordReply(true, "تم تغيير كلمة المرور بنجاح");
    }

    synchronized Reply profile(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("name", a.name);
        o.addProperty("shop_name", a.shopName);
        o.addProperty("shop_address", a.shopAddress);
        o.addProperty("phone", a.phone);
        o.addProperty("email", a.email);
        return res(o);
    }

    // ------------------------------------------------------------------ catalogue

    synchronized Reply navCategories() {
        JsonArray list = new JsonArray();
        for (Category top : cat.topCategories()) {
            JsonObject o = categoryHead(top);
            o.add("childs", childsJson(top));
            JsonArray brands = new JsonArray();
            for (Brand b : cat.brandsOf(cat.productsUnder(top.id))) brands.add(brandJson(b));
            o.add("cat_brands", brands);
            list.add(o);
        }
        return res(list);
    }

    synchronized Reply allCategories() {
        JsonArray list = new JsonArray();
        for (Category c : cat.categories) {
            JsonObject o = categoryHead(c);
            o.addProperty("parent", c.parent);
            o.add("childs", childsJson(c));
            list.add(o);
        }
        return res(list);
    }

    synchronized Reply category(Account a, String idText) {
        Integer id = parseInt(idText);
        Category c = id == null ? null : cat.category(id);
        if (c == null) return notFound("القسم غير موجود");
        List<Product> products = cat.productsUnder(c.id);
        JsonObject o = categoryHead(c);
        o.addProperty("threshold", c.threshold);
        o.add("products", productsJson(products, a));
        JsonArray brands = new JsonArray();
        for (Brand b : cat.brandsOf(products)) {
            JsonObject f = new JsonObject();
            f.addProperty("brand_id", String.valueOf(b.id));
            f.addProperty("brand_name", b.name);
            brands.add(f);
        }
        o.add("brands", brands);
        JsonObject body = new JsonObject();
        body.add("category", o);
        return ok(body);
    }

    synchronized Reply brands() {
        JsonArray list = new JsonArray();
        for (Brand b : cat.brands) list.add(brandJson(b));
        return res(list);
    }

    synchronized Reply brand(Account a, String idText) {
        Integer id = parseInt(idText);
        Brand b = id == null ? null : cat.brand(id);
        if (b == null) return notFound("العلامة التجارية غير موجودة");
        List<Product> products = new ArrayList<>();
        for (Product p : cat.products) if (p.brandId == b.id) products.add(p);
        JsonObject o = brandJson(b);
        o.add("products", productsJson(products, a));
        return res(o);
    }

    /** Home blocks: each top category with its first few products (its own and its children's). */
    synchronized Reply homeCategories(Account a) {
        JsonArray list = new JsonArray();
        for (Category top : cat.topCategories()) {
            List<Product> products = cat.productsUnder(top.id);
            if (products.isEmpty()) continue;
            JsonObject o = categoryHead(top);
            o.add("products", productsJson(products.subList(0, Math.min(6, products.size())), a));
            list.add(o);
        }
        return res(list);
    }

    synchronized Reply slider() {
        JsonArray list = new JsonArray();
        for (String path : cat.slider) list.add(path);
        return res(list);
    }

    /** {"res":[...]} with ProductMostSelling's keys, paged by limit and offset. */
    synchronized Reply mostSelling(Account a, Map<String, String> query) {
        List<Product> found = new ArrayList<>();
        for (Product p : cat.products) if (p.mostSelling) found.add(p);
        JsonArray list = new JsonArray();
        for (Product p : page(found, query)) list.add(mostSellingJson(p, a));
        return res(list);
    }

    synchronized Reply byPriceState(Account a, String state, Map<String, String> query) {
        List<Product> found = new ArrayList<>();
        for (Product p : cat.products) if (state.equals(p.priceState)) found.add(p);
        return pagedProducts(found, a, query);
    }

    synchronized Reply newest(Account a, Map<String, String> query) {
        List<Product> found = new ArrayList<>(cat.products);
        found.sort(Comparator.comparing((Product p) -> p.createdAt).thenComparingLong(p -> p.id).reversed());
        return pagedProducts(found, a, query);
    }

    /** The account's favourites, the most recently added first. */
    synchronized Reply favourites(Account a, Map<String, String> query) {
        List<Product> found = new ArrayList<>();
        for (Long id : favouritesOf(a)) found.add(0, cat.product(id));
        return pagedProducts(found, a, query);
    }

    synchronized Reply search(Account a, Map<String, String> query) {
        String text = query.get("q") == null ? "" : query.get("q").trim().toLowerCase(Locale.ROOT);
        List<Product> found = new ArrayList<>();
        if (!text.isEmpty()) {
            for (Product p : cat.products) if (p.name.toLowerCase(Locale.ROOT).contains(text)) found.add(p);
        }
        return res(productsJson(found, a));
    }

    /** One product with its related products (same category), variants, images and the flags. */
    synchronized Reply product(Account a, String idText) {
        Long id = parseLong(idText);
        Product p = id == null ? null : cat.product(id);
        if (p == null) return notFound("المنتج غير موجود");
        List<Product> related = new ArrayList<>();
        for (Product other : cat.products) {
            if (other.categoryId == p.categoryId && other.id != p.id) related.add(other);
        }
        JsonObject o = productJson(p, a);
        o.add("related_products", productsJson(related, a));
        return res(o);
    }

    // ------------------------------------------------------------------ favourites and reports

    synchronized Reply toggleFavourite(Account a, Map<String, String> form) {
        Product p = postedProduct(form);
        if (p == null) return unknownProduct(form);
        Set<Long> set = favouritesOf(a);
        if (set.remove(p.id)) return simple(FALSE, "تمت إزالة المنتج من المفضلة");
        set.add(p.id);
        return simple(TRUE, "تمت إضافة المنتج إلى المفضلة");
    }

    /** Turns the stock alert on ("true") or off ("false"). */
    synchronized Reply toggleStockAlert(Account a, Map<String, String> form) {
        Product p = postedProduct(form);
        if (p == null) return unknownProduct(form);
        Set<Long> set = stockAlerts.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
        if (set.remove(p.id)) return simple(FALSE, "تم إلغاء تنبيه توفر المنتج");
        set.add(p.id);
        return simple(TRUE, "سيتم إبلاغك عند توفر المنتج");
    }

    synchronized Reply reportPrice(Account a, Map<String, String> form) {
        Product p = postedProduct(form);
        if (p == null) return unknownProduct(form);
        Map<Long, String> reports = priceReports.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
        if (reports.containsKey(p.id)) return simple(FALSE, "لقد قمت بالإبلاغ عن سعر هذا المنتج من قبل");
        reports.put(p.id, form.get("report_body") == null ? "" : form.get("report_body"));
        return simple(TRUE, "تم إرسال بلاغك عن السعر، شكراً لك");
    }

    // ------------------------------------------------------------------ cart

    synchronized Reply cart(Account a) {
        JsonArray lines = new JsonArray();
        for (CartLine line : cartOf(a).values()) lines.add(cartLineJson(line, a));
        JsonObject o = new JsonObject();
        o.addProperty("success", TRUE);
        o.add("res", lines);
        return ok(o);
    }

    /** Adds a line; a product already in the cart has its line removed (the app's removal toggle). */
    synchronized Reply addToCart(Account a, Map<String, String> form) {
        Product p = postedProduct(form);
        if (p == null) return unknownProduct(form);
        if (cartOf(a).remove(p.id) != null) return simple(TRUE, "تم حذف المنتج من العربة");
        CartLine line = new CartLine();
        line.productId = p.id;
        line.postedPrice = form.get("price");
        Reply refused = fillCartLine(line, p, form);
        if (refused != null) return refused;
        cartOf(a).put(p.id, line);
        return simple(TRUE, "تمت إضافة المنتج إلى العربة");
    }

    synchronized Reply updateCartLine(Account a, Map<String, String> form) {
        Product p = postedProduct(form);
        if (p == null) return unknownProduct(form);
        CartLine old = cartOf(a).get(p.id);
        if (old == null) return simple(FALSE, "المنتج غير موجود في العربة");
        CartLine line = new CartLine();
        line.productId = p.id;
        line.postedPrice = old.postedPrice;
        Reply refused = fillCartLine(line, p, form);
        if (refused != null) return refused;
        cartOf(a).put(p.id, line);
        return simple(TRUE, "تم تعديل المنتج في العربة");
    }

    synchronized Reply deleteCartLine(Account a, Map<String, String> form) {
        Long id = parseLong(form.get("product_id"));
        if (id == null || cartOf(a).remove(id) == null) return simple(FALSE, "المنتج غير موجود في العربة");
        return simple(TRUE, "تم حذف المنتج من العربة");
    }

    synchronized Reply clearCart(Account a) {
        cartOf(a).clear();
        return simple(TRUE, "تم حذف جميع المنتجات من العربة");
    }

    /** Quantity, unit and mtb_qty from a cart form, checked against the product; null when fine. */
    private Reply fillCartLine(CartLine line, Product p, Map<String, String> form) {
        Integer quantity = parseInt(form.get("quantity"));
        Integer unit = parseInt(form.get("unit"));
        if (quantity == null || quantity < 1) return simple(FALSE, "الكمية غير صحيحة");
        if (unit == null || !p.sellsIn(unit)) return simple(FALSE, "الوحدة غير متاحة لهذا المنتج");
        if (p.mainUnits(quantity, unit) > p.stock) return simple(FALSE, "لا يمكنك تجاوز كمية المخزون");
        line.quantity = quantity;
        line.unit = unit;
        Integer posted = parseInt(form.get("mtb_qty"));
        line.mtbQty = posted != null ? posted : p.mtbQty;
        return null;
    }

    // ------------------------------------------------------------------ orders

    synchronized Reply makeOrder(Account a, JsonElement body) {
        List<PostedLine> posted = new ArrayList<>();
        Reply refused = parseOrderLines(body, posted);
        if (refused != null) return refused;
        if (posted.isEmpty()) return orderRefused("لا توجد منتجات في الطلب", new JsonArray());
        JsonArray outOfStock = outOfStock(posted, new HashMap<>());
        if (outOfStock.size() > 0) return orderRefused("بعض المنتجات غير متوفرة بالكمية المطلوبة", outOfStock);

        Order order = new Order();
        order.id = nextOrderId++;
        order.accountId = a.id;
        order.note = noteOf(body);
        order.createdAt = order.updatedAt = now();
        for (PostedLine pl : posted) {
            Product p = cat.product(pl.productId);
            double unitPrice = pl.price != null && pl.price > 0 ? pl.price : p.basePrice();
            order.lines.add(orderLine(pl, unitPrice));
            p.stock -= p.mainUnits(pl.quantity, pl.unit);
        }
        orders.add(order);
        cartOf(a).clear();
        JsonObject o = simpleJson(TRUE, "تم إرسال طلبك بنجاح");
        o.addProperty("order_id", order.id);
        o.add("outofstock", new JsonArray());
        return ok(o);
    }

    /** Replaces a pending order's lines (and note); lines left out are removed. */
    synchronized Reply updateOrder(Account a, JsonElement body) {
        JsonObject json = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        Integer orderId = json == null ? null : intOf(json.get("order_id"));
        if (orderId == null) return badRequest("order_id مطلوب");
        Order order = orderOf(a, orderId);
        if (order == null) return notFound("الطلب غير موجود");
        if (!order.status.equals("pending")) return orderRefused(notEditable(order), new JsonArray());
        List<PostedLine> posted = new ArrayList<>();
        Reply refused = parseOrderLines(body, posted);
        if (refused != null) return refused;
        Map<Long, Long> reserved = reservedBy(order);
        JsonArray outOfStock = outOfStock(posted, reserved);
        if (outOfStock.size() > 0) return orderRefused("بعض المنتجات غير متوفرة بالكمية المطلوبة", outOfStock);

        Map<Long, Double> oldPrices = new HashMap<>();
        for (OrderLine line : order.lines) oldPrices.put(line.productId, line.unitPrice);
        releaseStock(order);
        order.lines.clear();
        for (PostedLine pl : posted) {
            Product p = cat.product(pl.productId);
            // product_price is the app's line total here (not a unit price), so a line keeps the
            // unit price it was ordered at; a product new to the order gets the catalogue price.
            double unitPrice = oldPrices.containsKey(p.id) ? oldPrices.get(p.id) : p.basePrice();
            order.lines.add(orderLine(pl, unitPrice));
            p.stock -= p.mainUnits(pl.quantity, pl.unit);
        }
        if (json.has("user_note")) order.note = noteOf(body);
        order.updatedAt = now();
        JsonObject o = simpleJson(TRUE, "تم تعديل الطلب بنجاح");
        o.add("outofstock", new JsonArray());
        return ok(o);
    }

    synchronized Reply removeOrderLine(Account a, Map<String, String> form) {
        Integer orderId = parseInt(form.get("order_id"));
        Long productId = parseLong(form.get("product_id"));
        Order order = orderId == null ? null : orderOf(a, orderId);
        if (order == null) return notFound("الطلب غير موجود");
        if (!order.status.equals("pending")) return simple(FALSE, notEditable(order));
        for (OrderLine line : order.lines) {
            if (productId != null && line.productId == productId) {
                Product p = cat.product(line.productId);
                p.stock += p.mainUnits(line.quantity, line.unit);
                order.lines.remove(line);
                order.updatedAt = now();
                return simple(TRUE, "تم حذف المنتج من الطلب");
            }
        }
        return simple(FALSE, "المنتج غير موجود في الطلب");
    }

    /** Removes every line of a pending order; the (empty) order itself stays. */
    synchronized Reply clearOrder(Account a, String idText) {
        Integer orderId = parseInt(idText);
        Order order = orderId == null ? null : orderOf(a, orderId);
        if (order == null) return notFound("الطلب غير موجود");
        if (!order.status.equals("pending")) return simple(FALSE, notEditable(order));
        releaseStock(order);
        order.lines.clear();
        order.updatedAt = now();
        return simple(TRUE, "تم حذف جميع المنتجات من الطلب");
    }

    /** The account's orders, newest first. */
    synchronized Reply orders(Account a) {
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.accountId != a.id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", order.id);
            o.addProperty("updated_at", order.updatedAt);
            o.addProperty("order_status", order.status);
            o.addProperty("product_count", String.valueOf(order.lines.size()));
            o.addProperty("total_price", String.format(Locale.ENGLISH, "%.2f", total(order.lines)));
            list.add(o);
        }
        return res(list);
    }

    synchronized Reply order(Account a, String idText) {
        Integer orderId = parseInt(idText);
        Order order = orderId == null ? null : orderOf(a, orderId);
        if (order == null) return notFound("الطلب غير موجود");
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("order_status", order.status);
        o.addProperty("created_at", order.createdAt);
        o.addProperty("updated_at", order.updatedAt);
        o.addProperty("user_note", order.note);
        o.addProperty("total_price", total(order.lines));
        JsonArray lines = new JsonArray();
        for (OrderLine line : order.lines) {
            JsonObject l = productJson(cat.product(line.productId), a);
            l.addProperty("cart_quantity", line.quantity);
            l.addProperty("cart_unit", line.unit);
            l.addProperty("cart_price", line.unitPrice);
            l.addProperty("cart_mtb_qty", line.mtbQty);
            l.addProperty("cart_discount", line.discount);
            lines.add(l);
        }
        o.add("products", lines);
        return ok(o);
    }

    /** Moves an order on (as the shop's back office would); false for an unknown order. */
    synchronized boolean setOrderStatus(int orderId, String status) {
        for (Order order : orders) {
            if (order.id == orderId) {
                order.status = status;
                order.updatedAt = now();
                return true;
            }
        }
        return false;
    }

    /**
     * An order's value by the app's own pricing rules (Bussiness/B_cart), counting each line in
     * main units (quantity, times mtb_qty for the big unit):
     * direct_price: units × price_2 from stock_limit units on, else units × price_1;
     * discount_price: units × the line's unit price (cart_price, as posted to orders/make), less
     * disc_2 percent when the order's discount_price lines of that product's category come to the
     * category threshold or more before discount, else less disc_1 percent.
     * Rounded to 2 decimals.
     */
    private double total(List<OrderLine> lines) {
        Map<Integer, Double> perCategory = new HashMap<>();
        for (OrderLine line : lines) {
            Product p = cat.product(line.productId);
            if (!p.isDirectPrice()) {
                perCategory.merge(p.categoryId, line.unitPrice * p.mainUnits(line.quantity, line.unit), Double::sum);
            }
        }
        double sum = 0;
        for (OrderLine line : lines) {
            Product p = cat.product(line.productId);
            long units = p.mainUnits(line.quantity, line.unit);
            if (p.isDirectPrice()) {
                sum += units * (units >= p.stockLimit ? p.price2 : p.price1);
            } else {
                double threshold = cat.category(p.categoryId).threshold;
                double disc = perCategory.get(p.categoryId) >= threshold ? p.disc2 : p.disc1;
                sum += line.unitPrice * units * (1 - disc / 100);
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** Reads body.products into lines; a reply when the body or a line is not usable. */
    private Reply parseOrderLines(JsonElement body, List<PostedLine> into) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("products")
                || !body.getAsJsonObject().get("products").isJsonArray()) {
            return badRequest("products مطلوبة");
        }
        Set<Long> seen = new LinkedHashSet<>();
        for (JsonElement e : body.getAsJsonObject().getAsJsonArray("products")) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Long productId = longOf(o.get("product_id"));
            Integer quantity = intOf(o.get("product_quantity"));
            Integer unit = intOf(o.get("unit"));
            if (productId == null || quantity == null || unit == null) {
                return badRequest("product_id و product_quantity و unit مطلوبة لكل منتج");
            }
            Product p = cat.product(productId);
            if (p == null) return orderRefused("المنتج غير موجود: " + productId, new JsonArray());
            if (!seen.add(productId)) return orderRefused("المنتج مكرر في الطلب: " + p.name, new JsonArray());
            if (quantity < 1) return orderRefused("الكمية غير صحيحة: " + p.name, new JsonArray());
            if (!p.sellsIn(unit)) return orderRefused("الوحدة غير متاحة للمنتج: " + p.name, new JsonArray());
            PostedLine line = new PostedLine();
            line.productId = productId;
            line.quantity = quantity;
            line.unit = unit;
            line.price = doubleOf(o.get("product_price"));
            line.mtbQty = intOf(o.get("mtb_qty"));
            line.discount = doubleOf(o.get("product_disc"));
            into.add(line);
        }
        return null;
    }

    /** Lines that ask for more than the stock plus what the order being edited already holds. */
    private JsonArray outOfStock(List<PostedLine> lines, Map<Long, Long> reserved) {
        JsonArray out = new JsonArray();
        for (PostedLine pl : lines) {
            Product p = cat.product(pl.productId);
            long available = p.stock + reserved.getOrDefault(p.id, 0L);
            if (p.mainUnits(pl.quantity, pl.unit) > available) {
                JsonObject o = new JsonObject();
                o.addProperty("product_id", p.id);
                o.addProperty("product_name", p.name);
                out.add(o);
            }
        }
        return out;
    }

    private Map<Long, Long> reservedBy(Order order) {
        Map<Long, Long> reserved = new HashMap<>();
        for (OrderLine line : order.lines) {
            reserved.merge(line.productId, cat.product(line.productId).mainUnits(line.quantity, line.unit), Long::sum);
        }
        return reserved;
    }

    private void releaseStock(Order order) {
        for (OrderLine line : order.lines) {
            Product p = cat.product(line.productId);
            p.stock += p.mainUnits(line.quantity, line.unit);
        }
    }

    private static OrderLine orderLine(PostedLine pl, double unitPrice) {
        OrderLine line = new OrderLine();
        line.productId = pl.productId;
        line.quantity = pl.quantity;
        line.unit = pl.unit;
        line.mtbQty = pl.mtbQty;
        line.unitPrice = unitPrice;
        line.discount = pl.discount;
        return line;
    }

    private static String noteOf(JsonElement body) {
        JsonElement note = body.getAsJsonObject().get("user_note");
        return note == null || note.isJsonNull() ? null : note.getAsString();
    }

    private static String notEditable(Order order) {
        String state;
        switch (order.status) {
            case "shipping": state = "قيد الشحن"; break;
            case "delivered": state = "تم توصيله"; break;
            case "returned": state = "مرتجع"; break;
            default: state = order.status;
        }
        return "لا يمكن تعديل هذا الطلب، فهو " + state;
    }

    private static Reply orderRefused(String message, JsonArray outOfStock) {
        JsonObject o = simpleJson(FALSE, message);
        o.add("outofstock", outOfStock);
        return ok(o);
    }

    private Order orderOf(Account a, int id) {
        for (Order order : orders) if (order.id == id && order.accountId == a.id) return order;
        return null;
    }

    // ------------------------------------------------------------------ JSON for products

    /** A product with every key ProductModel and TestProduct read, and the account's flags. */
    private JsonObject productJson(Product p, Account a) {
        Category c = cat.category(p.categoryId);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("barcode", p.barcode);
        o.addProperty("name", p.name);
        o.addProperty("subtitle", p.subtitle);
        o.addProperty("description", p.description);
        o.addProperty("brand_id", p.brandId);
        o.addProperty("brand_name", cat.brand(p.brandId).name);
        o.addProperty("category_id", c.id);
        o.addProperty("category_name", c.name);
        o.addProperty("category_threshold", c.threshold);
        o.addProperty("main_unit", p.mainUnit);
        o.addProperty("main_unit_name", cat.unit(p.mainUnit).name);
        o.addProperty("big_unit", p.bigUnit);
        o.addProperty("big_unit_name", p.bigUnit == null ? null : cat.unit(p.bigUnit).name);
        o.addProperty("mtb_qty", p.mtbQty);
        o.addProperty("stock", p.stock);
        o.addProperty("price_type", p.priceType);
        o.addProperty("price_1", p.price1);
        o.addProperty("price_2", p.price2);
        o.addProperty("stock_limit", p.stockLimit);
        o.addProperty("cart_price", p.cartPrice);
        o.addProperty("disc_1", p.disc1);
        o.addProperty("disc_2", p.disc2);
        o.addProperty("status", p.status);
        o.addProperty("most_selling", p.mostSelling ? 1 : 0);
        o.addProperty("price_state", "none".equals(p.priceState) ? null : p.priceState);
        o.addProperty("is_in_cart", flag(cartOf(a).containsKey(p.id)));
        o.addProperty("is_favorited", flag(favouritesOf(a).contains(p.id)));
        o.addProperty("is_stock_reported", flag(stockAlerts.getOrDefault(a.id, Set.of()).contains(p.id)));
        o.addProperty("is_price_reported", flag(priceReports.getOrDefault(a.id, Map.of()).containsKey(p.id)));
        JsonObject images = new JsonObject();
        images.add("images", strings(p.images.images));
        images.add("thumbs", strings(p.images.thumbs));
        o.add("images", images);
        JsonArray variants = new JsonArray();
        for (Variant v : p.variants) {
            JsonObject vo = new JsonObject();
            vo.addProperty("name", v.name);
            vo.addProperty("value", v.value);
            variants.add(vo);
        }
        o.add("variants", variants);
        o.addProperty("country_of_origin", p.countryOfOrigin);
        o.addProperty("created_at", p.createdAt);
        return o;
    }

    /** The same product under ProductMostSelling's keys: is_favourtied and price_status. */
    private JsonObject mostSellingJson(Product p, Account a) {
        JsonObject o = productJson(p, a);
        o.add("is_favourtied", o.remove("is_favorited"));
        o.remove("price_state");
        o.addProperty("price_status", p.priceState);
        return o;
    }

    /**
     * A cart line: the product plus cart_quantity, cart_unit, cart_mtb_qty and cart_price. cart_price
     * is the price of one main unit before tiers and discounts (price_1 or the product's cart_price),
     * which is what B_cart multiplies; the app posts a display price (a line total on the product
     * screen, a discounted unit price in lists), so the posted price is not used.
     */
    private JsonObject cartLineJson(CartLine line, Account a) {
        Product p = cat.product(line.productId);
        JsonObject o = productJson(p, a);
        o.addProperty("cart_quantity", line.quantity);
        o.addProperty("cart_unit", line.unit);
        o.addProperty("cart_price", p.basePrice());
        o.addProperty("cart_mtb_qty", line.mtbQty);
        return o;
    }

    private JsonArray productsJson(List<Product> products, Account a) {
        JsonArray list = new JsonArray();
        for (Product p : products) list.add(productJson(p, a));
        return list;
    }

    private Reply pagedProducts(List<Product> all, Account a, Map<String, String> query) {
        JsonObject o = new JsonObject();
        o.add("prods", productsJson(page(all, query), a));
        o.addProperty("total", all.size());
        return res(o);
    }

    /** The slice given by the "offset" (default 0) and "limit" (default: all) query values. */
    private static <T> List<T> page(List<T> all, Map<String, String> query) {
        Long offset = parseLong(query.get("offset"));
        Long limit = parseLong(query.get("limit"));
        long from = offset == null || offset < 0 ? 0 : Math.min(offset, all.size());
        long to = limit == null || limit < 0 ? all.size() : Math.min(all.size(), from + limit);
        return all.subList((int) from, (int) to);
    }

    private static JsonObject categoryHead(Category c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("category_name", c.name);
        return o;
    }

    private JsonArray childsJson(Category c) {
        JsonArray childs = new JsonArray();
        for (Category child : cat.children(c.id)) childs.add(categoryHead(child));
        return childs;
    }

    private static JsonObject brandJson(Brand b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("brand_name", b.name);
        return o;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray list = new JsonArray();
        for (String s : values) list.add(s);
        return list;
    }

    // ------------------------------------------------------------------ small helpers

    private Account findAccount(String emailOrPhone) {
        if (blank(emailOrPhone)) return null;
        String key = emailOrPhone.trim();
        for (Account a : cat.accounts) {
            if (a.email.equalsIgnoreCase(key) || a.phone.equals(key)) return a;
        }
        return null;
    }

    private Account accountById(int id) {
        for (Account a : cat.accounts) if (a.id == id) return a;
        return null;
    }

    private int nextAccountId() {
        int max = 0;
        for (Account a : cat.accounts) max = Math.max(max, a.id);
        return max + 1;
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        return token;
    }

    private LinkedHashMap<Long, CartLine> cartOf(Account a) {
        return carts.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
    }

    private LinkedHashSet<Long> favouritesOf(Account a) {
        return favourites.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
    }

    private Product postedProduct(Map<String, String> form) {
        Long id = parseLong(form.get("product_id"));
        return id == null ? null : cat.product(id);
    }

    private static Reply unknownProduct(Map<String, String> form) {
        return parseLong(form.get("product_id")) == null ? badRequest("product_id مطلوب") : notFound("المنتج غير موجود");
    }

    private static String flag(boolean b) {
        return b ? TRUE : FALSE;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    static Reply res(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("res", value);
        return ok(o);
    }

    static JsonObject simpleJson(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    static Reply simple(String success, String message) {
        return ok(simpleJson(success, message));
    }

    static Reply error(int status, String message) {
        return new Reply(status, simpleJson(FALSE, message));
    }

    static Reply notFound(String message) {
        return error(404, message);
    }

    static Reply badRequest(String message) {
        return error(400, message);
    }

    private static Reply passwordReply(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return ok(o);
    }

    static Integer parseInt(String s) {
        Long l = parseLong(s);
        return l == null || l > Integer.MAX_VALUE || l < Integer.MIN_VALUE ? null : l.intValue();
    }

    /** A whole number from text such as "12" or "12.0"; null otherwise. */
    static Long parseLong(String s) {
        if (s == null) return null;
        try {
            double d = Double.parseDouble(s.trim());
            return d == Math.rint(d) && !Double.isInfinite(d) ? (long) d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long longOf(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : parseLong(e.getAsString());
    }

    private static Integer intOf(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : parseInt(e.getAsString());
    }

    private static Double doubleOf(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
