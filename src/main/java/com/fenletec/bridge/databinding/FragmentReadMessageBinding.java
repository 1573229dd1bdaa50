/*
 * Builds a typed binding over the fragment_read_message layout so a caller reaches its reply
 * button, sender chip, subject and content text, image list, progress bar, toolbar and holder
 * layouts without its own id lookups. Inflation goes through the inflate overloads, which always
 * finish in bind, or a caller passes an existing view to bind. bind resolves ten views in a fixed
 * order and throws for the first one missing, so a returned binding has every field set. The
 * included toolbar gets its own nested binding rather than separate fields.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.fenletec.bridge.R;

public final class FragmentReadMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnReply;

    @NonNull
    public final Chip chipFrom;

    @NonNull
    public final AppCompatTextView etxtContent;

    /**
     * fromHolder, headerHolder and llBody are containers, but they are still required, so a layout
     * without any one of them fails binding.
     */
    @NonNull
    public final LinearLayoutCompat fromHolder;

    @NonNull
    public final LinearLayoutCompat headerHolder;

    @NonNull
    public final LinearLayoutCompat llBody;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvReadMessageImages;

    @NonNull
    public final ElementToolbarBinding toolbar;

    @NonNull
    public final AppCompatTextView txtSubject;

    /**
     * Several parameters share a type, three LinearLayoutCompat and two AppCompatTextView.
     * Swapping two of them in a call would still compile and would silently point fields at the
     * wrong views, so argument order must match the field order.
     */
    private FragmentReadMessageBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnReply,
            @NonNull Chip chipFrom, @NonNull AppCompatTextView etxtContent,
            @NonNull LinearLayoutCompat fromHolder, @NonNull LinearLayoutCompat headerHolder,
            @NonNull LinearLayoutCompat llBody, @NonNull ProgressBar progress,
            @NonNull RecyclerView rvReadMessageImages, @NonNull ElementToolbarBinding toolbar,
            @NonNull AppCompatTextView txtSubject) {
        this.rootView = rootView;
        this.btnReply = btnReply;
        this.chipFrom = chipFrom;
        this.etxtContent = etxtContent;
        this.fromHolder = fromHolder;
        this.headerHolder = headerHolder;
        this.llBody = llBody;
        this.progress = progress;
        this.rvReadMessageImages = rvReadMessageImages;
        this.toolbar = toolbar;
        this.txtSubject = txtSubject;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReadMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaving the parent null drops the root's XML layout params, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReadMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here because inflating with attach true would return the parent,
        // not the layout root. Attaching is done by hand below, so bind always sees the layout
        // root, and a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.fragment_read_message, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReadMessageBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // Any failed lookup breaks out of this labeled block past the return, and id still names
        // the view that could not be found. For example, if the first six views resolve but
        // rv_read_message_images is missing, the message names it, and the toolbar and txt_subject
        // are never checked.
        missingId: {
            id = R.id.btn_reply;
            MaterialButton btnReply = ViewBindings.findChildViewById(rootView, id);
            if (btnReply == null) {
                break missingId;
            }

            id = R.id.chip_from;
            Chip chipFrom = ViewBindings.findChildViewById(rootView, id);
            if (chipFrom == null) {
                break missingId;
            }

            id = R.id.etxt_content;
            AppCompatTextView etxtContent = ViewBindings.findChildViewById(rootView, id);
            if (etxtContent == null) {
                break missingId;
            }

            id = R.id.from_holder;
            LinearLayoutCompat fromHolder = ViewBindings.findChildViewById(rootView, id);
            if (fromHolder == null) {
                break missingId;
            }

            id = R.id.header_holder;
            LinearLayoutCompat headerHolder = ViewBindings.findChildViewById(rootView, id);
            if (headerHolder == null) {
                break missingId;
            }

            id = R.id.ll_body;
            LinearLayoutCompat llBody = ViewBindings.findChildViewById(rootView, id);
            if (llBody == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rv_read_message_images;
            RecyclerView rvReadMessageImages = ViewBindings.findChildViewById(rootView, id);
            if (rvReadMessageImages == null) {
                break missingId;
            }

            // The toolbar lookup comes before txt_subject, so its nested binding is already built
            // when txt_subject is checked. A missing txt_subject still throws afterwards.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Views inside the included toolbar are bound through this nested binding, not looked
            // up directly here.
            ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

            id = R.id.txt_subject;
            AppCompatTextView txtSubject = ViewBindings.findChildViewById(rootView, id);
            if (txtSubject == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout root is
            // any other type.
            return new FragmentReadMessageBinding((ConstraintLayout) rootView, btnReply, chipFrom, etxtContent,
                    fromHolder, headerHolder, llBody, progress, rvReadMessageImages, binding_toolbar, txtSubject);
        }
        // getResourceName changes the numeric id into its readable package:type/entry name for the
        // error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
