// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): the served AAR's runtime needs the old
// support library, which is not served, and it calls OneSignal's own servers. Only the members the
// app calls are here; it keeps the settings it is given and delivers no notifications by itself.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static volatile Builder current;
    private static volatile boolean subscribed = true;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    /** Test seam: what the SDK does when the user taps a notification (calls the handler given at init). */
    public static void openNotification(OSNotificationOpenResult result) {
        Builder builder = current;
        if (builder != null && builder.notificationOpenedHandler != null) {
            builder.notificationOpenedHandler.notificationOpened(result);
        }
    }

    public static class Builder {
        final Context context;
        NotificationOpenedHandler notificationOpenedHandler;
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            current = this;
        }
    }
}
