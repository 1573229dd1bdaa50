/*
 * Builds the controllers, use cases, repositories and view-model factories that screens need, on
 * request. Every shared object they depend on comes from the wrapped ActivityCompositionRoot: the
 * API client, request headers, dialogs, navigators, preferences, socket and database DAOs.
 * Controllers are assembled by calling private use-case factories, and each of those wraps the
 * same API object, mostly together with the headers. Only three repositories are cached here.
 * Every other getter or function calls a constructor again on each read, so holding a returned
 * controller is what keeps one instance alive.
 */
package com.fenletec.bridge.common.dependencyinjection

import android.content.SharedPreferences

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import com.fenletec.bridge.authentificationusecase.FetchLoginDetailsUseCase
import com.fenletec.bridge.authentificationusecase.FetchSignUpDetailsUseCase
import com.fenletec.bridge.chat.ProviderWebSocketAndListener
import com.fenletec.bridge.data.reposetory.InboxMessagesReposetory
import com.fenletec.bridge.data.reposetory.OutboxMessagesReposetory
import com.fenletec.bridge.data.reposetory.ProfilesReposetory
import com.fenletec.bridge.data.reposetory.SystemMessagesReposetory
import com.fenletec.bridge.data.reposetory.UserBalanceReposetory
import com.fenletec.bridge.data.reposetory.UserDetailsReposetory
import com.fenletec.bridge.mainusecase.AddProfileToFavouriteUseCase
import com.fenletec.bridge.mainusecase.DeletePrivatePhotoUseCase
import com.fenletec.bridge.mainusecase.DropProfileFromFavouriteUseCase
import com.fenletec.bridge.mainusecase.FetchFavouritesProfilesUseCase
import com.fenletec.bridge.mainusecase.FetchGiftsCategoriesUseCase
import com.fenletec.bridge.mainusecase.FetchGiftsUseCase
import com.fenletec.bridge.mainusecase.FetchImagesFromGalleryUseCase
import com.fenletec.bridge.mainusecase.FetchProfileDetailsUseCase
import com.fenletec.bridge.mainusecase.FetchRegionsUseCase
import com.fenletec.bridge.mainusecase.FetchUserDetailsUseCase
import com.fenletec.bridge.mainusecase.LogoutUseCase
import com.fenletec.bridge.mainusecase.PasswordRecoveryUseCase
import com.fenletec.bridge.mainusecase.UpdateUserInfoDetailsUseCase
import com.fenletec.bridge.mainusecase.UploadAvatarUseCase
import com.fenletec.bridge.mainusecase.UploadPrivatePhotoUseCase
import com.fenletec.bridge.mainusecase.VerifyGiftPurchase
import com.fenletec.bridge.mainusecase.VerifyPurchaseUseCase
import com.fenletec.bridge.mainusecase.chat.ClearContactListUseCase
import com.fenletec.bridge.mainusecase.chat.FetchChatContactList
import com.fenletec.bridge.mainusecase.chat.SendUpdatesInChatUseCase
import com.fenletec.bridge.mainusecase.chat.ViewPhotoInChatUseCase
import com.fenletec.bridge.mainusecase.credits.FetchCreditsBalanceUseCase
import com.fenletec.bridge.mainusecase.credits.FetchCreditsPackages
import com.fenletec.bridge.mainusecase.gmail_authentification.DoLoginThroughGmail
import com.fenletec.bridge.mainusecase.gmail_authentification.DoRegistrationThroughGmail
import com.fenletec.bridge.mainusecase.messages.DeleteMessageUseCase
import com.fenletec.bridge.mainusecase.messages.FetchInboxMessagesUseCase
import com.fenletec.bridge.mainusecase.messages.FetchMessageViewDetailsUseCase
import com.fenletec.bridge.mainusecase.messages.FetchOutboxMessagesUseCase
import com.fenletec.bridge.mainusecase.messages.FetchSystemMessagesUseCase
import com.fenletec.bridge.mainusecase.messages.SendMessageUseCase
import com.fenletec.bridge.mainusecase.photo_gallery.DropUserPublicPhotoUseCase
import com.fenletec.bridge.mainusecase.photo_gallery.FetchUserPublicPhotosUseCase
import com.fenletec.bridge.mainusecase.photo_gallery.UploadPublicPhotoUseCase
import com.fenletec.bridge.mainusecase.profile_video.FetchProfileVideosUseCase
import com.fenletec.bridge.mainusecase.profile_video.PlayVideoUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.FetchInterlocatorImagesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.FetchProfilesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.models.database.UserGiftsReposetory
import com.fenletec.bridge.screens.authentification.infotext.InfoTextController
import com.fenletec.bridge.screens.authentification.login.LoginController
import com.fenletec.bridge.screens.authentification.passwordrecovery.PasswordRecoveryController
import com.fenletec.bridge.screens.authentification.signup.SignUpController
import com.fenletec.bridge.screens.common.ViewModelFactory
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.chatroom.ChatRoomController
import com.fenletec.bridge.screens.main.chatrooms.ChatRoomsController
import com.fenletec.bridge.screens.main.creditspackages.CreditsPackagesController
import com.fenletec.bridge.screens.main.gifts.GiftsController
import com.fenletec.bridge.screens.main.interlocators.profile.ProfileController
import com.fenletec.bridge.screens.main.interlocators.profilesfgallery.ProfilesGalleryController
import com.fenletec.bridge.screens.main.main.MainController
import com.fenletec.bridge.screens.main.messages.inbox.InboxMessagesController
import com.fenletec.bridge.screens.main.messages.outbox.OutboxMessagesController
import com.fenletec.bridge.screens.main.messages.read.ReadMessageController
import com.fenletec.bridge.screens.main.messages.send.SendMessageController
import com.fenletec.bridge.screens.main.messages.system.SystemMessagesController
import com.fenletec.bridge.screens.main.photo_gallery.main_gallery.MainPhotoGalleryController
import com.fenletec.bridge.screens.main.photo_gallery.private_photos.PrivatePhotosController
import com.fenletec.bridge.screens.main.photo_gallery.public_photos.PublicPhotosController
import com.fenletec.bridge.screens.main.search.SearchController
import com.fenletec.bridge.screens.main.system.SystemController
import com.fenletec.bridge.screens.main.technical_support.TechnicalSupportController
import com.fenletec.bridge.screens.main.user.edituserinfo.EditUserInfoController
import com.fenletec.bridge.screens.main.user.userinfo.UserInformationController

/**
 * Keeps no state of its own apart from the three lazy repositories. Everything else is read
 * through activityCompositionRoot at each call, so any object that root caches is shared by every
 * controller built here.
 */
class PresentationCompositionRoot(val activityCompositionRoot: ActivityCompositionRoot) {


    /**
     * Built on first access and then reused for as long as this object lives. The
     * FetchUserDetailsUseCase passed in is therefore created once, at that moment, and not per
     * call. Kotlin's default lazy mode synchronizes that first initialization.
     */
    val userDetailsReposetory by lazy{
        UserDetailsReposetory(
            activityCompositionRoot.database.usedDetailsDao,
            getFetchUserDetailsUseCase())
    }

    /**
     * Same one-time construction as the details repository: the DAO plus a single
     * FetchCreditsBalanceUseCase, both fixed once the first read has happened.
     */
    val userBalanceReposetory by lazy{
        UserBalanceReposetory(
            activityCompositionRoot.database.userBalanceDao,
            getFetchCreditsBalanceUseCase()
        )
    }

    /**
     * Unlike the two repositories above, it receives only the DAO and no network use case, so it
     * reads stored gift data and does not fetch it.
     */
    val userGiftsReposetory by lazy{
        UserGiftsReposetory(
            activityCompositionRoot.database.userGiftsDao
        )
    }

    /**
     * A getter and not a stored field, so the inflater is looked up on the activity root every
     * time a view factory is built.
     */
    private val layoutInflater get() = activityCompositionRoot.layoutInflater

    fun getSharedPreferences(): SharedPreferences = activityCompositionRoot.sharedPreferences
    /**
     * The JvmName rename is needed because the property's default JVM getter would also be
     * getSharedPreferences(), clashing with the function above. Kotlin callers can use either form
     * and get the same object.
     */
    @get:JvmName("sharedPreferencesProperty") val sharedPreferences get() = getSharedPreferences()

    /**
     * Private, so screens obtain the dialogs manager only inside the controllers built below and
     * never directly.
     */
    private fun getDialogsManager() = activityCompositionRoot.dialogsManager

    fun getDialogsEventBus() = activityCompositionRoot.dialogsEventBus
    /**
     * Exposed both as a function and as a renamed property for the same JVM-clash reason as
     * sharedPreferences. The bus itself comes from the activity root, so all controllers and
     * callers see the same one it returns.
     */
    @get:JvmName("dialogsEventBusProperty") val dialogsEventBus get() = getDialogsEventBus()

    private fun getLocalBroadcastManager() = activityCompositionRoot.localBroadcastManager

    private fun getMainScreensNavigator() = activityCompositionRoot.mainScreensNavigator

    private fun getAuthScreensNavigator() = activityCompositionRoot.authentificationNavigator

    private fun getFirebaseAnalytics() = activityCompositionRoot.firebaseAnalytics

    private fun getBridgeOfLoveApi() = activityCompositionRoot.bridgeOfLoveApi

    private fun getHeaders() = activityCompositionRoot.headers

    private fun getPeerConnectionFactoryInitializationOptions() = activityCompositionRoot.peerConnectionFactoryInitializationOptions

    /**
     * Clearing happens on the activity root. Because getWebSocket reads from that root at every
     * call and nothing here caches it, callers see the change on their next read.
     */
    fun setWebSocketNull() = activityCompositionRoot.setWebsocketToNull()

    fun getWebSocket(): ProviderWebSocketAndListener = activityCompositionRoot.webSocket
    /**
     * Another function/property pair, renamed so that the property getter does not collide with
     * getWebSocket() on the JVM.
     */
    @get:JvmName("webSocketProperty") val webSocket get() = getWebSocket()

    /**
     * Returns a new factory on each call, wired with the navigation drawer helper from the
     * activity root.
     */
    fun getViewMvcFactory(): ViewMvcFactory =  ViewMvcFactory(layoutInflater, activityCompositionRoot.navDrawerHelper)
    @get:JvmName("viewMvcFactoryProperty") val viewMvcFactory get() = getViewMvcFactory()

    /**
     * Same factory type but built with the inflater only, without the drawer helper; it is also
     * new on each call.
     */
    fun getViewMvcFactoryAuth(): ViewMvcFactory =  ViewMvcFactory(layoutInflater)
    @get:JvmName("viewMvcFactoryAuthProperty") val viewMvcFactoryAuth get() = getViewMvcFactoryAuth()

    /**
     * Four overloads share this name, and Kotlin picks one by the use-case types passed in. For
     * example, (owner, fetchInboxMessagesUseCase) resolves to the inbox version. Each overload
     * wraps a fresh repository around the given use cases and binds the result to the owner's
     * saved-state registry. This is the only overload taking two use cases, both handed to a
     * single ProfilesReposetory.
     */
    fun provideViewModelFactory(owner: SavedStateRegistryOwner,
                                fetchProfilesUseCase: FetchProfilesUseCase,
                                fetchFavouritesProfilesUseCase: FetchFavouritesProfilesUseCase): ViewModelProvider.Factory =
        ViewModelFactory(owner, ProfilesReposetory(fetchProfilesUseCase, fetchFavouritesProfilesUseCase ))


    /**
     * A new InboxMessagesReposetory is made per call, so two factories built from separate calls
     * do not share one repository.
     */
    fun provideViewModelFactory(owner: SavedStateRegistryOwner,
                                fetchInboxMessagesUseCase: FetchInboxMessagesUseCase): ViewModelProvider.Factory =
        ViewModelFactory(owner, InboxMessagesReposetory(fetchInboxMessagesUseCase ))

    /**
     * Outbox counterpart: the repository wraps only the outbox fetch use case.
     */
    fun provideViewModelFactory(owner: SavedStateRegistryOwner,
                                fetchOutboxMessagesUseCase: FetchOutboxMessagesUseCase): ViewModelProvider.Factory =
        ViewModelFactory(owner, OutboxMessagesReposetory(fetchOutboxMessagesUseCase))

    /**
     * System-messages counterpart, with the same one-repository-per-call behaviour as the other
     * overloads.
     */
    fun provideViewModelFactory(owner: SavedStateRegistryOwner,
                                fetchSystemMessagesUseCase: FetchSystemMessagesUseCase): ViewModelProvider.Factory =
        ViewModelFactory(owner, SystemMessagesReposetory(fetchSystemMessagesUseCase ))


    /**
     * Reads its dependencies straight from activityCompositionRoot instead of the helper
     * functions. These are the same sources the helpers use, so the wiring matches
     * loginController. The custom getter builds a new controller and new use cases on every read.
     */
    val signUpController get() = SignUpController(
        activityCompositionRoot.sharedPreferences,
        getFetchSignUpDetailsUseCase(),
        activityCompositionRoot.dialogsManager,
        activityCompositionRoot.dialogsEventBus,
        activityCompositionRoot.localBroadcastManager,
        activityCompositionRoot.authentificationNavigator,
        getDoRegistrationThroughGmailUseCase())

    /**
     * Same argument order as signUpController, with the login and Gmail-login use cases in place
     * of the sign-up ones.
     */
    val loginController get() = LoginController(
        getSharedPreferences(),
        getFetchLoginDetailsUseCase(),
        getDialogsManager(),
        getDialogsEventBus(),
        getLocalBroadcastManager(),
        getAuthScreensNavigator(),
        getDoLoginThroughGmailUseCase())

    /**
     * Gets picasso directly from the activity root and also receives analytics. The
     * UpdateUserInfoDetailsUseCase here is its own instance, separate from the one given to
     * EditUserInfoController.
     */
    fun getMainController() = MainController(getDialogsManager(),
                                            getDialogsEventBus(),
                                            getSharedPreferences(),
                                            getLogoutUseCase(),
                                            getMainScreensNavigator(),
                                            getSendUpdatesInChatUseCase(),
                                            activityCompositionRoot.picasso,
                                            getUpdateUserInfoDetailsUseCase(),
                                    getFirebaseAnalytics())


    /**
     * Takes no use case. getFetchProfilesUseCase and getFetchFavouritesProfilesUseCase are public
     * and match the first provideViewModelFactory overload, which is where the profile-list
     * repository is built.
     */
    fun getProfilesGalleryController() = ProfilesGalleryController(
        getMainScreensNavigator(),
        getDialogsManager(),
        getDialogsEventBus(),
        getLocalBroadcastManager(),
        getSharedPreferences()
    )

    /**
     * Wires five separate use cases (details, images, add and drop favourite, videos and play),
     * each built fresh for this controller.
     */
    val profileController get() = ProfileController(
        getMainScreensNavigator(),
        getFetchProfileDetailsUseCase(), getFetchInterlocatorImagesFromGalleryUseCase(),
        getAddProfileToFavouriteUseCase(), getDropProfileFromFavouriteUseCase(),
        getDialogsManager(), getDialogsEventBus(), getLocalBroadcastManager(),
    getFetchProfileVideosUseCase(), getPlayVideoUseCase()
    )


    /**
     * Takes no fetch use case. The inbox fetch use case is public as fetchInboxMessagesUseCase and
     * fits the inbox overload of provideViewModelFactory.
     */
    val inboxMessagesController get() = InboxMessagesController(
        getMainScreensNavigator(), getLocalBroadcastManager())

    /**
     * Loads message details through its own FetchMessageViewDetailsUseCase; a new controller and
     * use case are made on each call.
     */
    fun getReadMessageController() = ReadMessageController(
        getMainScreensNavigator(), getFetchMessageViewDetailsUseCase(), getDialogsManager(),
        getDialogsEventBus(), getLocalBroadcastManager())


    /**
     * Like the inbox controller, it takes only navigation and broadcasts;
     * getFetchOutboxMessagesUseCase is public for the outbox factory overload.
     */
    val outboxMessagesController get() = OutboxMessagesController(
        getMainScreensNavigator(), getLocalBroadcastManager())

    /**
     * Receives the same two dependencies as the inbox and outbox controllers;
     * fetchSystemMessagesUseCase is exposed separately for its factory.
     */
    val systemMessagesController get() = SystemMessagesController(
        getMainScreensNavigator(), getLocalBroadcastManager())

    /**
     * Besides navigation and dialogs, it receives only the avatar upload use case.
     */
    val userInformationController get() = UserInformationController(getMainScreensNavigator(), getDialogsManager(),
                                                                    getDialogsEventBus(), getUploadAvatarUseCase(), getLocalBroadcastManager())

    /**
     * Search and edit-info each receive their own FetchRegionsUseCase instance, since the getter
     * builds a new one per call.
     */
    val searchController get() = SearchController(getMainScreensNavigator(), getFetchRegionsUseCase(),
                                                getDialogsManager(), getDialogsEventBus(), getLocalBroadcastManager())

    /**
     * Combines region lookup with UpdateUserInfoDetailsUseCase; a new controller and new use cases
     * are built on every read.
     */
    val editUserInfoController get() = EditUserInfoController(
        getMainScreensNavigator(), getFetchRegionsUseCase(), getDialogsManager(), getDialogsEventBus(), getUpdateUserInfoDetailsUseCase(),
        getLocalBroadcastManager())

    /**
     * Gets both the gallery fetch use case and the private-photo upload use case, alongside the
     * send use case.
     */
    val sendMessageController get() = SendMessageController(
        getMainScreensNavigator(), getFetchImagesFromGalleryUseCase(),
        getSendMessageUseCase(), getDialogsManager(), getDialogsEventBus(), getLocalBroadcastManager(),
        getUploadImageToPrivateGalleryUseCase())


    /**
     * Receives the peer-connection initialization options from the activity root but not the web
     * socket, which is reachable separately through getWebSocket.
     */
    fun getChatRoomController() = ChatRoomController(
        getMainScreensNavigator(),
        getDialogsManager(),
        getDialogsEventBus(),
        getPeerConnectionFactoryInitializationOptions(), getViewPhotoInChatUseCase(),
        getFetchImagesFromGalleryUseCase(),
        getLocalBroadcastManager())


    /**
     * Pairs fetching the chat contact list with clearing it, each through its own use case
     * instance.
     */
    val chatRoomsController get() = ChatRoomsController(
        getMainScreensNavigator(),
        getFetchChatContactListUseCase(),
        getClearContactListUseCase(),
        getLocalBroadcastManager()
    )

    /**
     * The purchase verification use case is passed last, after the dialogs and broadcast
     * dependencies.
     */
    val creditsPackagesController get() = CreditsPackagesController(getFetchCreditsPackagesUseCase(), getMainScreensNavigator(),
                                                                getDialogsManager(), getDialogsEventBus(), getLocalBroadcastManager(),
    getVerifyPurchaseUseCase())

    /**
     * Only the exact string "auth" selects the authentication navigator. Any other value,
     * including an empty string or "Auth", falls through to the main navigator. For example,
     * "auth" gives the auth navigator and "main" gives the main one.
     */
    fun getInfoTextController(fromFragment: String): InfoTextController {
        return if (fromFragment == "auth") {
            InfoTextController(getAuthScreensNavigator())
        } else {
            InfoTextController(getMainScreensNavigator())
        }
    }

    /**
     * Built with the authentication navigator, not the main one, together with the recovery use
     * case.
     */
    fun getPasswordRecoveryController() = PasswordRecoveryController(getAuthScreensNavigator(), getPasswordRecoveryUseCase(), getDialogsManager(),
        getDialogsEventBus())

    /**
     * Takes no dependencies, yet the getter still constructs a new controller on every read.
     */
    val technicalSupportController get() = TechnicalSupportController()

    /**
     * Combines fetching gallery images, uploading to the private gallery and deleting a private
     * photo; the upload use case is the same kind that SendMessageController gets.
     */
    val privatePhotosController get() = PrivatePhotosController(getFetchImagesFromGalleryUseCase(), getDialogsManager(),
                                                                getDialogsEventBus(),
                                                                getLocalBroadcastManager(), getUploadImageToPrivateGalleryUseCase(),
    getMainScreensNavigator(), getDeletePrivatePhotoUseCase())

    /**
     * Depends only on the main navigator, so it holds no data-loading logic of its own from this
     * root.
     */
    val mainPhotosGalleryController get() = MainPhotoGalleryController(getMainScreensNavigator())

    /**
     * The public-photo counterpart of privatePhotosController, with fetch, upload and drop use
     * cases in the same argument positions.
     */
    val publicPhotosController get() = PublicPhotosController(
        getFetchUserPublicPhotosUseCase(), getDialogsManager(), getDialogsEventBus(), getLocalBroadcastManager(),
        getUploadUserPublicPhotoUseCase(), getMainScreensNavigator(), getDropUserPublicImageUseCase()
    )

    fun getSystemController() = SystemController(getMainScreensNavigator())

    /**
     * Takes two fetch use cases (categories and gifts) plus gift-purchase verification.
     */
    fun getGiftsController() = GiftsController(getMainScreensNavigator(), getFetchGiftsCategories(), getDialogsManager(),
    getDialogsEventBus(), getLocalBroadcastManager(), getFetchGiftsUseCase(), getVerifyGiftPurchase())

    // use cases
    private fun getDoRegistrationThroughGmailUseCase() =
        DoRegistrationThroughGmail(getBridgeOfLoveApi())

    /**
     * Sign-up, login, Gmail and password-recovery use cases are built with the API alone. Every
     * use case from logout onward also receives getHeaders().
     */
    private fun getFetchSignUpDetailsUseCase() = FetchSignUpDetailsUseCase(getBridgeOfLoveApi())

    private fun getFetchLoginDetailsUseCase() = FetchLoginDetailsUseCase(getBridgeOfLoveApi())

    private fun getDoLoginThroughGmailUseCase() = DoLoginThroughGmail(getBridgeOfLoveApi())

    private fun getPasswordRecoveryUseCase() = PasswordRecoveryUseCase(getBridgeOfLoveApi())

    /**
     * The first use case that needs headers, read again from the activity root on each call.
     */
    private fun getLogoutUseCase() = LogoutUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * Called only from the userDetailsReposetory lazy block here, so within this object it runs at
     * most once.
     */
    private fun getFetchUserDetailsUseCase() =
        FetchUserDetailsUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * Public and parameterised, so each set of filters gets its own use case. Paired with
     * getFetchFavouritesProfilesUseCase, it feeds the first provideViewModelFactory overload.
     */
    fun getFetchProfilesUseCase(profilesRequestFilters: ProfilesRequestFilters) = FetchProfilesUseCase(
        getBridgeOfLoveApi(), getHeaders(), profilesRequestFilters)

    /**
     * Reached only through the userBalanceReposetory lazy block, so it is built at most once per
     * instance of this class.
     */
    private fun getFetchCreditsBalanceUseCase() = FetchCreditsBalanceUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getVerifyPurchaseUseCase() = VerifyPurchaseUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchProfileDetailsUseCase() = FetchProfileDetailsUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * A public property getter that still builds a new instance on every read; it fits the inbox
     * overload of provideViewModelFactory.
     */
    val fetchInboxMessagesUseCase get() = FetchInboxMessagesUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchMessageViewDetailsUseCase() = FetchMessageViewDetailsUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * Public function form of the outbox fetch, matching the outbox overload of
     * provideViewModelFactory.
     */
    fun getFetchOutboxMessagesUseCase() = FetchOutboxMessagesUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * Public property like fetchInboxMessagesUseCase, matching the system-messages overload.
     */
    val fetchSystemMessagesUseCase get() = FetchSystemMessagesUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getUploadAvatarUseCase() = UploadAvatarUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchRegionsUseCase() = FetchRegionsUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getUpdateUserInfoDetailsUseCase() = UpdateUserInfoDetailsUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchImagesFromGalleryUseCase() = FetchImagesFromGalleryUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getSendMessageUseCase() = SendMessageUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getUploadImageToPrivateGalleryUseCase() = UploadPrivatePhotoUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchInterlocatorImagesFromGalleryUseCase() = FetchInterlocatorImagesUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getViewPhotoInChatUseCase() = ViewPhotoInChatUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getSendUpdatesInChatUseCase() = SendUpdatesInChatUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchChatContactListUseCase() = FetchChatContactList(getBridgeOfLoveApi(), getHeaders())

    private fun getDeleteMessageUseCase() = DeleteMessageUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchCreditsPackagesUseCase() = FetchCreditsPackages(getBridgeOfLoveApi(), getHeaders())

    private fun getClearContactListUseCase() = ClearContactListUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getAddProfileToFavouriteUseCase() = AddProfileToFavouriteUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getDropProfileFromFavouriteUseCase() = DropProfileFromFavouriteUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * Public so callers can pass it, with a FetchProfilesUseCase, into the two-use-case
     * provideViewModelFactory overload.
     */
    fun getFetchFavouritesProfilesUseCase() = FetchFavouritesProfilesUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getDeletePrivatePhotoUseCase() = DeletePrivatePhotoUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getUploadUserPublicPhotoUseCase() = UploadPublicPhotoUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchUserPublicPhotosUseCase() = FetchUserPublicPhotosUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getDropUserPublicImageUseCase() = DropUserPublicPhotoUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchProfileVideosUseCase() = FetchProfileVideosUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getPlayVideoUseCase() = PlayVideoUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchGiftsCategories() = FetchGiftsCategoriesUseCase(getBridgeOfLoveApi(), getHeaders())

    private fun getFetchGiftsUseCase() = FetchGiftsUseCase(getBridgeOfLoveApi(), getHeaders())

    /**
     * Consumed only by getGiftsController here; it is built with the API client and headers like
     * the other post-login use cases.
     */
    private fun getVerifyGiftPurchase() = VerifyGiftPurchase(getBridgeOfLoveApi(), getHeaders())

}
