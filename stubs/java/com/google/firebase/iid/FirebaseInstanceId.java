// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid 17.0.x), which is not
// served here: a small working replacement written from this app's callers, not the real library.
// The token is generated locally once and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * This app instance's push token.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null here, unlike Firebase, which can return null before registering.
     */
    public String getToken() {
        return token;
    }
}
