// Stand-in for OneSignal 3.x's OSNotification (see OneSignal.java): the public field the app reads.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
