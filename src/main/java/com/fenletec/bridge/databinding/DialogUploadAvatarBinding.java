/*
 * Binds five child views of the dialog_upload_avatar layout: a button, a CardView, two image views
 * and a plain View named line. inflate creates the layout, may add it to a parent and passes the
 * root to bind. bind looks up the views by id in declaration order and throws a
 * NullPointerException naming the first one it cannot find. getRoot returns that root as a
 * ConstraintLayout.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class DialogUploadAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final CardView cvProfileImageHolder;

  @NonNull
  public final AppCompatImageView ivAddPhoto;

  @NonNull
  public final AppCompatImageView ivProfileAvatar;

  @NonNull
  public final View line;

  /**
   * Only bind calls this; ivAddPhoto and ivProfileAvatar share a type, so swapping them in bind's
   * argument list would compile but bind each field to the other view.
   */
  private DialogUploadAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNegative, @NonNull CardView cvProfileImageHolder,
      @NonNull AppCompatImageView ivAddPhoto, @NonNull AppCompatImageView ivProfileAvatar,
      @NonNull View line) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.cvProfileImageHolder = cvProfileImageHolder;
    this.ivAddPhoto = ivAddPhoto;
    this.ivProfileAvatar = ivProfileAvatar;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the explicit addView below does it, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btn_negative, cv_profile_image_holder, iv_add_photo, iv_profile_avatar, line; if
    // iv_add_photo and line are both absent, id is left at the iv_add_photo id and only that name
    // is reported.
    missingId: {
      id = R.id.btn_negative;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.cv_profile_image_holder;
      CardView cvProfileImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (cvProfileImageHolder == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      AppCompatImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.iv_profile_avatar;
      AppCompatImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogUploadAvatarBinding((ConstraintLayout) rootView, btnNegative,
          cvProfileImageHolder, ivAddPhoto, ivProfileAvatar, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
