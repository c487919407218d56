/*
 * Connects the invoice detail layout to typed view references. inflate builds the tree from
 * R.layout.activity_invoice_detail and hands its root to bind. bind looks up 24 views by id and
 * passes them, with the root, to the private constructor. Since bind is the only caller of that
 * constructor and returns only after every lookup succeeds, a binding that exists has no null
 * field, and callers use these fields in place of findViewById.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Immutable once built: every field is final and the constructor is private, so an instance comes
 * only from bind, directly or through inflate.
 */
public final class ActivityInvoiceDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value of getRoot; its LinearLayout type is fixed by the cast
   * at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the ones below are each set once from the view bind found under the matching
   * id, and they keep referring to those same view objects for as long as the binding is used.
   */
  @NonNull
  public final MaterialButton btnConfirmWhatsappDetail;

  @NonNull
  public final MaterialButton btnCopyBankAccount;

  @NonNull
  public final MaterialButton btnPayNowDetail;

  @NonNull
  public final MaterialCardView cardItemsContainer;

  @NonNull
  public final MaterialCardView cardOptManual;

  @NonNull
  public final MaterialCardView cardOptOnline;

  @NonNull
  public final MaterialCardView cardPaymentMethods;

  @NonNull
  public final LinearLayout layoutBankDetails;

  @NonNull
  public final LinearLayout layoutBottomActions;

  @NonNull
  public final LinearLayout layoutItemsList;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RadioButton rbOptManual;

  @NonNull
  public final RadioButton rbOptOnline;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so it fits
   * AppCompatActivity.setSupportActionBar rather than the platform setActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBankAccountHolder;

  @NonNull
  public final TextView tvBankAccountNum;

  @NonNull
  public final TextView tvBankNameLabel;

  @NonNull
  public final TextView tvDetailAmount;

  @NonNull
  public final TextView tvDetailDue;

  @NonNull
  public final TextView tvDetailInvoiceNum;

  @NonNull
  public final TextView tvDetailPeriod;

  @NonNull
  public final TextView tvDetailStatus;

  @NonNull
  public final TextView tvNoItemsPlaceholder;

  @NonNull
  public final TextView tvOnlineGatewayTitle;

  private ActivityInvoiceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmWhatsappDetail,
      @NonNull MaterialButton btnCopyBankAccount, @NonNull MaterialButton btnPayNowDetail,
      @NonNull MaterialCardView cardItemsContainer, @NonNull MaterialCardView cardOptManual,
      @NonNull MaterialCardView cardOptOnline, @NonNull MaterialCardView cardPaymentMethods,
      @NonNull LinearLayout layoutBankDetails, @NonNull LinearLayout layoutBottomActions,
      @NonNull LinearLayout layoutItemsList, @NonNull ProgressBar progressLoading,
      @NonNull RadioButton rbOptManual, @NonNull RadioButton rbOptOnline, @NonNull Toolbar toolbar,
      @NonNull TextView tvBankAccountHolder, @NonNull TextView tvBankAccountNum,
      @NonNull TextView tvBankNameLabel, @NonNull TextView tvDetailAmount,
      @NonNull TextView tvDetailDue, @NonNull TextView tvDetailInvoiceNum,
      @NonNull TextView tvDetailPeriod, @NonNull TextView tvDetailStatus,
      @NonNull TextView tvNoItemsPlaceholder, @NonNull TextView tvOnlineGatewayTitle) {
    this.rootView = rootView;
    this.btnConfirmWhatsappDetail = btnConfirmWhatsappDetail;
    this.btnCopyBankAccount = btnCopyBankAccount;
    this.btnPayNowDetail = btnPayNowDetail;
    this.cardItemsContainer = cardItemsContainer;
    this.cardOptManual = cardOptManual;
    this.cardOptOnline = cardOptOnline;
    this.cardPaymentMethods = cardPaymentMethods;
    this.layoutBankDetails = layoutBankDetails;
    this.layoutBottomActions = layoutBottomActions;
    this.layoutItemsList = layoutItemsList;
    this.progressLoading = progressLoading;
    this.rbOptManual = rbOptManual;
    this.rbOptOnline = rbOptOnline;
    this.toolbar = toolbar;
    this.tvBankAccountHolder = tvBankAccountHolder;
    this.tvBankAccountNum = tvBankAccountNum;
    this.tvBankNameLabel = tvBankNameLabel;
    this.tvDetailAmount = tvDetailAmount;
    this.tvDetailDue = tvDetailDue;
    this.tvDetailInvoiceNum = tvDetailInvoiceNum;
    this.tvDetailPeriod = tvDetailPeriod;
    this.tvDetailStatus = tvDetailStatus;
    this.tvNoItemsPlaceholder = tvNoItemsPlaceholder;
    this.tvOnlineGatewayTitle = tvOnlineGatewayTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so code that needs the concrete root
   * type can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * this is the form used to set a whole screen's content.
   */
  @NonNull
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is handed to the inflater only so the root's layout params are generated for
   * that container; attaching is done separately by addView. With attachToParent true the parent
   * must not be null, because addView is then called on it.
   */
  @NonNull
  public static ActivityInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root; with true it would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_invoice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids one at a time in a fixed order and stops at the first that finds nothing. For
   * example, if tv_detail_due were absent, the 18 lookups before it would succeed, id would be
   * left as R.id.tv_detail_due, and the NullPointerException would name that id. A root that is
   * not a LinearLayout can pass every lookup but then fails the cast in the return with a
   * ClassCastException.
   */
  @NonNull
  public static ActivityInvoiceDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_confirm_whatsapp_detail;
      // The target type is inferred from the variable, so a view of another class under this id
      // fails with a ClassCastException at this assignment, not with the missing-view error.
      MaterialButton btnConfirmWhatsappDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmWhatsappDetail == null) {
        break missingId;
      }

      id = R.id.btn_copy_bank_account;
      MaterialButton btnCopyBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyBankAccount == null) {
        break missingId;
      }

      id = R.id.btn_pay_now_detail;
      MaterialButton btnPayNowDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNowDetail == null) {
        break missingId;
      }

      id = R.id.card_items_container;
      MaterialCardView cardItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardItemsContainer == null) {
        break missingId;
      }

      id = R.id.card_opt_manual;
      MaterialCardView cardOptManual = ViewBindings.findChildViewById(rootView, id);
      if (cardOptManual == null) {
        break missingId;
      }

      id = R.id.card_opt_online;
      MaterialCardView cardOptOnline = ViewBindings.findChildViewById(rootView, id);
      if (cardOptOnline == null) {
        break missingId;
      }

      id = R.id.card_payment_methods;
      MaterialCardView cardPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentMethods == null) {
        break missingId;
      }

      id = R.id.layout_bank_details;
      LinearLayout layoutBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutBankDetails == null) {
        break missingId;
      }

      id = R.id.layout_bottom_actions;
      LinearLayout layoutBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomActions == null) {
        break missingId;
      }

      id = R.id.layout_items_list;
      LinearLayout layoutItemsList = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemsList == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rb_opt_manual;
      RadioButton rbOptManual = ViewBindings.findChildViewById(rootView, id);
      if (rbOptManual == null) {
        break missingId;
      }

      id = R.id.rb_opt_online;
      RadioButton rbOptOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbOptOnline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bank_account_holder;
      TextView tvBankAccountHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountHolder == null) {
        break missingId;
      }

      id = R.id.tv_bank_account_num;
      TextView tvBankAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountNum == null) {
        break missingId;
      }

      id = R.id.tv_bank_name_label;
      TextView tvBankNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_detail_amount;
      TextView tvDetailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAmount == null) {
        break missingId;
      }

      id = R.id.tv_detail_due;
      TextView tvDetailDue = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDue == null) {
        break missingId;
      }

      id = R.id.tv_detail_invoice_num;
      TextView tvDetailInvoiceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailInvoiceNum == null) {
        break missingId;
      }

      id = R.id.tv_detail_period;
      TextView tvDetailPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPeriod == null) {
        break missingId;
      }

      id = R.id.tv_detail_status;
      TextView tvDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailStatus == null) {
        break missingId;
      }

      id = R.id.tv_no_items_placeholder;
      TextView tvNoItemsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemsPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_online_gateway_title;
      TextView tvOnlineGatewayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineGatewayTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view; the cast of rootView is the only type check
      // made on the root itself.
      return new ActivityInvoiceDetailBinding((LinearLayout) rootView, btnConfirmWhatsappDetail,
          btnCopyBankAccount, btnPayNowDetail, cardItemsContainer, cardOptManual, cardOptOnline,
          cardPaymentMethods, layoutBankDetails, layoutBottomActions, layoutItemsList,
          progressLoading, rbOptManual, rbOptOnline, toolbar, tvBankAccountHolder, tvBankAccountNum,
          tvBankNameLabel, tvDetailAmount, tvDetailDue, tvDetailInvoiceNum, tvDetailPeriod,
          tvDetailStatus, tvNoItemsPlaceholder, tvOnlineGatewayTitle);
    }
    // Every break leaves id set to the lookup that failed; getResourceName turns it into the
    // package:type/name form so the message names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
