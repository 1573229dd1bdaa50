/*
 * Creates and shows the app's dialogs on one FragmentManager and resolves their texts from string
 * resources through the Context. Each show method builds a dialog through its factory and shows it
 * under a tag, which is either passed in or the remembered mTag. Only showUseCaseErrorInfoDialog
 * changes mTag. The tag used by the mTag-based methods is therefore whatever the last info dialog
 * was given, or null before any was shown. getShowDialogTag reports the tag of the first attached
 * BaseDialog.
 */
package com.fenletec.bridge.screens.common.dialogs

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.dialogs.askagedialog.AskAgeDialog
import com.fenletec.bridge.screens.common.dialogs.buycreditsdialog.BuyCreditsDialog
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.ChatInviteDialog
import com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog.CompleteRegistrationDialog
import com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms.GiftDeliveryTermsDialog
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.GiftsOrdersDialog
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.UserGiftFingerPrintItem
import com.fenletec.bridge.screens.common.dialogs.infodialog.InfoDialog
import com.fenletec.bridge.screens.common.dialogs.profilevideodialog.ProfileVideoDialog
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialog
import com.fenletec.bridge.screens.common.dialogs.uploadavatardialog.UploadAvatarDialog
import com.fenletec.bridge.screens.common.dialogs.usersettingsdialog.UserSettingsDialog
import com.fenletec.bridge.screens.common.dialogs.viewimagesdialog.ViewImagesDialog
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialog

class DialogsManager(private val mContext: Context, private val mFragmentManager: FragmentManager) {
    /**
     * Remembered tag, which stays null until showUseCaseErrorInfoDialog sets it and is reused by
     * the methods that take no tag.
     */
    private var mTag: String? = null

    private fun getString(stringId: Int): String {
        return mContext.getString(stringId)
    }

    /**
     * Scans the manager's fragments in order and returns the tag of the first BaseDialog, which
     * may itself be null. It returns null when no BaseDialog is attached, and fragments of other
     * types are skipped.
     */
    fun getShowDialogTag(): String? {
        for (fragment in mFragmentManager.fragments) {
            if (fragment is BaseDialog) {
                return fragment.tag
            }
        }
        return null
    }

    /**
     * Default message and button captions are resolved from resources on each call. The title and
     * negative caption always come from the network-failure strings. The tag is both passed to the
     * dialog and used as its fragment tag, and content is passed through unchanged.
     */
    fun showUseCaseErrorDialogWithRetry(tag: String?, requestType: RequestType = RequestType.DEFAULT, message: String = getString(R.string.error_network_call_failed_message), buttonName: String = getString(R.string.error_network_call_failed_positive_button_caption) , content: String? = null) {
        PromptDialog.newPromptDialog(getString(R.string.error_network_call_failed_title), message, buttonName, getString(R.string.error_network_call_failed_negative_button_caption), tag, requestType, content).show(mFragmentManager, tag)
    }

    /**
     * Shown under mTag, so its tag depends on the last showUseCaseErrorInfoDialog call.
     */
    fun showUseCaseAskAgeDialog() {
        AskAgeDialog.newAskAgeDialog().show(mFragmentManager, mTag)
    }

    /**
     * Stores tag in mTag before showing, and later mTag-based dialogs reuse it. The title defaults
     * to the literal "Oops" rather than a resource.
     */
    fun showUseCaseErrorInfoDialog(message: String, tag: String?, itemNotSelected: RequestType = RequestType.DEFAULT, title: String = "Oops") {
        mTag = tag
        InfoDialog.newInfoDialog(title, message, getString(R.string.ok_dialog), itemNotSelected).show(mFragmentManager, tag)
    }

    fun showUseCaseGiftDeliveryTermsDialog(tag: String, data: Any) {
        GiftDeliveryTermsDialog.newGiftDeliveryTermsDialog(data).show(mFragmentManager, tag)
    }

    /**
     * The dialog receives the network-failure negative caption as its only text.
     */
    fun showUseCaseUploadAvatarDialog(tag: String) {
        UploadAvatarDialog.newUploadAvatarDialog(getString(R.string.error_network_call_failed_negative_button_caption)).show(mFragmentManager, tag)
    }

    /**
     * Passes the same network-failure negative caption, along with the caller's requestType.
     */
    fun showUseCaseBuyCredits(tag: String?, requestType: RequestType) {
        BuyCreditsDialog.newBuyCreditsDialog(getString(R.string.error_network_call_failed_negative_button_caption), requestType).show(mFragmentManager, tag)
    }

    /**
     * Unlike the other methods, requestType defaults to MAIN_REACTION here, and title may be null.
     */
    fun showUseCaseOkOrNoDialog(negativeButtonCuption: String, okButtonCaption: String, message: String, title: String?, requestType: RequestType = RequestType.MAIN_REACTION) {
        OkOrNoDialog.newOkOrNoDialog(negativeButtonCuption, okButtonCaption, message, title, requestType).show(mFragmentManager, mTag)
    }

    /**
     * Returns the remembered tag, not the tag of a dialog currently shown, which getShowDialogTag
     * provides.
     */
    fun getTag() = mTag

    fun showUseCaseChatInvites(toList: List<ChatMessage>) {
        ChatInviteDialog.newChatInviteDialog(toList).show(mFragmentManager, mTag)
    }

    fun showUseCaseGiftsOrdersDialog(giftsOrders: List<UserGiftFingerPrintItem>) {
        GiftsOrdersDialog.newGiftsOrdersDialog(giftsOrders).show(mFragmentManager, mTag)
    }

    /**
     * Arguments reach the factory in the opposite order, with the URL list first and the starting
     * position second.
     */
    fun showUseCaseViewsImagesDialog(positionPhoto: Int, imageURLS: List<String>) {
        ViewImagesDialog.newViewImageDialog(imageURLS, positionPhoto).show(mFragmentManager, mTag)
    }

    fun showUseCaseCompleteRegistrationDialog(gender: String?, isAgree: Boolean) {
        CompleteRegistrationDialog.newCompleteRegistrationDialog(gender, isAgree).show(mFragmentManager, mTag)
    }

    fun showUseCaseViewProfileVideo(profileVideo: ProfileVideo) {
        ProfileVideoDialog.newProfileVideoDialog(profileVideo).show(mFragmentManager, mTag)
    }

    /**
     * Uses the caller's tag and leaves mTag unchanged.
     */
    fun showUseCaseUserSettingsDialog(tag: String) {
        UserSettingsDialog.newUserSettingsDialog().show(mFragmentManager, tag)
    }
}
