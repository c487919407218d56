/*
 * Connects the login layout to typed view references, in the same way as the invoice detail
 * binding. inflate builds R.layout.activity_login and hands the root to bind. bind resolves 17
 * views by id, returns a binding only when each is found and the root is a ScrollView, and
 * otherwise throws. Callers then use the final fields directly.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Only bind creates instances, because the constructor is private; all fields are final and set
 * once there.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the login tree; it must be a ScrollView, since bind casts to that type after the
   * lookups.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * Although the name reads as a button, this is typed and looked up as a MaterialCardView, so
   * callers set listeners and styling on the card view.
   */
  @NonNull
  public final MaterialCardView btnPartnerIspCard;

  @NonNull
  public final MaterialCardView cardLogin;

  /**
   * The edit fields and their TextInputLayout wrappers (tilIdentifier, tilPassword) are separate
   * references: typed text is read from the edit field, while hint and error display belong to the
   * layout.
   */
  @NonNull
  public final TextInputEditText etIdentifier;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final ImageView ivPartnerIcon;

  @NonNull
  public final ImageView ivPartnerLogo;

  @NonNull
  public final FrameLayout layoutPartnerIconContainer;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final TextInputLayout tilIdentifier;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvBtnHelp;

  @NonNull
  public final TextView tvFooterInfo;

  @NonNull
  public final TextView tvPartnerBadge;

  @NonNull
  public final TextView tvPartnerCardSubtitle;

  @NonNull
  public final TextView tvPartnerCardTitle;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull MaterialCardView btnPartnerIspCard, @NonNull MaterialCardView cardLogin,
      @NonNull TextInputEditText etIdentifier, @NonNull TextInputEditText etPassword,
      @NonNull ImageView ivLoginLogo, @NonNull ImageView ivPartnerIcon,
      @NonNull ImageView ivPartnerLogo, @NonNull FrameLayout layoutPartnerIconContainer,
      @NonNull ProgressBar progressLogin, @NonNull TextInputLayout tilIdentifier,
      @NonNull TextInputLayout tilPassword, @NonNull TextView tvBtnHelp,
      @NonNull TextView tvFooterInfo, @NonNull TextView tvPartnerBadge,
      @NonNull TextView tvPartnerCardSubtitle, @NonNull TextView tvPartnerCardTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnPartnerIspCard = btnPartnerIspCard;
    this.cardLogin = cardLogin;
    this.etIdentifier = etIdentifier;
    this.etPassword = etPassword;
    this.ivLoginLogo = ivLoginLogo;
    this.ivPartnerIcon = ivPartnerIcon;
    this.ivPartnerLogo = ivPartnerLogo;
    this.layoutPartnerIconContainer = layoutPartnerIconContainer;
    this.progressLogin = progressLogin;
    this.tilIdentifier = tilIdentifier;
    this.tilPassword = tilPassword;
    this.tvBtnHelp = tvBtnHelp;
    this.tvFooterInfo = tvFooterInfo;
    this.tvPartnerBadge = tvPartnerBadge;
    this.tvPartnerCardSubtitle = tvPartnerCardSubtitle;
    this.tvPartnerCardTitle = tvPartnerCardTitle;
  }

  /**
   * Covariant override that returns the ScrollView itself, so callers needing scroll behaviour
   * skip a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when present, only supplies layout params during inflation; attaching happens
   * afterwards through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; true would return parent and bind would
    // search the container instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same fail-fast walk as the invoice binding. If til_password were absent, the 11 lookups before
   * it would succeed and the exception would name til_password. Because lookups run in order, a
   * layout missing several ids reports only the earliest in this sequence.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_login;
      // The result's class comes from the variable's type, so a differently typed view under this
      // id throws a ClassCastException here instead of the missing-view error.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_partner_isp_card;
      MaterialCardView btnPartnerIspCard = ViewBindings.findChildViewById(rootView, id);
      if (btnPartnerIspCard == null) {
        break missingId;
      }

      id = R.id.card_login;
      MaterialCardView cardLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardLogin == null) {
        break missingId;
      }

      id = R.id.et_identifier;
      TextInputEditText etIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifier == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.iv_partner_icon;
      ImageView ivPartnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPartnerIcon == null) {
        break missingId;
      }

      id = R.id.iv_partner_logo;
      ImageView ivPartnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPartnerLogo == null) {
        break missingId;
      }

      id = R.id.layout_partner_icon_container;
      FrameLayout layoutPartnerIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartnerIconContainer == null) {
        break missingId;
      }

      id = R.id.progress_login;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.til_identifier;
      TextInputLayout tilIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tilIdentifier == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tv_btn_help;
      TextView tvBtnHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnHelp == null) {
        break missingId;
      }

      id = R.id.tv_footer_info;
      TextView tvFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterInfo == null) {
        break missingId;
      }

      id = R.id.tv_partner_badge;
      TextView tvPartnerBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerBadge == null) {
        break missingId;
      }

      id = R.id.tv_partner_card_subtitle;
      TextView tvPartnerCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerCardSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_partner_card_title;
      TextView tvPartnerCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerCardTitle == null) {
        break missingId;
      }

      // Runs only after all 17 views are found; a root that is not a ScrollView fails this cast
      // with a ClassCastException.
      return new ActivityLoginBinding((ScrollView) rootView, btnLogin, btnPartnerIspCard, cardLogin,
          etIdentifier, etPassword, ivLoginLogo, ivPartnerIcon, ivPartnerLogo,
          layoutPartnerIconContainer, progressLogin, tilIdentifier, tilPassword, tvBtnHelp,
          tvFooterInfo, tvPartnerBadge, tvPartnerCardSubtitle, tvPartnerCardTitle);
    }
    // id still holds the failed lookup, because each break happens right after it is set; its
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
