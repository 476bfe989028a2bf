/*
 * Handles incoming Firebase messages by their sender topic. Announcement, per-user order and stock
 * messages become system notifications through createNotification, which picks the screen to open
 * from the topic and the "type" field. Low-price, high-price and new-product messages instead
 * raise counters in SessionManager and, when the app is in the foreground, push the new count to
 * BaseActivity on the main thread. createNotification depends on the sessionManager field that
 * onMessageReceived sets first, and it uses the session's notification id as request code, badge
 * number and notification id before advancing it. sendNotification1 and
 * createNotificationOrChannel build similar notifications but always reuse id 1.
 */
package com.alvania.borsa.Packages.FirebaseService;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alvania.borsa.Packages.Activity.BaseActivity;
import com.alvania.borsa.Packages.Activity.BrandActivity;
import com.alvania.borsa.Packages.Activity.CategoryActivity;
import com.alvania.borsa.Packages.Activity.LastOrderDetialActivity;
import com.alvania.borsa.Packages.Activity.ProductActivity;
import com.alvania.borsa.Packages.Activity.SplashActivity;
import com.alvania.borsa.Packages.Controller.SessionManager;
import com.alvania.borsa.Packages.Controller.Variables;
import com.alvania.borsa.Packages.Enumeration.FirebaseEnum;
import com.alvania.borsa.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SessionManager sessionManager;
   @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Concatenating with "" turns a null sender into the text "null", so none of the equals or
        // contains checks below can throw.
        String from=""+message.getFrom();
       // This assignment must come first: both the user-orders topic and createNotification read
       // the sessionManager field.
       sessionManager = new SessionManager(getApplicationContext());
       Log.e("testFCM",""+message.getFrom());
       Log.e("testFCM","onMessageReceived");
       Map<String,String> dataReceived =message.getData();
        if(from.equals("/topics/announcements")){

            // Only announcements pass the message's type, which createNotification uses to choose
            // the product, category or brand screen.
            createNotification("/topics/announcements",dataReceived.get("title"),dataReceived.get("body"),dataReceived.get("id"),dataReceived.get("type"));

     }
       else if(from.equals("/topics/user_"+sessionManager.getUserId()+"_orders")){
            String title=dataReceived.get("title");
            String body=dataReceived.get("body");
            String id=dataReceived.get("id");

           createNotification("/topics/user_"+sessionManager.getUserId()+"_orders",title,body,id,"");

        }
        else if (from.contains("/topics/stock_notification_")){

           createNotification("/topics/stock_notification_",dataReceived.get("title"),dataReceived.get("body"),dataReceived.get("id"),"");


        }

        else if(from.equals("/topics/low_price_products")){


            sessionManager=new SessionManager(getApplicationContext());

            // The count is raised before the post, so the value read on the main thread already
            // includes this message.
            sessionManager.incrementLowProductsCount(1);

            if(isAppOnForeground(getApplicationContext())){

                // Firebase delivers messages off the main thread, so the UI update is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // Passes code 2 (low) and the current low-price count to the open
                        // activity.
                        BaseActivity.updateNotification(FirebaseEnum.low.getValue(),sessionManager.getLowProductsCount());
                    }
                });
            }

        }

        else if(from.equals("/topics/high_price_products")){


            sessionManager=new SessionManager(getApplicationContext());

            sessionManager.incrementHighProductsCount(1);



            if(isAppOnForeground(getApplicationContext())){

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // Passes code 3 (high) and the current high-price count.
                        BaseActivity.updateNotification(FirebaseEnum.high.getValue(),sessionManager.getHighProductsCount());
                    }
                });

            }

        }

        else if(from.equals("/topics/new_products")){


            sessionManager=new SessionManager(getApplicationContext());

            sessionManager.incrementNewProductsCount(1);


            if(isAppOnForeground(getApplicationContext())){

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // Passes code 4 (newProduct) and the current new-product count.
                        BaseActivity.updateNotification(FirebaseEnum.newProduct.getValue(),sessionManager.getNewProductsCount());
                    }
                });
            }

        }


    }



/**
 * Builds a notification with request code 0 and notification id 1, so each call replaces the
 * previous notification, and FLAG_UPDATE_CURRENT swaps in the new extras.
 */
public void sendNotification1(String topic,String title,String Content,String productId){

    Variables variables=new Variables();
    sessionManager=new SessionManager(getApplicationContext());
    NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this);
    Log.e("testFCM",topic);
    Intent intent=new Intent(this, SplashActivity.class);

    if(topic.equals("/topics/announcements")){
        intent=new Intent(this, ProductActivity.class);
        // Long.valueOf throws NumberFormatException if the id is missing or not numeric.
        intent.putExtra(variables.productId, Long.valueOf(productId));
        intent.putExtra(variables.splashFromNotify,true);
    }
    else if(topic.equals("/topics/user_"+sessionManager.getUserId()+"_orders")){
        intent=new Intent(this, LastOrderDetialActivity.class);
        intent.putExtra(variables.orderIdIntent, Integer.valueOf(productId));
        intent.putExtra(variables.splashFromNotify,true);
    }
        // NEW_TASK is needed when starting from a service, and with CLEAR_TASK the chosen screen
        // becomes the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSmallIcon(R.drawable.btn_logo_normal);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(Content);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(defaultSoundUri);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, mBuilder.build());



}


    private void createNotificationOrChannel(String topic,String title,String Content,String productId){
       NotificationManager mNotificationManager=null;

        // getSystemService(Class) exists from API 23, so below that the manager stays null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNotificationManager = getSystemService(NotificationManager.class);
        }


        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {

            String channelName = getString(R.string.channel_name);
            String channelDescription = getString(R.string.channel_description);
            // Creating a channel whose id "1" already exists adds no second channel, so this can
            // run on every call.
            NotificationChannel channel = new NotificationChannel("1", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);

            mNotificationManager.createNotificationChannel(channel);
        }

        Variables variables=new Variables();
        sessionManager=new SessionManager(getApplicationContext());
        NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this);
        Log.e("testFCM",topic);
        Intent intent=new Intent(this, SplashActivity.class);

        if(topic.equals("/topics/announcements")){
            intent=new Intent(this, ProductActivity.class);
            intent.putExtra(variables.productId, Long.valueOf(productId));
            intent.putExtra(variables.splashFromNotify,true);
        }
        else if(topic.equals("/topics/user_"+sessionManager.getUserId()+"_orders")){
            intent=new Intent(this, LastOrderDetialActivity.class);
            intent.putExtra(variables.orderIdIntent, Integer.valueOf(productId));
            intent.putExtra(variables.splashFromNotify,true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.drawable.btn_logo_normal);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(Content);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(defaultSoundUri);
        mNotificationManager.notify(1, mBuilder.build());

    }
/**
 * The app counts as foreground only when the process named "com.alvania.borsa" reports
 * IMPORTANCE_FOREGROUND; a null process list returns false.
 */
private boolean isAppOnForeground(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
        return false;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals("com.alvania.borsa")) {
            return true;
        }
    }
    return false;
}



/**
 * Chooses the screen to open from the topic and type, then shows a notification under the
 * session's running notification id.
 */
public void createNotification(String topic,String title,String Content,String productId,String type){

    Variables variables=new Variables();
    Intent intent=new Intent(this, SplashActivity.class);



    // An announcement without "type" opens the default target instead of crashing.
    if(type==null) type="";
    // Example: an announcement with type "offer" matches none of the branches, so the notification
    // opens SplashActivity.
    if(topic.equals("/topics/announcements")&&type.equals("product")){

        intent=new Intent(this, ProductActivity.class);
        intent.putExtra(variables.productId, Long.valueOf(productId));
    }
    else if(topic.equals("/topics/announcements")&&type.equals("category")){

        intent=new Intent(this, CategoryActivity.class);
        // Category and brand ids are parsed as Integer, while product ids are parsed as Long; any
        // of them throws NumberFormatException if the id is not numeric.
        intent.putExtra(variables.categoryId,Integer.valueOf(productId));
    }
    else if(topic.equals("/topics/announcements")&&type.equals("brand")){

        intent=new Intent(this, BrandActivity.class);
        intent.putExtra(variables.brandId,Integer.valueOf(productId));
    }else if(topic.equals("/topics/user_"+sessionManager.getUserId()+"_orders")){
        intent=new Intent(this, LastOrderDetialActivity.class);
        intent.putExtra(variables.orderIdIntent, Integer.valueOf(productId));
    }else if(topic.contains("/topics/stock_notification_")){
        intent=new Intent(this, ProductActivity.class);
        intent.putExtra(variables.productId, Long.valueOf(productId));

    }

    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // The request code is the notification id, so each notification keeps its own target and
    // extras.
    PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(),sessionManager.getNotificationId(),intent,PendingIntent.FLAG_UPDATE_CURRENT);


    NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(getApplicationContext());
    mBuilder.setSmallIcon(R.drawable.btn_logo_normal);
    // getNotificationId is read for the request code, the badge number and the notify id before it
    // is incremented. Example: with id 5 all three are 5, and the next notification uses 6.
    mBuilder.setContentTitle(title)
            .setContentText(Content)
            .setAutoCancel(true)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setNumber(sessionManager.getNotificationId())
            .setContentIntent(pendingIntent);


    NotificationManager notificationManager =
            (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


    // From API 26 a notification is shown only on a channel, so the builder gets id "10001" and
    // the channel is registered. The light and vibration settings take effect only when the
    // channel is first created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel("10001","Borsa Notification channel", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        mBuilder.setChannelId("10001");
        notificationManager.createNotificationChannel(channel);
    }

    // each notification gets its own id so earlier ones are not replaced
    notificationManager.notify(sessionManager.getNotificationId(),mBuilder.build());
    // Incrementing after notify gives the next message a fresh id, a new pending intent slot and a
    // new badge number.
    sessionManager.incrementNotificationId(1);

}

}
