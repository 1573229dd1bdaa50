/*
 * Holds a screen view's root View and builds the view lookup, Context and string helpers on it;
 * each helper goes through getRootView, so all of them throw IllegalStateException until a
 * subclass calls setRootView.
 */
package com.fenletec.bridge.screens.common.views;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * Java source, so Kotlin subclasses may write both rootView = ... and setRootView(...).
 */
public abstract class BaseViewMvc implements ViewMvc {
    private View rootView;

    @Override
    public View getRootView() {
        // Null means setRootView has not run yet; the message matches Kotlin's own error for an
        // uninitialized lateinit property.
        if (rootView == null) {
            throw new IllegalStateException("lateinit property rootView has not been initialized");
        }
        return rootView;
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    protected <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }

    protected Context getContext() {
        return getRootView().getContext();
    }

    protected String getString(@StringRes int id) {
        return getContext().getString(id);
    }
}
