/*
 * Binds the fragment_chat_rooms layout to typed fields: a ConstraintLayout root with a clear
 * button, a progress bar, a RecyclerView, a text view and an included toolbar. inflate builds the
 * tree and delegates to bind. bind looks each child up by ID, wraps the toolbar view in an
 * ElementToolbarBinding, and throws a NullPointerException naming the first ID not found.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * @noinspection ALL
 */
public final class FragmentChatRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvChats;

  /**
   * Nested binding; the Toolbar view is toolbar.getRoot().
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView txtNoData;

  private FragmentChatRoomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClear, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvChats, @NonNull ElementToolbarBinding toolbar,
      @NonNull AppCompatTextView txtNoData) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.progress = progress;
    this.rvChats = rvChats;
    this.toolbar = toolbar;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned. If attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_chat_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoomsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order btn_clear, progress, rv_chats, toolbar, txt_no_data. If both
    // rv_chats and txt_no_data are absent, id still holds R.id.rv_chats at the break, so only
    // rv_chats is named.
    missingId: {
      id = R.id.btn_clear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_chats;
      RecyclerView rvChats = ViewBindings.findChildViewById(rootView, id);
      if (rvChats == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar ID belongs to a view that is not a Toolbar, ElementToolbarBinding.bind
      // throws ClassCastException here.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.txt_no_data;
      AppCompatTextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once every child has been found.
      return new FragmentChatRoomsBinding((ConstraintLayout) rootView, btnClear, progress, rvChats,
          binding_toolbar, txtNoData);
    }
    // Turns the ID left by the break into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
