/*
 * Wraps the element_toolbar layout, whose root view is itself a Toolbar, in a ViewBinding. Both
 * inflate overloads build the view and pass it to bind, and bind only casts the root, so rootView
 * and toolbar always hold the same object.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.fenletec.bridge.R;

/**
 * @noinspection ALL
 */
public final class ElementToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ElementToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies parent's layout params but returns the
    // layout root instead of parent. Attaching happens by hand below, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.element_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to look up; a root that is not a Toolbar fails with
    // ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new ElementToolbarBinding((Toolbar) rootView, toolbar);
  }
}
