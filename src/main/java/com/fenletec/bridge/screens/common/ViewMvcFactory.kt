/*
 * Builds the view objects for the app's screens, dialogs, toolbars and list items, each from one
 * shared LayoutInflater held by the factory. Every getter constructs and returns a new instance on
 * each call, passing the inflater plus, depending on the view, a parent ViewGroup, the nav drawer
 * helper, a FragmentManager and the factory itself. Views that receive the factory can call these
 * same getters to build the views they contain. The nav drawer helper exists only when the
 * two-argument constructor was used, so the getters that forward it depend on how the factory was
 * created.
 */
package com.fenletec.bridge.screens.common

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager

import com.fenletec.bridge.screens.authentification.infotext.InfoTextViewImpl
import com.fenletec.bridge.screens.authentification.login.LoginViewMvcImpl
import com.fenletec.bridge.screens.authentification.passwordrecovery.PasswordRecoveryViewMvcImpl
import com.fenletec.bridge.screens.authentification.signup.SignUpViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.askagedialog.AskAgeViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.buycreditsdialog.BuyCreditsViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.ChatInviteViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.chatinviteitem.ChatInviteItemViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog.CompleteRegistrationViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms.GiftDeliveryTermsViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.GiftsOrdersViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.profilevideodialog.ProfileVideoViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.uploadavatardialog.UploadAvatarViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.usersettingsdialog.UserSettingsViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.viewimagesdialog.FullScreenImageViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.viewimagesdialog.fullscreenimageitem.FullScreenImageItemViewMvcImpl
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoViewMvcImpl
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerViewMvcImpl
import com.fenletec.bridge.screens.common.toolbar.ToolbarChatViewMvc
import com.fenletec.bridge.screens.common.toolbar.ToolbarProfilesViewMvc
import com.fenletec.bridge.screens.common.toolbar.ToolbarUserCabinetViewMvc
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.main.chatroom.ChatRoomViewMvcImpl
import com.fenletec.bridge.screens.main.chatroom.chat_photo.ChatPhotoViewMvcImpl
import com.fenletec.bridge.screens.main.chatroom.chat_photo.chat_photo_item.ChatPhotoItemViewMvcImpl
import com.fenletec.bridge.screens.main.chatroom.chatmessageitem.ChatMessageItemViewMvcImpl
import com.fenletec.bridge.screens.main.chatroom.smiles.SmilesViewMvcImpl
import com.fenletec.bridge.screens.main.chatrooms.ChatRoomsViewMvcImpl
import com.fenletec.bridge.screens.main.chatrooms.chatroomsitem.ChatRoomsItemViewMvcImpl
import com.fenletec.bridge.screens.main.creditspackages.CreditsPackagesViewMvcImpl
import com.fenletec.bridge.screens.main.gifts.GiftsViewMvcImpl
import com.fenletec.bridge.screens.main.interlocators.profile.ProfileViewMvcImpl
import com.fenletec.bridge.screens.main.interlocators.profile.profilepictureitem.ProfileImageItemViewMvcImpl
import com.fenletec.bridge.screens.main.interlocators.profile.profilevideoitem.ProfileVideoItemItemViewMvcImpl
import com.fenletec.bridge.screens.main.interlocators.profilesfgallery.ProfilesGalleryViewMvcImpl
import com.fenletec.bridge.screens.main.messages.inbox.InboxMessagesViewMvcImpl
import com.fenletec.bridge.screens.main.messages.outbox.OutboxMessagesViewMvcImpl
import com.fenletec.bridge.screens.main.messages.read.ReadMessageViewMvcImpl
import com.fenletec.bridge.screens.main.messages.read.messageimageitem.ReadMessageImageItemViewMvcImpl
import com.fenletec.bridge.screens.main.messages.send.SendMessageViewMvcImpl
import com.fenletec.bridge.screens.main.messages.send.messageimageitem.SendMessageImageItemViewMvcImpl
import com.fenletec.bridge.screens.main.messages.system.SystemMessagesViewMvcImpl
import com.fenletec.bridge.screens.main.photo_gallery.main_gallery.MainPhotoGalleryViewMvcImpl
import com.fenletec.bridge.screens.main.photo_gallery.private_photos.PrivatePhotosViewImpl
import com.fenletec.bridge.screens.main.photo_gallery.private_photos.private_photo_item.PrivatePhotoItemViewMvcImpl
import com.fenletec.bridge.screens.main.photo_gallery.public_photos.PublicPhotoViewMvcImpl
import com.fenletec.bridge.screens.main.photo_gallery.public_photos.public_photo_item.PublicPhotoItemViewMvcImpl
import com.fenletec.bridge.screens.main.search.SearchViewMvcImpl
import com.fenletec.bridge.screens.main.system.SystemViewMvcImpl
import com.fenletec.bridge.screens.main.technical_support.TechnicalSupportViewMvcImpl
import com.fenletec.bridge.screens.main.user.edituserinfo.EditUserInfoViewMvcImpl
import com.fenletec.bridge.screens.main.user.userinfo.UserInformationViewMvcImpl

/**
 * The primary constructor stores only the inflater, which every getter below passes on as the
 * first constructor argument of the view it builds.
 */
class ViewMvcFactory(private val mLayoutInflater: LayoutInflater) {

    /**
     * Declared lateinit and assigned only by the secondary constructor. Any getter that reads it
     * on a factory built with the one-argument constructor throws
     * UninitializedPropertyAccessException instead of passing null.
     */
    private lateinit var mNavDrawerHelper: NavDrawerHelper

    /**
     * Delegates to the primary constructor first, so the inflater is stored before the helper is
     * assigned. Use this constructor whenever any of the helper-forwarding getters will be called.
     */
    constructor(mLayoutInflater: LayoutInflater, navDrawerHelper: NavDrawerHelper)
            : this(mLayoutInflater) {
        mNavDrawerHelper = navDrawerHelper
    }

    /**
     * Passes this factory into the view, so the sign-up view can obtain other views through the
     * same inflater and helper.
     */
    fun getSignUpViewMvc(parent : ViewGroup?): SignUpViewMvcImpl {
        return SignUpViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getLoginViewMvc(parent : ViewGroup?): LoginViewMvcImpl {
        return LoginViewMvcImpl(mLayoutInflater, parent, this)
    }

    /**
     * Builds the prompt view from only the inflater and parent; it is not given the factory or the
     * helper.
     */
    fun getPromptViewMvc(parent: ViewGroup?): PromptViewMvcImpl {
        return PromptViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * Returns the nav drawer view itself, built with the factory but not with mNavDrawerHelper, so
     * it works on a factory created with either constructor.
     */
    fun getMainViewMvc(parent: ViewGroup?): NavDrawerViewMvcImpl {
        return NavDrawerViewMvcImpl(mLayoutInflater, parent, this)
    }

    /**
     * Takes no parent ViewGroup, unlike most screen getters here. It reads mNavDrawerHelper, so it
     * needs the two-argument constructor.
     */
    fun getProfilesGalleryViewMvc(): ProfilesGalleryViewMvcImpl {
        return ProfilesGalleryViewMvcImpl(mLayoutInflater, mNavDrawerHelper, this)
    }

    /**
     * Forwards both mNavDrawerHelper and the factory. Like every getter that reads the helper, it
     * requires the secondary constructor.
     */
    fun getProfileViewMvc(parent: ViewGroup?): ProfileViewMvcImpl {
        return ProfileViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    /**
     * Item views such as this one get only the inflater and parent, so they cannot create further
     * views through the factory.
     */
    fun getProfilePictureItemViewMvc(parent: ViewGroup?): ProfileImageItemViewMvcImpl {
        return ProfileImageItemViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * androidx Toolbar extends ViewGroup, so this cast always succeeds, and the toolbar becomes
     * the parent that the toolbar view receives.
     */
    fun getToolbarViewMvc(mToolbar: Toolbar): ToolbarViewMvc {
        return ToolbarViewMvc(mLayoutInflater, mToolbar as ViewGroup)
    }

    fun getToolbarChatViewMvc(mToolbar: Toolbar): ToolbarChatViewMvc {
        return ToolbarChatViewMvc(mLayoutInflater, mToolbar as ViewGroup)
    }

    fun getInboxMessagesViewMvc(parent: ViewGroup?): InboxMessagesViewMvcImpl {
        return InboxMessagesViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getReadMessageItemViewMvc(parent: ViewGroup?): ReadMessageImageItemViewMvcImpl {
        return ReadMessageImageItemViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * Reads mNavDrawerHelper, so calling this on a factory built without a helper throws instead
     * of returning a view.
     */
    fun getReadMessageViewMvc(parent: ViewGroup?): ReadMessageViewMvcImpl {
        return ReadMessageViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    fun getOutboxMessageViewMvc(parent: ViewGroup?): OutboxMessagesViewMvcImpl {
        return OutboxMessagesViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getSystemMessageViewMvc(parent: ViewGroup?): SystemMessagesViewMvcImpl {
        return SystemMessagesViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getUserInformationViewMvc(parent: ViewGroup?): UserInformationViewMvcImpl {
        // The user information screen receives both the helper and the factory; it fails in the
        // same way as the other helper getters when the helper is unset.
        return UserInformationViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    fun getSearchViewMvc(parent: ViewGroup?): SearchViewMvcImpl {
        return SearchViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getEditUserInfoViewMvc(parent: ViewGroup?): EditUserInfoViewMvcImpl {
        return EditUserInfoViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    /**
     * Unlike the screen getters, this item getter requires a non-null parent, so callers must
     * already have a container to inflate into.
     */
    fun getSendMessageItemViewMvc(parent: ViewGroup): SendMessageImageItemViewMvcImpl {
        return SendMessageImageItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getSendMessageViewMvc(parent: ViewGroup?): SendMessageViewMvcImpl {
        return SendMessageViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    /**
     * Also requires a non-null parent and passes no factory, matching the other per-item getters
     * for list rows.
     */
    fun getChatMessageItemViewMvc(parent: ViewGroup): ChatMessageItemViewMvcImpl {
        return ChatMessageItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getChatRoomViewMvc(parent: ViewGroup?): ChatRoomViewMvcImpl {
        // Reads mNavDrawerHelper; the chat room screen also receives the factory.
        return ChatRoomViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    fun getChatRoomsItemViewMvcImpl(parent: ViewGroup): ChatRoomsItemViewMvcImpl {
        return ChatRoomsItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getChatRoomsViewMvc(parent: ViewGroup?): ChatRoomsViewMvcImpl {
        return ChatRoomsViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getChatInviteItemViewMvc(parent: ViewGroup): ChatInviteItemViewMvcImpl {
        return ChatInviteItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getCreditsPackagesViewMvc(parent: ViewGroup?): CreditsPackagesViewMvcImpl {
        // Reads mNavDrawerHelper, so it has the same constructor requirement as the other
        // helper-forwarding getters.
        return CreditsPackagesViewMvcImpl(mLayoutInflater, parent, mNavDrawerHelper, this)
    }

    /**
     * Despite its name, this returns the single full-screen image item view and needs a non-null
     * parent. The view that holds the items comes from getFullScreenViewMvc below.
     */
    fun getFullScreenImageViewMvc(parent: ViewGroup): FullScreenImageItemViewMvcImpl {
        return FullScreenImageItemViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * Returns the full-screen image container view and gives it the factory. Its parent may be
     * null.
     */
    fun getFullScreenViewMvc(parent: ViewGroup?): FullScreenImageViewMvcImpl {
        return FullScreenImageViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getSmilesViewMvc(parent: ViewGroup?): SmilesViewMvcImpl {
        return SmilesViewMvcImpl(mLayoutInflater, parent)
    }

    fun getUploadAvatarViewMvc(parent: ViewGroup?): UploadAvatarViewMvcImpl {
        return UploadAvatarViewMvcImpl(mLayoutInflater, parent)
    }

    fun getBuyCreditsDialog(parent: ViewGroup?): BuyCreditsViewMvcImpl {
        return BuyCreditsViewMvcImpl(mLayoutInflater, parent)
    }

    fun getInfoTextViewMvc(parent: ViewGroup?): InfoTextViewImpl {
        return  InfoTextViewImpl(mLayoutInflater, parent)
    }

    /**
     * This getter and the technical support getter name their argument container, but it is passed
     * in the same position as parent is elsewhere.
     */
    fun getPasswordRecoveryViewMvc(container: ViewGroup?): PasswordRecoveryViewMvcImpl {
        return PasswordRecoveryViewMvcImpl(mLayoutInflater, container)
    }

    fun getTechnicalViewMvc(container: ViewGroup?): TechnicalSupportViewMvcImpl {
        return TechnicalSupportViewMvcImpl(mLayoutInflater, container)
    }

    /**
     * The chat invite dialog receives the factory; the invite item view comes from
     * getChatInviteItemViewMvc with a non-null parent.
     */
    fun getChatInviteDialogViewMvc(parent: ViewGroup?): ChatInviteViewMvcImpl {
        return ChatInviteViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getChatPhotoItemViewMvc(parent: ViewGroup): ChatPhotoItemViewMvcImpl {
        return ChatPhotoItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getChatPhotosViewMvcImpl(parent: ViewGroup?): ChatPhotoViewMvcImpl {
        return ChatPhotoViewMvcImpl(mLayoutInflater, parent, this)
    }

    /**
     * Returns ToolbarProfilesViewMvc, not a type named for favourites, using the same
     * Toolbar-to-ViewGroup cast as the other toolbar getters.
     */
    fun getToolbarFavourites(mToolbar: Toolbar): ToolbarProfilesViewMvc {
        return ToolbarProfilesViewMvc(mLayoutInflater, mToolbar as ViewGroup)
    }

    fun getPrivatePhotoItemViewMvc(parent: ViewGroup): PrivatePhotoItemViewMvcImpl {
        return PrivatePhotoItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getPrivatePhotosViewMvc(parent: ViewGroup?): PrivatePhotosViewImpl {
        return PrivatePhotosViewImpl(mLayoutInflater, parent, this)
    }

    /**
     * Built from the inflater alone, with no parent, factory or helper.
     */
    fun getAskAgeViewMvc(): AskAgeViewMvcImpl {
        return AskAgeViewMvcImpl(mLayoutInflater)
    }

    fun getCompleteRegistrationViewMvc(parent: ViewGroup?): CompleteRegistrationViewMvcImpl {
        return CompleteRegistrationViewMvcImpl(mLayoutInflater, parent)
    }

    fun getOkOrNoDialog(parent: ViewGroup?): OkOrNoViewMvcImpl {
        return OkOrNoViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * Forwards the caller's child FragmentManager unchanged as the last argument, after the
     * factory. This is the only getter that takes one.
     */
    fun getMainPhotosGalleryViewMvc(container: ViewGroup?, childFragmentManager: FragmentManager)
            : MainPhotoGalleryViewMvcImpl {
        return MainPhotoGalleryViewMvcImpl(mLayoutInflater, container, this, childFragmentManager)
    }

    /**
     * Needs a non-null parent, while the public photos screen below accepts a nullable container.
     */
    fun getPublicPhotoItemViewMvc(parent: ViewGroup): PublicPhotoItemViewMvcImpl {
        return PublicPhotoItemViewMvcImpl(mLayoutInflater, parent)
    }

    fun getPublicPhotosViewMvc(container: ViewGroup?): PublicPhotoViewMvcImpl {
        return PublicPhotoViewMvcImpl(mLayoutInflater, container, this)
    }

    fun getSystemViewMvc(container: ViewGroup?): SystemViewMvcImpl {
        // Reads mNavDrawerHelper; like the other helper getters, it throws if the factory was
        // built with the inflater only.
        return SystemViewMvcImpl(mLayoutInflater, container, mNavDrawerHelper, this)
    }

    /**
     * Unlike the other item getters, this one accepts a nullable container.
     */
    fun getProfileVideoItemViewMvc(container: ViewGroup?): ProfileVideoItemItemViewMvcImpl {
        return ProfileVideoItemItemViewMvcImpl(mLayoutInflater, container)
    }

    /**
     * The profile video view gets only the inflater and parent; no factory is passed.
     */
    fun getProfileVideoViewMvc(parent: ViewGroup?): ProfileVideoViewMvcImpl {
        return ProfileVideoViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * Casts the toolbar to ViewGroup the same way as the other toolbar getters and passes it as
     * the parent.
     */
    fun getToolbarUserCabinetViewMvc(toolbar: Toolbar): ToolbarUserCabinetViewMvc {
        return ToolbarUserCabinetViewMvc(mLayoutInflater, toolbar as ViewGroup)
    }

    /**
     * Like getAskAgeViewMvc, this takes no arguments and builds the view from the inflater alone.
     */
    fun getUserSettingsDialogViewMvc(): UserSettingsViewMvcImpl {
        return UserSettingsViewMvcImpl(mLayoutInflater)
    }

    fun getGiftsViewMvc(parent: ViewGroup?): GiftsViewMvcImpl {
        // The gifts screen receives the factory but not the helper, so it works with either
        // constructor.
        return GiftsViewMvcImpl(mLayoutInflater, parent, this)
    }

    fun getGiftDeliveryTermsViewMvc(parent: ViewGroup?): GiftDeliveryTermsViewMvcImpl {
        return GiftDeliveryTermsViewMvcImpl(mLayoutInflater, parent)
    }

    /**
     * Builds the gift orders view from the inflater and a nullable parent only.
     */
    fun getGiftsOrdersDialog(parent: ViewGroup?): GiftsOrdersViewMvcImpl {
        return GiftsOrdersViewMvcImpl(mLayoutInflater, parent)
    }

}
