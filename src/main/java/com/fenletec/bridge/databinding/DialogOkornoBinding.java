/*
 * Gives typed access to the two buttons, divider view, message text and title text of the
 * dialog_okorno layout. Both inflate overloads end in bind, which can also wrap an existing tree.
 * bind searches for the five children one at a time and stops at the first one not found, so a
 * binding exists only when every field holds a view.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

public final class DialogOkornoBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout's root must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnPositive;

  /**
   * Declared as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogOkornoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnPositive, @NonNull View line,
      @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPositive = btnPositive;
    this.line = line;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkornoBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkornoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_okorno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkornoBinding bind(@NonNull View rootView) {
    // The id of each view is kept before its lookup so that a missing one can be reported by name.
    int id;
    missingId: {
      // Search order is cancel, positive, line, message, title; a later view is looked up only
      // after every earlier one was found.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // If txt_message were missing, id would hold R.id.txt_message at the break, txt_title would
      // be skipped, and the exception would name txt_message.
      return new DialogOkornoBinding((RelativeLayout) rootView, btnCancel, btnPositive, line,
          txtMessage, txtTitle);
    }
    // getResourceName yields the full package:type/entry form of whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
