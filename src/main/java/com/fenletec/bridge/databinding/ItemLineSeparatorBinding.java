/*
 * Binds the item_line_separator layout, whose root has no referenced children, so the binding
 * holds only the root view. inflate creates the view and passes it to bind. bind wraps any
 * non-null view without checking its type or contents.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenletec.bridge.R;

public final class ItemLineSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemLineSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_line_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineSeparatorBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. A null argument is rejected here with "rootView" as the
    // message rather than being stored and returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLineSeparatorBinding(rootView);
  }
}
