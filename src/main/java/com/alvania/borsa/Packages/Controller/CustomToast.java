package com.alvania.borsa.Packages.Controller;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user. A new message replaces the one this helper is still showing,
 * so quick repeated taps do not queue a row of toasts.
 */
public class CustomToast {
    private Context context;
    /**
     * Holds only the last toast this instance made; a toast from another CustomToast is never
     * cancelled here.
     */
    private Toast toast;

    public CustomToast(Context context) {
        this.context = context;
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void showToast(String message, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
