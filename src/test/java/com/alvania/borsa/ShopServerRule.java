package com.alvania.borsa;

import com.alvania.borsa.server.ShopServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.Properties;
import java.util.function.Function;

/**
 * Runs the shop-server stand-in (stubs/server, ShopServer) for tests at the app's base URL
 * http://127.0.0.1:8089/, once per test JVM.
 *
 *   {@code @Rule public final ShopServerRule shop = new ShopServerRule();}  starts it if needed and
 *   resets it before each test; or call the static methods directly:
 *   start() (idempotent, answers the base URL), reset(), token() (a fresh token for the seeded
 *   shop@example.com / 01000000000 / 123456, user id 1), login(emailOrPhone, password),
 *   approve(emailOrPhone), setOrderStatus(orderId, status), down(true|false).
 *
 * Robolectric loads test classes once per sandbox class loader, so a static field here would not be
 * one per JVM. The running server is therefore kept in the system properties as a
 * java.util.function.Function (a JDK type every loader shares) over ShopServer.control(String).
 */
public class ShopServerRule extends ExternalResource {

    public static final int PORT = ShopServer.DEFAULT_PORT;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    /**
     * The system properties are one per JVM and shared by every Robolectric class loader, unlike a
     * static field here.
     */
    private static final String KEY = "com.alvania.borsa.server.ShopServer.control";

    @Override
    protected void before() {
        start();
        reset();
    }

    /** Starts the server unless this JVM already runs it; answers its base URL. */
    public static String start() {
        Properties props = System.getProperties();
        // Locking the shared Properties object means loaders racing to start still create only one
        // server.
        synchronized (props) {
            if (props.get(KEY) == null) {
                try {
                    ShopServer server = ShopServer.start(PORT, ShopServer.defaultCatalogue());
                    // Only the JDK Function type is stored, because ShopServer loaded by another
                    // sandbox loader would be a different class there.
                    Function<String, String> control = server::control;
                    props.put(KEY, control);
                } catch (IOException e) {
                    // Fails when port 8089 is already taken, for instance by another JVM.
                    throw new IllegalStateException("cannot start the shop server on port " + PORT, e);
                }
            }
        }
        return BASE_URL;
    }

    /** Reloads the catalogue and clears tokens, carts, favourites, reports and orders. */
    public static void reset() {
        call("reset");
    }

    /** A fresh token for the seeded account (shop@example.com, user id 1). */
    public static String token() {
        return call("token");
    }

    /** A fresh token for an approved account, or null. */
    public static String login(String emailOrPhone, String password) {
        // Commands are newline-separated fields, so an argument that contains a newline would
        // split into two.
        return call("login\n" + emailOrPhone + "\n" + password);
    }

    public static boolean approve(String emailOrPhone) {
        // parseBoolean gives false for anything but "true" (any case), including null.
        return Boolean.parseBoolean(call("approve\n" + emailOrPhone));
    }

    public static boolean setOrderStatus(int orderId, String status) {
        return Boolean.parseBoolean(call("order-status\n" + orderId + "\n" + status));
    }

    /** While down, the server drops every connection unanswered (reset brings it back). */
    public static void down(boolean down) {
        call("down\n" + down);
    }

    @SuppressWarnings("unchecked")
    private static String call(String command) {
        // Starts the server first, so the static helpers also work without the rule.
        start();
        return ((Function<String, String>) System.getProperties().get(KEY)).apply(command);
    }
}
