/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title, a message and one
 * button, all read from the arguments that newInfoDialog builds. The dialogs event bus comes from
 * the composition root in onCreate, which runs before onCreateDialog wires the button. A click
 * dismisses the dialog and posts a POSITIVE InfoDialogEvent on that bus, tagged with a request
 * type so subscribers can tell which request was answered.
 */
package com.fenletec.bridge.screens.common.dialogs.infodialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.RequestType

class InfoDialog : BaseDialog() {

  private var mTxtTitle: AppCompatTextView? = null
  private var mTxtMessage: AppCompatTextView? = null
  private var mBtnPositive: AppCompatButton? = null
  private var mDialogsEventBus: DialogsEventBus? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    mDialogsEventBus = compositionRoot.dialogsEventBus
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Throws IllegalStateException when the dialog was built without arguments; newInfoDialog
    // always sets them.
    check(arguments != null) { "arguments mustn't be null" }

    val dialog = Dialog(requireContext())
    dialog.setContentView(R.layout.dialog_info)

    mTxtTitle = dialog.findViewById(R.id.txt_title)
    mTxtMessage = dialog.findViewById(R.id.txt_message)
    mBtnPositive = dialog.findViewById(R.id.btn_positive)

    mTxtTitle?.text = arguments?.getString(ARG_TITILE)
    mTxtMessage?.text = arguments?.getString(ARG_MESSAGE)
    mBtnPositive?.text = arguments?.getString(ARG_BUTTON_CAPTION)

    mBtnPositive?.setOnClickListener { onButtonClicked() }

    val window = dialog.window
    // The window takes full width and content height, and the BOTTOM gravity below pins it to the
    // lower edge.
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    val wlp = window?.attributes
    wlp?.gravity = Gravity.BOTTOM
    // Writing the attributes back is what applies the changed gravity to the window.
    window?.attributes = wlp

    return dialog
  }

  protected fun onButtonClicked() {
    dismiss()

    // Prefers the request type kept in the arguments, and uses the companion value only if that
    // lookup yields no RequestType.
    val requestType = arguments?.getSerializable(ARG_REQUEST_TYPE) as? RequestType ?: mRequestType
    mDialogsEventBus?.postEvent(InfoDialogEvent(InfoDialogEvent.Button.POSITIVE), requestType)
  }

  companion object {
    protected val ARG_TITILE = "ARG_TITILE"
    protected val ARG_MESSAGE = "ARG_MESSAGE"
    protected val ARG_BUTTON_CAPTION = "ARG_BUTTON_CAPTION"
    private const val ARG_REQUEST_TYPE = "ARG_REQUEST_TYPE"

    /**
     * Shared by every instance and overwritten by each newInfoDialog call, so it holds the request
     * type of the most recent call.
     */
    private var mRequestType: RequestType = RequestType.DEFAULT

    fun newInfoDialog(
      title: String,
      message: String,
      buttonCaption: String,
      requestType: RequestType
    ): InfoDialog {
      mRequestType = requestType
      val dialog = InfoDialog()

      // A capacity of 4 matches the four values stored below.
      val args = Bundle(4)
      args.putString(ARG_TITILE, title)
      args.putString(ARG_MESSAGE, message)
      args.putString(ARG_BUTTON_CAPTION, buttonCaption)
      args.putSerializable(ARG_REQUEST_TYPE, requestType)

      dialog.arguments = args

      return dialog
    }
  }
}
