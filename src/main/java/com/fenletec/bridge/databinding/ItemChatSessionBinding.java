/*
 * Binds the item_chat_session layout, rooted at a ConstraintLayout, to typed references for six
 * views found beneath it and for the root. The inflate overloads inflate
 * R.layout.item_chat_session and pass the result to bind, which can also be called directly on a
 * view inflated elsewhere. The object is constructed only after every lookup succeeds. The first
 * absent view ends the search and produces a NullPointerException naming it.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ItemChatSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView. bind casts the root once for this field and again for the
   * constructor.
   */
  @NonNull
  public final ConstraintLayout clChatRoomHolder;

  @NonNull
  public final AppCompatImageView ivChatstate;

  @NonNull
  public final AppCompatImageView ivInterlocatorAvatar;

  /**
   * The lookup in bind is typed as CardView, so the view with this ID must be a CardView or a
   * subclass. Any other class throws ClassCastException at that assignment.
   */
  @NonNull
  public final CardView ivInterlocatorImage;

  @NonNull
  public final AppCompatTextView txtId;

  @NonNull
  public final AppCompatTextView txtInterlocatorName;

  @NonNull
  public final AppCompatTextView txtLastMessage;

  private ItemChatSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChatRoomHolder, @NonNull AppCompatImageView ivChatstate,
      @NonNull AppCompatImageView ivInterlocatorAvatar, @NonNull CardView ivInterlocatorImage,
      @NonNull AppCompatTextView txtId, @NonNull AppCompatTextView txtInterlocatorName,
      @NonNull AppCompatTextView txtLastMessage) {
    this.rootView = rootView;
    this.clChatRoomHolder = clChatRoomHolder;
    this.ivChatstate = ivChatstate;
    this.ivInterlocatorAvatar = ivInterlocatorAvatar;
    this.ivInterlocatorImage = ivInterlocatorImage;
    this.txtId = txtId;
    this.txtInterlocatorName = txtInterlocatorName;
    this.txtLastMessage = txtLastMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must
    // attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and attaching happens through addView. A null parent
    // with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_chat_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException and never reaches the missing-view path,
      // which needs id to hold a lookup's ID.
      ConstraintLayout clChatRoomHolder = (ConstraintLayout) rootView;

      id = R.id.iv_chatstate;
      AppCompatImageView ivChatstate = ViewBindings.findChildViewById(rootView, id);
      if (ivChatstate == null) {
        break missingId;
      }

      id = R.id.iv_interlocator_avatar;
      AppCompatImageView ivInterlocatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivInterlocatorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_interlocator_image;
      CardView ivInterlocatorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInterlocatorImage == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if both txt_id and txt_last_message are absent, only
      // txt_id is reported.
      id = R.id.txt_id;
      AppCompatTextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_interlocator_name;
      AppCompatTextView txtInterlocatorName = ViewBindings.findChildViewById(rootView, id);
      if (txtInterlocatorName == null) {
        break missingId;
      }

      id = R.id.txt_last_message;
      AppCompatTextView txtLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLastMessage == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so rootView and clChatRoomHolder
      // point to one view.
      return new ItemChatSessionBinding((ConstraintLayout) rootView, clChatRoomHolder, ivChatstate,
          ivInterlocatorAvatar, ivInterlocatorImage, txtId, txtInterlocatorName, txtLastMessage);
    }
    // The name takes the form package:type/entry, e.g. "com.fenletec.bridge:id/txt_last_message"
    // when that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and propagates out of bind and out of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
