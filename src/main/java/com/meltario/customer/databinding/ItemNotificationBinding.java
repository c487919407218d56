/*
 * Binds the notification item layout. Its MaterialCardView root contains an icon inside a frame,
 * title, message and time text views, and a plain View used as an unread marker. The root card is
 * exposed twice, as getRoot and as cardNotification, because bind takes that field from the root
 * itself instead of searching for it. All other children must be found by id before the private
 * constructor runs, and the first absent one aborts binding with an exception.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as getRoot(); it is the root cast, not a looked-up child.
   */
  @NonNull
  public final MaterialCardView cardNotification;

  @NonNull
  public final ImageView ivNotifIcon;

  @NonNull
  public final FrameLayout layoutIconContainer;

  @NonNull
  public final TextView tvNotifMessage;

  @NonNull
  public final TextView tvNotifTime;

  @NonNull
  public final TextView tvNotifTitle;

  @NonNull
  public final View viewUnreadDot;

  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardNotification, @NonNull ImageView ivNotifIcon,
      @NonNull FrameLayout layoutIconContainer, @NonNull TextView tvNotifMessage,
      @NonNull TextView tvNotifTime, @NonNull TextView tvNotifTitle, @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.cardNotification = cardNotification;
    this.ivNotifIcon = ivNotifIcon;
    this.layoutIconContainer = layoutIconContainer;
    this.tvNotifMessage = tvNotifMessage;
    this.tvNotifTime = tvNotifTime;
    this.tvNotifTitle = tvNotifTitle;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater. Here parent only shapes the
    // root's layout params, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // if every child exists.
      MaterialCardView cardNotification = (MaterialCardView) rootView;

      id = R.id.iv_notif_icon;
      ImageView ivNotifIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifIcon == null) {
        break missingId;
      }

      id = R.id.layout_icon_container;
      FrameLayout layoutIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutIconContainer == null) {
        break missingId;
      }

      id = R.id.tv_notif_message;
      TextView tvNotifMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifMessage == null) {
        break missingId;
      }

      id = R.id.tv_notif_time;
      TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTime == null) {
        break missingId;
      }

      id = R.id.tv_notif_title;
      TextView tvNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTitle == null) {
        break missingId;
      }

      // The field is typed as plain View, so a view of any class with this id satisfies the
      // lookup.
      id = R.id.view_unread_dot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      return new ItemNotificationBinding((MaterialCardView) rootView, cardNotification, ivNotifIcon,
          layoutIconContainer, tvNotifMessage, tvNotifTime, tvNotifTitle, viewUnreadDot);
    }
    // id still holds the last id tried, which is the missing one. getResourceName converts it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
