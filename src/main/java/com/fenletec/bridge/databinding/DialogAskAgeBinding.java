/*
 * Maps the dialog_ask_age layout to fields that point straight at its date field and two buttons.
 * Both inflate methods build the tree and pass its root to bind, which can also be called on a
 * tree built elsewhere. bind checks every view before the private constructor runs, so a returned
 * binding holds no null field.
 */
package com.fenletec.bridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletec.bridge.R;

/**
 * The ask-age dialog: a date-of-birth field with Cancel and Confirm. Written in the form of the
 * generated bindings; the fields are the views the code reads.
 */
public final class DialogAskAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirmAge;

  @NonNull
  public final AppCompatEditText etxtBirthday;

  private DialogAskAgeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirmAge,
      @NonNull AppCompatEditText etxtBirthday) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirmAge = btnConfirmAge;
    this.etxtBirthday = etxtBirthday;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is added by hand just below. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ask_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskAgeBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup, so the first missing view can be named in the error.
    int id;
    // Any break skips the return inside the block and falls to the error below. Example: if
    // btn_cancel is found but btn_confirm_age is absent, id holds R.id.btn_confirm_age, so the
    // message names it and etxt_birthday is never searched.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm_age;
      AppCompatButton btnConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAge == null) {
        break missingId;
      }

      id = R.id.etxt_birthday;
      AppCompatEditText etxtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etxtBirthday == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other root type throws
      // ClassCastException.
      return new DialogAskAgeBinding((LinearLayoutCompat) rootView, btnCancel, btnConfirmAge,
          etxtBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
