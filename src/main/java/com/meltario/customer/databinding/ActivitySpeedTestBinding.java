/*
 * Binds the views of the speed test screen's layout resource to typed, final fields so callers can
 * reach them without calling findViewById themselves. A caller either inflates the layout through
 * one of the inflate methods, which both end in bind, or hands an already inflated root view
 * straight to bind. bind looks up each required child id in a fixed order, stops at the first one
 * that is absent, and raises a NullPointerException naming that id's resource name. Only when
 * every lookup succeeds does it call the private constructor, so a returned binding never holds a
 * null view.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.meltario.customer.ui.view.SpeedWaveGraphView;
import com.google.android.material.button.MaterialButton;

/**
 * Immutable holder of view references; every field is final and set once by the private
 * constructor, which only bind calls. The binding holds no other state, so the view objects it
 * references are the only thing that changes after construction.
 */
public final class ActivitySpeedTestBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the supplied
   * root to RelativeLayout before storing it here.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field below is non-null after bind returns, because bind refuses to build the
   * object if any of these lookups fails, so callers need no null checks on them.
   */
  public final LinearLayout bottomNavContainer;

  /**
   * Declared as a TextView even though its name begins with btn, so only TextView members are
   * available on it without a cast; click handling must go through the View listener methods.
   */
  public final TextView btnAllResults;

  public final ImageButton btnBack;

  public final ImageButton btnCancelTest;

  public final ImageButton btnRefreshHeader;

  public final MaterialButton btnSaveResult;

  public final MaterialButton btnScanAgain;

  public final MaterialButton btnScanNetwork;

  /**
   * Typed as a LinearLayout, not a button, so any click behaviour has to be attached to this
   * container directly by the caller.
   */
  public final LinearLayout btnServerSelect;

  public final MaterialButton btnShareResult;

  public final MaterialButton btnStartSpeedTest;

  public final LinearLayout cardTopology;

  /**
   * A FrameLayout, the only one of this type in the binding; what it hosts is decided by code
   * outside this class, which only stores the reference.
   */
  public final FrameLayout contentContainer;

  /**
   * This and layoutTestingOverlay below are both RelativeLayout references found by separate ids;
   * the binding does not relate them or set their visibility.
   */
  public final RelativeLayout headerTestingOverlay;

  public final ImageView ivCellularSimStatus;

  public final ImageView ivChannelHealthStatus;

  public final ImageView ivNavDiscovery;

  public final ImageView ivNavScan;

  public final ImageView ivNavSignal;

  public final ImageView ivNavSpeed;

  public final ImageView ivNavTeleport;

  public final LinearLayout layoutCenterSpeedDisplay;

  public final LinearLayout layoutLastResultSummary;

  public final LinearLayout layoutTestingConnectionStatus;

  public final RelativeLayout layoutTestingOverlay;

  public final LinearLayout navTabDiscovery;

  public final LinearLayout navTabScan;

  public final LinearLayout navTabSignal;

  public final LinearLayout navTabSpeed;

  public final LinearLayout navTabTeleport;

  /**
   * Progress bars are stored as found; their range, progress value and visibility are whatever the
   * layout declares until a caller changes them.
   */
  public final ProgressBar progressDiscovery;

  public final ProgressBar progressSignalQuality;

  /**
   * RecyclerView references only; the binding sets no adapter or layout manager on either list, so
   * the caller must do both before any items can appear.
   */
  public final RecyclerView rvDiscoveryList;

  public final RecyclerView rvScanList;

  /**
   * A project-specific view class; bind's generic lookup returns it as that type, so inflating a
   * layout whose view under this id is a different class fails with a ClassCastException in bind,
   * not with the missing-view error.
   */
  public final SpeedWaveGraphView speedWaveGraph;

  public final LinearLayout tabDiscoveryContent;

  public final LinearLayout tabScanContent;

  /**
   * The three tab containers below are ScrollViews while tabDiscoveryContent and tabScanContent
   * above are LinearLayouts, so code that treats the tab containers uniformly should hold them as
   * View or ViewGroup.
   */
  public final ScrollView tabSignalContent;

  public final ScrollView tabSpeedContent;

  public final ScrollView tabTeleportContent;

  /**
   * The remaining fields are all plain TextView references; the binding writes no text into any of
   * them, so each shows the layout's default text until a caller sets it.
   */
  public final TextView tvCellularDetail;

  public final TextView tvCellularSimTitle;

  public final TextView tvChannelHealthDetail;

  public final TextView tvDiscoverySubnet;

  public final TextView tvHeaderSsid;

  public final TextView tvLatencyFacebook;

  public final TextView tvLatencyGateway;

  public final TextView tvLatencyGoogle;

  public final TextView tvLatencyMobileLegends;

  public final TextView tvLatencySnackVideo;

  public final TextView tvLatencyTiktok;

  public final TextView tvLatencyWebWhatsapp;

  public final TextView tvLatencyWhatsapp;

  public final TextView tvLatencyX;

  public final TextView tvLatencyYoutube;

  public final TextView tvNavDiscovery;

  public final TextView tvNavScan;

  public final TextView tvNavSignal;

  public final TextView tvNavSpeed;

  public final TextView tvNavTeleport;

  public final TextView tvRadioPotentialDetail;

  public final TextView tvRadioWarningCount;

  public final TextView tvResultTimestamp;

  public final TextView tvScanCount;

  public final TextView tvSelectedServer;

  public final TextView tvSignalDbm;

  public final TextView tvSignalMetrics;

  public final TextView tvSignalQualityText;

  public final TextView tvSignalSsid;

  public final TextView tvSpectrumDetail;

  public final TextView tvSpectrumWarningCount;

  public final TextView tvSummaryDownload;

  public final TextView tvSummaryJitter;

  public final TextView tvSummaryPing;

  public final TextView tvSummaryUpload;

  public final TextView tvTestingBigSpeed;

  public final TextView tvTestingLatencyJitter;

  public final TextView tvTestingLiveDownload;

  public final TextView tvTestingLiveUpload;

  public final TextView tvTestingPhaseLabel;

  public final TextView tvTestingServerFooter;

  public final TextView tvTopologyApDetail;

  public final TextView tvTopologyApName;

  public final TextView tvTopologyDeviceName;

  public final TextView tvTopologyIsp;

  public final TextView tvTopologyLocalIp;

  public final TextView tvTopologyPublicIp;

  public final TextView tvTopologyStatus;

  public final TextView tvWifiQualityOverall;

  /**
   * Private so that bind is the only way to create a binding; the parameter list follows the field
   * order exactly, and since every argument has a distinct name but many share a type, reordering
   * here without updating the call in bind would silently swap views.
   */
  private ActivitySpeedTestBinding(RelativeLayout rootView, LinearLayout bottomNavContainer,
      TextView btnAllResults, ImageButton btnBack, ImageButton btnCancelTest,
      ImageButton btnRefreshHeader, MaterialButton btnSaveResult, MaterialButton btnScanAgain,
      MaterialButton btnScanNetwork, LinearLayout btnServerSelect, MaterialButton btnShareResult,
      MaterialButton btnStartSpeedTest, LinearLayout cardTopology, FrameLayout contentContainer,
      RelativeLayout headerTestingOverlay, ImageView ivCellularSimStatus,
      ImageView ivChannelHealthStatus, ImageView ivNavDiscovery, ImageView ivNavScan,
      ImageView ivNavSignal, ImageView ivNavSpeed, ImageView ivNavTeleport,
      LinearLayout layoutCenterSpeedDisplay, LinearLayout layoutLastResultSummary,
      LinearLayout layoutTestingConnectionStatus, RelativeLayout layoutTestingOverlay,
      LinearLayout navTabDiscovery, LinearLayout navTabScan, LinearLayout navTabSignal,
      LinearLayout navTabSpeed, LinearLayout navTabTeleport, ProgressBar progressDiscovery,
      ProgressBar progressSignalQuality, RecyclerView rvDiscoveryList, RecyclerView rvScanList,
      SpeedWaveGraphView speedWaveGraph, LinearLayout tabDiscoveryContent,
      LinearLayout tabScanContent, ScrollView tabSignalContent, ScrollView tabSpeedContent,
      ScrollView tabTeleportContent, TextView tvCellularDetail, TextView tvCellularSimTitle,
      TextView tvChannelHealthDetail, TextView tvDiscoverySubnet, TextView tvHeaderSsid,
      TextView tvLatencyFacebook, TextView tvLatencyGateway, TextView tvLatencyGoogle,
      TextView tvLatencyMobileLegends, TextView tvLatencySnackVideo, TextView tvLatencyTiktok,
      TextView tvLatencyWebWhatsapp, TextView tvLatencyWhatsapp, TextView tvLatencyX,
      TextView tvLatencyYoutube, TextView tvNavDiscovery, TextView tvNavScan, TextView tvNavSignal,
      TextView tvNavSpeed, TextView tvNavTeleport, TextView tvRadioPotentialDetail,
      TextView tvRadioWarningCount, TextView tvResultTimestamp, TextView tvScanCount,
      TextView tvSelectedServer, TextView tvSignalDbm, TextView tvSignalMetrics,
      TextView tvSignalQualityText, TextView tvSignalSsid, TextView tvSpectrumDetail,
      TextView tvSpectrumWarningCount, TextView tvSummaryDownload, TextView tvSummaryJitter,
      TextView tvSummaryPing, TextView tvSummaryUpload, TextView tvTestingBigSpeed,
      TextView tvTestingLatencyJitter, TextView tvTestingLiveDownload, TextView tvTestingLiveUpload,
      TextView tvTestingPhaseLabel, TextView tvTestingServerFooter, TextView tvTopologyApDetail,
      TextView tvTopologyApName, TextView tvTopologyDeviceName, TextView tvTopologyIsp,
      TextView tvTopologyLocalIp, TextView tvTopologyPublicIp, TextView tvTopologyStatus,
      TextView tvWifiQualityOverall) {
    // Plain reference copies with no validation, because bind has already null-checked every
    // argument before this constructor runs.
    this.rootView = rootView;
    this.bottomNavContainer = bottomNavContainer;
    this.btnAllResults = btnAllResults;
    this.btnBack = btnBack;
    this.btnCancelTest = btnCancelTest;
    this.btnRefreshHeader = btnRefreshHeader;
    this.btnSaveResult = btnSaveResult;
    this.btnScanAgain = btnScanAgain;
    this.btnScanNetwork = btnScanNetwork;
    this.btnServerSelect = btnServerSelect;
    this.btnShareResult = btnShareResult;
    this.btnStartSpeedTest = btnStartSpeedTest;
    this.cardTopology = cardTopology;
    this.contentContainer = contentContainer;
    this.headerTestingOverlay = headerTestingOverlay;
    this.ivCellularSimStatus = ivCellularSimStatus;
    this.ivChannelHealthStatus = ivChannelHealthStatus;
    this.ivNavDiscovery = ivNavDiscovery;
    this.ivNavScan = ivNavScan;
    this.ivNavSignal = ivNavSignal;
    this.ivNavSpeed = ivNavSpeed;
    this.ivNavTeleport = ivNavTeleport;
    this.layoutCenterSpeedDisplay = layoutCenterSpeedDisplay;
    this.layoutLastResultSummary = layoutLastResultSummary;
    this.layoutTestingConnectionStatus = layoutTestingConnectionStatus;
    this.layoutTestingOverlay = layoutTestingOverlay;
    this.navTabDiscovery = navTabDiscovery;
    this.navTabScan = navTabScan;
    this.navTabSignal = navTabSignal;
    this.navTabSpeed = navTabSpeed;
    this.navTabTeleport = navTabTeleport;
    this.progressDiscovery = progressDiscovery;
    this.progressSignalQuality = progressSignalQuality;
    this.rvDiscoveryList = rvDiscoveryList;
    this.rvScanList = rvScanList;
    this.speedWaveGraph = speedWaveGraph;
    this.tabDiscoveryContent = tabDiscoveryContent;
    this.tabScanContent = tabScanContent;
    this.tabSignalContent = tabSignalContent;
    this.tabSpeedContent = tabSpeedContent;
    this.tabTeleportContent = tabTeleportContent;
    this.tvCellularDetail = tvCellularDetail;
    this.tvCellularSimTitle = tvCellularSimTitle;
    this.tvChannelHealthDetail = tvChannelHealthDetail;
    this.tvDiscoverySubnet = tvDiscoverySubnet;
    this.tvHeaderSsid = tvHeaderSsid;
    this.tvLatencyFacebook = tvLatencyFacebook;
    this.tvLatencyGateway = tvLatencyGateway;
    this.tvLatencyGoogle = tvLatencyGoogle;
    this.tvLatencyMobileLegends = tvLatencyMobileLegends;
    this.tvLatencySnackVideo = tvLatencySnackVideo;
    this.tvLatencyTiktok = tvLatencyTiktok;
    this.tvLatencyWebWhatsapp = tvLatencyWebWhatsapp;
    this.tvLatencyWhatsapp = tvLatencyWhatsapp;
    this.tvLatencyX = tvLatencyX;
    this.tvLatencyYoutube = tvLatencyYoutube;
    this.tvNavDiscovery = tvNavDiscovery;
    this.tvNavScan = tvNavScan;
    this.tvNavSignal = tvNavSignal;
    this.tvNavSpeed = tvNavSpeed;
    this.tvNavTeleport = tvNavTeleport;
    this.tvRadioPotentialDetail = tvRadioPotentialDetail;
    this.tvRadioWarningCount = tvRadioWarningCount;
    this.tvResultTimestamp = tvResultTimestamp;
    this.tvScanCount = tvScanCount;
    this.tvSelectedServer = tvSelectedServer;
    this.tvSignalDbm = tvSignalDbm;
    this.tvSignalMetrics = tvSignalMetrics;
    this.tvSignalQualityText = tvSignalQualityText;
    this.tvSignalSsid = tvSignalSsid;
    this.tvSpectrumDetail = tvSpectrumDetail;
    this.tvSpectrumWarningCount = tvSpectrumWarningCount;
    this.tvSummaryDownload = tvSummaryDownload;
    this.tvSummaryJitter = tvSummaryJitter;
    this.tvSummaryPing = tvSummaryPing;
    this.tvSummaryUpload = tvSummaryUpload;
    this.tvTestingBigSpeed = tvTestingBigSpeed;
    this.tvTestingLatencyJitter = tvTestingLatencyJitter;
    this.tvTestingLiveDownload = tvTestingLiveDownload;
    this.tvTestingLiveUpload = tvTestingLiveUpload;
    this.tvTestingPhaseLabel = tvTestingPhaseLabel;
    this.tvTestingServerFooter = tvTestingServerFooter;
    this.tvTopologyApDetail = tvTopologyApDetail;
    this.tvTopologyApName = tvTopologyApName;
    this.tvTopologyDeviceName = tvTopologyDeviceName;
    this.tvTopologyIsp = tvTopologyIsp;
    this.tvTopologyLocalIp = tvTopologyLocalIp;
    this.tvTopologyPublicIp = tvTopologyPublicIp;
    this.tvTopologyStatus = tvTopologyStatus;
    this.tvWifiQualityOverall = tvWifiQualityOverall;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers can use
   * RelativeLayout members without a cast; the value is the same object that was passed to bind.
   */
  @Override
  public RelativeLayout getRoot() {
    // Returns the stored reference; it is the same object on every call, and no new view is
    // created.
    return rootView;
  }

  /**
   * Convenience form for a screen that sets the root as its whole content: it inflates without a
   * parent, so the root gets no layout parameters from a container, and attaches it nowhere.
   */
  public static ActivitySpeedTestBinding inflate(LayoutInflater inflater) {
    // Passing a null parent together with false is the one combination the three-argument form can
    // handle without touching parent, since addView is reached only when attachToParent is true.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent; when attachToParent is true, parent must
   * be non-null, or the addView call below throws a NullPointerException after inflation has
   * already happened.
   */
  public static ActivitySpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent so that LayoutInflater can build layout parameters for the root that suit that
    // container, but passes false so it never attaches by itself; attaching is done below, which
    // keeps root pointing at the inflated layout rather than at parent.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    // When this is false, the caller owns attaching the returned root, for example through
    // getRoot, and parent is used only for the layout parameters.
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout parameters produced during
      // inflation.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view failure in bind leaves the root already
    // added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding holding them, or throws on the
   * first absent id. rootView must be a RelativeLayout, since the final step casts it; any other
   * view type throws a ClassCastException once all lookups have passed. Each call performs a fresh
   * set of lookups and returns a new binding; nothing is cached between calls.
   */
  public static ActivitySpeedTestBinding bind(View rootView) {
    // On the first missing view, leave the block with its id still in 'id'.
    int id;
    // Labeled block used as a forward jump: every failed check breaks out to the error path below,
    // and the only normal exit is the return at the end, so code after the block runs solely on
    // failure.
    missingId: {
      // id is reassigned before each lookup so that, if the lookup fails, the error path can
      // report exactly which resource was missing without tracking any extra state.
      id = R.id.bottomNavContainer;
      // ViewBindings.findChildViewById searches the views below rootView for the id and returns
      // null when none matches, which is what the checks below rely on instead of catching an
      // exception.
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      // A null here means the inflated layout has no view with this id, for example a layout
      // variant that leaves it out.
      if (bottomNavContainer == null) {
        // Leaves the block with id still set to bottomNavContainer's resource id, so the error
        // names it; no later lookups run.
        break missingId;
      }

      id = R.id.btnAllResults;
      TextView btnAllResults = ViewBindings.findChildViewById(rootView, id);
      if (btnAllResults == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelTest;
      ImageButton btnCancelTest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTest == null) {
        break missingId;
      }

      id = R.id.btnRefreshHeader;
      ImageButton btnRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshHeader == null) {
        break missingId;
      }

      id = R.id.btnSaveResult;
      MaterialButton btnSaveResult = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveResult == null) {
        break missingId;
      }

      id = R.id.btnScanAgain;
      MaterialButton btnScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnScanAgain == null) {
        break missingId;
      }

      id = R.id.btnScanNetwork;
      MaterialButton btnScanNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnScanNetwork == null) {
        break missingId;
      }

      id = R.id.btnServerSelect;
      LinearLayout btnServerSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnServerSelect == null) {
        break missingId;
      }

      id = R.id.btnShareResult;
      MaterialButton btnShareResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShareResult == null) {
        break missingId;
      }

      // Lookups proceed in the same order as the constructor's parameters, so the first missing id
      // in that order is the one reported, even if several are absent at once; for example, if
      // both btnStartSpeedTest and tvSignalDbm are absent, only btnStartSpeedTest is named.
      id = R.id.btnStartSpeedTest;
      MaterialButton btnStartSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSpeedTest == null) {
        break missingId;
      }

      id = R.id.cardTopology;
      LinearLayout cardTopology = ViewBindings.findChildViewById(rootView, id);
      if (cardTopology == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerTestingOverlay;
      RelativeLayout headerTestingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerTestingOverlay == null) {
        break missingId;
      }

      // As with every check in this block, a failure here means all earlier ids were found; the
      // reported id is therefore the first failing one in lookup order, not necessarily the only
      // failing one.
      id = R.id.ivCellularSimStatus;
      ImageView ivCellularSimStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularSimStatus == null) {
        break missingId;
      }

      id = R.id.ivChannelHealthStatus;
      ImageView ivChannelHealthStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelHealthStatus == null) {
        break missingId;
      }

      id = R.id.ivNavDiscovery;
      ImageView ivNavDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (ivNavDiscovery == null) {
        break missingId;
      }

      id = R.id.ivNavScan;
      ImageView ivNavScan = ViewBindings.findChildViewById(rootView, id);
      if (ivNavScan == null) {
        break missingId;
      }

      id = R.id.ivNavSignal;
      ImageView ivNavSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivNavSignal == null) {
        break missingId;
      }

      id = R.id.ivNavSpeed;
      ImageView ivNavSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivNavSpeed == null) {
        break missingId;
      }

      id = R.id.ivNavTeleport;
      ImageView ivNavTeleport = ViewBindings.findChildViewById(rootView, id);
      if (ivNavTeleport == null) {
        break missingId;
      }

      id = R.id.layoutCenterSpeedDisplay;
      LinearLayout layoutCenterSpeedDisplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterSpeedDisplay == null) {
        break missingId;
      }

      id = R.id.layoutLastResultSummary;
      LinearLayout layoutLastResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastResultSummary == null) {
        break missingId;
      }

      id = R.id.layoutTestingConnectionStatus;
      LinearLayout layoutTestingConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestingConnectionStatus == null) {
        break missingId;
      }

      id = R.id.layoutTestingOverlay;
      RelativeLayout layoutTestingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestingOverlay == null) {
        break missingId;
      }

      id = R.id.navTabDiscovery;
      LinearLayout navTabDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (navTabDiscovery == null) {
        break missingId;
      }

      id = R.id.navTabScan;
      LinearLayout navTabScan = ViewBindings.findChildViewById(rootView, id);
      if (navTabScan == null) {
        break missingId;
      }

      id = R.id.navTabSignal;
      LinearLayout navTabSignal = ViewBindings.findChildViewById(rootView, id);
      if (navTabSignal == null) {
        break missingId;
      }

      id = R.id.navTabSpeed;
      LinearLayout navTabSpeed = ViewBindings.findChildViewById(rootView, id);
      if (navTabSpeed == null) {
        break missingId;
      }

      id = R.id.navTabTeleport;
      LinearLayout navTabTeleport = ViewBindings.findChildViewById(rootView, id);
      if (navTabTeleport == null) {
        break missingId;
      }

      id = R.id.progressDiscovery;
      ProgressBar progressDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (progressDiscovery == null) {
        break missingId;
      }

      id = R.id.progressSignalQuality;
      ProgressBar progressSignalQuality = ViewBindings.findChildViewById(rootView, id);
      if (progressSignalQuality == null) {
        break missingId;
      }

      // The local's declared type decides what type the lookup returns; if the view under this id
      // exists but is not a RecyclerView, the assignment fails with a ClassCastException rather
      // than a null result.
      id = R.id.rvDiscoveryList;
      RecyclerView rvDiscoveryList = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscoveryList == null) {
        break missingId;
      }

      id = R.id.rvScanList;
      RecyclerView rvScanList = ViewBindings.findChildViewById(rootView, id);
      if (rvScanList == null) {
        break missingId;
      }

      // The custom graph view is looked up the same way as platform views; no special handling
      // applies to it here.
      id = R.id.speedWaveGraph;
      SpeedWaveGraphView speedWaveGraph = ViewBindings.findChildViewById(rootView, id);
      if (speedWaveGraph == null) {
        break missingId;
      }

      id = R.id.tabDiscoveryContent;
      LinearLayout tabDiscoveryContent = ViewBindings.findChildViewById(rootView, id);
      if (tabDiscoveryContent == null) {
        break missingId;
      }

      id = R.id.tabScanContent;
      LinearLayout tabScanContent = ViewBindings.findChildViewById(rootView, id);
      if (tabScanContent == null) {
        break missingId;
      }

      id = R.id.tabSignalContent;
      ScrollView tabSignalContent = ViewBindings.findChildViewById(rootView, id);
      if (tabSignalContent == null) {
        break missingId;
      }

      id = R.id.tabSpeedContent;
      ScrollView tabSpeedContent = ViewBindings.findChildViewById(rootView, id);
      if (tabSpeedContent == null) {
        break missingId;
      }

      id = R.id.tabTeleportContent;
      ScrollView tabTeleportContent = ViewBindings.findChildViewById(rootView, id);
      if (tabTeleportContent == null) {
        break missingId;
      }

      id = R.id.tvCellularDetail;
      TextView tvCellularDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDetail == null) {
        break missingId;
      }

      id = R.id.tvCellularSimTitle;
      TextView tvCellularSimTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularSimTitle == null) {
        break missingId;
      }

      id = R.id.tvChannelHealthDetail;
      TextView tvChannelHealthDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelHealthDetail == null) {
        break missingId;
      }

      id = R.id.tvDiscoverySubnet;
      TextView tvDiscoverySubnet = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoverySubnet == null) {
        break missingId;
      }

      id = R.id.tvHeaderSsid;
      TextView tvHeaderSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSsid == null) {
        break missingId;
      }

      // Traced example: if a layout variant leaves out tvLatencyGoogle, the checks up to
      // tvLatencyGateway pass, the lookup at this group's third id returns null, the break fires
      // with id holding R.id.tvLatencyGoogle, and the thrown message ends in that id's full
      // resource name.
      id = R.id.tvLatencyFacebook;
      TextView tvLatencyFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyFacebook == null) {
        break missingId;
      }

      id = R.id.tvLatencyGateway;
      TextView tvLatencyGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyGateway == null) {
        break missingId;
      }

      id = R.id.tvLatencyGoogle;
      TextView tvLatencyGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyGoogle == null) {
        break missingId;
      }

      id = R.id.tvLatencyMobileLegends;
      TextView tvLatencyMobileLegends = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyMobileLegends == null) {
        break missingId;
      }

      id = R.id.tvLatencySnackVideo;
      TextView tvLatencySnackVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencySnackVideo == null) {
        break missingId;
      }

      id = R.id.tvLatencyTiktok;
      TextView tvLatencyTiktok = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyTiktok == null) {
        break missingId;
      }

      id = R.id.tvLatencyWebWhatsapp;
      TextView tvLatencyWebWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyWebWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvLatencyWhatsapp;
      TextView tvLatencyWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyWhatsapp == null) {
        break missingId;
      }

      id = R.id.tvLatencyX;
      TextView tvLatencyX = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyX == null) {
        break missingId;
      }

      id = R.id.tvLatencyYoutube;
      TextView tvLatencyYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvLatencyYoutube == null) {
        break missingId;
      }

      id = R.id.tvNavDiscovery;
      TextView tvNavDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (tvNavDiscovery == null) {
        break missingId;
      }

      id = R.id.tvNavScan;
      TextView tvNavScan = ViewBindings.findChildViewById(rootView, id);
      if (tvNavScan == null) {
        break missingId;
      }

      id = R.id.tvNavSignal;
      TextView tvNavSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSignal == null) {
        break missingId;
      }

      id = R.id.tvNavSpeed;
      TextView tvNavSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNavSpeed == null) {
        break missingId;
      }

      id = R.id.tvNavTeleport;
      TextView tvNavTeleport = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTeleport == null) {
        break missingId;
      }

      id = R.id.tvRadioPotentialDetail;
      TextView tvRadioPotentialDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioPotentialDetail == null) {
        break missingId;
      }

      id = R.id.tvRadioWarningCount;
      TextView tvRadioWarningCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioWarningCount == null) {
        break missingId;
      }

      id = R.id.tvResultTimestamp;
      TextView tvResultTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTimestamp == null) {
        break missingId;
      }

      id = R.id.tvScanCount;
      TextView tvScanCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCount == null) {
        break missingId;
      }

      id = R.id.tvSelectedServer;
      TextView tvSelectedServer = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedServer == null) {
        break missingId;
      }

      id = R.id.tvSignalDbm;
      TextView tvSignalDbm = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalDbm == null) {
        break missingId;
      }

      id = R.id.tvSignalMetrics;
      TextView tvSignalMetrics = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalMetrics == null) {
        break missingId;
      }

      id = R.id.tvSignalQualityText;
      TextView tvSignalQualityText = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalQualityText == null) {
        break missingId;
      }

      id = R.id.tvSignalSsid;
      TextView tvSignalSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalSsid == null) {
        break missingId;
      }

      id = R.id.tvSpectrumDetail;
      TextView tvSpectrumDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrumDetail == null) {
        break missingId;
      }

      id = R.id.tvSpectrumWarningCount;
      TextView tvSpectrumWarningCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrumWarningCount == null) {
        break missingId;
      }

      id = R.id.tvSummaryDownload;
      TextView tvSummaryDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDownload == null) {
        break missingId;
      }

      id = R.id.tvSummaryJitter;
      TextView tvSummaryJitter = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryJitter == null) {
        break missingId;
      }

      id = R.id.tvSummaryPing;
      TextView tvSummaryPing = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPing == null) {
        break missingId;
      }

      id = R.id.tvSummaryUpload;
      TextView tvSummaryUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryUpload == null) {
        break missingId;
      }

      id = R.id.tvTestingBigSpeed;
      TextView tvTestingBigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingBigSpeed == null) {
        break missingId;
      }

      id = R.id.tvTestingLatencyJitter;
      TextView tvTestingLatencyJitter = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingLatencyJitter == null) {
        break missingId;
      }

      id = R.id.tvTestingLiveDownload;
      TextView tvTestingLiveDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingLiveDownload == null) {
        break missingId;
      }

      id = R.id.tvTestingLiveUpload;
      TextView tvTestingLiveUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingLiveUpload == null) {
        break missingId;
      }

      id = R.id.tvTestingPhaseLabel;
      TextView tvTestingPhaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingPhaseLabel == null) {
        break missingId;
      }

      id = R.id.tvTestingServerFooter;
      TextView tvTestingServerFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingServerFooter == null) {
        break missingId;
      }

      id = R.id.tvTopologyApDetail;
      TextView tvTopologyApDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyApDetail == null) {
        break missingId;
      }

      id = R.id.tvTopologyApName;
      TextView tvTopologyApName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyApName == null) {
        break missingId;
      }

      id = R.id.tvTopologyDeviceName;
      TextView tvTopologyDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyDeviceName == null) {
        break missingId;
      }

      id = R.id.tvTopologyIsp;
      TextView tvTopologyIsp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyIsp == null) {
        break missingId;
      }

      id = R.id.tvTopologyLocalIp;
      TextView tvTopologyLocalIp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyLocalIp == null) {
        break missingId;
      }

      id = R.id.tvTopologyPublicIp;
      TextView tvTopologyPublicIp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyPublicIp == null) {
        break missingId;
      }

      id = R.id.tvTopologyStatus;
      TextView tvTopologyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopologyStatus == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local is known to be non-null and construction
      // cannot fail on a missing view.
      id = R.id.tvWifiQualityOverall;
      TextView tvWifiQualityOverall = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiQualityOverall == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast happens here, after all lookups, so a
      // non-RelativeLayout root surfaces as a ClassCastException rather than as a missing-view
      // error.
      return new ActivitySpeedTestBinding((RelativeLayout) rootView, bottomNavContainer,
          btnAllResults, btnBack, btnCancelTest, btnRefreshHeader, btnSaveResult, btnScanAgain,
          btnScanNetwork, btnServerSelect, btnShareResult, btnStartSpeedTest, cardTopology,
          contentContainer, headerTestingOverlay, ivCellularSimStatus, ivChannelHealthStatus,
          ivNavDiscovery, ivNavScan, ivNavSignal, ivNavSpeed, ivNavTeleport,
          layoutCenterSpeedDisplay, layoutLastResultSummary, layoutTestingConnectionStatus,
          layoutTestingOverlay, navTabDiscovery, navTabScan, navTabSignal, navTabSpeed,
          navTabTeleport, progressDiscovery, progressSignalQuality, rvDiscoveryList, rvScanList,
          speedWaveGraph, tabDiscoveryContent, tabScanContent, tabSignalContent, tabSpeedContent,
          tabTeleportContent, tvCellularDetail, tvCellularSimTitle, tvChannelHealthDetail,
          tvDiscoverySubnet, tvHeaderSsid, tvLatencyFacebook, tvLatencyGateway, tvLatencyGoogle,
          tvLatencyMobileLegends, tvLatencySnackVideo, tvLatencyTiktok, tvLatencyWebWhatsapp,
          tvLatencyWhatsapp, tvLatencyX, tvLatencyYoutube, tvNavDiscovery, tvNavScan, tvNavSignal,
          tvNavSpeed, tvNavTeleport, tvRadioPotentialDetail, tvRadioWarningCount, tvResultTimestamp,
          tvScanCount, tvSelectedServer, tvSignalDbm, tvSignalMetrics, tvSignalQualityText,
          tvSignalSsid, tvSpectrumDetail, tvSpectrumWarningCount, tvSummaryDownload, tvSummaryJitter,
          tvSummaryPing, tvSummaryUpload, tvTestingBigSpeed, tvTestingLatencyJitter,
          tvTestingLiveDownload, tvTestingLiveUpload, tvTestingPhaseLabel, tvTestingServerFooter,
          tvTopologyApDetail, tvTopologyApName, tvTopologyDeviceName, tvTopologyIsp,
          tvTopologyLocalIp, tvTopologyPublicIp, tvTopologyStatus, tvWifiQualityOverall);
    }
    // Reached only through a break, with id holding the first missing resource id. getResourceName
    // turns the integer into the package:type/entry form, so the message names the view in
    // readable text instead of as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown at bind time rather than returning a partly filled binding,
    // so a missing view is reported where the layout is bound and never surfaces later as a null
    // field in caller code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
