// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging 17.x),
// which is not served here: a small working replacement written from this app's callers, not the
// real library. The app's MyFirebaseMessagingService extends it and overrides onMessageReceived;
// a message is delivered by FirebaseMessaging.send, which creates the service and calls
// onMessageReceived on it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push-message service; receives data messages through onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Gives a service created by FirebaseMessaging.send its base context, as the system does.
     */
    void attachForDelivery(Context base) {
        attachBaseContext(base);
    }

    /**
     * Called for each data message; the default does nothing.
     */
    public void onMessageReceived(RemoteMessage message) {
    }
}
