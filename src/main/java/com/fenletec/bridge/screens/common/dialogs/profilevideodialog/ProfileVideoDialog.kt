/*
 * Shows a profile video in a styled dialog. onCreateDialog builds the view from the factory, binds
 * the video taken from the arguments and starts playback. The view's listener is registered from
 * onStart to onStop, and onStop also stops playback. A close click dismisses the dialog.
 */
package com.fenletec.bridge.screens.common.dialogs.profilevideodialog

import android.app.Dialog
import android.os.Bundle
import com.fenletec.bridge.R
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

/**
 * The video is kept in the arguments, so the system can rebuild the dialog after a restart.
 */
class ProfileVideoDialog : BaseDialog(),
  ProfileVideoViewMvc.Listener {

  /**
   * Read from the arguments on each access; requireArguments throws if none are set, and the cast
   * fails if the entry is missing.
   */
  @Suppress("DEPRECATION")
  val video: ProfileVideo get() = requireArguments().getSerializable(ARG_VIDEO) as ProfileVideo

  companion object {
    private const val ARG_VIDEO = "ARG_VIDEO"
    /**
     * Companion fields are shared by all instances, and each onCreateDialog call replaces the
     * view.
     */
    private var mDialogsEventBus: DialogsEventBus? = null
    private var mViewMvc: ProfileVideoViewMvc? = null

    fun newProfileVideoDialog(video: ProfileVideo): ProfileVideoDialog {
      val args = Bundle(1)
      args.putSerializable(ARG_VIDEO, video)
      return ProfileVideoDialog().apply { arguments = args }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    mDialogsEventBus = compositionRoot.dialogsEventBus
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    mViewMvc = compositionRoot.viewMvcFactory.getProfileVideoViewMvc(null) as ProfileVideoViewMvc
    val dialog = Dialog(requireContext(), R.style.dialogstyle)
    dialog.setContentView(mViewMvc!!.rootView)
    mViewMvc?.bindProfileVideoAndPlay(video)
    return dialog
  }

  override fun onStart() {
    super.onStart()
    mViewMvc?.registerListener(this)
  }

  override fun onStop() {
    super.onStop()
    mViewMvc?.unregisterListener(this)
    mViewMvc?.releaseResource()
  }

  override fun onCloseVideoClicked() {
    dismiss()
  }
}
