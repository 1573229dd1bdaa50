/*
 * Holds typed references to the views in the fragment_send_message layout: the subject and content
 * fields, the from and to chips, an image RecyclerView, the reply and upload buttons, their
 * holders and a nested toolbar binding. It follows the same path as the search binding. inflate
 * hands the root to bind, and bind looks up each required ID in order and passes the views to the
 * private constructor. A missing view ends in a NullPointerException that names its resource.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.fenletec.bridge.R;

/**
 * Every field is final and non-null once built, so code holding this object can use any of its
 * views without null checks.
 */
public final class FragmentSendMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomMenu;

  @NonNull
  public final MaterialButton btnReply;

  @NonNull
  public final MaterialButton btnUploadImageToPrivateGallery;

  @NonNull
  public final Chip chipFrom;

  @NonNull
  public final Chip chipTo;

  @NonNull
  public final AppCompatEditText etxtContent;

  @NonNull
  public final AppCompatEditText etxtSubject;

  @NonNull
  public final LinearLayoutCompat headerHolder;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvSendMessageImages;

  @NonNull
  public final LinearLayoutCompat toHolder;

  /**
   * A nested binding rather than a view; bind wraps the found toolbar view in it.
   */
  @NonNull
  public final ElementToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvSubjectLabel;

  /**
   * Private, so bind is the only way to create an instance. Several parameters share a type: three
   * LinearLayoutCompat, two MaterialButton, two Chip and two AppCompatEditText. The argument order
   * in bind's call must therefore match exactly, or views would be silently swapped.
   */
  private FragmentSendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomMenu, @NonNull MaterialButton btnReply,
      @NonNull MaterialButton btnUploadImageToPrivateGallery, @NonNull Chip chipFrom,
      @NonNull Chip chipTo, @NonNull AppCompatEditText etxtContent,
      @NonNull AppCompatEditText etxtSubject, @NonNull LinearLayoutCompat headerHolder,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvSendMessageImages,
      @NonNull LinearLayoutCompat toHolder, @NonNull ElementToolbarBinding toolbar,
      @NonNull AppCompatTextView tvSubjectLabel) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.btnReply = btnReply;
    this.btnUploadImageToPrivateGallery = btnUploadImageToPrivateGallery;
    this.chipFrom = chipFrom;
    this.chipTo = chipTo;
    this.etxtContent = etxtContent;
    this.etxtSubject = etxtSubject;
    this.headerHolder = headerHolder;
    this.progress = progress;
    this.rvSendMessageImages = rvSendMessageImages;
    this.toHolder = toHolder;
    this.toolbar = toolbar;
    this.tvSubjectLabel = tvSubjectLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout root that
    // bind expects, not parent. parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_send_message, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If every lookup succeeds, the return inside this block leaves the method. A break jumps past
    // the block with id set to the ID whose lookup failed.
    missingId: {
      id = R.id.bottom_menu;
      LinearLayoutCompat bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      MaterialButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btn_upload_image_to_private_gallery;
      MaterialButton btnUploadImageToPrivateGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadImageToPrivateGallery == null) {
        break missingId;
      }

      id = R.id.chip_from;
      Chip chipFrom = ViewBindings.findChildViewById(rootView, id);
      if (chipFrom == null) {
        break missingId;
      }

      id = R.id.chip_to;
      Chip chipTo = ViewBindings.findChildViewById(rootView, id);
      if (chipTo == null) {
        break missingId;
      }

      id = R.id.etxt_content;
      AppCompatEditText etxtContent = ViewBindings.findChildViewById(rootView, id);
      if (etxtContent == null) {
        break missingId;
      }

      id = R.id.etxt_subject;
      AppCompatEditText etxtSubject = ViewBindings.findChildViewById(rootView, id);
      if (etxtSubject == null) {
        break missingId;
      }

      id = R.id.header_holder;
      LinearLayoutCompat headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      // The search layout uses the same progress ID; lookups are confined to this rootView, so the
      // two layouts do not interfere.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_send_message_images;
      RecyclerView rvSendMessageImages = ViewBindings.findChildViewById(rootView, id);
      if (rvSendMessageImages == null) {
        break missingId;
      }

      id = R.id.to_holder;
      LinearLayoutCompat toHolder = ViewBindings.findChildViewById(rootView, id);
      if (toHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and then wrapped by ElementToolbarBinding.bind on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ElementToolbarBinding binding_toolbar = ElementToolbarBinding.bind(toolbar);

      id = R.id.tv_subject_label;
      AppCompatTextView tvSubjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectLabel == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSendMessageBinding((ConstraintLayout) rootView, bottomMenu, btnReply,
          btnUploadImageToPrivateGallery, chipFrom, chipTo, etxtContent, etxtSubject, headerHolder,
          progress, rvSendMessageImages, toHolder, binding_toolbar, tvSubjectLabel);
    }
    // For example, if bottom_menu through header_holder are found but progress is missing, id
    // holds R.id.progress and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
