/*
 * Wraps the line_separator layout, which has no child views to bind, so the object holds only its
 * root, typed as a plain View. inflate and bind therefore do no lookups and no casts, and any
 * non-null view is accepted.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenletec.bridge.R;

public final class LineSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LineSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the separator view itself, not a parent, becomes the stored
    // root.
    View root = inflater.inflate(R.layout.line_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineSeparatorBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only validation. It fails at once with the
    // message "rootView" instead of leaving a null root for getRoot to return.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineSeparatorBinding(rootView);
  }
}
