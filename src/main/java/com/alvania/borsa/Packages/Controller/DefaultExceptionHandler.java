package com.alvania.borsa.Packages.Controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.alvania.borsa.Packages.Activity.SplashActivity;

/**
 * Process-wide handler for uncaught exceptions: logs the exception and restarts the app at its
 * launcher screen (SplashActivity, in a fresh task) instead of leaving a dead screen, and finishes
 * the activity it was installed from.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The restart and the finish both go through this activity.
     */
    private Activity activity;

    public DefaultExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("DefaultExceptionHandler", "uncaught exception in thread " + thread.getName(), throwable);
        try {
            Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
            // CLEAR_TASK only takes effect with NEW_TASK; together they drop every old screen so
            // SplashActivity starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            Log.e("DefaultExceptionHandler", "restart failed", e);
        }
        // A main thread that threw cannot run the UI any more: the process is ended so that the
        // restart above comes up in a new process. A background thread's failure leaves the
        // process running.
        if (thread == Looper.getMainLooper().getThread()) {
            Process.killProcess(Process.myPid());
        }
    }
}
