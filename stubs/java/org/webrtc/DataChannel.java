// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

/** A data channel the remote peer opened (none are opened here). */
public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
