/*
 * Turns the fragment_profile_video layout into an object that holds typed references to its
 * required child views, so callers skip repeated id lookups. Both inflate overloads end in bind,
 * and a caller that already has an inflated view can call bind directly. bind either returns a
 * fully filled binding or throws, so every public field is non-null once construction succeeds.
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

import com.fenletec.bridge.R;

public final class FragmentProfileVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvVideos;

    @NonNull
    public final ElementToolbarBinding toolbar;

    @NonNull
    public final AppCompatTextView tvStatus;

    private FragmentProfileVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
            @NonNull RecyclerView rvVideos, @NonNull ElementToolbarBinding toolbar,
            @NonNull AppCompatTextView tvStatus) {
        this.rootView = rootView;
        this.progress = progress;
        this.rvVideos = rvVideos;
        this.toolbar = toolbar;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the layout params declared on the root in XML are
        // not applied, and the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes attach as false because inflating with attach true returns the
        // parent instead of the layout root. The root is added by hand below, so bind always
        // receives the layout's own root while still getting layout params from a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile_video, parent, false);
        if (attachToParent) {
            // Setting attachToParent to true needs a non-null parent, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileVideoBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // A failed lookup breaks out of this labeled block, which skips the return and reaches the
        // throw while id still holds the view that was not found. For example, if progress is
        // found but rv_videos is not, the message names rv_videos.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rv_videos;
            RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
            if (rvVideos == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is wrapped in its own binding, so callers reach its inner views through
            // toolbar.
            ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view tree whose root is another
            // type throws ClassCastException.
            return new FragmentProfileVideoBinding((ConstraintLayout) rootView, progress, rvVideos,
                    binding_toolbar, tvStatus);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
