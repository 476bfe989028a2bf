// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging 17.x), which is
// not served here: a small working replacement written from this app's callers, not the real
// library. Topic (un)subscriptions are kept in this process and succeed at once; whoever delivers
// a message can ask isSubscribed(topic) first, as the real service only sends subscribed topics.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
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
}
