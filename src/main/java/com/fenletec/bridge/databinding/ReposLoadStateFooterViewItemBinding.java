/*
 * Binds repos_load_state_footer_view_item, a LinearLayout holding an error text, a progress bar
 * and a retry button, to typed public fields. inflate leads to bind, which checks the three
 * children in order and throws with the first missing ID. The object only holds these references;
 * showing or hiding the views is left to callers.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class ReposLoadStateFooterViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  /**
   * Called only from bind after each of the three lookups has returned a view.
   */
  private ReposLoadStateFooterViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorMsg, @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReposLoadStateFooterViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReposLoadStateFooterViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams here. Leaving it unattached makes the returned view
    // the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.repos_load_state_footer_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReposLoadStateFooterViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current search, so a missing progress_bar ends the block with id equal to
    // R.id.progress_bar and retry_button unchecked.
    missingId: {
      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even after all children
      // are found.
      return new ReposLoadStateFooterViewItemBinding((LinearLayout) rootView, errorMsg, progressBar,
          retryButton);
    }
    // The resource name of the absent view goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
