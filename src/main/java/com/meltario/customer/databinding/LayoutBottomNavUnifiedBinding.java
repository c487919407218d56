/*
 * Holds typed references to the views of a bottom navigation layout. There are sixteen child views
 * in four groups, named for billing, home, profile and support, and each group has a LinearLayout,
 * an indicator View, an ImageView and a TextView. Both inflate methods build the layout and pass
 * its root to bind. bind finds each child by ID and either returns a binding whose fields are all
 * non-null or throws on the first absent view. The binding keeps no other state, and callers read
 * its public final fields and getRoot.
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

/**
 * Only bind calls the private constructor, so every instance refers to views found under one root,
 * and its fields cannot be reassigned afterwards.
 */
public final class LayoutBottomNavUnifiedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicatorUnifiedBilling;

  @NonNull
  public final View indicatorUnifiedHome;

  @NonNull
  public final View indicatorUnifiedProfile;

  @NonNull
  public final View indicatorUnifiedSupport;

  @NonNull
  public final ImageView ivUnifiedBilling;

  @NonNull
  public final ImageView ivUnifiedHome;

  @NonNull
  public final ImageView ivUnifiedProfile;

  @NonNull
  public final ImageView ivUnifiedSupport;

  @NonNull
  public final LinearLayout navTabBilling;

  @NonNull
  public final LinearLayout navTabHome;

  @NonNull
  public final LinearLayout navTabProfile;

  @NonNull
  public final LinearLayout navTabSupport;

  @NonNull
  public final TextView tvUnifiedBilling;

  @NonNull
  public final TextView tvUnifiedHome;

  @NonNull
  public final TextView tvUnifiedProfile;

  @NonNull
  public final TextView tvUnifiedSupport;

  /**
   * This is the root view itself rather than a descendant, so it is the same reference that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout unifiedBottomNav;

  private LayoutBottomNavUnifiedBinding(@NonNull LinearLayout rootView,
      @NonNull View indicatorUnifiedBilling, @NonNull View indicatorUnifiedHome,
      @NonNull View indicatorUnifiedProfile, @NonNull View indicatorUnifiedSupport,
      @NonNull ImageView ivUnifiedBilling, @NonNull ImageView ivUnifiedHome,
      @NonNull ImageView ivUnifiedProfile, @NonNull ImageView ivUnifiedSupport,
      @NonNull LinearLayout navTabBilling, @NonNull LinearLayout navTabHome,
      @NonNull LinearLayout navTabProfile, @NonNull LinearLayout navTabSupport,
      @NonNull TextView tvUnifiedBilling, @NonNull TextView tvUnifiedHome,
      @NonNull TextView tvUnifiedProfile, @NonNull TextView tvUnifiedSupport,
      @NonNull LinearLayout unifiedBottomNav) {
    this.rootView = rootView;
    this.indicatorUnifiedBilling = indicatorUnifiedBilling;
    this.indicatorUnifiedHome = indicatorUnifiedHome;
    this.indicatorUnifiedProfile = indicatorUnifiedProfile;
    this.indicatorUnifiedSupport = indicatorUnifiedSupport;
    this.ivUnifiedBilling = ivUnifiedBilling;
    this.ivUnifiedHome = ivUnifiedHome;
    this.ivUnifiedProfile = ivUnifiedProfile;
    this.ivUnifiedSupport = ivUnifiedSupport;
    this.navTabBilling = navTabBilling;
    this.navTabHome = navTabHome;
    this.navTabProfile = navTabProfile;
    this.navTabSupport = navTabSupport;
    this.tvUnifiedBilling = tvUnifiedBilling;
    this.tvUnifiedHome = tvUnifiedHome;
    this.tvUnifiedProfile = tvUnifiedProfile;
    this.tvUnifiedSupport = tvUnifiedSupport;
    this.unifiedBottomNav = unifiedBottomNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomNavUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater and the view is attached separately, so parent is used only
    // to build the root's layout parameters. When attachToParent is true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_nav_unified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutBottomNavUnifiedBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID it just tried, and
    // only the success path returns from inside. For example, if nav_tab_home is absent, the first
    // nine lookups succeed, id equals R.id.nav_tab_home at the break, and the message names that
    // view.
    missingId: {
      id = R.id.indicator_unified_billing;
      // The result type is inferred from the assignment, so a view that has the ID but is of
      // another class fails with ClassCastException here instead of taking the missing-view path.
      View indicatorUnifiedBilling = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUnifiedBilling == null) {
        break missingId;
      }

      id = R.id.indicator_unified_home;
      View indicatorUnifiedHome = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUnifiedHome == null) {
        break missingId;
      }

      id = R.id.indicator_unified_profile;
      View indicatorUnifiedProfile = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUnifiedProfile == null) {
        break missingId;
      }

      id = R.id.indicator_unified_support;
      View indicatorUnifiedSupport = ViewBindings.findChildViewById(rootView, id);
      if (indicatorUnifiedSupport == null) {
        break missingId;
      }

      id = R.id.iv_unified_billing;
      ImageView ivUnifiedBilling = ViewBindings.findChildViewById(rootView, id);
      if (ivUnifiedBilling == null) {
        break missingId;
      }

      id = R.id.iv_unified_home;
      ImageView ivUnifiedHome = ViewBindings.findChildViewById(rootView, id);
      if (ivUnifiedHome == null) {
        break missingId;
      }

      id = R.id.iv_unified_profile;
      ImageView ivUnifiedProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUnifiedProfile == null) {
        break missingId;
      }

      id = R.id.iv_unified_support;
      ImageView ivUnifiedSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivUnifiedSupport == null) {
        break missingId;
      }

      id = R.id.nav_tab_billing;
      LinearLayout navTabBilling = ViewBindings.findChildViewById(rootView, id);
      if (navTabBilling == null) {
        break missingId;
      }

      id = R.id.nav_tab_home;
      LinearLayout navTabHome = ViewBindings.findChildViewById(rootView, id);
      if (navTabHome == null) {
        break missingId;
      }

      id = R.id.nav_tab_profile;
      LinearLayout navTabProfile = ViewBindings.findChildViewById(rootView, id);
      if (navTabProfile == null) {
        break missingId;
      }

      id = R.id.nav_tab_support;
      LinearLayout navTabSupport = ViewBindings.findChildViewById(rootView, id);
      if (navTabSupport == null) {
        break missingId;
      }

      id = R.id.tv_unified_billing;
      TextView tvUnifiedBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvUnifiedBilling == null) {
        break missingId;
      }

      id = R.id.tv_unified_home;
      TextView tvUnifiedHome = ViewBindings.findChildViewById(rootView, id);
      if (tvUnifiedHome == null) {
        break missingId;
      }

      id = R.id.tv_unified_profile;
      TextView tvUnifiedProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvUnifiedProfile == null) {
        break missingId;
      }

      id = R.id.tv_unified_support;
      TextView tvUnifiedSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvUnifiedSupport == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, and the cast runs only after all sixteen lookups
      // have succeeded. A root that is not a LinearLayout throws ClassCastException at this point.
      LinearLayout unifiedBottomNav = (LinearLayout) rootView;

      // The same root reference fills both the rootView and unifiedBottomNav parameters.
      return new LayoutBottomNavUnifiedBinding((LinearLayout) rootView, indicatorUnifiedBilling,
          indicatorUnifiedHome, indicatorUnifiedProfile, indicatorUnifiedSupport, ivUnifiedBilling,
          ivUnifiedHome, ivUnifiedProfile, ivUnifiedSupport, navTabBilling, navTabHome,
          navTabProfile, navTabSupport, tvUnifiedBilling, tvUnifiedHome, tvUnifiedProfile,
          tvUnifiedSupport, unifiedBottomNav);
    }
    // getResourceName gives the fully qualified name, such as
    // "com.meltario.customer:id/nav_tab_home". That way the message names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException that carries the view's resource name, so
    // callers catching it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
