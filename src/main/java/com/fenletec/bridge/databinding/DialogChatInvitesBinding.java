/*
 * Wraps the dialog_chat_invites layout so the invitations dialog can reach its clear-all button
 * and list directly. inflate builds the tree and defers to bind. bind finds both views beneath the
 * given root and either constructs the binding or throws a NullPointerException naming the first
 * absent id.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * The chat-invitations dialog: the list of invitations and a clear-all button. Written in the form
 * of the generated bindings; the fields are the views the code reads.
 */
public final class DialogChatInvitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClearAll;

  @NonNull
  public final RecyclerView rvChatInvite;

  private DialogChatInvitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClearAll, @NonNull RecyclerView rvChatInvite) {
    this.rootView = rootView;
    this.btnClearAll = btnClearAll;
    this.rvChatInvite = rvChatInvite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatInvitesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatInvitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks. A true attachToParent is honoured by
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_invites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatInvitesBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_clear_all;
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root element would count as missing.
      MaterialButton btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.rv_chat_invite;
      RecyclerView rvChatInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvChatInvite == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogChatInvitesBinding((ConstraintLayout) rootView, btnClearAll, rvChatInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
