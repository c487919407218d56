/*
 * Binds the plan option item layout. Its LinearLayout root holds a MaterialCardView container, a
 * select button, a popular badge, two feature lines, and name and price text views. The card is a
 * child here, not the root, so it is looked up like the others and getRoot returns the outer
 * LinearLayout. Inflate and bind share one path, and a binding is built only once all seven
 * children are present.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemPlanOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSelectPlan;

  /**
   * Found by id inside the root, so this is a different object from getRoot().
   */
  @NonNull
  public final MaterialCardView cardPlanContainer;

  @NonNull
  public final TextView tvBadgePopular;

  @NonNull
  public final TextView tvFeature1;

  @NonNull
  public final TextView tvFeature2;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanPrice;

  private ItemPlanOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSelectPlan, @NonNull MaterialCardView cardPlanContainer,
      @NonNull TextView tvBadgePopular, @NonNull TextView tvFeature1, @NonNull TextView tvFeature2,
      @NonNull TextView tvPlanName, @NonNull TextView tvPlanPrice) {
    this.rootView = rootView;
    this.btnSelectPlan = btnSelectPlan;
    this.cardPlanContainer = cardPlanContainer;
    this.tvBadgePopular = tvBadgePopular;
    this.tvFeature1 = tvFeature1;
    this.tvFeature2 = tvFeature2;
    this.tvPlanName = tvPlanName;
    this.tvPlanPrice = tvPlanPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only informs layout params. The addView below does the
    // attaching and fails with NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.item_plan_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first null. For example, with tv_feature_1
    // and tv_plan_price both absent, only tv_feature_1 is reported, because id still holds it at
    // the break.
    missingId: {
      id = R.id.btn_select_plan;
      MaterialButton btnSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlan == null) {
        break missingId;
      }

      id = R.id.card_plan_container;
      MaterialCardView cardPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPlanContainer == null) {
        break missingId;
      }

      id = R.id.tv_badge_popular;
      TextView tvBadgePopular = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgePopular == null) {
        break missingId;
      }

      id = R.id.tv_feature_1;
      TextView tvFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature1 == null) {
        break missingId;
      }

      id = R.id.tv_feature_2;
      TextView tvFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature2 == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_price;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a missing child is reported before a wrong root type
      // would throw ClassCastException.
      return new ItemPlanOptionBinding((LinearLayout) rootView, btnSelectPlan, cardPlanContainer,
          tvBadgePopular, tvFeature1, tvFeature2, tvPlanName, tvPlanPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
