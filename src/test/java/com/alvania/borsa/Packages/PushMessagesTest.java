/*
 * Feeds topic messages through FirebaseMessaging.send under Robolectric and checks what the app
 * does with them. For most topics that is the notification it posts and the intent its tap opens.
 * For the price and new-product topics it is the SessionManager counters and the badges of an open
 * BaseActivity. setUp unsubscribes from every topic, nulls the shared cart, category and favourite
 * values, and sets user id 1, the user the orders topic below names. A notification id is read
 * from the session before each send, so the test can look up the notification that send posted.
 * The last test calls DefaultExceptionHandler directly.
 */
package com.alvania.borsa.Packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.BrandActivity;
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Activity.LastOrderDetialActivity;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Activity.SplashActivity;
import com.alvania.borsa.Packages.Bussiness.B_NavDarwerItem;
import com.alvania.borsa.Packages.Bussiness.B_cart;
import com.alvania.borsa.Packages.Controller.DefaultExceptionHandler;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.R;
import com.alvania.borsa.ShopServerRule;
import com.alvania.borsa.Ui;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Topic messages through the app's messaging service and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private Application app;
    private SessionManager session;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        // Each test starts with no subscribed topics, so a send reaches only the topics that test
        // subscribes.
        for (String t : fm.getSubscribedTopics()) fm.unsubscribeFromTopic(t);
        B_cart.productInfoList = null;
        B_NavDarwerItem.categoryList = null;
        BaseActivity.favoriteProductCount = null;
        session = new SessionManager(app);
        session.setUserId(1);
    }

    /**
     * Title and body are fixed. id and type are left out when null, which gives the message
     * without a type.
     */
    private static Map<String, String> data(String id, String type) {
        Map<String, String> d = new HashMap<>();
        d.put("title", "عرض جديد");
        d.put("body", "تفاصيل العرض");
        if (id != null) d.put("id", id);
        if (type != null) d.put("type", type);
        return d;
    }

    /** Sends to a subscribed topic and answers the tap target of the notification it posted. */
    private Intent tapTarget(String topic, Map<String, String> d) {
        // Read before sending, so it names the notification this send posts.
        int id = session.getNotificationId();
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        // send must report the message as delivered to the subscribed topic.
        assertTrue(FirebaseMessaging.send(app, topic, d));
        return target(id);
    }

    private Intent target(int notificationId) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(notificationId);
        // The tap target is the Intent saved in the notification's PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static void assertOpens(Intent i, Class<?> screen, String key, Object id) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // With no extras, the expected id must be null.
        assertEquals(id, i.getExtras() == null ? null : i.getExtras().get(key));
    }

    @Test
    public void announcementsOpenTheScreenOfTheirType() {
        int first = session.getNotificationId();
        // The product id arrives as a Long, while the category, brand and order ids below arrive
        // as Integers, so the expected values differ in type.
        assertOpens(tapTarget("announcements", data("7", "product")), ProductActivity.class, "productID", 7L);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(first);
        assertEquals("عرض جديد", shadowOf(n).getContentTitle().toString());
        assertEquals("تفاصيل العرض", shadowOf(n).getContentText().toString());
        assertOpens(tapTarget("announcements", data("3", "category")), CategoryActivity.class, "cateID", 3);
        assertOpens(tapTarget("announcements", data("5", "brand")), BrandActivity.class, "brandID", 5);
        // An announcement without a type opens the app's start instead of crashing.
        assertOpens(tapTarget("announcements", data(null, null)), SplashActivity.class, "productID", null);
        // A second product announcement gets its own notification; the first still opens product 7.
        assertOpens(tapTarget("announcements", data("8", "product")), ProductActivity.class, "productID", 8L);
        // The first notification still opens product 7, so the second message posted its own
        // notification instead of replacing it.
        assertOpens(target(first), ProductActivity.class, "productID", 7L);
    }

    @Test
    public void orderAndStockMessagesOpenTheOrderAndTheProduct() {
        assertOpens(tapTarget("user_1_orders", data("12", null)), LastOrderDetialActivity.class, "orderId", 12);
        assertOpens(tapTarget("stock_notification_7", data("7", null)), ProductActivity.class, "productID", 7L);
    }

    @Test
    public void priceAndNewProductMessagesRaiseCountersAndForegroundBadges() {
        FirebaseMessaging fm = FirebaseMessaging.getInstance();
        fm.subscribeToTopic("low_price_products");
        fm.subscribeToTopic("high_price_products");
        fm.subscribeToTopic("new_products");
        // In the background only the counter moves.
        FirebaseMessaging.send(app, "low_price_products", Collections.<String, String>emptyMap());
        // The counter moves even with no screen open.
        assertEquals(1, session.getLowProductsCount());

        // The frame loads drawer, cart and favourites from the shop server.
        ShopServerRule.start();
        ShopServerRule.reset();
        session.setUserToken(ShopServerRule.token());
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Ui.waitFor(() -> B_cart.productInfoList != null, 10000);
        TextView low = a.findViewById(R.id.TV_notificationLow);
        // The badge shows the count saved while in the background.
        assertEquals("1", low.getText().toString());

        // Reports this process as foreground through the ActivityManager shadow, so the next
        // messages also update the visible badges.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(
                "com.alvania.borsa", Process.myPid(), null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
        FirebaseMessaging.send(app, "low_price_products", Collections.<String, String>emptyMap());
        FirebaseMessaging.send(app, "high_price_products", Collections.<String, String>emptyMap());
        FirebaseMessaging.send(app, "new_products", Collections.<String, String>emptyMap());
        // Runs the badge updates posted to the main looper before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, session.getLowProductsCount());
        assertEquals(1, session.getHighProductsCount());
        assertEquals(1, session.getNewProductsCount());
        assertEquals("2", low.getText().toString());
        TextView high = a.findViewById(R.id.TV_notificationHigh);
        TextView fresh = a.findViewById(R.id.TV_notificationNew);
        assertEquals(View.VISIBLE, high.getVisibility());
        assertEquals("1", high.getText().toString());
        assertEquals(View.VISIBLE, fresh.getVisibility());
        assertEquals("1", fresh.getText().toString());
        // No topic in this test posted a notification, in the background or in the foreground.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void uncaughtExceptionGoesBackToTheStart() {
        // Clears earlier kill records, so wasKilled reflects only this test.
        ShadowProcess.clearKilledProcesses();
        Activity worker = Robolectric.buildActivity(Activity.class).setup().get();
        // On a thread other than the main thread, the handler starts SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TASK and finishes the activity, but leaves the process alive.
        new DefaultExceptionHandler(worker).uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(worker.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A dead main thread cannot run the UI any more: the process ends after the restart is asked.
        Activity ui = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultExceptionHandler(ui).uncaughtException(Looper.getMainLooper().getThread(), new NullPointerException());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ui.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        // After the kill, no other activity was queued, so each handler call started exactly one.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
