/*
 * Lets the text screen reach its back button and text view from fragment_info_text without id
 * lookups. inflate creates the tree and defers to bind. bind fails with a named
 * NullPointerException if either view is absent, and otherwise wraps the two views and the root.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * A legal text screen: a back button and the text. Written in the form of the generated bindings;
 * the fields are the views the code reads.
 */
public final class FragmentInfoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatTextView txtText;

  private FragmentInfoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatTextView txtText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only sets layout params at inflate time. Attachment happens in
    // the addView below, which fails with a null parent.
    View root = inflater.inflate(R.layout.fragment_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoTextBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_back;
      // btn_back is looked up first, so if both views are missing, the error names btn_back and
      // txt_text is not searched.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.txt_text;
      AppCompatTextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentInfoTextBinding((ConstraintLayout) rootView, btnBack, txtText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
