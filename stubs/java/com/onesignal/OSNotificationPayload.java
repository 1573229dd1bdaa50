// Stand-in for OneSignal 3.x's OSNotificationPayload (see OneSignal.java): the public field the app
// reads.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
