/*
 * Holds typed references to every view the outbox messages screen needs, taken from the
 * fragment_messages_outbox layout. Both inflate overloads load the layout and pass its root to
 * bind. bind finds each required child by id, wraps the included toolbar in its own
 * ElementToolbarBinding, and hands everything to the private constructor. If any view is absent
 * bind throws instead of returning, so a returned instance has every field set.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.fenletec.bridge.R;

public final class FragmentMessagesOutboxBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers get the root already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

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
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView rvMessagesOutbox;

  @NonNull
  public final LinearLayoutCompat searchHolder;

  @NonNull
  public final EditText searchRepo;

  /**
   * A nested binding rather than a bare view, so the toolbar's own children are reached through
   * this object.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentMessagesOutboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipInbox, @NonNull Chip chipOutbox,
      @NonNull Chip chipSystem, @NonNull Button clearButton, @NonNull TextView emptyList,
      @NonNull TextInputLayout inputLayout, @NonNull ProgressBar pbProgressBar,
      @NonNull Button retryButton, @NonNull RecyclerView rvMessagesOutbox,
      @NonNull LinearLayoutCompat searchHolder, @NonNull EditText searchRepo,
      @NonNull ElementToolbarBinding toolbar) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.chipInbox = chipInbox;
    this.chipOutbox = chipOutbox;
    this.chipSystem = chipSystem;
    this.clearButton = clearButton;
    this.emptyList = emptyList;
    this.inputLayout = inputLayout;
    this.pbProgressBar = pbProgressBar;
    this.retryButton = retryButton;
    this.rvMessagesOutbox = rvMessagesOutbox;
    this.searchHolder = searchHolder;
    this.searchRepo = searchRepo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root that need a parent to resolve them
   * are not applied.
   */
  @NonNull
  public static FragmentMessagesOutboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesOutboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent, yet still return the layout root; with attach true it would return parent itself,
    // which bind could not use.
    View root = inflater.inflate(R.layout.fragment_messages_outbox, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: besides the lookups below, the cast at the end
   * throws ClassCastException if it is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentMessagesOutboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block and falls through to the throw below, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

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
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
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

      id = R.id.rv_messages_outbox;
      RecyclerView rvMessagesOutbox = ViewBindings.findChildViewById(rootView, id);
      if (rvMessagesOutbox == null) {
        break missingId;
      }

      id = R.id.search_holder;
      LinearLayoutCompat searchHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.search_repo;
      EditText searchRepo = ViewBindings.findChildViewById(rootView, id);
      if (searchRepo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is passed to ElementToolbarBinding.bind, which binds the included layout's
      // own children.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      // Reached only when all thirteen lookups returned non-null.
      return new FragmentMessagesOutboxBinding((ConstraintLayout) rootView, chipGroup, chipInbox,
          chipOutbox, chipSystem, clearButton, emptyList, inputLayout, pbProgressBar, retryButton,
          rvMessagesOutbox, searchHolder, searchRepo, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // chip_inbox is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
