// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging 17.x), which is
// not served here: a small working replacement written from this app's callers, not the real
// library. Topic (un)subscriptions are kept in this process and succeed at once; send(...) plays
// the sending server: it delivers a topic message to the app's messaging service only when the
// app is subscribed to that topic, as the real service does.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Topic subscriptions of this app instance.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Set<String> subscribedTopics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns an already successful task; its listeners run on the main thread.
     */
    public Task<Void> subscribeToTopic(String topic) {
        // Stored at once with no server call; Firebase completes this task only after its server
        // confirms.
        synchronized (subscribedTopics) {
            subscribedTopics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (subscribedTopics) {
            subscribedTopics.remove(topic);
        }
        return Tasks.forResult(null);
    }

    /**
     * A copy of the topics currently subscribed, without the "/topics/" prefix.
     */
    public Set<String> getSubscribedTopics() {
        synchronized (subscribedTopics) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(subscribedTopics));
        }
    }

    /**
     * Accepts the topic with or without the "/topics/" prefix of RemoteMessage.getFrom().
     */
    public boolean isSubscribed(String topic) {
        if (topic != null && topic.startsWith("/topics/")) {
            topic = topic.substring("/topics/".length());
        }
        synchronized (subscribedTopics) {
            return subscribedTopics.contains(topic);
        }
    }

    /**
     * Sends a data message to a topic (given without the "/topics/" prefix). When this app is
     * subscribed to it, the service the manifest declares for com.google.firebase.MESSAGING_EVENT
     * is created on the calling thread, attached to the application context and handed a
     * RemoteMessage from "/topics/&lt;topic&gt;" with the data. Returns whether it was delivered.
     */
    public static boolean send(Context context, String topic, Map<String, String> data) {
        if (topic.startsWith("/topics/")) {
            topic = topic.substring("/topics/".length());
        }
        if (!getInstance().isSubscribed(topic)) {
            return false;
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(event, 0);
        if (found == null || found.isEmpty()) {
            return false;
        }
        FirebaseMessagingService service;
        try {
            service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the messaging service", e);
        }
        service.attachForDelivery(context.getApplicationContext());
        service.onCreate();
        try {
            service.onMessageReceived(new RemoteMessage("/topics/" + topic, data));
        } finally {
            service.onDestroy();
        }
        return true;
    }
}
