/*
 * Gives typed access to the views of the change-hotspot layout. The layout includes a toolbar,
 * username and password inputs, two auth tabs, a password-field group, a progress bar and a save
 * button. inflate creates the tree, then defers to bind. bind resolves all eleven required
 * children by id and returns one holder, or throws a NullPointerException that names the first
 * missing id. The holder only keeps references; it reads and writes no view state itself.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityChangeHotspotBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot. bind casts the given root to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveHotspot;

  /**
   * This field and the next two are found as TextInputEditText. An id that points at a plain
   * EditText would fail at bind with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputEditText etNewUsername;

  @NonNull
  public final LinearLayout layoutPasswordFields;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The two auth tabs are bound as plain TextViews, so any tab-like state is managed by whatever
   * code uses this holder.
   */
  @NonNull
  public final TextView tabAuthSingleCode;

  @NonNull
  public final TextView tabAuthUserPass;

  /**
   * Found under the id toolbar, a name the create-ticket layout also uses. The search is limited
   * to this tree, so the two do not collide.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentHotspotUsername;

  @NonNull
  public final TextView tvHotspotServiceName;

  /**
   * Private, so a holder can only come from bind. That guarantees all eleven references were
   * checked for null first.
   */
  private ActivityChangeHotspotBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveHotspot, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etNewPassword, @NonNull TextInputEditText etNewUsername,
      @NonNull LinearLayout layoutPasswordFields, @NonNull ProgressBar progressBar,
      @NonNull TextView tabAuthSingleCode, @NonNull TextView tabAuthUserPass,
      @NonNull Toolbar toolbar, @NonNull TextView tvCurrentHotspotUsername,
      @NonNull TextView tvHotspotServiceName) {
    this.rootView = rootView;
    this.btnSaveHotspot = btnSaveHotspot;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etNewUsername = etNewUsername;
    this.layoutPasswordFields = layoutPasswordFields;
    this.progressBar = progressBar;
    this.tabAuthSingleCode = tabAuthSingleCode;
    this.tabAuthUserPass = tabAuthUserPass;
    this.toolbar = toolbar;
    this.tvCurrentHotspotUsername = tvCurrentHotspotUsername;
    this.tvHotspotServiceName = tvHotspotServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take layout params from that
    // parent, while leaving the adding to the explicit step below. That step calls addView on
    // parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeHotspotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the view's id. A break out of this block then leaves id
    // pointing at exactly the view that was not found. Later views are not checked once one fails.
    missingId: {
      id = R.id.btn_save_hotspot;
      MaterialButton btnSaveHotspot = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveHotspot == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_username;
      TextInputEditText etNewUsername = ViewBindings.findChildViewById(rootView, id);
      if (etNewUsername == null) {
        break missingId;
      }

      id = R.id.layout_password_fields;
      LinearLayout layoutPasswordFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordFields == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab_auth_single_code;
      TextView tabAuthSingleCode = ViewBindings.findChildViewById(rootView, id);
      if (tabAuthSingleCode == null) {
        break missingId;
      }

      id = R.id.tab_auth_user_pass;
      TextView tabAuthUserPass = ViewBindings.findChildViewById(rootView, id);
      if (tabAuthUserPass == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_current_hotspot_username;
      TextView tvCurrentHotspotUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHotspotUsername == null) {
        break missingId;
      }

      id = R.id.tv_hotspot_service_name;
      TextView tvHotspotServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotspotServiceName == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast here is the one place a wrong root
      // type surfaces.
      return new ActivityChangeHotspotBinding((LinearLayout) rootView, btnSaveHotspot,
          etConfirmPassword, etNewPassword, etNewUsername, layoutPasswordFields, progressBar,
          tabAuthSingleCode, tabAuthUserPass, toolbar, tvCurrentHotspotUsername,
          tvHotspotServiceName);
    }
    // For example, if progress_bar is missing from the layout, id still equals R.id.progress_bar.
    // The exception text then ends with that id's full resource name, in the form
    // package:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
