// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid 17.0.x), which is
// not served here: a small working replacement written from this app's callers, not the real
// library. The app's FirebaseIDService extends it and overrides onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's token service; onTokenRefresh is called when the instance token changes.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
