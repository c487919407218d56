/*
 * Wraps the tree inflated from R.layout.bottom_sheet_notifications, whose root is a LinearLayout,
 * in an object exposing six child views found by ID. The inflate overloads build the tree and hand
 * the root to bind. bind returns a binding only if all six lookups succeed, and otherwise throws a
 * NullPointerException naming the first ID not found.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;

public final class BottomSheetNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMarkAllRead;

  @NonNull
  public final ImageButton btnNotifClose;

  @NonNull
  public final LinearLayout layoutEmptyNotif;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshNotif;

  @NonNull
  public final TextView tvNotifHeaderSubtitle;

  /**
   * Private, so bind is the only caller. The parameters follow the field order, and bind's final
   * call must list the views in the same order.
   */
  private BottomSheetNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMarkAllRead, @NonNull ImageButton btnNotifClose,
      @NonNull LinearLayout layoutEmptyNotif, @NonNull RecyclerView rvNotifications,
      @NonNull SwipeRefreshLayout swipeRefreshNotif, @NonNull TextView tvNotifHeaderSubtitle) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.btnNotifClose = btnNotifClose;
    this.layoutEmptyNotif = layoutEmptyNotif;
    this.rvNotifications = rvNotifications;
    this.swipeRefreshNotif = swipeRefreshNotif;
    this.tvNotifHeaderSubtitle = tvNotifHeaderSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, parent only shapes the root's LayoutParams. Attaching
    // happens in the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error below can name the missing view.
    int id;
    // A failed lookup breaks out with id holding that ID and skips later lookups, so with both
    // rv_notifications and swipe_refresh_notif absent, only rv_notifications is reported.
    missingId: {
      id = R.id.btn_mark_all_read;
      TextView btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.btn_notif_close;
      ImageButton btnNotifClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifClose == null) {
        break missingId;
      }

      id = R.id.layout_empty_notif;
      LinearLayout layoutEmptyNotif = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyNotif == null) {
        break missingId;
      }

      id = R.id.rv_notifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_notif;
      SwipeRefreshLayout swipeRefreshNotif = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshNotif == null) {
        break missingId;
      }

      id = R.id.tv_notif_header_subtitle;
      TextView tvNotifHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifHeaderSubtitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new BottomSheetNotificationsBinding((LinearLayout) rootView, btnMarkAllRead,
          btnNotifClose, layoutEmptyNotif, rvNotifications, swipeRefreshNotif,
          tvNotifHeaderSubtitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, such
    // as "com.meltario.customer:id/rv_notifications", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by this NullPointerException rather than a null result, so bind
    // never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
