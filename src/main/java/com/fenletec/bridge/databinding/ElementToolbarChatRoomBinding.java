/*
 * Binds the element_toolbar_chat_room layout to typed fields: a Toolbar root holding image
 * buttons, an image, two layout holders and two text views. Callers either inflate, which builds
 * the tree and optionally attaches it to a parent, or call bind on an existing tree; both paths
 * end in bind. bind finds every child by ID and fails with a NullPointerException naming the first
 * ID it cannot find. The result holds only final references, set once by the private constructor.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * @noinspection ALL
 */
public final class ElementToolbarChatRoomBinding implements ViewBinding {
  /**
   * Same object as toolbar, because bind passes the cast root for both.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final AppCompatImageButton btnHamburger;

  @NonNull
  public final FrameLayout flHolder;

  @NonNull
  public final AppCompatImageButton ibEndChat;

  @NonNull
  public final AppCompatImageView ivToolbarInterlocatorAvatar;

  @NonNull
  public final LinearLayoutCompat llTextHolder;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final AppCompatTextView txtxChatState;

  private ElementToolbarChatRoomBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageButton btnBack, @NonNull AppCompatImageButton btnHamburger,
      @NonNull FrameLayout flHolder, @NonNull AppCompatImageButton ibEndChat,
      @NonNull AppCompatImageView ivToolbarInterlocatorAvatar,
      @NonNull LinearLayoutCompat llTextHolder, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView txtToolbarTitle, @NonNull AppCompatTextView txtxChatState) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHamburger = btnHamburger;
    this.flHolder = flHolder;
    this.ibEndChat = ibEndChat;
    this.ivToolbarInterlocatorAvatar = ivToolbarInterlocatorAvatar;
    this.llTextHolder = llTextHolder;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtxChatState = txtxChatState;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementToolbarChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementToolbarChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.element_toolbar_chat_room, parent, false);
    // parent is dereferenced only here, so a null parent is allowed exactly when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementToolbarChatRoomBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // and the code after the block builds the error from it. The return inside the block runs only
    // when every lookup succeeds. For example, if fl_holder is absent, btn_back and btn_hamburger
    // are already found, id equals R.id.fl_holder, and the message names that resource.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches. The result is assigned to the declared widget type unchecked, so a view
      // of another type under this ID raises ClassCastException.
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_hamburger;
      AppCompatImageButton btnHamburger = ViewBindings.findChildViewById(rootView, id);
      if (btnHamburger == null) {
        break missingId;
      }

      id = R.id.fl_holder;
      FrameLayout flHolder = ViewBindings.findChildViewById(rootView, id);
      if (flHolder == null) {
        break missingId;
      }

      id = R.id.ib_end_chat;
      AppCompatImageButton ibEndChat = ViewBindings.findChildViewById(rootView, id);
      if (ibEndChat == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_interlocator_avatar;
      AppCompatImageView ivToolbarInterlocatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarInterlocatorAvatar == null) {
        break missingId;
      }

      id = R.id.ll_text_holder;
      LinearLayoutCompat llTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (llTextHolder == null) {
        break missingId;
      }

      // The Toolbar is the root itself, so there is no lookup and no ID to report. A root that is
      // not a Toolbar fails with ClassCastException instead of the missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.txt_toolbar_title;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.txtx_chat_state;
      AppCompatTextView txtxChatState = ViewBindings.findChildViewById(rootView, id);
      if (txtxChatState == null) {
        break missingId;
      }

      return new ElementToolbarChatRoomBinding((Toolbar) rootView, btnBack, btnHamburger, flHolder,
          ibEndChat, ivToolbarInterlocatorAvatar, llTextHolder, toolbar, txtToolbarTitle,
          txtxChatState);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
