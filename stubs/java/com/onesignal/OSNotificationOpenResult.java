// Stand-in for OneSignal 3.x's OSNotificationOpenResult (see OneSignal.java): the public field the
// app reads.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
