/*
 * Turns the fragment_billing layout into a set of typed view references. Both inflate overloads
 * build the tree and hand its root to bind, which resolves each required child by R.id in field
 * order and then calls the private constructor. The root must be a SwipeRefreshLayout and is
 * exposed both through getRoot and through swipeRefresh. If a lookup fails, bind throws a
 * NullPointerException naming that id, so a binding never holds a null field.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances can only come from bind, since the constructor is private; every public field is final
 * and refers to a view inside the tree returned by getRoot.
 */
public final class FragmentBillingBinding implements ViewBinding {
  /**
   * Holds the same object as swipeRefresh; bind passes the root view in for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialCardView cardCustomerInfo;

  @NonNull
  public final TextView chipFilterAll;

  @NonNull
  public final TextView chipFilterPaid;

  @NonNull
  public final TextView chipFilterUnpaid;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvInvoices;

  /**
   * The root itself, not a child: bind casts the root into this field instead of looking it up by
   * id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBillingCustomerCode;

  @NonNull
  public final TextView tvBillingCustomerName;

  @NonNull
  public final TextView tvBillingNextDue;

  @NonNull
  public final TextView tvBillingStatusBadge;

  @NonNull
  public final TextView tvBillingTotalUnpaid;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * Stores its arguments as given without checking them; the non-null guarantee comes from bind,
   * which calls this only after every lookup has succeeded.
   */
  private FragmentBillingBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialCardView cardCustomerInfo, @NonNull TextView chipFilterAll,
      @NonNull TextView chipFilterPaid, @NonNull TextView chipFilterUnpaid,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvInvoices,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvBillingCustomerCode,
      @NonNull TextView tvBillingCustomerName, @NonNull TextView tvBillingNextDue,
      @NonNull TextView tvBillingStatusBadge, @NonNull TextView tvBillingTotalUnpaid,
      @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.cardCustomerInfo = cardCustomerInfo;
    this.chipFilterAll = chipFilterAll;
    this.chipFilterPaid = chipFilterPaid;
    this.chipFilterUnpaid = chipFilterUnpaid;
    this.layoutEmpty = layoutEmpty;
    this.rvInvoices = rvInvoices;
    this.swipeRefresh = swipeRefresh;
    this.tvBillingCustomerCode = tvBillingCustomerCode;
    this.tvBillingCustomerName = tvBillingCustomerName;
    this.tvBillingNextDue = tvBillingNextDue;
    this.tvBillingStatusBadge = tvBillingStatusBadge;
    this.tvBillingTotalUnpaid = tvBillingTotalUnpaid;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  /**
   * Narrows the ViewBinding return type to SwipeRefreshLayout, so callers can reach refresh
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs; with true, LayoutInflater would return the parent instead. The parent is still passed
    // so that layout params suited to it can be built for the root.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below. Because id is
    // assigned just before each lookup, it still holds the id that failed when control lands
    // there.
    missingId: {
      id = R.id.card_customer_info;
      // findChildViewById searches the root's descendants but not the root. Its generic result is
      // cast to the declared variable type, so a view of another class under this id fails with
      // ClassCastException rather than returning null.
      MaterialCardView cardCustomerInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomerInfo == null) {
        break missingId;
      }

      id = R.id.chip_filter_all;
      TextView chipFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterAll == null) {
        break missingId;
      }

      id = R.id.chip_filter_paid;
      TextView chipFilterPaid = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterPaid == null) {
        break missingId;
      }

      id = R.id.chip_filter_unpaid;
      TextView chipFilterUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterUnpaid == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_invoices;
      RecyclerView rvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      // rootView must be a SwipeRefreshLayout or this cast throws ClassCastException; the cast is
      // reached only after the lookups above have succeeded.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_billing_customer_code;
      TextView tvBillingCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingCustomerCode == null) {
        break missingId;
      }

      id = R.id.tv_billing_customer_name;
      TextView tvBillingCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_billing_next_due;
      TextView tvBillingNextDue = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingNextDue == null) {
        break missingId;
      }

      id = R.id.tv_billing_status_badge;
      TextView tvBillingStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_billing_total_unpaid;
      TextView tvBillingTotalUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTotalUnpaid == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      return new FragmentBillingBinding((SwipeRefreshLayout) rootView, cardCustomerInfo,
          chipFilterAll, chipFilterPaid, chipFilterUnpaid, layoutEmpty, rvInvoices, swipeRefresh,
          tvBillingCustomerCode, tvBillingCustomerName, tvBillingNextDue, tvBillingStatusBadge,
          tvBillingTotalUnpaid, tvEmptyDesc, tvEmptyTitle);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.meltario.customer:id/rv_invoices" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if both rv_invoices and tv_empty_title are absent, the block exits at rv_invoices,
    // so only that id is named in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
