/*
 * Wraps the views of the change-plan layout in one immutable holder with a typed field per view.
 * The views are a back button, a card showing the current plan, three filter chips, a plan list
 * and its pull-to-refresh container. Both inflate overloads end in bind. bind looks up all ten
 * required children by id and throws on the first one it cannot find. The holder itself carries no
 * logic beyond keeping these references.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivityChangePlanBinding implements ViewBinding {
  /**
   * Top of the tree and the value getRoot returns. bind casts the supplied root to
   * CoordinatorLayout, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBackUpgrade;

  @NonNull
  public final MaterialCardView cardCurrentPlanInfo;

  /**
   * The three plan chips are typed as TextView, not as a chip widget, so bind succeeds as long as
   * each id names a TextView or a subclass of it.
   */
  @NonNull
  public final TextView chipPlanAll;

  @NonNull
  public final TextView chipPlanHotspot;

  @NonNull
  public final TextView chipPlanPppoe;

  @NonNull
  public final RecyclerView rvPlans;

  /**
   * Uses the id name swipe_refresh, which the active-devices layout also uses. Lookups only search
   * within this binding's root, so the shared name is harmless.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCurrentPlanName;

  @NonNull
  public final TextView tvCurrentPlanPrice;

  @NonNull
  public final TextView tvCurrentPlanType;

  /**
   * Private and called only from bind, after every lookup has returned non-null.
   */
  private ActivityChangePlanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnBackUpgrade, @NonNull MaterialCardView cardCurrentPlanInfo,
      @NonNull TextView chipPlanAll, @NonNull TextView chipPlanHotspot,
      @NonNull TextView chipPlanPppoe, @NonNull RecyclerView rvPlans,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCurrentPlanName,
      @NonNull TextView tvCurrentPlanPrice, @NonNull TextView tvCurrentPlanType) {
    this.rootView = rootView;
    this.btnBackUpgrade = btnBackUpgrade;
    this.cardCurrentPlanInfo = cardCurrentPlanInfo;
    this.chipPlanAll = chipPlanAll;
    this.chipPlanHotspot = chipPlanHotspot;
    this.chipPlanPppoe = chipPlanPppoe;
    this.rvPlans = rvPlans;
    this.swipeRefresh = swipeRefresh;
    this.tvCurrentPlanName = tvCurrentPlanName;
    this.tvCurrentPlanPrice = tvCurrentPlanPrice;
    this.tvCurrentPlanType = tvCurrentPlanType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no container, so the root keeps default layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens in the explicit
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup means the value left in id at a break is the first view not
    // found. The lookups run in this fixed order and stop at the first failure.
    missingId: {
      id = R.id.btn_back_upgrade;
      ImageView btnBackUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUpgrade == null) {
        break missingId;
      }

      id = R.id.card_current_plan_info;
      // The card is found with the generic lookup, and its type comes from this assignment. An id
      // that points at a view of another type surfaces as a ClassCastException here.
      MaterialCardView cardCurrentPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardCurrentPlanInfo == null) {
        break missingId;
      }

      id = R.id.chip_plan_all;
      TextView chipPlanAll = ViewBindings.findChildViewById(rootView, id);
      if (chipPlanAll == null) {
        break missingId;
      }

      id = R.id.chip_plan_hotspot;
      TextView chipPlanHotspot = ViewBindings.findChildViewById(rootView, id);
      if (chipPlanHotspot == null) {
        break missingId;
      }

      id = R.id.chip_plan_pppoe;
      TextView chipPlanPppoe = ViewBindings.findChildViewById(rootView, id);
      if (chipPlanPppoe == null) {
        break missingId;
      }

      id = R.id.rv_plans;
      RecyclerView rvPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPlans == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_current_plan_name;
      TextView tvCurrentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanName == null) {
        break missingId;
      }

      id = R.id.tv_current_plan_price;
      TextView tvCurrentPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_current_plan_type;
      TextView tvCurrentPlanType = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanType == null) {
        break missingId;
      }

      // Only reached once all ten views were found.
      return new ActivityChangePlanBinding((CoordinatorLayout) rootView, btnBackUpgrade,
          cardCurrentPlanInfo, chipPlanAll, chipPlanHotspot, chipPlanPppoe, rvPlans, swipeRefresh,
          tvCurrentPlanName, tvCurrentPlanPrice, tvCurrentPlanType);
    }
    // For example, if rv_plans is absent, id holds R.id.rv_plans at this point. The message then
    // reads Missing required view with ID: followed by its name, in the form package:id/rv_plans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
