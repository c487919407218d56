/*
 * Holds typed references to the parts of a dialog card: a title and a message TextView, an icon
 * ImageView inside a FrameLayout, and two MaterialButtons. Both inflate methods create the layout
 * and pass the root to bind. bind finds all six children by ID, returns a binding whose fields are
 * all non-null, or throws on the first absent one. getRoot returns the MaterialCardView root.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class LayoutDialogCustomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDialogPrimary;

  @NonNull
  public final MaterialButton btnDialogSecondary;

  @NonNull
  public final ImageView ivDialogIcon;

  @NonNull
  public final FrameLayout layoutDialogIconBg;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  private LayoutDialogCustomBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDialogPrimary, @NonNull MaterialButton btnDialogSecondary,
      @NonNull ImageView ivDialogIcon, @NonNull FrameLayout layoutDialogIconBg,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogPrimary = btnDialogPrimary;
    this.btnDialogSecondary = btnDialogSecondary;
    this.ivDialogIcon = ivDialogIcon;
    this.layoutDialogIconBg = layoutDialogIconBg;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not built from any container and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView does that step instead. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so the root can already be in parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCustomBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // The order of the lookups sets which ID is reported: primary button, secondary button, icon,
    // icon background, message, then title. For instance, if the message and title are both
    // absent, id is R.id.tv_dialog_message at the break.
    missingId: {
      id = R.id.btn_dialog_primary;
      MaterialButton btnDialogPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPrimary == null) {
        break missingId;
      }

      id = R.id.btn_dialog_secondary;
      MaterialButton btnDialogSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSecondary == null) {
        break missingId;
      }

      id = R.id.iv_dialog_icon;
      ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.layout_dialog_icon_bg;
      // The FrameLayout type comes from this assignment, so a view with this ID of another class
      // throws ClassCastException instead of taking the missing path.
      FrameLayout layoutDialogIconBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogIconBg == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after all six lookups succeed, and a root of any
      // other class throws ClassCastException.
      return new LayoutDialogCustomBinding((MaterialCardView) rootView, btnDialogPrimary,
          btnDialogSecondary, ivDialogIcon, layoutDialogIconBg, tvDialogMessage, tvDialogTitle);
    }
    // id is still the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
