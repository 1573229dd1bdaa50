/*
 * Wraps the spinner_item layout, whose root is itself an AppCompatTextView with no children to
 * look up. inflate passes the root to bind, which checks it for null and casts it, so getRoot
 * returns the text view directly.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fenletec.bridge.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SpinnerItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflated text view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // The only check before the cast. A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view that is not an AppCompatTextView throws ClassCastException at this cast.
    return new SpinnerItemBinding((AppCompatTextView) rootView);
  }
}
