/*
 * Binds the network discovery item layout, a LinearLayout root with a device-type icon and text
 * views for IP, name and ping. Inflation and direct binding both go through bind. bind resolves
 * the four children in a fixed order and fails fast on the first one that is absent.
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

public final class ItemNetworkDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceTypeIcon;

  @NonNull
  public final TextView tvDeviceIp;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDevicePing;

  private ItemNetworkDiscoveryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceTypeIcon, @NonNull TextView tvDeviceIp,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDevicePing) {
    this.rootView = rootView;
    this.ivDeviceTypeIcon = ivDeviceTypeIcon;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDeviceName = tvDeviceName;
    this.tvDevicePing = tvDevicePing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and parent only supplies layout params. Attaching happens
    // below, which throws NullPointerException when the flag is true but parent is null.
    View root = inflater.inflate(R.layout.item_network_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children, not the root itself. id always holds the id
    // being tried, so after a break it is the missing one. For example, it is tvDeviceName when
    // the icon and IP exist but the name does not.
    missingId: {
      id = R.id.ivDeviceTypeIcon;
      ImageView ivDeviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvDeviceIp;
      TextView tvDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDevicePing;
      TextView tvDevicePing = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePing == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new ItemNetworkDiscoveryBinding((LinearLayout) rootView, ivDeviceTypeIcon, tvDeviceIp,
          tvDeviceName, tvDevicePing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
