package com.fenletec.bridge.screens.common.views

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

abstract class BaseViewMvc : ViewMvc {
    /**
     * Subclasses must assign rootView before using findViewById, context or getString, or lateinit
     * access throws.
     */
    override lateinit var rootView: View
        protected set

    protected fun <T : View> findViewById(id: Int): T {
        return rootView.findViewById(id)
    }

    protected val context: Context
        get() = rootView.context

    protected fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }
}
