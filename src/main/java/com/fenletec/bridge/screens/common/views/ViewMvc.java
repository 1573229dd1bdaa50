package com.fenletec.bridge.screens.common.views;

import android.view.View;

/**
 * rootView is nullable here; BaseViewMvc narrows it to a non-null View.
 * Java source, so Kotlin callers may write both rootView and getRootView().
 */
public interface ViewMvc {
    View getRootView();
}
