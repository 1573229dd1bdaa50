/*
 * Wraps one WebRTC peer connection for a video call. It sets up a shared EGL context and a peer
 * connection factory, captures the camera into the local view, and renders incoming remote video
 * tracks into the remote view. Offers, answers and ICE candidates go out through the Listener
 * callbacks. Remote descriptions and candidates come back in through setRemoteDescription and
 * addIceCandidate. startLocalVideoCapture must run before the peer connection is created for the
 * camera track to be added at creation. clearMemory disposes the lazily built objects, and they
 * are not rebuilt afterwards.
 */
package com.fenletec.bridge.chat

import android.util.Log
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Both views may be null, since view calls use safe calls. The one exception is the local sink in
 * startLocalVideoCapture, which uses !! and so needs localVideoView to be non-null there.
 */
class RTCClient(localVideoView: SurfaceViewRenderer?,remoteVideoView: SurfaceViewRenderer?,mInitializationOptions: PeerConnectionFactory.InitializationOptions)
        : BaseObservableViewMvc<RTCClient.Listener>() {

/**
 * Kept as vars so that clearMemory can drop the references after releasing the renderers.
 */
var localVideoView = localVideoView
var remoteVideoView = remoteVideoView
    private val TAG = "RTCClient"
    private var gotUserMedia = false
    var localPeer: PeerConnection? = null
    private var sender: RtpSender? = null
    private var localVideoTrack: VideoTrack? = null
    private var localAudioTrack: AudioTrack? = null
    /**
     * One EGL context shared by the codec factories and both renderers. It is created on first
     * read.
     */
    val rootEglBase: EglBase by lazy {
        initRootEglBase()
    }
    /**
     * Built on first use, which can only come after the init block has called
     * PeerConnectionFactory.initialize, as WebRTC requires.
     */
    private val peerConnectionFactory: PeerConnectionFactory by lazy {
        buildPeerConnectionFactory()
    }
    private var videoCapturer: VideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    /**
     * The false argument marks the source as camera video rather than a screencast. Reading this
     * property also builds the factory if it does not exist yet.
     */
    val localVideoSource: VideoSource by lazy {
        peerConnectionFactory.createVideoSource(false)
    }

    private var audioSource: AudioSource? = null

    private var audioConstraints: MediaConstraints? = null

    private var localStream: MediaStream? = null

    /**
     * The ICE server list passed to every peer connection this client creates.
     */
    private val iceServer = listOf(
            PeerConnection.IceServer.builder("turn:203.0.113.10:3478").setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer(),
            PeerConnection.IceServer.builder("stun:203.0.113.10").setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer()
    )

    /**
     * Runs once per instance, before any lazy factory, source or peer is created.
     */
    init {
        initPeerConnectionFactory(mInitializationOptions)
    }

    /**
     * Outgoing signaling hooks. The SDP and candidate fields are passed as plain values and may be
     * null when WebRTC hands over a null object.
     */
    interface Listener {
        fun onSendIceCandidate(sdp: String?, sdpMLineIndex: Int?, sdpMid: String?)
        fun onSendOffer(sessionDescription: String?)
        fun onSendAnswer(sessionDescription: String?)
        fun onSetRemoteDescriptionSuccess()
    }


    /**
     * init PeerConnection
     */
    fun createPeerConnection(isCamOn : Boolean) {

        val mPeerConnectionConfig = PeerConnection.RTCConfiguration(iceServer)
        mPeerConnectionConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        mPeerConnectionConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE
        // With continual gathering, onIceCandidate can keep firing after the first batch, for
        // example when the network changes. Each candidate is forwarded to the listeners.
        mPeerConnectionConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        mPeerConnectionConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        mPeerConnectionConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED

        // The observer forwards every local ICE candidate to the listeners and passes every added
        // remote track to gotRemoteTrack.
        localPeer =
            peerConnectionFactory.createPeerConnection(mPeerConnectionConfig,
                object : PeerConnectionObserver("localPeerCreation") {
                    override fun onIceCandidate(candidate: IceCandidate?) {
                        super.onIceCandidate(candidate)
                        onIceCandidateReceived(candidate)
                    }

                    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
                        super.onAddTrack(receiver, streams)
                        gotRemoteTrack(receiver)
                    }
                })

        // The camera track is added only if it is wanted and startLocalVideoCapture has already
        // created it. The returned sender is kept so the track can be removed later.
        if(isCamOn){
            if (localVideoTrack != null) {
                // Add our video stream.
                sender = localPeer?.addTrack(localVideoTrack)
            }
        }
    }

    /**
     * Overwrites sender, so a later removeLocalTrackFromLocalPeer targets the most recently added
     * track.
     */
    fun addLocalTrackToLocalPeer(){
        sender = localPeer?.addTrack(localVideoTrack)
    }

    /**
     * Stops sending the track on the existing connection. sender itself is not cleared.
     */
    fun removeLocalTrackFromLocalPeer(){
        if (sender != null && localPeer != null)
            localPeer?.removeTrack(sender)
    }

    /**
     * Received a remote track; if it is a video track, render it in the remote view
     */
    fun gotRemoteTrack(receiver: RtpReceiver?) {
        // Audio tracks and null receivers return here, so only video is rendered by this method.
        if (receiver == null || receiver?.track() !is VideoTrack) return
        else {
            val videoTrack: VideoTrack = receiver.track() as VideoTrack
            //We add the remote video track to our view:
            videoTrack.setEnabled(true)
            // Frames from the remote track are drawn into remoteVideoView from now on.
            videoTrack.addSink(remoteVideoView)
        }
    }

    /**
     * init webRtcClientRoot
     */
    private fun initRootEglBase(): EglBase {
        val rootEglBase = EglBase.create()
        return rootEglBase
    }

    private fun initPeerConnectionFactory(initializationOptions: PeerConnectionFactory.InitializationOptions) {

        PeerConnectionFactory
            .initialize(initializationOptions)
    }

    /**
     * The codec factories get the shared EGL context so that encoding and decoding can work on the
     * same GL textures the renderers use.
     */
    private fun buildPeerConnectionFactory(): PeerConnectionFactory {

        return PeerConnectionFactory
            .builder()
            .setOptions(PeerConnectionFactory.Options())
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(rootEglBase.eglBaseContext))
            .setVideoEncoderFactory(
                DefaultVideoEncoderFactory(
                    rootEglBase.eglBaseContext,
                    true,
                    false
                ))
            .createPeerConnectionFactory()
    }

    /**
     * A renderer must be initialised with the EGL context before it is given frames. This view is
     * scaled to fill and mirrored.
     */
    fun startRemoteVideoCapture() {
        remoteVideoView?.init(rootEglBase.eglBaseContext, null)
        remoteVideoView?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        remoteVideoView?.setEnableHardwareScaler(true)
        remoteVideoView?.setMirror(true)
    }

    /**
     * start capture video from device camera, front camera preferred
     */
    fun startLocalVideoCapture() {
        localVideoView?.setEnableHardwareScaler(true)

        localVideoView?.setMirror(true)

        // Initialised before a sink is attached further down, so the first frames can be drawn.
        localVideoView?.init(rootEglBase.eglBaseContext, null)

        // The remote view is prepared here too, so it is ready before any remote track arrives.
        startRemoteVideoCapture()

        // The helper is named after the calling thread. It is kept in a field so clearMemory can
        // dispose it.
        val surfaceTextureHelper =
            SurfaceTextureHelper.create(Thread.currentThread().name, rootEglBase.eglBaseContext)
        this.surfaceTextureHelper = surfaceTextureHelper
        // Prefers a front camera and falls back to any other. If no camera can be opened, the
        // capturer is null and the safe calls below skip capture.
        videoCapturer = createCameraCapturer(true)
        videoCapturer?.initialize(
            surfaceTextureHelper,
            localVideoView?.context,
            localVideoSource.capturerObserver
        )

        // Captures at 320x240 and 30 fps. The source is also adapted to the same format, so frames
        // reach the track at that size.
        videoCapturer?.startCapture(320, 240, 30)
        localVideoSource.adaptOutputFormat(320, 240, 30)
        // create VideoTrack
        localVideoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", localVideoSource)
        // display in localView
        localVideoTrack?.addSink(localVideoView!!)

        gotUserMedia = true
    }


    /**
     * Creates the peer connection only once. Only the initiator, as recorded in Signaler, sends an
     * offer from here; the other side waits for one.
     */
    fun onTryToStart(isCamOn : Boolean) {
        if (localPeer == null){
            createPeerConnection(isCamOn)
        }
        if (Signaler.getInctance().isInitiator) {
            doCall(isCamOn)
        }
    }

    /**
     * Creates an offer and passes its description to the listeners
     */
    fun doCall(isOn : Boolean) {
        // Lets doCall be called directly without a prior createPeerConnection.
        if (localPeer==null) createPeerConnection(isOn)
        val sdpMediaConstraints = MediaConstraints()

        // Asks to receive both video and audio, even though only a video track is added locally.
        sdpMediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true")
        )
        sdpMediaConstraints.mandatory.add(
            MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
        )

        localPeer?.createOffer(object : AppSdpObserver("localCreateOffer") {
            override fun onCreateSuccess(desc: SessionDescription?) {
                super.onCreateSuccess(desc)
                // The local description is set with an observer that does nothing. The listeners
                // are notified straight after, without waiting for that step to finish.
                localPeer?.setLocalDescription(object : AppSdpObserver("localSetLocalDesc") {},
                    desc)

                // Each listener gets the SDP text, or null if the description is null.
                getListeners().forEach { listener ->
                    listener.onSendOffer(desc?.description)
                }
            }
        }, sdpMediaConstraints)
    }

    /**
     * Meant to run after setRemoteDescription has applied the remote offer, because WebRTC cannot
     * create an answer without one.
     */
    fun doAnswer(isCamOn : Boolean) {
        Log.d(TAG, "doAnswer ")
        if (localPeer==null){
            Log.d(TAG, "doAnswer localPeer == null")
            createPeerConnection(isCamOn)
        }
        // An empty constraint set, so the answer follows what the remote offer asked for.
        val sdpMediaConstraints = MediaConstraints()
        localPeer?.createAnswer(object : AppSdpObserver("remoteCreateAns") {
            override fun onCreateSuccess(desc: SessionDescription?) {
                super.onCreateSuccess(desc)
                Log.d(TAG, "doAnswer onCreateSuccess")
                localPeer?.setLocalDescription(object : AppSdpObserver("localSetLocal") {},
                    desc)

                // Each listener gets the answer's SDP text, or null if the description is null.
                getListeners().forEach { listener ->
                    listener.onSendAnswer(desc?.description)
                }
            }
        }, sdpMediaConstraints)
    }

    /**
     * Does nothing until a peer connection exists.
     */
    fun addIceCandidate(iceCandidate: IceCandidate?) {
        localPeer?.addIceCandidate(iceCandidate)
    }

    private fun onIceCandidateReceived(candidate: IceCandidate?) {
        getListeners().forEach { listener ->
            listener.onSendIceCandidate(candidate?.sdp, candidate?.sdpMLineIndex, candidate?.sdpMid)
        }
    }

    /**
     * Camera1Enumerator is used to list devices. The first pass looks only at front cameras, and
     * the second pass at all others.
     */
    private fun createCameraCapturer(isFront: Boolean): VideoCapturer? {
        val enumerator = Camera1Enumerator(false)
        val deviceNames = enumerator.deviceNames

        // First, try to find front facing camera
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)

                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }

        // Front facing camera not found, try something else
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)

                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }
        // Reached when there are no devices or createCapturer returned null for every one of them.
        return null
    }


    /**
     * The listeners hear only about success. A failed set is left to AppSdpObserver.
     */
    fun setRemoteDescription(sdp: SessionDescription?) {
        localPeer?.setRemoteDescription(object : AppSdpObserver("localSetRemote") {
            override fun onSetSuccess() {
                super.onSetSuccess()

                // This is the point at which an answering side can call doAnswer.
                getListeners().forEach { listener ->
                    listener.onSetRemoteDescriptionSuccess()
                }
            }
        }, sdp)
    }

    /**
     * Tears down in dependency order: capture is stopped before its capturer and helper are
     * disposed; the peer is closed before it is disposed; the source and factory are disposed
     * before the EGL context they use is released. If a lazy property was never read, reading it
     * here first builds it and then disposes it.
     */
    fun clearMemory() {
        videoCapturer?.stopCapture()
        videoCapturer?.dispose()
        videoCapturer = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        localVideoView?.release()
        remoteVideoView?.release()
        localPeer?.close()
        localPeer?.dispose()
        localPeer = null
        localVideoSource.dispose()
        peerConnectionFactory.dispose()
        rootEglBase.release()
        localVideoView = null
        remoteVideoView = null
        localStream = null
        localVideoTrack = null
        audioSource = null
        localAudioTrack = null
    }

    /**
     * Only enables or disables the track. It stays attached to the peer connection and the sender
     * is kept.
     */
    fun startStopLocalVideo(isOn: Boolean) {
        localVideoTrack?.setEnabled(isOn)
    }
}
