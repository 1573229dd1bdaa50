/*
 * Maps the item_profile_short_info layout to typed fields: a profile picture card, four image
 * views, a progress bar and a text view inside a ConstraintLayout root. inflate produces the view
 * tree and passes it to bind. bind first casts the root, then resolves seven child ids in order,
 * and constructs the binding only when each one was found. clProfileItemHolder and rootView both
 * hold the root view, so that field and getRoot return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemProfileShortInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root layout, not a child; bind assigns it from the cast of rootView.
   */
  @NonNull
  public final ConstraintLayout clProfileItemHolder;

  @NonNull
  public final CardView clProfilePicture;

  @NonNull
  public final AppCompatImageView ivCameraOn;

  @NonNull
  public final AppCompatImageView ivChat;

  @NonNull
  public final AppCompatImageView ivInterlocatorAvatar;

  @NonNull
  public final AppCompatImageView ivSendMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView txtShortInfo;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ItemProfileShortInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProfileItemHolder, @NonNull CardView clProfilePicture,
      @NonNull AppCompatImageView ivCameraOn, @NonNull AppCompatImageView ivChat,
      @NonNull AppCompatImageView ivInterlocatorAvatar, @NonNull AppCompatImageView ivSendMessage,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView txtShortInfo) {
    this.rootView = rootView;
    this.clProfileItemHolder = clProfileItemHolder;
    this.clProfilePicture = clProfilePicture;
    this.ivCameraOn = ivCameraOn;
    this.ivChat = ivChat;
    this.ivInterlocatorAvatar = ivInterlocatorAvatar;
    this.ivSendMessage = ivSendMessage;
    this.progress = progress;
    this.txtShortInfo = txtShortInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileShortInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileShortInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive the root's layout params; attachToRoot false
    // keeps the returned view the inflated root.
    View root = inflater.inflate(R.layout.item_profile_short_info, parent, false);
    // addView on parent means parent cannot be null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileShortInfoBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view error.
    ConstraintLayout clProfileItemHolder = (ConstraintLayout) rootView;

    int id;
    // Each step records id, looks up the child and breaks out on null; the first missing view in
    // this order is the one reported.
    missingId: {
      id = R.id.clProfilePicture;
      CardView clProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (clProfilePicture == null) {
        break missingId;
      }

      id = R.id.iv_camera_on;
      AppCompatImageView ivCameraOn = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraOn == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      AppCompatImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_interlocator_avatar;
      AppCompatImageView ivInterlocatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivInterlocatorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_send_message;
      AppCompatImageView ivSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMessage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_short_info;
      AppCompatTextView txtShortInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtShortInfo == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded.
      return new ItemProfileShortInfoBinding((ConstraintLayout) rootView, clProfileItemHolder,
          clProfilePicture, ivCameraOn, ivChat, ivInterlocatorAvatar, ivSendMessage, progress,
          txtShortInfo);
    }
    // id still holds the child that was not found when the break happened, and is turned into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
