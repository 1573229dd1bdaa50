/*
 * Gives typed access to the negative and positive buttons, divider view, message text and title
 * text of the dialog_prompt layout. The inflate overloads build the tree and pass it to bind, and
 * bind can also be called on a tree already in hand. bind checks the five children one by one and
 * builds the binding only when every one is found, otherwise it throws with the missing id's name.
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

public final class DialogPromptBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  /**
   * Typed as plain View, so the view class with this id does not matter.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnPositive,
      @NonNull View line, @NonNull AppCompatTextView txtMessage,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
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
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false, so the root is added only once, by
    // addView below when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptBinding bind(@NonNull View rootView) {
    // The id of each view is kept before its lookup so that a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups go negative, positive, line, message, title; the first null ends the search,
      // leaving id at that view.
      id = R.id.btn_negative;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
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

      // Reached only when all five views were found. If btn_positive were absent, btnNegative
      // would be found, id would stay R.id.btn_positive, and the exception would name
      // btn_positive.
      return new DialogPromptBinding((RelativeLayout) rootView, btnNegative, btnPositive, line,
          txtMessage, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
