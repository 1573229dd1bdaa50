/*
 * Holds typed references to the views of the item_message layout, whose root is a
 * MaterialCardView, so callers read fields instead of calling findViewById. Either inflate
 * overload builds the view tree and hands it to bind. bind resolves ten child ids in a fixed order
 * and only then calls the private constructor, so a binding never exists with a missing child. The
 * root is kept twice: as rootView behind getRoot and as the public card field, both the same view
 * object.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenletec.bridge.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root, because bind casts rootView and passes that reference for both this
   * field and rootView.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout clMessageHolder;

  @NonNull
  public final AppCompatImageView fromFavourite;

  @NonNull
  public final AppCompatImageView ivInterlocatorAvatar;

  @NonNull
  public final CardView ivInterlocatorImage;

  @NonNull
  public final AppCompatImageView ivOnline;

  @NonNull
  public final LinearLayoutCompat llMessageBody;

  @NonNull
  public final AppCompatTextView txtId;

  @NonNull
  public final AppCompatTextView txtInterlocatorName;

  @NonNull
  public final AppCompatTextView txtMessagePreviewLetter;

  @NonNull
  public final AppCompatTextView txtSubject;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ItemMessageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout clMessageHolder,
      @NonNull AppCompatImageView fromFavourite, @NonNull AppCompatImageView ivInterlocatorAvatar,
      @NonNull CardView ivInterlocatorImage, @NonNull AppCompatImageView ivOnline,
      @NonNull LinearLayoutCompat llMessageBody, @NonNull AppCompatTextView txtId,
      @NonNull AppCompatTextView txtInterlocatorName,
      @NonNull AppCompatTextView txtMessagePreviewLetter, @NonNull AppCompatTextView txtSubject) {
    this.rootView = rootView;
    this.card = card;
    this.clMessageHolder = clMessageHolder;
    this.fromFavourite = fromFavourite;
    this.ivInterlocatorAvatar = ivInterlocatorAvatar;
    this.ivInterlocatorImage = ivInterlocatorImage;
    this.ivOnline = ivOnline;
    this.llMessageBody = llMessageBody;
    this.txtId = txtId;
    this.txtInterlocatorName = txtInterlocatorName;
    this.txtMessagePreviewLetter = txtMessagePreviewLetter;
    this.txtSubject = txtSubject;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot generate layout params for the root, so the root's
    // layout_* attributes from the XML are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater create layout params of the
    // parent's type and still return the inflated root. With true it would return parent instead,
    // which bind could not use as the root.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // If the layout root is not a MaterialCardView, this cast throws ClassCastException before any
    // child lookup.
    MaterialCardView card = (MaterialCardView) rootView;

    // id is set before each lookup, so when a lookup returns null and breaks out of the labelled
    // block it still holds the id of the view not found. Views are checked in this order, so the
    // first missing one is the one reported.
    int id;
    missingId: {
      id = R.id.cl_message_holder;
      ConstraintLayout clMessageHolder = ViewBindings.findChildViewById(rootView, id);
      if (clMessageHolder == null) {
        break missingId;
      }

      id = R.id.from_favourite;
      AppCompatImageView fromFavourite = ViewBindings.findChildViewById(rootView, id);
      if (fromFavourite == null) {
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

      id = R.id.iv_online;
      AppCompatImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.ll_message_body;
      LinearLayoutCompat llMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (llMessageBody == null) {
        break missingId;
      }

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

      id = R.id.txt_message_preview_letter;
      AppCompatTextView txtMessagePreviewLetter = ViewBindings.findChildViewById(rootView, id);
      if (txtMessagePreviewLetter == null) {
        break missingId;
      }

      id = R.id.txt_subject;
      AppCompatTextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast again here although card
      // already holds the same reference.
      return new ItemMessageBinding((MaterialCardView) rootView, card, clMessageHolder,
          fromFavourite, ivInterlocatorAvatar, ivInterlocatorImage, ivOnline, llMessageBody, txtId,
          txtInterlocatorName, txtMessagePreviewLetter, txtSubject);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException instead of a null return, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
