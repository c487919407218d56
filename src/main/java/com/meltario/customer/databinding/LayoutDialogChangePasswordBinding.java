/*
 * Holds typed references to a form inside a MaterialCardView: three TextInputEditText fields, two
 * MaterialButtons and a ProgressBar. Both inflate methods build the layout and hand its root to
 * bind. bind looks up the six children by ID and either returns a fully populated binding or
 * throws, naming the first view it could not find. getRoot returns the card itself.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class LayoutDialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancelChangePass;

  @NonNull
  public final MaterialButton btnSubmitChangePass;

  @NonNull
  public final TextInputEditText etConfirmNewPassword;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final ProgressBar progressChangePass;

  /**
   * The constructor is private and is reached only from bind after all six lookups succeed, so no
   * field is ever null.
   */
  private LayoutDialogChangePasswordBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancelChangePass, @NonNull MaterialButton btnSubmitChangePass,
      @NonNull TextInputEditText etConfirmNewPassword, @NonNull TextInputEditText etCurrentPassword,
      @NonNull TextInputEditText etNewPassword, @NonNull ProgressBar progressChangePass) {
    this.rootView = rootView;
    this.btnCancelChangePass = btnCancelChangePass;
    this.btnSubmitChangePass = btnSubmitChangePass;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.progressChangePass = progressChangePass;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and attachToParent decides whether addView runs. If it is true,
    // parent must be non-null, or the call throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens first, a failed bind leaves the card already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in a fixed order: cancel button, submit button, confirm, current and new
    // password fields, then the progress bar. If both et_current_password and progress_change_pass
    // are absent, only et_current_password is reported, because the block exits at the first null.
    missingId: {
      id = R.id.btn_cancel_change_pass;
      // A view that has this ID but is not a MaterialButton raises ClassCastException on
      // assignment rather than being reported as missing.
      MaterialButton btnCancelChangePass = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelChangePass == null) {
        break missingId;
      }

      id = R.id.btn_submit_change_pass;
      MaterialButton btnSubmitChangePass = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitChangePass == null) {
        break missingId;
      }

      id = R.id.et_confirm_new_password;
      TextInputEditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.progress_change_pass;
      ProgressBar progressChangePass = ViewBindings.findChildViewById(rootView, id);
      if (progressChangePass == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView. Otherwise the cast throws ClassCastException,
      // and that happens only after every child was found.
      return new LayoutDialogChangePasswordBinding((MaterialCardView) rootView,
          btnCancelChangePass, btnSubmitChangePass, etConfirmNewPassword, etCurrentPassword,
          etNewPassword, progressChangePass);
    }
    // id still holds the ID of the lookup that broke out of the block, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
