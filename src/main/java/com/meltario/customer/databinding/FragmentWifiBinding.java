/*
 * Gives typed, final access to the views of the fragment_wifi layout, whose root is itself the
 * swipeRefresh view. Inflation always ends in bind. bind resolves the child views in a fixed order
 * and throws, naming the first required id it cannot find. The root is not looked up: it is cast
 * and stored twice, as both the private root and the public swipeRefresh field, so both refer to
 * one object.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Every public field is final and non-null once constructed. swipeRefresh and getRoot return the
 * same object, so configuring either one affects both.
 */
public final class FragmentWifiBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btnSaveWifi;

  @NonNull
  public final TextInputEditText etWifiPassword;

  @NonNull
  public final TextInputEditText etWifiSsid;

  @NonNull
  public final LinearLayout layoutConnectedDevicesHeader;

  @NonNull
  public final RecyclerView rvConnectedDevices;

  @NonNull
  public final Spinner spinnerSecurityMode;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvConnectedDevicesCount;

  @NonNull
  public final TextView tvWifiActiveBadge;

  /**
   * Private and fed only by bind, which passes rootView in both the root and swipeRefresh
   * positions.
   */
  private FragmentWifiBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton btnSaveWifi, @NonNull TextInputEditText etWifiPassword,
      @NonNull TextInputEditText etWifiSsid,
      @NonNull LinearLayout layoutConnectedDevicesHeader, @NonNull RecyclerView rvConnectedDevices,
      @NonNull Spinner spinnerSecurityMode, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvConnectedDevicesCount, @NonNull TextView tvWifiActiveBadge) {
    this.rootView = rootView;
    this.btnSaveWifi = btnSaveWifi;
    this.etWifiPassword = etWifiPassword;
    this.etWifiSsid = etWifiSsid;
    this.layoutConnectedDevicesHeader = layoutConnectedDevicesHeader;
    this.rvConnectedDevices = rvConnectedDevices;
    this.spinnerSecurityMode = spinnerSecurityMode;
    this.swipeRefresh = swipeRefresh;
    this.tvConnectedDevicesCount = tvConnectedDevicesCount;
    this.tvWifiActiveBadge = tvWifiActiveBadge;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-derived layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so the returned view is the layout root, which bind
    // needs. A given parent supplies only layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_wifi, parent, false);
    // attachToParent set to true needs a non-null parent. The root is added before bind runs, so a
    // bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is named when several are missing. If et_wifi_ssid and
      // tv_wifi_active_badge are both absent, id ends as R.id.et_wifi_ssid.
      id = R.id.btn_save_wifi;
      MaterialButton btnSaveWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWifi == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      TextInputEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.et_wifi_ssid;
      TextInputEditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      id = R.id.layout_connected_devices_header;
      LinearLayout layoutConnectedDevicesHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedDevicesHeader == null) {
        break missingId;
      }

      id = R.id.rv_connected_devices;
      RecyclerView rvConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvConnectedDevices == null) {
        break missingId;
      }

      id = R.id.spinner_security_mode;
      Spinner spinnerSecurityMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSecurityMode == null) {
        break missingId;
      }

      // swipe_refresh is the layout's root, and findChildViewById searches only descendants, so
      // the root is cast directly. It needs no null check because rootView is non-null, and a
      // non-SwipeRefreshLayout root throws ClassCastException here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_connected_devices_count;
      TextView tvConnectedDevicesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedDevicesCount == null) {
        break missingId;
      }

      id = R.id.tv_wifi_active_badge;
      TextView tvWifiActiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiActiveBadge == null) {
        break missingId;
      }

      // Reached only after all eight child lookups succeeded. The same cast is repeated for the
      // root field, which is the very object already stored as swipeRefresh.
      return new FragmentWifiBinding((SwipeRefreshLayout) rootView, btnSaveWifi, etWifiPassword,
          etWifiSsid, layoutConnectedDevicesHeader, rvConnectedDevices, spinnerSecurityMode,
          swipeRefresh, tvConnectedDevicesCount, tvWifiActiveBadge);
    }
    // Reachable only through a break, so id names the first missing child, and getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
