/*
 * Binds the item_message_picture layout, rooted at a CardView, to typed fields for its image
 * views, progress bar and delete text. inflate builds the tree and calls bind. bind looks up four
 * children in order and builds the binding only if all were found; otherwise it throws with the
 * missing id's resource name. The clHolderMessageImage field is not looked up: bind sets it to the
 * root card itself.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemMessagePictureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; it comes from casting the root, not from a child lookup.
   */
  @NonNull
  public final CardView clHolderMessageImage;

  @NonNull
  public final AppCompatImageView ivAddPhoto;

  @NonNull
  public final AppCompatImageView ivMessageImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView txtDelete;

  private ItemMessagePictureBinding(@NonNull CardView rootView,
      @NonNull CardView clHolderMessageImage, @NonNull AppCompatImageView ivAddPhoto,
      @NonNull AppCompatImageView ivMessageImage, @NonNull ProgressBar progress,
      @NonNull AppCompatTextView txtDelete) {
    this.rootView = rootView;
    this.clHolderMessageImage = clHolderMessageImage;
    this.ivAddPhoto = ivAddPhoto;
    this.ivMessageImage = ivMessageImage;
    this.progress = progress;
    this.txtDelete = txtDelete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessagePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params; attaching is done below so
    // the returned view is the inflated root.
    View root = inflater.inflate(R.layout.item_message_picture, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagePictureBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout root is not a CardView, before any child is looked
    // up.
    CardView card = (CardView) rootView;

    int id;
    // Lookup order decides which id is reported when several views are missing: the first null
    // breaks out with id still holding that view's id.
    missingId: {
      id = R.id.iv_add_photo;
      AppCompatImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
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

      id = R.id.txt_delete;
      AppCompatTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      return new ItemMessagePictureBinding((CardView) rootView, card, ivAddPhoto, ivMessageImage,
          progress, txtDelete);
    }
    // Only reached through a break, so id is the first child id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
