/*
 * Binds the fragment_profiles_gallery layout to an object whose fields are typed handles to its
 * required child views: a list with its empty-state text, a progress bar, a retry button and an
 * included toolbar. Both inflate overloads inflate the layout and then hand the root to bind. bind
 * looks up each view in a fixed order and either builds the binding or throws for the first view
 * it cannot find. A successful binding therefore never holds a null field.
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

import com.fenletec.bridge.R;

public final class FragmentProfilesGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyList;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBar pbProgressBar;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final ElementToolbarBinding toolbar;

    private FragmentProfilesGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyList,
            @NonNull RecyclerView list, @NonNull ProgressBar pbProgressBar, @NonNull Button retryButton,
            @NonNull ElementToolbarBinding toolbar) {
        this.rootView = rootView;
        this.emptyList = emptyList;
        this.list = list;
        this.pbProgressBar = pbProgressBar;
        this.retryButton = retryButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfilesGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are dropped, and the view is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfilesGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root rather than the
        // parent. A non-null parent still supplies matching layout params, and attaching is done
        // separately just below.
        View root = inflater.inflate(R.layout.fragment_profiles_gallery, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfilesGalleryBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // A break from this block skips the return and goes to the throw, and id then holds the
        // lookup that failed. For example, if emptyList, list and pbProgressBar resolve but
        // retry_button does not, the exception names retry_button and the toolbar is never looked
        // up.
        missingId: {
            id = R.id.emptyList;
            TextView emptyList = ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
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

            // The toolbar is checked last, so its nested binding is only built once the other four
            // views have been found.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar's own views are bound through its nested binding rather than being
            // looked up here.
            ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FragmentProfilesGalleryBinding((ConstraintLayout) rootView, emptyList, list, pbProgressBar,
                    retryButton, binding_toolbar);
        }
        // The resource name gives the id's readable package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
