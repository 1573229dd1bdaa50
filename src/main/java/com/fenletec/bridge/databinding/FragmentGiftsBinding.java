/*
 * Gives the gifts screen typed access to the fragment_gifts layout, with the toolbar wrapped in
 * its own ElementToolbarBinding. inflate builds the tree and hands the root to bind. bind finds
 * the three direct views and the toolbar container, binds the toolbar through
 * ElementToolbarBinding.bind, and only then constructs this object.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenletec.bridge.R;

/**
 * The gifts shop: toolbar, list of gifts, orders button and progress. Written in the form of the
 * generated bindings; the fields are the views the code reads.
 */
public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOrders;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvGifts;

  @NonNull
  public final ElementToolbarBinding toolbar;

  private FragmentGiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOrders, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvGifts, @NonNull ElementToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnOrders = btnOrders;
    this.progress = progress;
    this.rvGifts = rvGifts;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root with no parent, so none of a container's layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent size the root while the
    // caller controls attachment. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_orders;
      MaterialButton btnOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnOrders == null) {
        break missingId;
      }

      // R.id.progress and R.id.toolbar are shared with other layouts in this package; each lookup
      // only searches below this root.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_gifts;
      RecyclerView rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View, because it is the root passed to the toolbar's own
      // binding created next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the toolbar view was found, so ElementToolbarBinding.bind never
      // receives null from here.
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      return new FragmentGiftsBinding((ConstraintLayout) rootView, btnOrders, progress, rvGifts,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
