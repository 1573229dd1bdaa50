package com.fenletec.bridge.screens.common.views

import android.view.View

/**
 * rootView is nullable here; BaseViewMvc narrows it to a non-null View.
 */
interface ViewMvc {
    val rootView: View?
}
