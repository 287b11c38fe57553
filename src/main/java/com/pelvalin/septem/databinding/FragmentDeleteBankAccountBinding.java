/*
 * Holds typed references to the views of the delete bank account layout: five text views, a
 * ScrollView, a FrameLayout, an InputSMSView, a progress bar and three nested bindings over
 * included parts. inflate creates the view tree and hands its root to bind, or bind is called on a
 * tree built elsewhere. bind looks up twelve views in a fixed order, wrapping each included part's
 * root with its own binding right after it is found, and throws NullPointerException naming the
 * first absent id, so a returned instance has every field non-null.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.sms.view.InputSMSView;

public final class FragmentDeleteBankAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankFullName;

  @NonNull
  public final TextView bic;

  @NonNull
  public final TextView bicTitle;

  @NonNull
  public final TextView checkingAccount;

  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FrameLayout contentSms;

  @NonNull
  public final TextView correspondentAccount;

  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  /**
   * Typed as this app's own InputSMSView class from its sms.view package.
   */
  @NonNull
  public final InputSMSView inputSms;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A binding over the included sms part, not the view itself.
   */
  @NonNull
  public final ViewGetSmsBinding sms;

  private FragmentDeleteBankAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bankFullName, @NonNull TextView bic, @NonNull TextView bicTitle,
      @NonNull TextView checkingAccount, @NonNull IncludeConnectivityLayoutBinding connectivityPanel,
      @NonNull ScrollView content, @NonNull FrameLayout contentSms,
      @NonNull TextView correspondentAccount, @NonNull ViewToolbarBinding includeViewToolbar,
      @NonNull InputSMSView inputSms, @NonNull ProgressBar progressBar,
      @NonNull ViewGetSmsBinding sms) {
    this.rootView = rootView;
    this.bankFullName = bankFullName;
    this.bic = bic;
    this.bicTitle = bicTitle;
    this.checkingAccount = checkingAccount;
    this.connectivityPanel = connectivityPanel;
    this.content = content;
    this.contentSms = contentSms;
    this.correspondentAccount = correspondentAccount;
    this.includeViewToolbar = includeViewToolbar;
    this.inputSms = inputSms;
    this.progressBar = progressBar;
    this.sms = sms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, which bind needs, rather
    // than parent; parent still supplies layout params and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_delete_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteBankAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // Lookups run in this order and id is rewritten before each one, so the exception reports
      // the first absent view in the list even if later ones are absent too; with both contentSms
      // and sms absent, the message names contentSms.
      id = R.id.bank_full_name;
      TextView bankFullName = rootView.findViewById(id);
      if (bankFullName == null) {
        break missingId;
      }

      id = R.id.bic;
      TextView bic = rootView.findViewById(id);
      if (bic == null) {
        break missingId;
      }

      id = R.id.bicTitle;
      TextView bicTitle = rootView.findViewById(id);
      if (bicTitle == null) {
        break missingId;
      }

      id = R.id.checking_account;
      TextView checkingAccount = rootView.findViewById(id);
      if (checkingAccount == null) {
        break missingId;
      }

      id = R.id.connectivity_panel;
      // Found as a plain View since only the included part's root is needed; its typed wrapper is
      // made on the next step.
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentSms;
      FrameLayout contentSms = rootView.findViewById(id);
      if (contentSms == null) {
        break missingId;
      }

      id = R.id.correspondent_account;
      TextView correspondentAccount = rootView.findViewById(id);
      if (correspondentAccount == null) {
        break missingId;
      }

      id = R.id.include_view_toolbar;
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      id = R.id.inputSms;
      // The generic findViewById yields InputSMSView here; a view of another class under this id
      // raises ClassCastException instead of the missing-view error.
      InputSMSView inputSms = rootView.findViewById(id);
      if (inputSms == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sms;
      View sms = rootView.findViewById(id);
      if (sms == null) {
        break missingId;
      }
      ViewGetSmsBinding binding_sms = ViewGetSmsBinding.bind(sms);

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other type.
      return new FragmentDeleteBankAccountBinding((RelativeLayout) rootView, bankFullName, bic,
          bicTitle, checkingAccount, binding_connectivityPanel, content, contentSms,
          correspondentAccount, binding_includeViewToolbar, inputSms, progressBar, binding_sms);
    }
    // Reached only by a break, with id still holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
