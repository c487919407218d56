/*
 * Gives typed, final access to the views of one item_connected_device layout, whose root is a
 * MaterialCardView. Each inflate call creates a fresh view tree and passes its root to bind, so
 * every instance wraps its own independent set of views. bind resolves six required children in
 * order and throws, naming the first one missing, so a built instance never holds a null view.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds only view references, fixed at construction, with no other state.
 */
public final class ItemConnectedDeviceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnKickDevice;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceHostname;

  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvDeviceSsid;

  @NonNull
  public final TextView tvDeviceTime;

  /**
   * Private, so only bind creates instances, and it passes only views it has found.
   */
  private ItemConnectedDeviceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnKickDevice, @NonNull ImageView ivDeviceIcon,
      @NonNull TextView tvDeviceHostname, @NonNull TextView tvDeviceIp,
      @NonNull TextView tvDeviceSsid, @NonNull TextView tvDeviceTime) {
    this.rootView = rootView;
    this.btnKickDevice = btnKickDevice;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceHostname = tvDeviceHostname;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDeviceSsid = tvDeviceSsid;
    this.tvDeviceTime = tvDeviceTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card root gets no container-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the card itself, not parent, is returned and bound. A given
    // parent contributes only layout params unless attachToParent asks for the explicit addView
    // below.
    View root = inflater.inflate(R.layout.item_connected_device, parent, false);
    // parent must be non-null when this is true. Attaching happens before bind, so the card stays
    // in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectedDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only one missing id is ever
      // reported. If iv_device_icon and tv_device_time are both absent, the message names
      // iv_device_icon.
      id = R.id.btn_kick_device;
      MaterialButton btnKickDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnKickDevice == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_hostname;
      TextView tvDeviceHostname = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHostname == null) {
        break missingId;
      }

      id = R.id.tv_device_ip;
      TextView tvDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      id = R.id.tv_device_ssid;
      TextView tvDeviceSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSsid == null) {
        break missingId;
      }

      id = R.id.tv_device_time;
      TextView tvDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root to be a
      // MaterialCardView and throws ClassCastException otherwise.
      return new ItemConnectedDeviceBinding((MaterialCardView) rootView, btnKickDevice, ivDeviceIcon,
          tvDeviceHostname, tvDeviceIp, tvDeviceSsid, tvDeviceTime);
    }
    // Only reachable via a break, so id holds the missing view's id, rendered by getResourceName
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
