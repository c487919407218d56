/*
 * Holds typed references to the views of the active-devices layout, so callers avoid their own id
 * lookups. The inflate methods build the view tree and pass its root to bind. Callers with a tree
 * they already inflated can call bind directly. bind finds every required child, then builds an
 * immutable holder, or throws naming the first view that is absent. All fields are set once in the
 * private constructor and never change, and getRoot hands back the top CoordinatorLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;

public final class ActivityActiveDevicesBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the root view to CoordinatorLayout, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBackDevices;

  @NonNull
  public final ImageView btnRefreshDevices;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * Looked up under the id swipe_refresh, a name the change-plan layout uses as well. Each lookup
   * is limited to this binding's own tree, so the shared name causes no clash.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvActiveDeviceCount;

  @NonNull
  public final TextView tvDeviceSummaryStatus;

  private ActivityActiveDevicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBackDevices, @NonNull ImageView btnRefreshDevices,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvDevices,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvActiveDeviceCount,
      @NonNull TextView tvDeviceSummaryStatus) {
    // Only bind calls this constructor, and only after every view has been found, so no field here
    // is ever null.
    this.rootView = rootView;
    this.btnBackDevices = btnBackDevices;
    this.btnRefreshDevices = btnRefreshDevices;
    this.layoutEmpty = layoutEmpty;
    this.rvDevices = rvDevices;
    this.swipeRefresh = swipeRefresh;
    this.tvActiveDeviceCount = tvActiveDeviceCount;
    this.tvDeviceSummaryStatus = tvDeviceSummaryStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build the root's layout params, and attaching is left to the
    // next step. Passing attachToParent as true therefore needs a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_active_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first view
    // not found. The checks run top to bottom and stop at the first gap.
    missingId: {
      id = R.id.btn_back_devices;
      ImageView btnBackDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDevices == null) {
        break missingId;
      }

      id = R.id.btn_refresh_devices;
      ImageView btnRefreshDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshDevices == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_active_device_count;
      TextView tvActiveDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_device_summary_status;
      TextView tvDeviceSummaryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSummaryStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityActiveDevicesBinding((CoordinatorLayout) rootView, btnBackDevices,
          btnRefreshDevices, layoutEmpty, rvDevices, swipeRefresh, tvActiveDeviceCount,
          tvDeviceSummaryStatus);
    }
    // For example, if layout_empty is absent, id still holds R.id.layout_empty, and the message
    // ends with its full resource name in the form package:id/layout_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
