/*
 * Gives typed access to the item_message_picture_with_checkbox layout: a ConstraintLayout root
 * holding a checkbox, an image view and a progress bar. inflate creates the tree and forwards it
 * to bind. bind requires all three children and throws NullPointerException naming the first
 * absent id, so every field of a returned binding refers to a view that was found.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemMessagePictureWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAddImage;

  @NonNull
  public final AppCompatImageView ivMessageImage;

  @NonNull
  public final ProgressBar progress;

  private ItemMessagePictureWithCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAddImage, @NonNull AppCompatImageView ivMessageImage,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cbAddImage = cbAddImage;
    this.ivMessageImage = ivMessageImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagePictureWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagePictureWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent, yet returns the root itself.
    View root = inflater.inflate(R.layout.item_message_picture_with_checkbox, parent, false);
    // parent must be non-null when attachToParent is true, since it receives addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagePictureWithCheckboxBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path below knows which view was missing.
    int id;
    missingId: {
      id = R.id.cb_add_image;
      CheckBox cbAddImage = ViewBindings.findChildViewById(rootView, id);
      if (cbAddImage == null) {
        break missingId;
      }

      id = R.id.iv_message_image;
      AppCompatImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only here, after the child lookups, so a root of another type throws
      // ClassCastException at this point rather than earlier.
      return new ItemMessagePictureWithCheckboxBinding((ConstraintLayout) rootView, cbAddImage,
          ivMessageImage, progress);
    }
    // Converts the failed id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
