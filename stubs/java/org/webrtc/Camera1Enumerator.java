// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

/** Lists the device cameras. The JVM has none, so the list is empty and no capturer is made. */
public class Camera1Enumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }

    public String[] getDeviceNames() {
        return new String[0];
    }

    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return null;
    }
}
