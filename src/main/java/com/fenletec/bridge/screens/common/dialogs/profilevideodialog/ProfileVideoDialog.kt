package com.fenletec.bridge.screens.common.dialogs.profilevideodialog

import android.app.Dialog
import android.os.Bundle
import com.fenletec.bridge.R
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

class ProfileVideoDialog(val video: ProfileVideo) : BaseDialog(),
  ProfileVideoViewMvc.Listener {

  companion object {
    private var mDialogsEventBus: DialogsEventBus? = null
    private var mViewMvc: ProfileVideoViewMvc? = null

    fun newProfileVideoDialog(video: ProfileVideo): ProfileVideoDialog {
      return ProfileVideoDialog(video)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    mDialogsEventBus = compositionRoot.dialogsEventBus
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // With a null parent the inflated view stays unattached until setContentView places it.
    mViewMvc = compositionRoot.viewMvcFactory.getProfileVideoViewMvc(null) as ProfileVideoViewMvc
    val dialog = Dialog(requireContext(), R.style.dialogstyle)
    dialog.setContentView(mViewMvc!!.rootView)
    mViewMvc?.bindProfileVideoAndPlay(video)
    return dialog
  }

  /**
   * Listening runs only between onStart and onStop, so close clicks reach this dialog only while
   * it is started.
   */
  override fun onStart() {
    super.onStart()
    mViewMvc?.registerListener(this)
  }

  override fun onStop() {
    super.onStop()
    mViewMvc?.unregisterListener(this)
    // Playback stops whenever the dialog stops, and onStart does not restart it.
    mViewMvc?.releaseResource()
  }

  override fun onCloseVideoClicked() {
    dismiss()
  }
}
