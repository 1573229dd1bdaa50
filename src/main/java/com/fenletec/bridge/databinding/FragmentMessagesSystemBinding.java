/*
 * Holds typed references to the views of the fragment_messages_system layout: the same chip row,
 * empty-list text, progress bar, retry button and toolbar as the outbox screen, with its own
 * RecyclerView but no search or clear controls. inflate loads the layout and delegates to bind.
 * bind resolves each view by id and returns an instance only if all are present.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fenletec.bridge.R;

public final class FragmentMessagesSystemBinding implements ViewBinding {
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
  public final TextView emptyList;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView rvMessagesSystem;

  /**
   * The included toolbar is exposed through its own binding, not as a plain view.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentMessagesSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull Chip chipInbox, @NonNull Chip chipOutbox,
      @NonNull Chip chipSystem, @NonNull TextView emptyList, @NonNull ProgressBar pbProgressBar,
      @NonNull Button retryButton, @NonNull RecyclerView rvMessagesSystem,
      @NonNull ElementToolbarBinding toolbar) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.chipInbox = chipInbox;
    this.chipOutbox = chipOutbox;
    this.chipSystem = chipSystem;
    this.emptyList = emptyList;
    this.pbProgressBar = pbProgressBar;
    this.retryButton = retryButton;
    this.rvMessagesSystem = rvMessagesSystem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attachment, if asked for,
    // happens on the next line, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_messages_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs the root of fragment_messages_system: the final cast requires a ConstraintLayout, and
   * every id below must exist among its descendants.
   */
  @NonNull
  public static FragmentMessagesSystemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out to the throw; otherwise control reaches the return inside
    // the block.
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

      id = R.id.emptyList;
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

      id = R.id.rv_messages_system;
      RecyclerView rvMessagesSystem = ViewBindings.findChildViewById(rootView, id);
      if (rvMessagesSystem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the toolbar's inner views; if that layout's own views are missing,
      // ElementToolbarBinding.bind decides the outcome.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      // All nine lookups succeeded here, so every constructor argument is non-null.
      return new FragmentMessagesSystemBinding((ConstraintLayout) rootView, chipGroup, chipInbox,
          chipOutbox, chipSystem, emptyList, pbProgressBar, retryButton, rvMessagesSystem,
          binding_toolbar);
    }
    // Reports the failed id by its resource name, for example the entry rv_messages_system, in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
