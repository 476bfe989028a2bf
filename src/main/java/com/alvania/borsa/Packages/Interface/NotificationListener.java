/*
 * One callback that passes the number to show for cart notifications.
 */
package com.alvania.borsa.Packages.Interface;

public  interface NotificationListener {
    public void updateCartNotification(int number);
}
