/*
 * Wraps the tree inflated from R.layout.activity_main in one object whose public final fields hold
 * 25 views, so callers do not need their own findViewById calls. Both inflate overloads build the
 * tree and pass its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks up 24 of those views by ID in a fixed order and returns a binding only if
 * every lookup succeeds. The 25th, mainRoot, is the root itself. If any lookup fails, bind throws
 * a NullPointerException that names the ID.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable from outside only through getRoot. bind passes the same
   * cast root here and to mainRoot, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnNotifications;

  @NonNull
  public final FrameLayout btnNotificationContainer;

  @NonNull
  public final ImageButton btnToggleTheme;

  @NonNull
  public final LinearLayout bottomNavigationBar;

  @NonNull
  public final ImageView ivNavBilling;

  @NonNull
  public final ImageView ivNavHome;

  @NonNull
  public final ImageView ivNavProfile;

  @NonNull
  public final ImageView ivNavSupport;

  @NonNull
  public final ImageView ivTopLogo;

  /**
   * Filled from the root view itself rather than by a child lookup, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final LinearLayout tabBilling;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final LinearLayout tabProfile;

  @NonNull
  public final LinearLayout tabSupport;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvNavBilling;

  @NonNull
  public final TextView tvNavHome;

  @NonNull
  public final TextView tvNavProfile;

  @NonNull
  public final TextView tvNavSupport;

  @NonNull
  public final TextView tvNotifBadge;

  @NonNull
  public final View viewIndicatorBilling;

  @NonNull
  public final View viewIndicatorHome;

  @NonNull
  public final View viewIndicatorProfile;

  @NonNull
  public final View viewIndicatorSupport;

  /**
   * The parameter order differs from the field declaration order above, so a new view must go at
   * the matching position both here and in the call at the end of bind. Many neighbours share a
   * type, such as the four TextViews tvNavBilling to tvNavSupport, so a swapped argument still
   * compiles and silently binds the wrong view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigationBar,
      @NonNull FrameLayout btnNotificationContainer, @NonNull ImageButton btnNotifications,
      @NonNull ImageButton btnToggleTheme, @NonNull ImageView ivNavBilling,
      @NonNull ImageView ivNavHome, @NonNull ImageView ivNavProfile,
      @NonNull ImageView ivNavSupport, @NonNull ImageView ivTopLogo,
      @NonNull ConstraintLayout mainRoot, @NonNull FrameLayout navHostFragment,
      @NonNull LinearLayout tabBilling, @NonNull LinearLayout tabHome,
      @NonNull LinearLayout tabProfile, @NonNull LinearLayout tabSupport,
      @NonNull LinearLayout topBar, @NonNull TextView tvNavBilling, @NonNull TextView tvNavHome,
      @NonNull TextView tvNavProfile, @NonNull TextView tvNavSupport,
      @NonNull TextView tvNotifBadge, @NonNull View viewIndicatorBilling,
      @NonNull View viewIndicatorHome, @NonNull View viewIndicatorProfile,
      @NonNull View viewIndicatorSupport) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.btnNotificationContainer = btnNotificationContainer;
    this.btnNotifications = btnNotifications;
    this.btnToggleTheme = btnToggleTheme;
    this.ivNavBilling = ivNavBilling;
    this.ivNavHome = ivNavHome;
    this.ivNavProfile = ivNavProfile;
    this.ivNavSupport = ivNavSupport;
    this.ivTopLogo = ivTopLogo;
    this.mainRoot = mainRoot;
    this.navHostFragment = navHostFragment;
    this.tabBilling = tabBilling;
    this.tabHome = tabHome;
    this.tabProfile = tabProfile;
    this.tabSupport = tabSupport;
    this.topBar = topBar;
    this.tvNavBilling = tvNavBilling;
    this.tvNavHome = tvNavHome;
    this.tvNavProfile = tvNavProfile;
    this.tvNavSupport = tvNavSupport;
    this.tvNotifBadge = tvNotifBadge;
    this.viewIndicatorBilling = viewIndicatorBilling;
    this.viewIndicatorHome = viewIndicatorHome;
    this.viewIndicatorProfile = viewIndicatorProfile;
    this.viewIndicatorSupport = viewIndicatorSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, which is the type bind cast the
    // root to.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build LayoutParams for the root's
    // layout_* attributes, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater derive LayoutParams suited
    // to parent while leaving any attaching to the explicit addView below. If attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so when attachToParent is true a missing view throws after the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed and skips every later
    // lookup, so only the first missing view in this order is reported. For example, if both
    // tab_home and top_bar are absent, the message names tab_home. The block ends in a return, so
    // the code after it runs only after a break.
    missingId: {
      id = R.id.bottom_navigation_bar;
      // findChildViewById returns null when no view below rootView has this ID. The generic result
      // is cast to the variable's type on assignment, so a view with the right ID but the wrong
      // class throws ClassCastException here instead of reaching the null check.
      LinearLayout bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.btn_notification_container;
      FrameLayout btnNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationContainer == null) {
        break missingId;
      }

      id = R.id.btn_notifications;
      ImageButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btn_toggle_theme;
      ImageButton btnToggleTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTheme == null) {
        break missingId;
      }

      id = R.id.iv_nav_billing;
      ImageView ivNavBilling = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBilling == null) {
        break missingId;
      }

      id = R.id.iv_nav_home;
      ImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.iv_nav_profile;
      ImageView ivNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivNavProfile == null) {
        break missingId;
      }

      id = R.id.iv_nav_support;
      ImageView ivNavSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivNavSupport == null) {
        break missingId;
      }

      id = R.id.iv_top_logo;
      ImageView ivTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLogo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no id is recorded for it. If the root is not a
      // ConstraintLayout, this line throws ClassCastException after the nine lookups above have
      // passed, and the missing-view message is never built.
      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.tab_billing;
      LinearLayout tabBilling = ViewBindings.findChildViewById(rootView, id);
      if (tabBilling == null) {
        break missingId;
      }

      id = R.id.tab_home;
      LinearLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_profile;
      LinearLayout tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tab_support;
      LinearLayout tabSupport = ViewBindings.findChildViewById(rootView, id);
      if (tabSupport == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_nav_billing;
      TextView tvNavBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvNavBilling == null) {
        break missingId;
      }

      id = R.id.tv_nav_home;
      TextView tvNavHome = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHome == null) {
        break missingId;
      }

      id = R.id.tv_nav_profile;
      TextView tvNavProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNavProfile == null) {
        break missingId;
      }

      id = R.id.tv_nav_support;
      TextView tvNavSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSupport == null) {
        break missingId;
      }

      id = R.id.tv_notif_badge;
      TextView tvNotifBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifBadge == null) {
        break missingId;
      }

      id = R.id.view_indicator_billing;
      View viewIndicatorBilling = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorBilling == null) {
        break missingId;
      }

      id = R.id.view_indicator_home;
      View viewIndicatorHome = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorHome == null) {
        break missingId;
      }

      id = R.id.view_indicator_profile;
      View viewIndicatorProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorProfile == null) {
        break missingId;
      }

      id = R.id.view_indicator_support;
      View viewIndicatorSupport = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorSupport == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The root is cast again for the private
      // rootView field.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationBar,
          btnNotificationContainer, btnNotifications, btnToggleTheme, ivNavBilling, ivNavHome,
          ivNavProfile, ivNavSupport, ivTopLogo, mainRoot, navHostFragment, tabBilling, tabHome,
          tabProfile, tabSupport, topBar, tvNavBilling, tvNavHome, tvNavProfile, tvNavSupport,
          tvNotifBadge, viewIndicatorBilling, viewIndicatorHome, viewIndicatorProfile,
          viewIndicatorSupport);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, e.g.
    // "com.meltario.customer:id/tab_home", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here instead of returning null, so the @NonNull results of bind and both inflate
    // overloads hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
