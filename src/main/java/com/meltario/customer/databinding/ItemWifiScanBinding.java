/*
 * Binds the Wi-Fi scan item layout, a LinearLayout root with an icon and text views for SSID,
 * BSSID, dBm and a detail line. bind resolves the five children in a fixed order. It either
 * returns a full binding or throws, naming the first id not found. Both inflate overloads delegate
 * to it.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;

public final class ItemWifiScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScanWifiIcon;

  @NonNull
  public final TextView tvScanBssid;

  @NonNull
  public final TextView tvScanDbm;

  @NonNull
  public final TextView tvScanDetail;

  @NonNull
  public final TextView tvScanSsid;

  private ItemWifiScanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScanWifiIcon,
      @NonNull TextView tvScanBssid, @NonNull TextView tvScanDbm, @NonNull TextView tvScanDetail,
      @NonNull TextView tvScanSsid) {
    this.rootView = rootView;
    this.ivScanWifiIcon = ivScanWifiIcon;
    this.tvScanBssid = tvScanBssid;
    this.tvScanDbm = tvScanDbm;
    this.tvScanDetail = tvScanDetail;
    this.tvScanSsid = tvScanSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row root. The addView below then
    // attaches it when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.item_wifi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiScanBinding bind(@NonNull View rootView) {
    int id;
    // Children are found beneath the root, not the root itself, and id tracks the current lookup.
    // If tvScanDbm is the first null, the break leaves id equal to R.id.tvScanDbm.
    missingId: {
      id = R.id.ivScanWifiIcon;
      ImageView ivScanWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScanWifiIcon == null) {
        break missingId;
      }

      id = R.id.tvScanBssid;
      TextView tvScanBssid = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBssid == null) {
        break missingId;
      }

      id = R.id.tvScanDbm;
      TextView tvScanDbm = ViewBindings.findChildViewById(rootView, id);
      if (tvScanDbm == null) {
        break missingId;
      }

      id = R.id.tvScanDetail;
      TextView tvScanDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvScanDetail == null) {
        break missingId;
      }

      id = R.id.tvScanSsid;
      TextView tvScanSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvScanSsid == null) {
        break missingId;
      }

      return new ItemWifiScanBinding((LinearLayout) rootView, ivScanWifiIcon, tvScanBssid,
          tvScanDbm, tvScanDetail, tvScanSsid);
    }
    // getResourceName converts the stored id to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
