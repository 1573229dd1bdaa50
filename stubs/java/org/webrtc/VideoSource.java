// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

/** A local video source fed by a capturer. */
public class VideoSource {
    private final boolean isScreencast;
    private volatile boolean started;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            started = success;
        }

        @Override
        public void onCapturerStopped() {
            started = false;
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
        started = false;
    }
}
