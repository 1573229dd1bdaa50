// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

/** A source of camera frames. */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context applicationContext,
                    CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();
}
