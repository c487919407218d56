/*
 * Wraps the tree inflated from R.layout.activity_wifi_settings, whose root is a CoordinatorLayout,
 * in one object whose public final fields hold 18 views found by ID. Both inflate overloads build
 * the tree and pass its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks up the views in a fixed order and builds the binding only once every
 * lookup has succeeded. The first missing ID aborts with a NullPointerException that names it.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWifiSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBackWifi;

  @NonNull
  public final ImageView btnInfoWifi;

  /**
   * Declared as MaterialButton, so the layout's view with this ID must be a MaterialButton or a
   * subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton btnSaveWifiSettings;

  @NonNull
  public final ImageView btnTogglePasswordVisibility;

  /**
   * The seven views from chipSecOpen to chipSsid4 are declared as TextView, so only TextView
   * members are available on them without a cast.
   */
  @NonNull
  public final TextView chipSecOpen;

  @NonNull
  public final TextView chipSecWpa2;

  @NonNull
  public final TextView chipSecWpaMixed;

  @NonNull
  public final TextView chipSsid1;

  @NonNull
  public final TextView chipSsid2;

  @NonNull
  public final TextView chipSsid3;

  @NonNull
  public final TextView chipSsid4;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final LinearLayout layoutPasswordContainer;

  /**
   * A child found by ID, not the root: the root is the CoordinatorLayout held in rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBadgeConnected;

  @NonNull
  public final TextView tvOntCurrentSsid;

  @NonNull
  public final TextView tvOntStatus;

  /**
   * The parameters follow the field order above. The seven TextView parameters from chipSecOpen to
   * chipSsid4 sit side by side, so reordering them, or adding a view at the wrong position here or
   * in bind's final call, still compiles and silently swaps views.
   */
  private ActivityWifiSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBackWifi, @NonNull ImageView btnInfoWifi,
      @NonNull MaterialButton btnSaveWifiSettings,
      @NonNull ImageView btnTogglePasswordVisibility, @NonNull TextView chipSecOpen,
      @NonNull TextView chipSecWpa2, @NonNull TextView chipSecWpaMixed,
      @NonNull TextView chipSsid1, @NonNull TextView chipSsid2, @NonNull TextView chipSsid3,
      @NonNull TextView chipSsid4, @NonNull EditText etWifiPassword,
      @NonNull EditText etWifiSsid, @NonNull LinearLayout layoutPasswordContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBadgeConnected,
      @NonNull TextView tvOntCurrentSsid, @NonNull TextView tvOntStatus) {
    this.rootView = rootView;
    this.btnBackWifi = btnBackWifi;
    this.btnInfoWifi = btnInfoWifi;
    this.btnSaveWifiSettings = btnSaveWifiSettings;
    this.btnTogglePasswordVisibility = btnTogglePasswordVisibility;
    this.chipSecOpen = chipSecOpen;
    this.chipSecWpa2 = chipSecWpa2;
    this.chipSecWpaMixed = chipSecWpaMixed;
    this.chipSsid1 = chipSsid1;
    this.chipSsid2 = chipSsid2;
    this.chipSsid3 = chipSsid3;
    this.chipSsid4 = chipSsid4;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.layoutPasswordContainer = layoutPasswordContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvBadgeConnected = tvBadgeConnected;
    this.tvOntCurrentSsid = tvOntCurrentSsid;
    this.tvOntStatus = tvOntStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows ViewBinding's View return type to CoordinatorLayout, matching the cast bind applied
    // to the root.
    return rootView;
  }

  @NonNull
  public static ActivityWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only derives LayoutParams from parent. Any
    // attaching is done by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_wifi_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error below can name the missing view.
    int id;
    // A failed lookup breaks out with id holding the failing ID and skips the rest, so only the
    // first missing view in this order is reported. For example, if both et_wifi_password and
    // et_wifi_ssid are absent, only et_wifi_password is named.
    missingId: {
      id = R.id.btn_back_wifi;
      // findChildViewById returns null when no view below rootView has this ID. Its generic result
      // is cast on assignment, so the right ID on a view of the wrong class throws
      // ClassCastException before the null check.
      ImageView btnBackWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnBackWifi == null) {
        break missingId;
      }

      id = R.id.btn_info_wifi;
      ImageView btnInfoWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoWifi == null) {
        break missingId;
      }

      id = R.id.btn_save_wifi_settings;
      MaterialButton btnSaveWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWifiSettings == null) {
        break missingId;
      }

      id = R.id.btn_toggle_password_visibility;
      ImageView btnTogglePasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePasswordVisibility == null) {
        break missingId;
      }

      id = R.id.chip_sec_open;
      TextView chipSecOpen = ViewBindings.findChildViewById(rootView, id);
      if (chipSecOpen == null) {
        break missingId;
      }

      id = R.id.chip_sec_wpa2;
      TextView chipSecWpa2 = ViewBindings.findChildViewById(rootView, id);
      if (chipSecWpa2 == null) {
        break missingId;
      }

      id = R.id.chip_sec_wpa_mixed;
      TextView chipSecWpaMixed = ViewBindings.findChildViewById(rootView, id);
      if (chipSecWpaMixed == null) {
        break missingId;
      }

      id = R.id.chip_ssid_1;
      TextView chipSsid1 = ViewBindings.findChildViewById(rootView, id);
      if (chipSsid1 == null) {
        break missingId;
      }

      id = R.id.chip_ssid_2;
      TextView chipSsid2 = ViewBindings.findChildViewById(rootView, id);
      if (chipSsid2 == null) {
        break missingId;
      }

      id = R.id.chip_ssid_3;
      TextView chipSsid3 = ViewBindings.findChildViewById(rootView, id);
      if (chipSsid3 == null) {
        break missingId;
      }

      id = R.id.chip_ssid_4;
      TextView chipSsid4 = ViewBindings.findChildViewById(rootView, id);
      if (chipSsid4 == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      EditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.layout_password_container;
      LinearLayout layoutPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_badge_connected;
      TextView tvBadgeConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeConnected == null) {
        break missingId;
      }

      id = R.id.tv_ont_current_ssid;
      TextView tvOntCurrentSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvOntCurrentSsid == null) {
        break missingId;
      }

      id = R.id.tv_ont_status;
      TextView tvOntStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOntStatus == null) {
        break missingId;
      }

      // The root is cast only after all 18 lookups have succeeded, so a root that is not a
      // CoordinatorLayout fails with ClassCastException at this point rather than with the
      // missing-view message.
      return new ActivityWifiSettingsBinding((CoordinatorLayout) rootView, btnBackWifi, btnInfoWifi,
          btnSaveWifiSettings, btnTogglePasswordVisibility, chipSecOpen, chipSecWpa2,
          chipSecWpaMixed, chipSsid1, chipSsid2, chipSsid3, chipSsid4, etWifiPassword, etWifiSsid,
          layoutPasswordContainer, swipeRefresh, tvBadgeConnected, tvOntCurrentSsid, tvOntStatus);
    }
    // Reached only through a break. getResourceName yields the full name, e.g.
    // "com.meltario.customer:id/et_wifi_ssid". The exception type is NullPointerException, so a
    // caller catching by type must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
