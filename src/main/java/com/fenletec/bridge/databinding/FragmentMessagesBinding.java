/*
 * Binds the fragment_messages layout to ten typed fields: three chips, two buttons, an empty-list
 * text view, a progress bar, the list, a search field and the toolbar wrapped in
 * ElementToolbarBinding. inflate creates the tree and calls bind. bind looks up all ten in a fixed
 * order and constructs the binding only when every one is found; otherwise it throws with the
 * first missing id.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.fenletec.bridge.R;

/**
 * The inbox letters screen: toolbar, letter-type chips, search by id, the paged list and its
 * states. Written in the form of the generated bindings; the fields are the views the code reads.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipInbox;

  @NonNull
  public final Chip chipOutbox;

  @NonNull
  public final Chip chipSystem;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final EditText searchRepo;

  @NonNull
  public final ElementToolbarBinding toolbar;

  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipInbox,
      @NonNull Chip chipOutbox, @NonNull Chip chipSystem, @NonNull Button clearButton,
      @NonNull TextView emptyList, @NonNull ProgressBar pbProgressBar, @NonNull Button retryButton,
      @NonNull RecyclerView rvMessages, @NonNull EditText searchRepo,
      @NonNull ElementToolbarBinding toolbar) {
    this.rootView = rootView;
    this.chipInbox = chipInbox;
    this.chipOutbox = chipOutbox;
    this.chipSystem = chipSystem;
    this.clearButton = clearButton;
    this.emptyList = emptyList;
    this.pbProgressBar = pbProgressBar;
    this.retryButton = retryButton;
    this.rvMessages = rvMessages;
    this.searchRepo = searchRepo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root returns detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. The addView below attaches the root on request, and
    // fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // Lookups run in the order written, chips first and toolbar last, and the first null breaks
    // out, so later views are not searched. Example: with all three chips found and clear_button
    // missing, id holds R.id.clear_button and six views remain unchecked.
    missingId: {
      id = R.id.chip_inbox;
      Chip chipInbox = ViewBindings.findChildViewById(rootView, id);
      if (chipInbox == null) {
        break missingId;
      }

      id = R.id.chip_outbox;
      Chip chipOutbox = ViewBindings.findChildViewById(rootView, id);
      if (chipOutbox == null) {
        break missingId;
      }

      id = R.id.chip_system;
      Chip chipSystem = ViewBindings.findChildViewById(rootView, id);
      if (chipSystem == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.emptyList;
      // findChildViewById returns a generic type, so the assignment casts. A view of another type
      // under this id would throw ClassCastException here rather than the missing-view error.
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.pbProgressBar;
      ProgressBar pbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.search_repo;
      EditText searchRepo = ViewBindings.findChildViewById(rootView, id);
      if (searchRepo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is taken as a plain View and only then handed to ElementToolbarBinding.bind,
      // whose result fills the toolbar field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      // The three Chip values and the two Button values share types, so their order here must
      // follow the constructor's parameters. A swap would still compile and bind the wrong view.
      return new FragmentMessagesBinding((ConstraintLayout) rootView, chipInbox, chipOutbox,
          chipSystem, clearButton, emptyList, pbProgressBar, retryButton, rvMessages, searchRepo,
          binding_toolbar);
    }
    // This runs only after a break. getResourceName renders the id saved above as a full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
