/*
 * Inflates the age-dialog layout and turns its button clicks into listener calls, while steering
 * birth-date entry toward yyyy-mm-dd. validate is given the field, an isValidDate check and a
 * yyyy-mm-dd message. The confirm button notifies listeners only while the field's error is null.
 * A text watcher compares the text length before and after each edit, and when the text grows to 4
 * or 7 characters it appends a hyphen and keeps the cursor at the end.
 */
package com.fenletec.bridge.screens.common.dialogs.askagedialog

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.fenletec.bridge.common.utils.isValidDate
import com.fenletec.bridge.common.utils.validate
import com.fenletec.bridge.databinding.DialogAskAgeBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class AskAgeViewMvcImpl(inflater: LayoutInflater):
    BaseObservableViewMvc<AskAgeViewMvc.Listener>(),  AskAgeViewMvc{
    private val mViewBinding: DialogAskAgeBinding = DialogAskAgeBinding.inflate(inflater, null, false)
    init {
        setRootView(mViewBinding.getRoot())
        // Cancel carries no data, so every listener is notified unconditionally.
        mViewBinding.btnCancel.setOnClickListener {
            for(listener in listeners){
                listener.onCancelButtonClicked()
            }
        }
        mViewBinding.btnConfirmAge.setOnClickListener {
            // A non-null error suppresses the click entirely, and listeners hear nothing.
            if(isDateOfBirthdaySelected()) {
                val date = mViewBinding.etxtBirthday.text
                if(date != null)
                    for(listener in listeners){
                        listener.onUpdateAgeButtonClicked(date.toString())
                    }
            }
        }


        // These counters are captured by the watcher below and shared between its callbacks.
        // beforeTextChanged records the old length, and onTextChanged compares it with the new
        // one.
        var countSymbolsInDateBeforeChanged = 0
        var countSymbolsInDateOnChanged = 0

        validate(mViewBinding.etxtBirthday, {it.isValidDate()}, "Valid date required yyyy-mm-dd")
        mViewBinding.etxtBirthday.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                countSymbolsInDateBeforeChanged = mViewBinding.etxtBirthday.text?.length ?: 0
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                countSymbolsInDateOnChanged = mViewBinding.etxtBirthday.text?.length ?: 0
                // Hyphens are inserted only when the text got longer. If the user deletes back to
                // "1990" (length 5 to 4), no hyphen is re-added, so deletion still works.
                if(countSymbolsInDateBeforeChanged < countSymbolsInDateOnChanged){
                    when (mViewBinding.etxtBirthday.text?.length) {
                        // Example: typing the fourth digit of "1990" changes the length from 3 to
                        // 4, and the text becomes "1990-". The setText call re-enters this watcher
                        // with a length going from 4 to 5, which matches neither case, so no
                        // second hyphen is added.
                        4 -> {
                            val tempStr =
                                StringBuilder(mViewBinding.etxtBirthday.text.toString()).apply { append("-") }
                            mViewBinding.etxtBirthday.setText(tempStr)
                        }
                        7 -> {
                            val tempStr =
                                StringBuilder(mViewBinding.etxtBirthday.text.toString()).apply { append("-") }
                            mViewBinding.etxtBirthday.setText(tempStr)
                        }
                    }
                    // setText replaces the whole content, so the cursor is placed after the last
                    // character to keep typing at the end.
                    mViewBinding.etxtBirthday.text?.length?.let { mViewBinding.etxtBirthday.setSelection(it) }
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })

    }

    /**
     * True while the birthday field shows no error.
     */
    private fun isDateOfBirthdaySelected(): Boolean {
        return mViewBinding.etxtBirthday.error == null
    }

}
