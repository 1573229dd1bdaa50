/*
 * Holds the views of the full-screen image layout, found once by id so callers read them as fields
 * instead of looking them up each time. inflate builds the layout and passes its root to bind.
 * bind finds the close button and the image list, and fails with the name of the first one
 * missing. getRoot gives back that root view.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * The full-screen image viewer of ViewImagesDialog: a horizontal image list and a close button.
 * Written in the form of the generated bindings; the fields are the views the code reads.
 */
public final class ActivityFullscreenImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseImage;

  @NonNull
  public final RecyclerView rvaFullscreenImage;

  private ActivityFullscreenImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseImage, @NonNull RecyclerView rvaFullscreenImage) {
    this.rootView = rootView;
    this.ivCloseImage = ivCloseImage;
    this.rvaFullscreenImage = rvaFullscreenImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params; the root is added below only when asked,
    // and a null parent with attachToParent true would throw there.
    View root = inflater.inflate(R.layout.activity_fullscreen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenImageBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // A break leaves the block with id still naming the view not found, so it skips the return and
    // falls through to the exception below.
    missingId: {
      id = R.id.iv_close_image;
      AppCompatImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.rva_fullscreen_image;
      RecyclerView rvaFullscreenImage = ViewBindings.findChildViewById(rootView, id);
      if (rvaFullscreenImage == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a ConstraintLayout; otherwise it
      // throws ClassCastException.
      return new ActivityFullscreenImageBinding((ConstraintLayout) rootView, ivCloseImage,
          rvaFullscreenImage);
    }
    // getResourceName gives the full name, for example com.fenletec.bridge:id/iv_close_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
