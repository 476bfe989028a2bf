// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging 17.x), which is not
// served here: a small working replacement written from this app's callers, not the real library.
// It carries what the app reads: the sender ("/topics/<name>" for topic messages) and the data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One push message: where it came from and its data payload.
 */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    /**
     * from is "/topics/&lt;topic&gt;" for a topic message; data may be null (an empty payload).
     */
    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    /**
     * Never null; read-only.
     */
    public Map<String, String> getData() {
        return data;
    }
}
