/*
 * Binds the fragment_dashboard layout to typed references. inflate builds the tree from that
 * layout and hands its root to bind, which resolves each required child view by R.id and passes
 * the results, in field order, to the private constructor. The root is required to be a
 * SwipeRefreshLayout and is exposed both through getRoot and through the swipeRefresh field.
 * Lookups run strictly in sequence and stop at the first missing id, which bind then reports in a
 * NullPointerException, so a binding never exists with a field left null. The class holds nothing
 * beyond these references and has no mutable state.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.meltario.customer.ui.view.SpeedGaugeArcView;
import com.google.android.material.card.MaterialCardView;

/**
 * Each public field name is the camel-case form of the R.id it is looked up by, for example
 * R.id.action_billing for actionBilling. Removing or renaming an id in the layout removes the R.id
 * constant that bind refers to.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Same object as swipeRefresh; it is private, so getRoot is the accessor for the root.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Like the other action* cards, this is declared as MaterialCardView, so the layout must put a
   * MaterialCardView or a subclass under action_billing for bind to succeed.
   */
  @NonNull
  public final MaterialCardView actionBilling;

  @NonNull
  public final MaterialCardView actionDevices;

  @NonNull
  public final MaterialCardView actionPackage;

  @NonNull
  public final MaterialCardView actionSpeed;

  @NonNull
  public final MaterialCardView actionTicket;

  @NonNull
  public final MaterialCardView actionWifi;

  /**
   * Declared as LinearLayout, like btnPayNow, so the view under btn_call_admin must be a
   * LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout btnCallAdmin;

  @NonNull
  public final LinearLayout btnChatWhatsapp;

  /**
   * Declared as FrameLayout; if the layout changes this view's class to one that is not a
   * FrameLayout, bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final FrameLayout btnHeaderNotifications;

  @NonNull
  public final FrameLayout btnHeaderProfile;

  @NonNull
  public final LinearLayout btnPayNow;

  /**
   * Typed as TextView, so any TextView subclass in the layout satisfies the lookup for
   * btn_start_speed_test.
   */
  @NonNull
  public final TextView btnStartSpeedTest;

  @NonNull
  public final MaterialCardView cardConnectionStatus;

  /**
   * ImageView lookups also succeed for ImageView subclasses such as ImageButton.
   */
  @NonNull
  public final ImageView ivConnectionStatusIcon;

  @NonNull
  public final ImageView ivHeaderCompanyLogo;

  @NonNull
  public final ImageView ivHeaderHouse;

  @NonNull
  public final LinearLayout layoutGreeting;

  @NonNull
  public final LinearLayout layoutHeaderTopBar;

  @NonNull
  public final LinearLayout layoutHelpHeaderClickable;

  /**
   * Typed as the app's own SpeedGaugeArcView; the view under speed_gauge_arc must be that class or
   * a subclass.
   */
  @NonNull
  public final SpeedGaugeArcView speedGaugeArc;

  /**
   * Refers to the root view, not a descendant, and holds the same object as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAdminPhone;

  @NonNull
  public final TextView tvAdminWhatsapp;

  @NonNull
  public final TextView tvBtnPayText;

  @NonNull
  public final TextView tvBtnSeeAllInvoices;

  @NonNull
  public final TextView tvConnectionDesc;

  @NonNull
  public final TextView tvConnectionPill;

  @NonNull
  public final TextView tvConnectionTitle;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvHeaderNotifBadge;

  @NonNull
  public final TextView tvInvoiceAmount;

  @NonNull
  public final TextView tvInvoiceDueDate;

  @NonNull
  public final TextView tvInvoiceStatusBadge;

  @NonNull
  public final TextView tvMetricIp;

  @NonNull
  public final TextView tvMetricOnt;

  @NonNull
  public final TextView tvMetricOptical;

  @NonNull
  public final TextView tvSpeedUnit;

  @NonNull
  public final TextView tvSpeedValue;

  /**
   * Typed as plain View, so whatever class the layout uses for view_header_bg, only its absence
   * can make bind fail.
   */
  @NonNull
  public final View viewHeaderBg;

  /**
   * Assigns each argument to the field of the same name without checking it. bind is the only
   * caller and passes non-null values, with rootView and swipeRefresh being one object.
   */
  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialCardView actionBilling, @NonNull MaterialCardView actionDevices,
      @NonNull MaterialCardView actionPackage, @NonNull MaterialCardView actionSpeed,
      @NonNull MaterialCardView actionTicket, @NonNull MaterialCardView actionWifi,
      @NonNull LinearLayout btnCallAdmin, @NonNull LinearLayout btnChatWhatsapp,
      @NonNull FrameLayout btnHeaderNotifications, @NonNull FrameLayout btnHeaderProfile,
      @NonNull LinearLayout btnPayNow, @NonNull TextView btnStartSpeedTest,
      @NonNull MaterialCardView cardConnectionStatus, @NonNull ImageView ivConnectionStatusIcon,
      @NonNull ImageView ivHeaderCompanyLogo, @NonNull ImageView ivHeaderHouse,
      @NonNull LinearLayout layoutGreeting, @NonNull LinearLayout layoutHeaderTopBar,
      @NonNull LinearLayout layoutHelpHeaderClickable, @NonNull SpeedGaugeArcView speedGaugeArc,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvAdminPhone,
      @NonNull TextView tvAdminWhatsapp, @NonNull TextView tvBtnPayText,
      @NonNull TextView tvBtnSeeAllInvoices, @NonNull TextView tvConnectionDesc,
      @NonNull TextView tvConnectionPill, @NonNull TextView tvConnectionTitle,
      @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerName,
      @NonNull TextView tvHeaderNotifBadge, @NonNull TextView tvInvoiceAmount,
      @NonNull TextView tvInvoiceDueDate, @NonNull TextView tvInvoiceStatusBadge,
      @NonNull TextView tvMetricIp, @NonNull TextView tvMetricOnt, @NonNull TextView tvMetricOptical,
      @NonNull TextView tvSpeedUnit, @NonNull TextView tvSpeedValue, @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.actionBilling = actionBilling;
    this.actionDevices = actionDevices;
    this.actionPackage = actionPackage;
    this.actionSpeed = actionSpeed;
    this.actionTicket = actionTicket;
    this.actionWifi = actionWifi;
    this.btnCallAdmin = btnCallAdmin;
    this.btnChatWhatsapp = btnChatWhatsapp;
    this.btnHeaderNotifications = btnHeaderNotifications;
    this.btnHeaderProfile = btnHeaderProfile;
    this.btnPayNow = btnPayNow;
    this.btnStartSpeedTest = btnStartSpeedTest;
    this.cardConnectionStatus = cardConnectionStatus;
    this.ivConnectionStatusIcon = ivConnectionStatusIcon;
    this.ivHeaderCompanyLogo = ivHeaderCompanyLogo;
    this.ivHeaderHouse = ivHeaderHouse;
    this.layoutGreeting = layoutGreeting;
    this.layoutHeaderTopBar = layoutHeaderTopBar;
    this.layoutHelpHeaderClickable = layoutHelpHeaderClickable;
    this.speedGaugeArc = speedGaugeArc;
    this.swipeRefresh = swipeRefresh;
    this.tvAdminPhone = tvAdminPhone;
    this.tvAdminWhatsapp = tvAdminWhatsapp;
    this.tvBtnPayText = tvBtnPayText;
    this.tvBtnSeeAllInvoices = tvBtnSeeAllInvoices;
    this.tvConnectionDesc = tvConnectionDesc;
    this.tvConnectionPill = tvConnectionPill;
    this.tvConnectionTitle = tvConnectionTitle;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerName = tvCustomerName;
    this.tvHeaderNotifBadge = tvHeaderNotifBadge;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceDueDate = tvInvoiceDueDate;
    this.tvInvoiceStatusBadge = tvInvoiceStatusBadge;
    this.tvMetricIp = tvMetricIp;
    this.tvMetricOnt = tvMetricOnt;
    this.tvMetricOptical = tvMetricOptical;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvSpeedValue = tvSpeedValue;
    this.viewHeaderBg = viewHeaderBg;
  }

  /**
   * Returns rootView narrowed to SwipeRefreshLayout, the same object held in swipeRefresh.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller gets a detached root with no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets LayoutInflater attach, because with attachToRoot true it would return the parent
    // rather than the inflated root that bind must receive. The parent is still passed so that
    // layout params can be generated for it.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Attaching is done here instead; attachToParent true with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts the root of any already inflated fragment_dashboard tree, not only one built by
   * inflate; each required child must be reachable below that root.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this block early with id still set to the id just tried, so the code
    // after the block knows which view was missing. Only a full pass through every lookup reaches
    // the return.
    missingId: {
      id = R.id.action_billing;
      // findChildViewById looks among the root's descendants and skips the root itself. The result
      // is cast to the variable's type, so a view that is present but of the wrong class throws
      // ClassCastException instead of returning null.
      MaterialCardView actionBilling = ViewBindings.findChildViewById(rootView, id);
      if (actionBilling == null) {
        break missingId;
      }

      id = R.id.action_devices;
      MaterialCardView actionDevices = ViewBindings.findChildViewById(rootView, id);
      if (actionDevices == null) {
        break missingId;
      }

      id = R.id.action_package;
      MaterialCardView actionPackage = ViewBindings.findChildViewById(rootView, id);
      if (actionPackage == null) {
        break missingId;
      }

      id = R.id.action_speed;
      MaterialCardView actionSpeed = ViewBindings.findChildViewById(rootView, id);
      if (actionSpeed == null) {
        break missingId;
      }

      id = R.id.action_ticket;
      MaterialCardView actionTicket = ViewBindings.findChildViewById(rootView, id);
      if (actionTicket == null) {
        break missingId;
      }

      id = R.id.action_wifi;
      MaterialCardView actionWifi = ViewBindings.findChildViewById(rootView, id);
      if (actionWifi == null) {
        break missingId;
      }

      id = R.id.btn_call_admin;
      LinearLayout btnCallAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnCallAdmin == null) {
        break missingId;
      }

      id = R.id.btn_chat_whatsapp;
      LinearLayout btnChatWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnChatWhatsapp == null) {
        break missingId;
      }

      id = R.id.btn_header_notifications;
      FrameLayout btnHeaderNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderNotifications == null) {
        break missingId;
      }

      id = R.id.btn_header_profile;
      FrameLayout btnHeaderProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderProfile == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      LinearLayout btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btn_start_speed_test;
      TextView btnStartSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSpeedTest == null) {
        break missingId;
      }

      id = R.id.card_connection_status;
      MaterialCardView cardConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardConnectionStatus == null) {
        break missingId;
      }

      id = R.id.iv_connection_status_icon;
      ImageView ivConnectionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_header_company_logo;
      ImageView ivHeaderCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderCompanyLogo == null) {
        break missingId;
      }

      id = R.id.iv_header_house;
      ImageView ivHeaderHouse = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderHouse == null) {
        break missingId;
      }

      id = R.id.layout_greeting;
      LinearLayout layoutGreeting = ViewBindings.findChildViewById(rootView, id);
      if (layoutGreeting == null) {
        break missingId;
      }

      id = R.id.layout_header_top_bar;
      LinearLayout layoutHeaderTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderTopBar == null) {
        break missingId;
      }

      id = R.id.layout_help_header_clickable;
      LinearLayout layoutHelpHeaderClickable = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelpHeaderClickable == null) {
        break missingId;
      }

      id = R.id.speed_gauge_arc;
      SpeedGaugeArcView speedGaugeArc = ViewBindings.findChildViewById(rootView, id);
      if (speedGaugeArc == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById would not match the root.
      // A root that is not a SwipeRefreshLayout throws ClassCastException here, once the earlier
      // lookups have passed.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Lookups resume after the root cast in the same field order, so a missing tv_admin_phone is
      // reported only when every earlier view was found.
      id = R.id.tv_admin_phone;
      TextView tvAdminPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminPhone == null) {
        break missingId;
      }

      id = R.id.tv_admin_whatsapp;
      TextView tvAdminWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminWhatsapp == null) {
        break missingId;
      }

      id = R.id.tv_btn_pay_text;
      TextView tvBtnPayText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPayText == null) {
        break missingId;
      }

      id = R.id.tv_btn_see_all_invoices;
      TextView tvBtnSeeAllInvoices = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSeeAllInvoices == null) {
        break missingId;
      }

      id = R.id.tv_connection_desc;
      TextView tvConnectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionDesc == null) {
        break missingId;
      }

      id = R.id.tv_connection_pill;
      TextView tvConnectionPill = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionPill == null) {
        break missingId;
      }

      id = R.id.tv_connection_title;
      TextView tvConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_code;
      TextView tvCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCode == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_header_notif_badge;
      TextView tvHeaderNotifBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderNotifBadge == null) {
        break missingId;
      }

      id = R.id.tv_invoice_amount;
      TextView tvInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.tv_invoice_due_date;
      TextView tvInvoiceDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceDueDate == null) {
        break missingId;
      }

      id = R.id.tv_invoice_status_badge;
      TextView tvInvoiceStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_metric_ip;
      TextView tvMetricIp = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricIp == null) {
        break missingId;
      }

      id = R.id.tv_metric_ont;
      TextView tvMetricOnt = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricOnt == null) {
        break missingId;
      }

      id = R.id.tv_metric_optical;
      TextView tvMetricOptical = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricOptical == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.view_header_bg;
      // This is the last lookup; getting past it means every required view was found.
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and swipeRefresh holds the same cast
      // object, so both fields end up pointing at one view.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, actionBilling,
          actionDevices, actionPackage, actionSpeed, actionTicket, actionWifi, btnCallAdmin,
          btnChatWhatsapp, btnHeaderNotifications, btnHeaderProfile, btnPayNow, btnStartSpeedTest,
          cardConnectionStatus, ivConnectionStatusIcon, ivHeaderCompanyLogo, ivHeaderHouse,
          layoutGreeting, layoutHeaderTopBar, layoutHelpHeaderClickable, speedGaugeArc, swipeRefresh,
          tvAdminPhone, tvAdminWhatsapp, tvBtnPayText, tvBtnSeeAllInvoices, tvConnectionDesc,
          tvConnectionPill, tvConnectionTitle, tvCustomerCode, tvCustomerName, tvHeaderNotifBadge,
          tvInvoiceAmount, tvInvoiceDueDate, tvInvoiceStatusBadge, tvMetricIp, tvMetricOnt,
          tvMetricOptical, tvSpeedUnit, tvSpeedValue, viewHeaderBg);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.meltario.customer:id/view_header_bg" when the header background is absent. An id
    // unknown to these resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if speed_gauge_arc and tv_metric_ip are both absent, the lookup for speed_gauge_arc
    // breaks out first and id keeps that value, so the message names only speed_gauge_arc.
    // tv_metric_ip is reported only after speed_gauge_arc is present again.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
