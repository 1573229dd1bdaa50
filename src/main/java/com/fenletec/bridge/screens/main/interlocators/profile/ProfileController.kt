/*
 * Drives a screen that shows another user's profile. It loads the profile details, gallery images
 * and videos through use cases, pushes them into a ProfileViewMvc, and handles the view's clicks
 * and the dialog bus events. onStart and onStop frame its lifetime: onStart registers listeners
 * and either restores a ProfileCache or starts three parallel fetches, while onStop unregisters
 * and cancels running coroutines. Each result is routed by its UseCaseResult to view binding, a
 * retry dialog tagged with a RequestType, or a logout broadcast, and onDialogEvent re-runs the
 * action for that RequestType. bindView must run before onStart.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.fetchImage
import com.fenletec.bridge.common.utils.md5
import com.fenletec.bridge.mainusecase.AddProfileToFavouriteUseCase
import com.fenletec.bridge.mainusecase.DropProfileFromFavouriteUseCase
import com.fenletec.bridge.mainusecase.FetchProfileDetailsUseCase
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.mainusecase.profile_video.FetchProfileVideosUseCase
import com.fenletec.bridge.mainusecase.profile_video.PlayVideoUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.FetchInterlocatorImagesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.buycreditsdialog.BuyCreditsDialogEvent
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the listener of the view, of the dialog bus and, through BaseObservableViewMvc, as the
 * observable for its own Listener. It uses its listeners only to hand them cache snapshots before
 * navigating away.
 */
class ProfileController(
        private val mScreensNavigator: ScreensNavigator,
        private val mFetchProfileDetailsUseCase: FetchProfileDetailsUseCase,
        private val mFetchProfileImagesUseCaseUseCase: FetchInterlocatorImagesUseCase,
        private val mAddProfileToFavouriteUseCase: AddProfileToFavouriteUseCase,
        private val mDropProfileFromFavouriteUseCase: DropProfileFromFavouriteUseCase,
        private val mDialogsManager: DialogsManager,
        private val mDialogsEventBus: DialogsEventBus,
        private val mLocalBroadcastManager: LocalBroadcastManager,
        private val mFetchProfileVideosUseCase: FetchProfileVideosUseCase,
        private val mPlayVideoUseCase: PlayVideoUseCase
) : BaseObservableViewMvc<ProfileController.Listener>(), ProfileViewMvc.Listener, DialogsEventBus.Listener {

    /**
     * Receives the snapshot built by cacheFragmentState. A later onStart that gets that snapshot
     * back as cacheState rebinds from it instead of going to the network.
     */
    interface Listener {
        /**
         * Called once per registered listener, each time the screen is about to navigate somewhere
         * that returns to it.
         */
        fun onCacheFragmentData(profileCache: ProfileCache)
    }

    //Data
    private var mId: Int? = null
    /**
     * Holds the same object as mInterlocatorDetails. Its online field chooses between letter and
     * chat: any value other than 1, including null, means letter.
     */
    private var mProfileDetails: ProfileDetails? = null
    /**
     * This reference is what gets cached, and it supplies the avatar and first name for the chat
     * room navigation.
     */
    private var mInterlocatorDetails: ProfileDetails? = null
    /**
     * Kept only so cacheFragmentState can restore the gallery without a new fetch.
     */
    private var mInterlocatorImagesPathes: Set<InterlocatorProfileImage>? = null
    /**
     * Kept for the same reason as the gallery set, so cached videos can be rebound on return.
     */
    private var mProfileVideos: Set<ProfileVideo>? = null
    /**
     * When non-null, the avatar loader uses this bitmap instead of downloading the image again,
     * and it is copied into the cache.
     */
    private var mAvatarImage: Bitmap? = null
    private var mCoverImage: Bitmap? = null
    /**
     * Relative avatar path from the details. The loader prefixes it with Constants.BASE_URL, and
     * it is also passed to the send-message screen.
     */
    private var mAvatarPath: String? = null
    private var mName: String? = null
    /**
     * Used as the chat room public id when present. Otherwise the id is derived as md5 of the
     * numeric id followed by a fixed suffix.
     */
    private var mPublicId: String? = null
    /**
     * Its mCountPurchase decides access to blurred photos: greater than 0 unlocks all of them, and
     * 0 shows only the unblurred ones.
     */
    private var mUserBalanceEntity: UserBalanceEntity? = null

    //Views and Dialogs
    private val mIsViewImageOnFullScreen = AtomicBoolean(false)
    /**
     * Remembers the last requested favourite state, so a retry of ADD_TO_FAVOURITE repeats the
     * same add or drop call.
     */
    private var mIsCheckedFavourite = false
    /**
     * Set by bindView, and every other method depends on it. Calling onStart first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: ProfileViewMvc
    /**
     * Set by onPlayVideoButtonClicked and read by payForVideoAndView. Paying before any video has
     * been chosen would throw.
     */
    private lateinit var mProfileVideo: ProfileVideo

    //Other
    private var mScreenState = ScreenState.IDLE
    /**
     * Main.immediate runs launched work directly when the caller is already on the main thread, so
     * view updates after each suspend call stay on the main thread. onStop cancels only the
     * children, so this scope stays usable for the next onStart.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * The order of checks matters. A pending error dialog or a return from the image viewer must
     * not trigger a reload, so both exit before the cache and fetch logic runs.
     */
    fun onStart(cacheState: ProfileCache?, userBalanceEntity: UserBalanceEntity, id: Int?) {
        mId = id
        Log.d("checkpush", "mId = $id")
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
        mUserBalanceEntity = userBalanceEntity
        // The balance is stored and shown on every start, even when a later check exits early.
        mViewMvc.bindUserCountPurchase(userBalanceEntity.mCountPurchase)

        // NETWORK_ERROR stays in place until the user answers the retry dialog.
        // VIEWING_IMAGE_FULLSCREEN is consumed once and reset to IDLE.
        if (mScreenState == ScreenState.NETWORK_ERROR || mScreenState == ScreenState.VIEWING_IMAGE_FULLSCREEN) {
            if (mScreenState == ScreenState.VIEWING_IMAGE_FULLSCREEN) {
                mScreenState = ScreenState.IDLE
            }
            return
        }
        // goToFullScreen sets this flag. Clearing it here means only the first return from the
        // image viewer skips the reload.
        if (mIsViewImageOnFullScreen.get()) {
            mIsViewImageOnFullScreen.set(false)
            return
        }
        if (cacheState != null) {
            val profileDetails = cacheState.profileDetails
            profileDetails?.let {
                // Calls the ProfileDetails overload, so cached details are bound without the
                // ResponseResult handling or a progress indicator.
                proceedJobWithProfileDetails(it)
            }
            val profileImages = cacheState.interlocatorImagesPathes
            profileImages?.let {
                mInterlocatorImagesPathes = it
                mViewMvc.bindProfileImages(it)
            }
            val profileVideos = cacheState.profileVideos
            profileVideos?.let {
                mProfileVideos = it
                mViewMvc.bindProfileVideos(it)
                // The label is hidden only when a video set was cached, including an empty one.
                mViewMvc.hideNoVideoLabel()
            }
        } else {
            // The three fetches run as separate coroutines with no ordering between them. Each one
            // shows and hides the progress indicator on its own. With a null id, nothing is
            // loaded.
            mId?.let {
                fetchProfileDetailsAndNotify(it)
                fetchProfileImagesAndNotify(it)
                fetchProfileVideosAndNotify(it)
            }
        }
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        // Cancels in-flight fetches, payments and favourite calls so that none of them touches the
        // view after the screen stops.
        mCoroutineScope.coroutineContext.cancelChildren()
        mDialogsEventBus.unregisterListener(this)
    }

    /**
     * Reached only from the positive button of the dialog tagged VIEW_PROFILE_VIDEO. That covers
     * both the cost confirmation and the retry after a failure.
     */
    private fun payForVideoAndView() = mCoroutineScope.launch {
        val result = mPlayVideoUseCase.playVideoAndNotify(
                mProfileVideo.id
        )
        when (result.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                val data = result.data
                data?.let { payedProfileVideo ->
                    if (payedProfileVideo.path.substringAfterLast(".") == "mp4") {
                        mDialogsManager.showUseCaseViewProfileVideo(
                                ProfileVideo(
                                        id = payedProfileVideo.id,
                                        mp4 = payedProfileVideo.path,
                                        thumbnail = payedProfileVideo.thumb_path ?: "none"
                                )
                        )
                    } else if (!payedProfileVideo.mp4_path.isNullOrEmpty()) {
                        mDialogsManager.showUseCaseViewProfileVideo(
                                ProfileVideo(
                                        id = payedProfileVideo.id,
                                        mp4 = payedProfileVideo.mp4_path,
                                        thumbnail = payedProfileVideo.thumb_path
                                                ?: "none"
                                )
                        )
                    } else {
                        mDialogsManager.showUseCaseErrorInfoDialog(
                                "Unfortunately we couldn't play this video, write to technical support about it, we will refund credits for this video",
                                null,
                                RequestType.ITEM_NOT_SELECTED,
                                "Information"
                        )
                    }
                }
            }

            UseCaseResult.NOT_ENOUGH_CREDITS -> {
                // Pressing BUY_CREDITS in this dialog arrives in the two-argument onDialogEvent,
                // which caches the state and opens the buy credits screen.
                mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                )
            }

            UseCaseResult.NETWORK_ERROR -> {
                // The error state is set here and is answered through the retry dialog.
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.VIEW_PROFILE_VIDEO
                )
            }

            UseCaseResult.SERVER_ERROR -> {
                // Handled the same way as a network error. The retry re-runs the whole payment
                // call for mProfileVideo.
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.VIEW_PROFILE_VIDEO
                )
            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                // Local broadcast that asks another part of the app to log out. The same intent is
                // sent from every NOT_LOGIN_ERROR branch in this class.
                val intent = Intent("com.fenletec.bridge.sku").apply {
                    putExtra("type", "main_logout")
                }
                mLocalBroadcastManager.sendBroadcast(intent)
            }
            else -> {

            }
        }
    }

    /**
     * Positive answers are dispatched by the RequestType the dialog was shown with. The negative
     * button only returns the screen to IDLE, so the next onStart can load again.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when (event.clickedButton) {
                PromptDialogEvent.Button.POSITIVE -> {
                    when (requestType) {
                        // Retrying a profile fetch reloads the details, images and videos.
                        RequestType.FETCH_PROFILE -> {
                            mId?.let {
                                fetchProfileDetailsAndNotify(it)
                                fetchProfileImagesAndNotify(it)
                                fetchProfileVideosAndNotify(it)
                            }
                        }
                        RequestType.ADD_TO_FAVOURITE -> {
                            // Replays the last favourite toggle with the value stored before the
                            // failed call.
                            addProfileToFavourite(mIsCheckedFavourite)
                        }
                        RequestType.VIEW_PROFILE_VIDEO -> {
                            payForVideoAndView()
                        }
                        else -> {}
                    }
                }
                PromptDialogEvent.Button.NEGATIVE -> {
                    mScreenState = ScreenState.IDLE
                }
            }
        }
    }

    /**
     * Handles the two dialogs that lead away from this screen. Both cache the state first, so
     * returning restores the data without refetching.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is OkOrNoDialogEvent) {
            when (event.clickedButton) {
                OkOrNoDialogEvent.Button.OK -> {
                    when (requestType) {
                        RequestType.LOCAL_REACTION -> {
                            // Repeats the same online test used when the dialog's OK caption was
                            // chosen, so the button text matches where it leads. Any value other
                            // than 1 opens the send-message screen, and 1 opens the chat room.
                            if (mProfileDetails?.online != 1) {
                                cacheFragmentState()
                                mScreensNavigator.toSendMessage(
                                        mAvatarPath,
                                        mName,
                                        null,
                                        mId,
                                        null,
                                        ScreensNavigatorHelper.FROM_PROFILE_FRAGMENT_TO_SEND_MESSAGE
                                )
                            } else {
                                cacheFragmentState()
                                mScreensNavigator.toChatRoom(
                                        mId = mId.toString(),
                                        publicId = mPublicId ?: md5("${mId}lady"),
                                        avatar = mInterlocatorDetails?.avatar,
                                        fName = mInterlocatorDetails?.fName,
                                        fromScreem = ScreensNavigatorHelper.FROM_PROFILE_FRAGMENT_TO_CHAT_ROOM
                                )
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
        if (event is BuyCreditsDialogEvent) {
            when (event.clickedButton) { //Go to screen buy credits
                BuyCreditsDialogEvent.Button.BUY_CREDITS -> {
                    cacheFragmentState()
                    mScreensNavigator.toBuyCreditsScreen(
                            fromScreem = ScreensNavigatorHelper.FROM_PROFILE_FRAGMENT_TO_BUY_CREDITS
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Blurred images, marked by blur "1", open directly only when the user has at least one
     * purchase. Otherwise a choice dialog offers writing or chatting. A null image has no blur, so
     * it opens the viewer.
     */
    override fun onImageClicked(image: InterlocatorProfileImage?, position: Int?) {
        if (image?.blur == "1") {
            // A null balance takes the dialog branch here. In goToFullScreen, the same null falls
            // through to the branch that lists every image.
            if (mUserBalanceEntity != null && mUserBalanceEntity!!.mCountPurchase > 0) {
                goToFullScreen(position)
            } else {
                val actionOnCancel = "Cancel"

                var actionOnOk = if (mProfileDetails?.online != 1) {
                    mViewMvc.getStringFromResource(R.string.en_write_letter)
                } else {
                    mViewMvc.getStringFromResource(R.string.en_start_chatting)
                }

                val actionOnNo = mViewMvc.getStringFromResource(R.string.en_get_access_write_letter)

                // OK comes back as RequestType.LOCAL_REACTION in the two-argument onDialogEvent.
                mDialogsManager.showUseCaseOkOrNoDialog(
                        negativeButtonCuption = actionOnCancel,
                        okButtonCaption = actionOnOk,
                        message = actionOnNo,
                        title = "Please choose action",
                        requestType = RequestType.LOCAL_REACTION
                )
            }
        } else {
            goToFullScreen(position)
        }
    }

    override fun onAddProfileToFavouriteButtonClicked(isCheckedFavourites: Boolean) {
        addProfileToFavourite(isCheckedFavourites)
    }

    /**
     * Only stores the chosen video and asks for confirmation. Payment starts when the positive
     * button of this VIEW_PROFILE_VIDEO dialog comes back through onDialogEvent.
     */
    override fun onPlayVideoButtonClicked(profileVideo: ProfileVideo) {
        mProfileVideo = profileVideo
        mDialogsManager.showUseCaseErrorDialogWithRetry(
                null,
                RequestType.VIEW_PROFILE_VIDEO,
                "Viewing video costs 15 credits",
                "Ok",
                null
        )
    }

    override fun onGiftsButtonClicked() {
        // Unlike the other navigation calls, this one does not cache state first.
        mScreensNavigator.toGifts(
                fromScreem = ScreensNavigatorHelper.FROM_PROFILE_TO_GIFTS,
                mId = mId
        )
    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    override fun onSendMessageClicked() {
        // The cache must be published before navigating, so the snapshot is ready when the screen
        // is shown again.
        cacheFragmentState()
        mScreensNavigator.toSendMessage(
                mAvatarPath,
                mName,
                null,
                mId,
                null,
                ScreensNavigatorHelper.FROM_PROFILE_FRAGMENT_TO_SEND_MESSAGE
        )
    }

    override fun onChatButtonClicked() {
        cacheFragmentState()
        mScreensNavigator.toChatRoom(
                mId = mId.toString(),
                publicId = mPublicId ?: md5("${mId}lady"),
                avatar = mInterlocatorDetails?.avatar,
                fName = mInterlocatorDetails?.fName,
                fromScreem = ScreensNavigatorHelper.FROM_PROFILE_FRAGMENT_TO_CHAT_ROOM
        )
    }

    /**
     * Must be called before onStart, since mViewMvc is lateinit.
     */
    fun bindView(viewMvc: ProfileViewMvc) {
        mViewMvc = viewMvc
    }

    private fun fetchProfileImagesAndNotify(id: Int) = mCoroutineScope.launch {
        mScreenState = ScreenState.FETCHING_PROFILE
        mViewMvc.showProgressIndication()
        // On NETWORK_ERROR, the retry re-runs all three fetches, not just the images.
        val result = mFetchProfileImagesUseCaseUseCase.fetchImagesFromGalleryAndNotify(
                id = id
        )
        proceedJobWithProfilePhotos(result)
    }

    private fun proceedJobWithProfilePhotos(responseResult: ResponseResult<Set<InterlocatorProfileImage>?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                val images = responseResult.data
                images?.let {
                    mViewMvc.bindProfileImages(it)
                    mInterlocatorImagesPathes = it
                }
            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku").apply {
                    putExtra("type", "main_logout")
                }
                mLocalBroadcastManager.sendBroadcast(intent)
            }

            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.FETCH_PROFILE
                )
            }

            // Unlike the other handlers, a server error here only marks the state and shows no
            // retry dialog. The next onStart then returns early until the state changes.
            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
            }
            else -> {}
        }
    }

    private fun fetchProfileDetailsAndNotify(id: Int) = mCoroutineScope.launch {
        // The guard checks mId, but the request uses the id parameter. Both come from the same
        // value in every caller shown here.
        mId?.let {
            mScreenState = ScreenState.FETCHING_PROFILE
            mViewMvc.showProgressIndication()
            val result = mFetchProfileDetailsUseCase.fetchProfileAndNotify(id)
            proceedJobWithProfileDetails(result)
        }
    }

    /**
     * Overload taking the wrapped result. On SUCCESS with non-null data it delegates to the
     * overload that takes ProfileDetails. SUCCESS with null data binds nothing.
     */
    private fun proceedJobWithProfileDetails(responseResult: ResponseResult<ProfileDetails?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                val profileDetailsDTO = responseResult.data
                profileDetailsDTO?.let {
                    proceedJobWithProfileDetails(profileDetailsDTO)
                }
            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku").apply {
                    putExtra("type", "main_logout")
                }
                mLocalBroadcastManager.sendBroadcast(intent)
            }

            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.FETCH_PROFILE
                )
            }

            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.FETCH_PROFILE
                )
            }
            else -> {}
        }
    }

    private fun fetchProfileVideosAndNotify(id: Int) = mCoroutineScope.launch {
        mScreenState = ScreenState.FETCHING_PROFILE
        mViewMvc.showProgressIndication()
        val result = mFetchProfileVideosUseCase.fetchProfileVideosAndNotify(id)
        proceedJobWithProfileVideos(result)
    }

    private fun proceedJobWithProfileVideos(responseResult: ResponseResult<Set<ProfileVideo>?>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                val videos = responseResult.data
                videos?.let {
                    // The no-video label is hidden whenever a set comes back, even an empty one.
                    mViewMvc.hideNoVideoLabel()
                    mViewMvc.bindProfileVideos(it)
                    mProfileVideos = it
                }
            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku").apply {
                    putExtra("type", "main_logout")
                }
                mLocalBroadcastManager.sendBroadcast(intent)
            }

            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.FETCH_PROFILE
                )
            }

            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.FETCH_PROFILE
                )
            }
            else -> {}
        }
    }

    /**
     * Shared by fresh fetches and cache restores. It binds the view, records the fields used later
     * by navigation and caching, and starts loading the avatar.
     */
    private fun proceedJobWithProfileDetails(profileDetailsDTO: ProfileDetails) {
        mViewMvc.bindProfile(profileDetailsDTO)
        mName = profileDetailsDTO.fName
        mPublicId = profileDetailsDTO.publicId
        mInterlocatorDetails = profileDetailsDTO
        mAvatarPath = profileDetailsDTO.avatar
        mProfileDetails = profileDetailsDTO

        // The avatar loads in its own coroutine, so binding the rest of the profile does not wait
        // for it. A null avatar path skips it, and a failed download leaves the avatar unbound.
        mAvatarPath?.let {
            mCoroutineScope.launch {
                val avatarImage: Bitmap? = mAvatarImage ?: fetchImage(Constants.BASE_URL + it)
                avatarImage?.let {
                    mViewMvc.bindProfileAvatar(it)
                }
            }
        }
    }

    /**
     * Packages the loaded data into a ProfileCache and pushes it to every listener. Fields not yet
     * loaded are stored as null, and onStart skips those when restoring.
     */
    private fun cacheFragmentState() {
        val profileCache = ProfileCache().apply {
            profileDetails = mInterlocatorDetails
            avatarImage = mAvatarImage
            coverImage = mCoverImage
            interlocatorImagesPathes = mInterlocatorImagesPathes
            profileVideos = mProfileVideos
        }
        for (listener in listeners) {
            listener.onCacheFragmentData(
                    profileCache = profileCache
            )
        }
    }

    /**
     * true adds the profile and false drops it. Both paths send their result to the same handler,
     * which updates the toggle on success. The finally block hides progress even when onStop
     * cancels the coroutine.
     */
    private fun addProfileToFavourite(isCheckedFavourites: Boolean) {
        mIsCheckedFavourite = isCheckedFavourites
        if (isCheckedFavourites) {
            mCoroutineScope.launch {
                try {
                    // With a null id, no request is made and the toggle stays as the user left it.
                    mId?.let {
                        mViewMvc.showProgressIndication()
                        val result = mAddProfileToFavouriteUseCase.addProfileToFavouriteAndNotify(it)
                        proceedJobWithAddProfileToFavourite(result, isCheckedFavourites)
                    }
                } finally {
                    mViewMvc.hideProgressIndication()
                }
            }
        } else {
            mCoroutineScope.launch {
                try {
                    mId?.let {
                        mViewMvc.showProgressIndication()
                        val result = mDropProfileFromFavouriteUseCase.dropProfileFromFavouriteAndNotify(it)
                        proceedJobWithAddProfileToFavourite(result, isCheckedFavourites)
                    }
                } finally {
                    mViewMvc.hideProgressIndication()
                }
            }
        }
    }

    /**
     * SUCCESS applies the requested state to the view. Network, server and FAILURE results all set
     * NETWORK_ERROR and offer a retry tagged ADD_TO_FAVOURITE.
     */
    fun proceedJobWithAddProfileToFavourite(responseResult: ResponseResult<String>, isCheckedFavourites: Boolean) {
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                mViewMvc.updateFavourire(isCheckedFavourites)
            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku").apply {
                    putExtra("type", "main_logout")
                }
                mLocalBroadcastManager.sendBroadcast(intent)
            }
            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.ADD_TO_FAVOURITE
                )
            }

            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.ADD_TO_FAVOURITE
                )
            }

            UseCaseResult.FAILURE -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(
                        tag = null,
                        requestType = RequestType.ADD_TO_FAVOURITE
                )
            }

            else -> {

            }
        }
    }

    /**
     * Builds the list of image paths and the start index for the viewer dialog. The flag is set
     * first so the onStart after the viewer closes skips the reload.
     */
    private fun goToFullScreen(position: Int?) {
        mIsViewImageOnFullScreen.set(true)
        val interlocatorProfileImages = mViewMvc.getInterlocatorProfileImages()
        interlocatorProfileImages?.let { interlocatorProfileImages ->
            val imagesList = ArrayList<String>()
            if (interlocatorProfileImages.isNotEmpty()) {
                var positionImage = 0
                //для гостей, у которых купленные фотки неизвестны
                if (mUserBalanceEntity != null && mUserBalanceEntity!!.mCountPurchase == 0) {
                    interlocatorProfileImages.forEachIndexed { index, profileImage ->
                        if (profileImage.blur != "1") {
                            imagesList.add(profileImage.imagePath)
                        }
                        if (index == position) {
                            // Set after the possible add, so it points at the image just added. A
                            // null position leaves the start index at 0.
                            positionImage = imagesList.size - 1
                        }
                    }
                } else {
                    interlocatorProfileImages.forEach { profileImage ->
                        imagesList.add(profileImage.imagePath)
                    }
                    // Every image is included, so the position applies as it is, and null defaults
                    // to 0.
                    positionImage = position ?: 0
                }

                // When every image is blurred, the list is empty and no dialog opens. The
                // fullscreen flag stays set anyway.
                if (imagesList.size > 0) {
                    mDialogsManager.showUseCaseViewsImagesDialog(
                            positionImage,
                            imagesList)
                }
            }
        }
    }

    /**
     * Public entry point for request exceptions raised outside the use-case results. Only a login
     * error causes a reaction, the same logout broadcast sent by the other handlers.
     */
    fun onErrorAfterRequest(ex: NetworkRequestException) {
        when (ex.useCaseResult) {
            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku").apply {
                    putExtra(Constants.type, "main_logout")
                }
                mLocalBroadcastManager.sendBroadcast(intent)
            }
            else -> {}
        }
    }

    /**
     * Read by onStart to decide whether returning to the screen should reload.
     */
    private enum class ScreenState {
        IDLE, FETCHING_PROFILE, NETWORK_ERROR, FETCHING_IMAGES, VIEWING_IMAGE_FULLSCREEN
    }
}
