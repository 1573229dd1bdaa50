/*
 * Builds and drives the chat room screen's view layer: it inflates the layout binding, wires the
 * buttons, text field, smile picker, photo picker, draggable local video and toolbar, and relays
 * each user action to every registered listener. Calls go the other way through the bind, show and
 * hide methods, which fill the message list, photo picker, toolbar state and video areas. The
 * photo path list is shared state: while it is empty, opening the picker asks listeners to load
 * photos, and bindChatPhotos later fills it and hides the progress bar. getRemoteVideoView returns
 * null until initRemoteVideo has created a renderer. The drag offsets dX and dY are written on
 * touch-down and read on each move.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.chat.TypingState
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.common.utils.hideKeyboard
import com.fenletec.bridge.databinding.FragmentChatRoomBinding
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarChatViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.chatroom.chat_photo.ChatPhotoViewMvcImpl
import com.fenletec.bridge.screens.main.chatroom.smiles.SmilesViewMvcImpl

import java.sql.Time
import java.util.HashSet

import org.webrtc.SurfaceViewRenderer

/**
 * Acts as its own touch listener for the local video holder and as the message adapter's listener,
 * so adapter events pass through here before reaching the screen listeners.
 */
class ChatRoomViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    private var mNavDrawerHelper: NavDrawerHelper,
    viewMvcFactory: ViewMvcFactory
) : ChatRoomViewMvc, BaseObservableViewMvc<ChatRoomViewMvc.Listener>(),
    View.OnTouchListener, ChatRoomRecyclerAdapter.Listener {

    /**
     * Inflated without attaching to parent; the init block makes its root the rootView.
     */
    private val mViewBinding: FragmentChatRoomBinding =
        FragmentChatRoomBinding.inflate(inflater, parent, false)
    private var mAdapter: ChatRoomRecyclerAdapter? = null
    private var mToolbarViewMvc: ToolbarChatViewMvc? = null
    private var mSmilesViewMvc: SmilesViewMvcImpl? = null
    private var mRemoteVideoView: SurfaceViewRenderer? = null
    private var mChatPhotosViewMvcImpl: ChatPhotoViewMvcImpl? = null
    /**
     * Empty means photos have not been requested yet; bindChatPhotos appends a leading null and
     * then each image path, and the picker receives it as a set, so repeated entries, including
     * repeated nulls, collapse to one.
     */
    private val mChatPhotosPathes: ArrayList<String?> = arrayListOf()

    init {
        rootView = mViewBinding.root
        // A grid with a span count of 1, vertical and not reversed, lays messages out as a single
        // top-to-bottom column.
        mViewBinding.rvChatHolder.layoutManager =
            GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        mAdapter = ChatRoomRecyclerAdapter(this, viewMvcFactory, context)
        mViewBinding.rvChatHolder.adapter = mAdapter
        mToolbarViewMvc = viewMvcFactory.getToolbarChatViewMvc(mViewBinding.toolbar.toolbar)
        // Only non-empty text is sent; identity fields are left empty and the message is marked as
        // sent by ME.
        mViewBinding.ibSendMessage.setOnClickListener {
            val message = mViewBinding.etxtInputChatMessage.text.toString()
            if (message.isNotEmpty()) {
                // java.sql.Time prints the current local time as hh:mm:ss, and any
                // RuntimeException leaves the time as an empty string.
                val time = try {
                    Time(System.currentTimeMillis()).toString()
                } catch (runTimeException: RuntimeException) {
                    runTimeException.printStackTrace()
                    ""
                }
                // The ChatMessage is built inside the loop, so each listener gets its own
                // instance.
                for (listener in listeners) {
                    listener.onSendMessageButtonClicked(
                        ChatMessage(
                            fromClientId = "",
                            fromUserId = "",
                            fromClientName = "",
                            fromClientAvatar = "",
                            toClientId = "",
                            content = message,
                            time = time,
                            whoSend = WhoSendChatMessage.ME
                        )
                    )
                }
                // Clearing the field fires onTextChanged with blank text, which hides the send
                // button and already sends STOP_TYPING while the button is visible, so listeners
                // can receive STOP_TYPING twice per send.
                mViewBinding.etxtInputChatMessage.text?.clear()
                mViewBinding.etxtInputChatMessage.hideKeyboard()
                for (listener in listeners) {
                    listener.onTypingEvent(TypingState.STOP_TYPING)
                }
            }
        }
        initToolbar()
        mViewBinding.etxtInputChatMessage.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // On every edit, blank text with a visible button hides it with the exit animation
                // and sends STOP_TYPING, while non-blank text shows the button and sends TYPING.
                // Typing "hi" therefore sends TYPING twice, and blank text with the button already
                // hidden does nothing.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mViewBinding.etxtInputChatMessage.text?.toString()?.let {
                        when {

                            (it.isBlank() && mViewBinding.ibSendMessage.visibility == View.VISIBLE) -> {
                                mViewBinding.ibSendMessage.visibility = View.GONE
                                mViewBinding.ibSendMessage.startAnimation(
                                    AnimationUtils.loadAnimation(context, R.anim.dialog_exit)
                                )
                                for (listener in listeners) {
                                    listener.onTypingEvent(TypingState.STOP_TYPING)
                                }
                            }
                            (!it.isBlank()) -> {
                                mViewBinding.ibSendMessage.visibility = View.VISIBLE
                                for (listener in listeners) {
                                    listener.onTypingEvent(TypingState.TYPING)
                                }
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }
        )
        // The smile picker is added to its holder and starts hidden; a chosen smile is appended to
        // the input text.
        mSmilesViewMvc = viewMvcFactory.getSmilesViewMvc(mViewBinding.llSmilesHolder)
        mViewBinding.llSmilesHolder.addView(mSmilesViewMvc?.rootView)
        mSmilesViewMvc?.enableSmilesClickAndListen(object :
            SmilesViewMvcImpl.SmileClickListener {
            override fun onSmilesSelected(smileName: String) {
                addSmileToMessage(smileName)
            }
        })
        mViewBinding.llSmilesHolder.visibility = View.GONE
        // The photo picker's root starts hidden and is shown only from the paper-clip button.
        mChatPhotosViewMvcImpl = viewMvcFactory.getChatPhotosViewMvcImpl(mViewBinding.llSmilesHolder)
        mViewBinding.llChatPhotosHolder.addView(mChatPhotosViewMvcImpl?.rootView)
        mChatPhotosViewMvcImpl?.rootView?.visibility = View.GONE
        mChatPhotosViewMvcImpl?.enableChatPhotoClickAndListen(object :
            ChatPhotoViewMvcImpl.ChatPhotoClickListener {
            // Picking a photo closes the picker, restores the unchecked paper-clip icon and
            // forwards the path and position to listeners.
            override fun onChatPhotoClicked(pathChatPhoto: String?, position: Int) {
                mChatPhotosViewMvcImpl?.rootView?.visibility = View.GONE
                mViewBinding.ivAddPhoto.background =
                    ContextCompat.getDrawable(context, R.drawable.icon_paper_clip)
                for (listener in listeners) {
                    listener.onSendChatPhotoClicked(pathChatPhoto, position)
                }
            }
        })
        /**
         * Add smiles listener
         */
        mViewBinding.ibAddSmile.setOnClickListener {
            // Toggle: a holder that is not GONE is hidden and given the plain icon, otherwise it
            // is shown with the checked icon and a slide-up animation.
            when (mViewBinding.llSmilesHolder.visibility != View.GONE) {
                true -> {
                    mViewBinding.llSmilesHolder.visibility = View.GONE
                    mViewBinding.ibAddSmile.background =
                        ContextCompat.getDrawable(context, R.drawable.icon_chat_smiles)
                }
                false -> {
                    mViewBinding.llSmilesHolder.visibility = View.VISIBLE
                    mViewBinding.ibAddSmile.background =
                        ContextCompat.getDrawable(context, R.drawable.icon_chat_smiles_checked)
                    mViewBinding.llSmilesHolder.startAnimation(
                        AnimationUtils.loadAnimation(
                            context, R.anim.slide_up
                        )
                    )
                }
            }
        }
        /**
         * user click on add photo
         */
        mViewBinding.ivAddPhoto.setOnClickListener {
            // With no paths loaded yet, the progress bar is shown and listeners are asked to fetch
            // photos, and bindChatPhotos hides it again. The picker still toggles in the same
            // click, so on first use it opens before the photos arrive.
            if (mChatPhotosPathes.size == 0) {
                showProgressIndication()
                for (listener in listeners) {
                    listener.onPrivatePhotoDownloadClicked()
                }
            }
            // The result is null only when the photo picker or its root is absent, and then
            // nothing toggles.
            when (mChatPhotosViewMvcImpl?.rootView?.let { it.visibility != View.GONE }) {
                true -> {
                    mChatPhotosViewMvcImpl?.rootView?.visibility = View.GONE
                    mViewBinding.ivAddPhoto.background =
                        ContextCompat.getDrawable(context, R.drawable.icon_paper_clip)
                }
                false -> {
                    mChatPhotosViewMvcImpl?.rootView?.visibility = View.VISIBLE
                    mViewBinding.ivAddPhoto.background =
                        ContextCompat.getDrawable(context, R.drawable.icon_paper_clip_checked)
                    mChatPhotosViewMvcImpl?.rootView?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context, R.anim.slide_up
                        )
                    )
                }
                null -> {}
            }
        }
        /**
         * Start Video chat
         */
        mViewBinding.ibStartVideoChat.setOnClickListener {
            for (listener in listeners) {
                listener.onStartVideoChatStartButtonClicked()
            }
        }
        // Lets the user drag the local video preview, handled by onTouch.
        mViewBinding.localVideoHolder.setOnTouchListener(this)
        mViewBinding.ivCancelLocalVideo.setOnClickListener {
            for (listener in listeners) {
                listener.onStartStopLocalVideoButtonClicked()
            }
        }
    }

    /**
     * On ACTION_DOWN the offset between the view's position and the finger's screen position is
     * stored, and each ACTION_MOVE puts the view at finger plus offset. Example: view x 100 with
     * rawX 150 gives dX -50, and a finger moved to rawX 200 puts x at 150. DOWN, MOVE and UP are
     * consumed, and other actions return false.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                view?.let {
                    dX = it.x - event.rawX
                    dY = it.y - event.rawY
                    lastAction = MotionEvent.ACTION_DOWN
                }
            }

            MotionEvent.ACTION_MOVE -> {
                view?.let {
                    it.y = event.rawY + dY
                    it.x = event.rawX + dX
                }
                lastAction = MotionEvent.ACTION_MOVE
            }

            MotionEvent.ACTION_UP -> {
            }

            else -> return false
        }
        return true
    }

    override fun initLocalVideo() {
        // Puts the local preview's surface above other surface views in the window, such as the
        // remote video.
        mViewBinding.svrLocalVideo.setZOrderMediaOverlay(true)
    }

    /**
     * Null until initRemoteVideo has run.
     */
    override fun getRemoteVideoView(): SurfaceViewRenderer? {
        return mRemoteVideoView
    }


    override fun getLocalVideoView(): SurfaceViewRenderer {
        return mViewBinding.svrLocalVideo
    }

    /**
     * Returns rlRemoteVideoHolder, which is the area hideRemoteVideo and showRemoteVideo toggle,
     * while initRemoteVideo places the renderer in llRemoteVideoHolder.
     */
    override fun getRemoveVideoHolder(): RelativeLayout {
        return mViewBinding.rlRemoteVideoHolder
    }

    /**
     * Any earlier renderer is removed first so the holder contains only one, and the new one fills
     * the holder. Each call returns a different instance from getRemoteVideoView.
     */
    override fun initRemoteVideo() {
        /**
         * init remote video
         */
        if (mRemoteVideoView != null) {
            mViewBinding.llRemoteVideoHolder.removeView(mRemoteVideoView)
        }
        mRemoteVideoView = SurfaceViewRenderer(context)
        mViewBinding.llRemoteVideoHolder.addView(
            mRemoteVideoView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Only blanks the shown frame; the renderer stays in its holder and mRemoteVideoView keeps its
     * reference.
     */
    override fun removeRemoteVideo() {
        if (mRemoteVideoView != null) {
            mRemoteVideoView?.clearImage()
        }
    }

    /**
     * Puts the toolbar view into the binding's toolbar and forwards its up, end-chat and avatar
     * clicks to every listener; it relies on mToolbarViewMvc being set earlier in init.
     */
    private fun initToolbar() {
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
        mToolbarViewMvc?.enableUpButtonAndListen(
            object : ToolbarChatViewMvc.NavigateUpClickListener {
                override fun onNavigateUpClicked() {
                    for (listener in listeners) {
                        listener.onNavigateUpClicked()
                    }
                }
            }
        )
        mToolbarViewMvc?.enableEndChatButtonAndListen(
            object : ToolbarChatViewMvc.EndChatListener {
                override fun onEndChatClicked() {
                    for (listener in listeners) {
                        listener.onEndChatButtonClicked()
                    }
                }
            }
        )
        mToolbarViewMvc?.enableCLickInterlocatorAvatarAndListen(
            object : ToolbarChatViewMvc.OnInterlocatorAvatarClicked {
                override fun onInterlocatorAvatarClicked() {
                    for (listener in listeners) {
                        listener.onInterlocatorAvatarClicked()
                    }
                }
            }
        )
    }

    /**
     * The toolbar text is updated on every call, but a null state leaves the end-chat button as it
     * was.
     */
    override fun bindChatState(textChatState: TextChatState?, chatStateMessage: String) {
        mToolbarViewMvc?.setChatState(chatStateMessage)
        textChatState?.let { changeViewAccordingToChatState(it) }
    }

    override fun getTxtTypingState(): AppCompatTextView {
        return mViewBinding.tvTyping
    }

    override fun onBuyCreditsButtonClicked() {
        for (listener in listeners) {
            listener.onBuyCreditsButtonClicked()
        }
    }

    /**
     * Relays the adapter's image click, with the image string and sender, to each listener.
     */
    override fun onChatImageClicked(it: String, whoSend: WhoSendChatMessage) {
        for (listener in listeners) {
            listener.onChatImageClicked(it, whoSend)
        }
    }

    override fun addSmileToMessage(smileName: String) {
        // The name is wrapped as " #name " with a space on each side, for example smile becomes "
        // #smile ". Appending non-blank text also fires onTextChanged, which shows the send button
        // and sends TYPING.
        mViewBinding.etxtInputChatMessage.append(" #$smileName ")
    }

    override fun hideLocalVideo() {
        mViewBinding.svrLocalVideo.visibility = View.GONE
    }

    override fun showLocalVideo() {
        mViewBinding.svrLocalVideo.visibility = View.VISIBLE
    }

    override fun hideRemoteVideo() {
        mViewBinding.rlRemoteVideoHolder.visibility = View.GONE
    }

    override fun showRemoteVideo() {
        mViewBinding.rlRemoteVideoHolder.visibility = View.VISIBLE
    }

    /**
     * Makes the start/stop toggle visible and asks listeners to restore the local video with the
     * given on state.
     */
    override fun showStartStopLocalVideoIfComeBackToChat(isOn: Boolean) {
        mViewBinding.ivCancelLocalVideo.visibility = View.VISIBLE
        for (listener in listeners) {
            listener.onInitLocalVideoIfUserBackToChat(isOn)
        }
    }

    override fun hideStartStopLocalVideo() {
        // INVISIBLE rather than GONE keeps the toggle's space in the layout.
        mViewBinding.ivCancelLocalVideo.visibility = View.INVISIBLE
    }

    override fun changeBackgroundOfStartStopLocalVideoButton(isoN: Boolean) {
        // true shows the cancel icon and false shows the turn-on-video icon.
        when (isoN) {
            true -> mViewBinding.ivCancelLocalVideo.setImageResource(R.drawable.icon_cancel)
            false -> mViewBinding.ivCancelLocalVideo.setImageResource(R.drawable.icon_on_local_video)
        }
    }

    override fun getContextUI(): Context {
        return context
    }

    override fun clearRecyclerView() {
        mAdapter?.clearAdapter()
    }

    /**
     * Hides the progress bar shown by the first paper-clip click before filling the path list. The
     * list is not cleared, so each call adds another null and path set, and toSet removes the
     * repeats.
     */
    override fun bindChatPhotos(baseImages: HashSet<BaseImage>) {
        hideProgressIndication()
        mChatPhotosPathes.add(null)
        for (base in baseImages) {
            mChatPhotosPathes.add(base.imagePath)
        }
        mChatPhotosViewMvcImpl?.bindImagePathes(mChatPhotosPathes.toSet())
    }

    override fun bindInterlocatorAvatar(interlocatorAvatar: Drawable?) {
        mToolbarViewMvc?.setInterlocatorAvatar(interlocatorAvatar)
    }

    override fun bindInterlocatorFname(fNameInterlocator: String?) {
        mToolbarViewMvc?.setTitle(fNameInterlocator)
    }

    /**
     * Scrolls to the last item only when the adapter holds more than 3 items. For example, 5 items
     * scroll to position 4, and 3 or fewer stay where they are.
     */
    override fun bindMessages(messages: Set<ChatMessage>?) {
        mAdapter?.bindMessages(messages)
        mAdapter?.let {
            if (mAdapter!!.itemCount > 3) {
                mViewBinding.rvChatHolder.smoothScrollToPosition(mAdapter!!.itemCount - 1)
            }
        }
    }

    /**
     * Adds one message and applies the same scroll rule as bindMessages.
     */
    override fun bindMessage(message: ChatMessage) {
        mAdapter?.addMessage(message)
        mAdapter?.let {
            if (mAdapter!!.itemCount > 3) {
                mViewBinding.rvChatHolder.smoothScrollToPosition(mAdapter!!.itemCount - 1)
            }
        }
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        mViewBinding.progress.visibility = View.GONE
    }

    override fun showRemoteVideoProgressIndication() {
        mViewBinding.pbRemoteVideo.visibility = View.VISIBLE
    }

    override fun hideRemoteVideoProgressIndication() {
        mViewBinding.pbRemoteVideo.visibility = View.GONE
    }

    override fun hideStartVideoChatButton() {
        mViewBinding.ibStartVideoChat.visibility = View.GONE
    }

    override fun showStartVideoChatButton() {
        mViewBinding.ibStartVideoChat.visibility = View.VISIBLE
    }

    private fun changeViewAccordingToChatState(chatState: TextChatState) {
        // The end chat button is shown only while the chat is active
        when (chatState) {
            TextChatState.IDLE -> {
                mToolbarViewMvc?.setEndChatVisible(false)
            }

            TextChatState.CALL -> {
                mToolbarViewMvc?.setEndChatVisible(false)
            }

            TextChatState.INVITE -> {
                mToolbarViewMvc?.setEndChatVisible(false)
            }

            TextChatState.ACTIVE -> {
                mToolbarViewMvc?.setEndChatVisible(true)
            }
            TextChatState.END_CHAT -> {

                mToolbarViewMvc?.setEndChatVisible(false)
            }
            else -> {
            }
        }
    }

    /**
     * Drag offset from the finger to the view's position, set on ACTION_DOWN and added to the raw
     * touch position on each ACTION_MOVE.
     */
    var dX: Float = 0f
    var dY: Float = 0f
    /**
     * Holds the last DOWN or MOVE action that onTouch handled.
     */
    var lastAction: Int = 0

}
