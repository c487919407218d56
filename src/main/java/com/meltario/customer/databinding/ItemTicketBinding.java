/*
 * Binds the ticket item layout, a MaterialCardView root with an icon over a FrameLayout background
 * and text views for date, number, status badge and subject. Each inflate call ends in bind. bind
 * checks the six children in order and constructs the binding only when all are found; otherwise
 * it throws, naming the first missing id. The fields are final and set only in the private
 * constructor.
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

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivTicketIcon;

  @NonNull
  public final FrameLayout layoutTicketIconBg;

  @NonNull
  public final TextView tvTicketDate;

  @NonNull
  public final TextView tvTicketNumber;

  @NonNull
  public final TextView tvTicketStatusBadge;

  @NonNull
  public final TextView tvTicketSubject;

  private ItemTicketBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivTicketIcon,
      @NonNull FrameLayout layoutTicketIconBg, @NonNull TextView tvTicketDate,
      @NonNull TextView tvTicketNumber, @NonNull TextView tvTicketStatusBadge,
      @NonNull TextView tvTicketSubject) {
    this.rootView = rootView;
    this.ivTicketIcon = ivTicketIcon;
    this.layoutTicketIconBg = layoutTicketIconBg;
    this.tvTicketDate = tvTicketDate;
    this.tvTicketNumber = tvTicketNumber;
    this.tvTicketStatusBadge = tvTicketStatusBadge;
    this.tvTicketSubject = tvTicketSubject;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the item root itself. Attaching, when
    // asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so whichever lookup breaks out leaves its own id for
    // the error. For instance, a layout lacking only tv_ticket_date reports that id.
    missingId: {
      id = R.id.iv_ticket_icon;
      ImageView ivTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketIcon == null) {
        break missingId;
      }

      id = R.id.layout_ticket_icon_bg;
      FrameLayout layoutTicketIconBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketIconBg == null) {
        break missingId;
      }

      id = R.id.tv_ticket_date;
      TextView tvTicketDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDate == null) {
        break missingId;
      }

      id = R.id.tv_ticket_number;
      TextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      id = R.id.tv_ticket_status_badge;
      TextView tvTicketStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_ticket_subject;
      TextView tvTicketSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketSubject == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a MaterialCardView, a check reached only
      // after all children exist.
      return new ItemTicketBinding((MaterialCardView) rootView, ivTicketIcon, layoutTicketIconBg,
          tvTicketDate, tvTicketNumber, tvTicketStatusBadge, tvTicketSubject);
    }
    // The NullPointerException carries the resource name rather than the bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
