// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

import android.content.Context;
import java.util.UUID;

/** Makes peer connections, sources and tracks; initialize() must be called first. */
public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Context applicationContext;

        private InitializationOptions(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;

            private Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext);
            }
        }
    }

    public static class Options {
    }

    public static class Builder {
        private Builder() {
        }

        /**
         * The builder setters drop their argument, whereas WebRTC's builder keeps it for the
         * factory.
         */
        public Builder setOptions(Options options) {
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    private boolean disposed;

    private PeerConnectionFactory() {
    }

    /**
     * Only sets a flag. Unlike WebRTC's initialize, it ignores the options and loads no native
     * library.
     */
    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The configuration is ignored, so ICE servers and policies have no effect.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkExists();
        return new PeerConnection(observer);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkExists();
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkExists();
        return new VideoTrack(id == null ? UUID.randomUUID().toString() : id);
    }

    public void dispose() {
        checkExists();
        disposed = true;
    }

    private void checkExists() {
        if (disposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
    }
}
