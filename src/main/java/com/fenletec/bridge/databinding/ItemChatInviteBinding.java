/*
 * Binds the item_chat_invite layout to typed references for its RelativeLayout root and seven
 * views found beneath it. Callers either call an inflate overload or pass an already inflated view
 * to bind, and both routes end in bind. bind looks each view up by ID in a fixed order and builds
 * the object only when every one is present. An instance keeps nothing but these final references,
 * so it stays valid for as long as the view tree it was bound to.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

public final class ItemChatInviteBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvHolderInterlocatorAvatar;

  @NonNull
  public final MaterialButton ivAcceptChatInvite;

  @NonNull
  public final AppCompatImageView ivMessageAvatar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlInterlocatorHolder;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtName;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemChatInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvHolderInterlocatorAvatar, @NonNull MaterialButton ivAcceptChatInvite,
      @NonNull AppCompatImageView ivMessageAvatar, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlInterlocatorHolder, @NonNull AppCompatTextView txtContent,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.cvHolderInterlocatorAvatar = cvHolderInterlocatorAvatar;
    this.ivAcceptChatInvite = ivAcceptChatInvite;
    this.ivMessageAvatar = ivMessageAvatar;
    this.progress = progress;
    this.rlInterlocatorHolder = rlInterlocatorHolder;
    this.txtContent = txtContent;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any container,
   * and the caller must add the returned root to a view tree.
   */
  @NonNull
  public static ItemChatInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent only supplies layout parameters and addView
    // below does the attaching. A true attachToParent with a null parent therefore throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chat_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatInviteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. Because id still holds that
    // view's ID, the exception names the first missing one, for example
    // "com.fenletec.bridge:id/txt_name".
    missingId: {
      id = R.id.cv_holder_interlocator_avatar;
      CardView cvHolderInterlocatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvHolderInterlocatorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_accept_chat_invite;
      MaterialButton ivAcceptChatInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivAcceptChatInvite == null) {
        break missingId;
      }

      id = R.id.iv_message_avatar;
      AppCompatImageView ivMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageAvatar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_interlocator_holder;
      RelativeLayout rlInterlocatorHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlInterlocatorHolder == null) {
        break missingId;
      }

      id = R.id.txt_content;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed. A root of another type
      // therefore throws ClassCastException rather than the missing-view exception below.
      return new ItemChatInviteBinding((RelativeLayout) rootView, cvHolderInterlocatorAvatar,
          ivAcceptChatInvite, ivMessageAvatar, progress, rlInterlocatorHolder, txtContent, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and the failure surfaces
    // wherever bind or inflate was called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
