/*
 * Holds typed references to the views of the invoice item layout, whose root is a MaterialCardView
 * containing a pay button, a status icon and five text views. Both inflate overloads end in bind.
 * bind looks up every child by id and is the only caller of the private constructor, so no binding
 * is ever built with a missing view. The object keeps only these final references and never
 * changes them.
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

public final class ItemInvoiceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnPayInvoice;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDetailLink;

  @NonNull
  public final TextView tvInvoiceAmount;

  @NonNull
  public final TextView tvInvoiceNumber;

  @NonNull
  public final TextView tvInvoiceStatusBadge;

  private ItemInvoiceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPayInvoice, @NonNull ImageView ivStatusIcon,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDetailLink,
      @NonNull TextView tvInvoiceAmount, @NonNull TextView tvInvoiceNumber,
      @NonNull TextView tvInvoiceStatusBadge) {
    this.rootView = rootView;
    this.btnPayInvoice = btnPayInvoice;
    this.ivStatusIcon = ivStatusIcon;
    this.tvDateLabel = tvDateLabel;
    this.tvDetailLink = tvDetailLink;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceNumber = tvInvoiceNumber;
    this.tvInvoiceStatusBadge = tvInvoiceStatusBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. Use the three-argument form
    // when the view will sit inside one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent is passed only to size the root's layout
    // params, and the view is added by hand below. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id naming the
    // first missing child. If both the button and the amount are absent, the button is the one
    // reported.
    missingId: {
      id = R.id.btn_pay_invoice;
      MaterialButton btnPayInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnPayInvoice == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_link;
      TextView tvDetailLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailLink == null) {
        break missingId;
      }

      id = R.id.tv_invoice_amount;
      TextView tvInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.tv_invoice_number;
      TextView tvInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.tv_invoice_status_badge;
      TextView tvInvoiceStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatusBadge == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, and only after all
      // seven children were found.
      return new ItemInvoiceBinding((MaterialCardView) rootView, btnPayInvoice, ivStatusIcon,
          tvDateLabel, tvDetailLink, tvInvoiceAmount, tvInvoiceNumber, tvInvoiceStatusBadge);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
