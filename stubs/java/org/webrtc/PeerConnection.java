// Stand-in for org.webrtc (WebRTC for Android): the served AAR's native engine cannot load on the JVM, so this plain
// Java class offers only the members the app calls, enough for the signalling code to run (no media flows).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One call's signalling state. createOffer/createAnswer produce a plain generated SDP text through the
 * observer, so offers and answers can travel between peers; setting a local description gathers one host
 * candidate, and a remote description with a video section reports a remote video track.
 */
public class PeerConnection {
    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    /**
     * Has neither HAVE_LOCAL_PRANSWER nor HAVE_REMOTE_PRANSWER, both of which real WebRTC has, so
     * setting a PRANSWER description here moves the state to STABLE.
     */
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final List<String> urls = new ArrayList<>();
            private String username = "";
            private String password = "";

            private Builder(String url) {
                urls.add(url);
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** Events of a connection. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onRenegotiationNeeded();

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);
    }

    private final Observer observer;
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private final String sessionId = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private int version = 1;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track) {
        checkOpen();
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        observer.onRenegotiationNeeded();
        return sender;
    }

    public synchronized boolean removeTrack(RtpSender sender) {
        boolean removed = senders.remove(sender);
        if (removed) observer.onRenegotiationNeeded();
        return removed;
    }

    /**
     * Unlike WebRTC, which reports later on its signaling thread, this calls back synchronously on
     * the caller's thread. Only OfferToReceiveVideo is read, and no audio section, ICE credentials
     * or fingerprint are written.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState == SignalingState.CLOSED) {
            sdpObserver.onCreateFailure("PeerConnection is closed.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                buildSdp("true".equals(constraints == null ? null : constraints.find("OfferToReceiveVideo")))));
    }

    /**
     * Unlike WebRTC, this does not refuse a closed connection once a remote offer has been set.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                buildSdp(remoteDescription.description.contains("m=video"))));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp == null || signalingState == SignalingState.CLOSED) {
            sdpObserver.onSetFailure("SetLocalDescription failed: no description or closed.");
            return;
        }
        localDescription = sdp;
        changeState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        // No onIceGatheringChange or onIceConnectionChange is ever fired, so ICE never reaches
        // CONNECTED, unlike with WebRTC.
        sdpObserver.onSetSuccess();
        // Gathering: this stand-in has one loopback host candidate per call.
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host generation 0"));
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Checks only the v=0 prefix and does not parse the SDP as WebRTC does.
        if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")
                || signalingState == SignalingState.CLOSED) {
            sdpObserver.onSetFailure("SetRemoteDescription failed: not a session description.");
            return;
        }
        remoteDescription = sdp;
        changeState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        // Fires onAddTrack with a new track id every time a description with a video section is
        // set, including answers and renegotiations, where WebRTC reports a receiver once.
        if (sdp.description.contains("m=video")) {
            observer.onAddTrack(new RtpReceiver(new VideoTrack(UUID.randomUUID().toString())),
                    new MediaStream[] {new MediaStream("remote")});
        }
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (candidate == null || remoteDescription == null) return false;
        remoteCandidates.add(candidate);
        return true;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public void close() {
        changeState(SignalingState.CLOSED);
        senders.clear();
    }

    public void dispose() {
        close();
    }

    private void changeState(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void checkOpen() {
        if (signalingState == SignalingState.CLOSED) throw new IllegalStateException("PeerConnection is closed.");
    }

    /** A plain SDP text: one video section when a track is sent or video is wanted. */
    private synchronized String buildSdp(boolean wantVideo) {
        boolean sendVideo = false;
        for (RtpSender sender : senders) {
            if (sender.track() != null && MediaStreamTrack.VIDEO_TRACK_KIND.equals(sender.track().kind())) sendVideo = true;
        }
        StringBuilder sdp = new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(sessionId).append(' ').append(version++).append(" IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        if (sendVideo || wantVideo) {
            sdp.append("a=group:BUNDLE 0\r\n")
                    .append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:0\r\n")
                    .append(sendVideo ? "a=sendrecv\r\n" : "a=recvonly\r\n")
                    .append("a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }
}
