/*
 * Gives typed, final access to the views of the fragment_profile layout, so callers don't have to
 * look each one up by id. Both inflate overloads end in bind. bind looks up every required id
 * under the root and stops at the first one that is missing, throwing with that id's resource
 * name. Otherwise it passes all found views to the private constructor. An instance holds only
 * these view references, and getRoot returns the ScrollView at the top of the inflated tree.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Every public view field is final and set once by the constructor. Each is non-null, because bind
 * builds an instance only after all lookups have succeeded.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type gives callers the
   * concrete ScrollView instead of a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialCardView cardProfilePasswordWarning;

  @NonNull
  public final LinearLayout layoutChangePassword;

  @NonNull
  public final LinearLayout layoutCheckUpdate;

  @NonNull
  public final LinearLayout layoutConfigServer;

  @NonNull
  public final LinearLayout layoutToggleDark;

  /**
   * The field type is a checked contract. The generic lookup result is cast on assignment in bind,
   * so the view under switch_dark_mode must be a SwitchMaterial or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchDarkMode;

  @NonNull
  public final TextView tvActiveServerUrl;

  @NonNull
  public final TextView tvAppFooterVersion;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBadgeChangePassword;

  @NonNull
  public final TextView tvBtnProfileChangePassword;

  @NonNull
  public final TextView tvProfileAddress;

  @NonNull
  public final TextView tvProfileCode;

  @NonNull
  public final TextView tvProfileInitial;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfilePackage;

  @NonNull
  public final TextView tvProfilePhone;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found under rootView.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogout,
      @NonNull MaterialCardView cardProfilePasswordWarning,
      @NonNull LinearLayout layoutChangePassword, @NonNull LinearLayout layoutCheckUpdate,
      @NonNull LinearLayout layoutConfigServer, @NonNull LinearLayout layoutToggleDark,
      @NonNull SwitchMaterial switchDarkMode, @NonNull TextView tvActiveServerUrl,
      @NonNull TextView tvAppFooterVersion, @NonNull TextView tvAppVersion,
      @NonNull TextView tvBadgeChangePassword, @NonNull TextView tvBtnProfileChangePassword,
      @NonNull TextView tvProfileAddress, @NonNull TextView tvProfileCode,
      @NonNull TextView tvProfileInitial, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfilePackage, @NonNull TextView tvProfilePhone) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cardProfilePasswordWarning = cardProfilePasswordWarning;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutConfigServer = layoutConfigServer;
    this.layoutToggleDark = layoutToggleDark;
    this.switchDarkMode = switchDarkMode;
    this.tvActiveServerUrl = tvActiveServerUrl;
    this.tvAppFooterVersion = tvAppFooterVersion;
    this.tvAppVersion = tvAppVersion;
    this.tvBadgeChangePassword = tvBadgeChangePassword;
    this.tvBtnProfileChangePassword = tvBtnProfileChangePassword;
    this.tvProfileAddress = tvProfileAddress;
    this.tvProfileCode = tvProfileCode;
    this.tvProfileInitial = tvProfileInitial;
    this.tvProfileName = tvProfileName;
    this.tvProfilePackage = tvProfilePackage;
    this.tvProfilePhone = tvProfilePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container from which to derive layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false. With true, inflate would return parent instead
    // of the inflated root, and bind would then search from the wrong view. A given parent here
    // only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required id is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first missing id is reported. For example,
      // if both tv_app_version and tv_profile_name are absent, id ends holding
      // R.id.tv_app_version.
      id = R.id.btn_logout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no descendant carries the id.
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.card_profile_password_warning;
      MaterialCardView cardProfilePasswordWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardProfilePasswordWarning == null) {
        break missingId;
      }

      id = R.id.layout_change_password;
      LinearLayout layoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePassword == null) {
        break missingId;
      }

      id = R.id.layout_check_update;
      LinearLayout layoutCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckUpdate == null) {
        break missingId;
      }

      id = R.id.layout_config_server;
      LinearLayout layoutConfigServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfigServer == null) {
        break missingId;
      }

      id = R.id.layout_toggle_dark;
      LinearLayout layoutToggleDark = ViewBindings.findChildViewById(rootView, id);
      if (layoutToggleDark == null) {
        break missingId;
      }

      id = R.id.switch_dark_mode;
      SwitchMaterial switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.tv_active_server_url;
      TextView tvActiveServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveServerUrl == null) {
        break missingId;
      }

      id = R.id.tv_app_footer_version;
      TextView tvAppFooterVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppFooterVersion == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_badge_change_password;
      TextView tvBadgeChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_btn_profile_change_password;
      TextView tvBtnProfileChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnProfileChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_profile_address;
      TextView tvProfileAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAddress == null) {
        break missingId;
      }

      id = R.id.tv_profile_code;
      TextView tvProfileCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCode == null) {
        break missingId;
      }

      id = R.id.tv_profile_initial;
      TextView tvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitial == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_package;
      TextView tvProfilePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePackage == null) {
        break missingId;
      }

      id = R.id.tv_profile_phone;
      TextView tvProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhone == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the inflated root to
      // be a ScrollView and throws ClassCastException otherwise.
      return new FragmentProfileBinding((ScrollView) rootView, btnLogout,
          cardProfilePasswordWarning, layoutChangePassword, layoutCheckUpdate, layoutConfigServer,
          layoutToggleDark, switchDarkMode, tvActiveServerUrl, tvAppFooterVersion, tvAppVersion,
          tvBadgeChangePassword, tvBtnProfileChangePassword, tvProfileAddress, tvProfileCode,
          tvProfileInitial, tvProfileName, tvProfilePackage, tvProfilePhone);
    }
    // Only reachable through a break, so id holds the absent view's id. getResourceName renders it
    // in package:type/entry form; a missing warning card, for example, yields
    // com.meltario.customer:id/card_profile_password_warning.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as an exception that names the entry, never as a null field, so
    // the non-null contract on every field holds for any instance that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
