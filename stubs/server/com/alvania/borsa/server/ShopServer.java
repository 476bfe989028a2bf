package com.alvania.borsa.server;

import com.alvania.borsa.server.Catalogue.Account;
import com.alvania.borsa.server.Shop.Reply;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Borsa wholesale shop's backend: the REST server behind the app's ApiInterface
 * (base URL http://127.0.0.1:8089/), which is not available. It serves every ApiInterface call,
 * plus GET products/search and GET profile, on 127.0.0.1, answering from a catalogue file
 * (stubs/catalogue.json, or the file named by the system property "shop.catalogue" or by the second
 * argument) and from state kept in memory while it runs: accounts, tokens, carts, favourites, stock
 * alerts, price reports and orders. Requests other than login, register, password/forget and the
 * splash's GET categories and GET brands need "Authorization: Bearer &lt;token&gt;" with a token
 * from login; any other gets HTTP 401.
 *
 * Run alone: java -cp &lt;classes&gt;:&lt;gson jar&gt; com.alvania.borsa.server.ShopServer [port [catalogue]]
 * (port 8089 by default). Tests use com.alvania.borsa.ShopServerRule.
 */
public final class ShopServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String CATALOGUE_PROPERTY = "shop.catalogue";
    public static final String DEFAULT_CATALOGUE = "stubs/catalogue.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Shop shop;
    private final HttpServer http;
    private final ExecutorService pool;
    private final boolean log = Boolean.getBoolean("shop.log");
    /** While set, every request's connection is dropped unanswered, as when the network fails. */
    private volatile boolean down;

    private ShopServer(int port, Path catalogue) throws IOException {
        shop = new Shop(catalogue);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Loads the catalogue and starts listening on 127.0.0.1:port. */
    public static ShopServer start(int port, Path catalogue) throws IOException {
        ShopServer server = new ShopServer(port, catalogue);
        server.http.start();
        return server;
    }

    /** The "shop.catalogue" system property, else stubs/catalogue.json in the working directory. */
    public static Path defaultCatalogue() {
        return Paths.get(System.getProperty(CATALOGUE_PROPERTY, DEFAULT_CATALOGUE));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the catalogue and clears tokens, carts, favourites, reports and orders. */
    public void reset() throws IOException {
        shop.reset();
        down = false;
    }

    /** A fresh token for the catalogue's first account (shop@example.com in stubs/catalogue.json). */
    public String token() {
        return shop.seededToken();
    }

    /** A fresh token for an approved account, or null when the e-mail/phone or password is wrong. */
    public String login(String emailOrPhone, String password) {
        return shop.tokenFor(emailOrPhone, password);
    }

    /** Approves a registered account so that it can log in. */
    public boolean approve(String emailOrPhone) {
        return shop.approve(emailOrPhone);
    }

    /** Sets an order's status (pending, shipping, delivered, returned) as the shop would. */
    public boolean setOrderStatus(int orderId, String status) {
        return shop.setOrderStatus(orderId, status);
    }

    /**
     * The same operations as one text command, for callers in another class loader (see
     * ShopServerRule): "reset", "token", "login\nID\nPASSWORD", "approve\nID",
     * "order-status\nORDER\nSTATUS", "down\ntrue|false". Answers the token, "true"/"false", or null.
     */
    public String control(String command) {
        String[] part = command.split("\n");
        try {
            switch (part[0]) {
                case "reset": reset(); return "true";
                case "token": return token();
                case "login": return login(part[1], part[2]);
                case "approve": return String.valueOf(approve(part[1]));
                case "order-status": return String.valueOf(setOrderStatus(Integer.parseInt(part[1]), part[2]));
                case "down": down = Boolean.parseBoolean(part[1]); return "true";
                default: throw new IllegalArgumentException("unknown command " + part[0]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path catalogue = args.length > 1 ? Paths.get(args[1]) : defaultCatalogue();
        ShopServer server = start(port, catalogue);
        System.out.println("shop server on http://127.0.0.1:" + server.port() + "/ with " + catalogue);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();   // closes the connection, since no answer was started
            return;
        }
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Shop.error(500, "خطأ في الخادم: " + e);
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (log) System.out.println("shop-server " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String[] seg = path.split("/");
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        boolean post = method.equals("POST");
        if (!post && !method.equals("GET")) return Shop.error(405, "method not allowed");

        // Calls open to anyone.
        if (post && path.equals("login")) return shop.login(decode(body));
        if (post && path.equals("register")) return shop.register(decode(body));
        if (post && path.equals("password/forget")) return shop.forgetPassword(decode(body));
        if (!post && path.equals("categories")) return shop.allCategories();
        if (!post && path.equals("brands")) return shop.brands();

        Account a = shop.accountFor(ex.getRequestHeaders().getFirst("Authorization"));
        if (a == null) return Shop.error(401, "غير مصرح، من فضلك سجل الدخول");
        Map<String, String> form = post ? decode(body) : new HashMap<>();

        if (post) {
            switch (path) {
                case "password/change": return shop.changePassword(a, form);
                case "report/stock": return shop.toggleStockAlert(a, form);
                case "report/price": return shop.reportPrice(a, form);
                case "favorites/toggle": return shop.toggleFavourite(a, form);
                case "cart/add": return shop.addToCart(a, form);
                case "cart/update": return shop.updateCartLine(a, form);
                case "cart/delete": return shop.deleteCartLine(a, form);
                case "cart/clear": return shop.clearCart(a);
                case "orders/make": return shop.makeOrder(a, json(body));
                case "orders/update": return shop.updateOrder(a, json(body));
                case "orders/remove-item": return shop.removeOrderLine(a, form);
                default:
                    if (seg.length == 3 && seg[0].equals("orders") && seg[2].equals("clear")) {
                        return shop.clearOrder(a, seg[1]);
                    }
            }
        } else {
            switch (path) {
                case "home/categories": return shop.homeCategories(a);
                case "home/slider": return shop.slider();
                case "products/most-selling": return shop.mostSelling(a, query);
                case "products/low-price": return shop.byPriceState(a, "down", query);
                case "products/high-price": return shop.byPriceState(a, "up", query);
                case "products/new": return shop.newest(a, query);
                case "products/search": return shop.search(a, query);
                case "favorites": return shop.favourites(a, query);
                case "categories/nav": return shop.navCategories();
                case "cart": return shop.cart(a);
                case "orders": return shop.orders(a);
                case "profile": return shop.profile(a);
                default:
                    if (seg.length == 2) {
                        switch (seg[0]) {
                            case "products": return shop.product(a, seg[1]);
                            case "brands": return shop.brand(a, seg[1]);
                            case "categories": return shop.category(a, seg[1]);
                            case "orders": return shop.order(a, seg[1]);
                            default: break;
                        }
                    }
            }
        }
        return Shop.notFound("لا يوجد مسار " + method + " /" + path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes "a=1&b=2" (a query string or a form body). */
    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The body as JSON, or null when it is not JSON. */
    private static JsonElement json(String body) {
        try {
            return new JsonParser().parse(body);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
