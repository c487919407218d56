/*
 * Gives typed, final access to the views of the fragment_support layout, whose root is a
 * CoordinatorLayout. Either inflate overload inflates the layout and hands the root to bind. bind
 * resolves nine required ids under it in a fixed order and, if any is absent, throws naming the
 * first one missing. Only a fully resolved set reaches the private constructor, so an instance
 * never exposes a null view.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds references only, with no other state. Every field is assigned once in the constructor and
 * never reassigned.
 */
public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBackSupport;

  @NonNull
  public final MaterialButton btnCreateTicketHeader;

  @NonNull
  public final MaterialCardView cardBannerCreateTicket;

  @NonNull
  public final TextView chipTicketAll;

  @NonNull
  public final TextView chipTicketProcess;

  @NonNull
  public final TextView chipTicketResolved;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvTickets;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views it has
   * already found.
   */
  private FragmentSupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBackSupport, @NonNull MaterialButton btnCreateTicketHeader,
      @NonNull MaterialCardView cardBannerCreateTicket, @NonNull TextView chipTicketAll,
      @NonNull TextView chipTicketProcess, @NonNull TextView chipTicketResolved,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvTickets,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnBackSupport = btnBackSupport;
    this.btnCreateTicketHeader = btnCreateTicketHeader;
    this.cardBannerCreateTicket = cardBannerCreateTicket;
    this.chipTicketAll = chipTicketAll;
    this.chipTicketProcess = chipTicketProcess;
    this.chipTicketResolved = chipTicketResolved;
    this.layoutEmpty = layoutEmpty;
    this.rvTickets = rvTickets;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, not parent. A non-null parent
    // still supplies layout params before the manual attach below.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // Requires a non-null parent when true. Attaching happens before bind, so root stays in parent
    // even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. If
      // chip_ticket_all and rv_tickets are both absent, the exception names chip_ticket_all.
      id = R.id.btn_back_support;
      // Searches only descendants of rootView, so a required id placed on the root view itself
      // would be reported as missing.
      ImageView btnBackSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSupport == null) {
        break missingId;
      }

      id = R.id.btn_create_ticket_header;
      MaterialButton btnCreateTicketHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTicketHeader == null) {
        break missingId;
      }

      id = R.id.card_banner_create_ticket;
      MaterialCardView cardBannerCreateTicket = ViewBindings.findChildViewById(rootView, id);
      if (cardBannerCreateTicket == null) {
        break missingId;
      }

      id = R.id.chip_ticket_all;
      TextView chipTicketAll = ViewBindings.findChildViewById(rootView, id);
      if (chipTicketAll == null) {
        break missingId;
      }

      id = R.id.chip_ticket_process;
      TextView chipTicketProcess = ViewBindings.findChildViewById(rootView, id);
      if (chipTicketProcess == null) {
        break missingId;
      }

      id = R.id.chip_ticket_resolved;
      TextView chipTicketResolved = ViewBindings.findChildViewById(rootView, id);
      if (chipTicketResolved == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rv_tickets;
      // Declared as a RecyclerView, so the view under rv_tickets must be that class or a subclass;
      // the unchecked generic result is cast on this assignment.
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The cast assumes the layout's root
      // is a CoordinatorLayout and throws ClassCastException otherwise.
      return new FragmentSupportBinding((CoordinatorLayout) rootView, btnBackSupport,
          btnCreateTicketHeader, cardBannerCreateTicket, chipTicketAll, chipTicketProcess,
          chipTicketResolved, layoutEmpty, rvTickets, swipeRefresh);
    }
    // Reachable only by a break, so id holds the first missing view's id, and getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
