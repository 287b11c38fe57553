/*
 * Holds typed references to the views of the bank account info layout, whose RelativeLayout root
 * is exposed twice: as rootView through getRoot and as the public activityBankAccountInfo field.
 * inflate builds the view tree and passes its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up eight descendant views in a fixed order and throws
 * NullPointerException naming the first absent one, so every field of a returned instance is
 * non-null.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentBankAccountInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills both from the one root cast, so changes made through
   * either reference affect the same view.
   */
  @NonNull
  public final RelativeLayout activityBankAccountInfo;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView bic;

  @NonNull
  public final TextView checkingAccount;

  @NonNull
  public final TextView correspondentAccount;

  @NonNull
  public final LinearLayout lastOperations;

  @NonNull
  public final TextView paymentPurpose;

  @NonNull
  public final ProgressBar progress;

  /**
   * The androidx.appcompat Toolbar, not android.widget.Toolbar; the view under the toolbar id must
   * be of this class for the lookup's cast to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentBankAccountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBankAccountInfo, @NonNull TextView bankName,
      @NonNull TextView bic, @NonNull TextView checkingAccount,
      @NonNull TextView correspondentAccount, @NonNull LinearLayout lastOperations,
      @NonNull TextView paymentPurpose, @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityBankAccountInfo = activityBankAccountInfo;
    this.bankName = bankName;
    this.bic = bic;
    this.checkingAccount = checkingAccount;
    this.correspondentAccount = correspondentAccount;
    this.lastOperations = lastOperations;
    this.paymentPurpose = paymentPurpose;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root rather than parent, while parent
    // still supplies layout params; when attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_bank_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankAccountInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // The root needs no lookup; if rootView is not a RelativeLayout, this cast throws
      // ClassCastException before any id is set or checked.
      RelativeLayout activityBankAccountInfo = (RelativeLayout) rootView;

      // Each id is stored before its lookup, so at a break id is the one that failed; if
      // paymentPurpose is absent, the five lookups before it have passed and the message names
      // paymentPurpose.
      id = R.id.bankName;
      TextView bankName = rootView.findViewById(id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bic;
      TextView bic = rootView.findViewById(id);
      if (bic == null) {
        break missingId;
      }

      id = R.id.checkingAccount;
      TextView checkingAccount = rootView.findViewById(id);
      if (checkingAccount == null) {
        break missingId;
      }

      id = R.id.correspondentAccount;
      TextView correspondentAccount = rootView.findViewById(id);
      if (correspondentAccount == null) {
        break missingId;
      }

      id = R.id.lastOperations;
      LinearLayout lastOperations = rootView.findViewById(id);
      if (lastOperations == null) {
        break missingId;
      }

      id = R.id.paymentPurpose;
      TextView paymentPurpose = rootView.findViewById(id);
      if (paymentPurpose == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBankAccountInfoBinding((RelativeLayout) rootView, activityBankAccountInfo,
          bankName, bic, checkingAccount, correspondentAccount, lastOperations, paymentPurpose,
          progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
