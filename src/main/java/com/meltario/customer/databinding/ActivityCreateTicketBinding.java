/*
 * Collects the views of the create-ticket layout into a typed, immutable holder. The views are a
 * toolbar, subject and description inputs, a priority spinner and a submit button. inflate builds
 * the tree and hands it to bind. bind finds all five required children or throws naming the first
 * one missing. getRoot returns the top LinearLayout of that tree.
 */
package com.meltario.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltario.customer.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityCreateTicketBinding implements ViewBinding {
  /**
   * bind casts the supplied root to LinearLayout, so the layout's top element must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitTicket;

  @NonNull
  public final TextInputEditText etTicketDesc;

  @NonNull
  public final TextInputEditText etTicketSubject;

  @NonNull
  public final Spinner spinnerTicketPriority;

  /**
   * Found under the id toolbar, shared by name with the change-hotspot layout. The lookup is
   * scoped to this tree, so each binding gets its own toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityCreateTicketBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmitTicket, @NonNull TextInputEditText etTicketDesc,
      @NonNull TextInputEditText etTicketSubject, @NonNull Spinner spinnerTicketPriority,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSubmitTicket = btnSubmitTicket;
    this.etTicketDesc = etTicketDesc;
    this.etTicketSubject = etTicketSubject;
    this.spinnerTicketPriority = spinnerTicketPriority;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params. Attaching is done by the explicit
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before searching, so on a break id names the first view not found,
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_submit_ticket;
      MaterialButton btnSubmitTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTicket == null) {
        break missingId;
      }

      id = R.id.et_ticket_desc;
      TextInputEditText etTicketDesc = ViewBindings.findChildViewById(rootView, id);
      if (etTicketDesc == null) {
        break missingId;
      }

      id = R.id.et_ticket_subject;
      TextInputEditText etTicketSubject = ViewBindings.findChildViewById(rootView, id);
      if (etTicketSubject == null) {
        break missingId;
      }

      id = R.id.spinner_ticket_priority;
      Spinner spinnerTicketPriority = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTicketPriority == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ActivityCreateTicketBinding((LinearLayout) rootView, btnSubmitTicket, etTicketDesc,
          etTicketSubject, spinnerTicketPriority, toolbar);
    }
    // For example, a layout without spinner_ticket_priority leaves id at
    // R.id.spinner_ticket_priority. The exception message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
