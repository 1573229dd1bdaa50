// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

/** A microphone source (never created by the app, only declared). */
public class AudioSource {
    AudioSource() {
    }
}
