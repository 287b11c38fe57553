/*
 * Wraps an inflated activity_new_bank_account layout in an object with a typed reference to each
 * required view, which covers the bank-details form and its SMS-code area. The inflate methods
 * create the view tree and pass its root to bind, which looks up each child by ID in a fixed
 * order. The first ID bind cannot find ends the process with a NullPointerException that names
 * that resource. The constructor is private and every field is final, so a binding exists only
 * once all of its views are present.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivityNewBankAccountBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  /**
   * Not found by ID: bind casts the root view into this field, so it holds the same object as
   * rootView and getRoot.
   */
  @NonNull public final RelativeLayout activityMyProfile;

  @NonNull public final LinearLayout activityMyProfileMainLayout;

  @NonNull public final Toolbar activityNewBankAccountToolbar;

  @NonNull public final LinearLayout bankAccountAutoInfoLl;

  @NonNull public final TextView bankCorrespondentLabel;

  @NonNull public final TextView bankInfoLabel;

  /**
   * bicEt and bicL are looked up as separate IDs; bind checks that both exist but not that the
   * input layout contains the edit text.
   */
  @NonNull public final EditText bicEt;

  @NonNull public final TextInputLayout bicL;

  @NonNull public final FrameLayout contentSms;

  @NonNull public final TextView fioLabel;

  @NonNull public final LinearLayout fioLl;

  @NonNull public final EditText purposeEt;

  @NonNull public final Button saveButton;

  @NonNull public final TextView saveChangesPromptLabel;

  @NonNull public final EditText settlementEt;

  @NonNull public final TextInputLayout settlementL;

  @NonNull public final RelativeLayout veryfySmsCodeFragment;

  /**
   * Private, so only bind creates instances and only after it has non-null results for every
   * lookup.
   */
  private ActivityNewBankAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activityMyProfile, @NonNull LinearLayout activityMyProfileMainLayout,
      @NonNull Toolbar activityNewBankAccountToolbar, @NonNull LinearLayout bankAccountAutoInfoLl,
      @NonNull TextView bankCorrespondentLabel, @NonNull TextView bankInfoLabel,
      @NonNull EditText bicEt, @NonNull TextInputLayout bicL, @NonNull FrameLayout contentSms,
      @NonNull TextView fioLabel, @NonNull LinearLayout fioLl, @NonNull EditText purposeEt,
      @NonNull Button saveButton, @NonNull TextView saveChangesPromptLabel,
      @NonNull EditText settlementEt, @NonNull TextInputLayout settlementL,
      @NonNull RelativeLayout veryfySmsCodeFragment) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityMyProfile = activityMyProfile;
    this.activityMyProfileMainLayout = activityMyProfileMainLayout;
    this.activityNewBankAccountToolbar = activityNewBankAccountToolbar;
    this.bankAccountAutoInfoLl = bankAccountAutoInfoLl;
    this.bankCorrespondentLabel = bankCorrespondentLabel;
    this.bankInfoLabel = bankInfoLabel;
    this.bicEt = bicEt;
    this.bicL = bicL;
    this.contentSms = contentSms;
    this.fioLabel = fioLabel;
    this.fioLl = fioLl;
    this.purposeEt = purposeEt;
    this.saveButton = saveButton;
    this.saveChangesPromptLabel = saveChangesPromptLabel;
    this.settlementEt = settlementEt;
    this.settlementL = settlementL;
    this.veryfySmsCodeFragment = veryfySmsCodeFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBankAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup to the error path after it, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      // This assumes the root is a RelativeLayout; any other root type throws ClassCastException
      // here, before the remaining lookups run.
      RelativeLayout activityMyProfile = (RelativeLayout) rootView;

      id = R.id.activity_my_profile_main_layout;
      LinearLayout activityMyProfileMainLayout = rootView.findViewById(id);
      if (activityMyProfileMainLayout == null) {
        break missingId;
      }

      id = R.id.activity_new_bank_account_toolbar;
      Toolbar activityNewBankAccountToolbar = rootView.findViewById(id);
      if (activityNewBankAccountToolbar == null) {
        break missingId;
      }

      id = R.id.bank_account_auto_info_ll;
      LinearLayout bankAccountAutoInfoLl = rootView.findViewById(id);
      if (bankAccountAutoInfoLl == null) {
        break missingId;
      }

      id = R.id.bank_correspondent_label;
      TextView bankCorrespondentLabel = rootView.findViewById(id);
      if (bankCorrespondentLabel == null) {
        break missingId;
      }

      id = R.id.bank_info_label;
      TextView bankInfoLabel = rootView.findViewById(id);
      if (bankInfoLabel == null) {
        break missingId;
      }

      id = R.id.bic_et;
      EditText bicEt = rootView.findViewById(id);
      if (bicEt == null) {
        break missingId;
      }

      id = R.id.bic_l;
      TextInputLayout bicL = rootView.findViewById(id);
      if (bicL == null) {
        break missingId;
      }

      id = R.id.contentSms;
      FrameLayout contentSms = rootView.findViewById(id);
      if (contentSms == null) {
        break missingId;
      }

      id = R.id.fio_label;
      TextView fioLabel = rootView.findViewById(id);
      if (fioLabel == null) {
        break missingId;
      }

      id = R.id.fio_ll;
      LinearLayout fioLl = rootView.findViewById(id);
      if (fioLl == null) {
        break missingId;
      }

      id = R.id.purpose_et;
      EditText purposeEt = rootView.findViewById(id);
      if (purposeEt == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_changes_prompt_label;
      TextView saveChangesPromptLabel = rootView.findViewById(id);
      if (saveChangesPromptLabel == null) {
        break missingId;
      }

      id = R.id.settlement_et;
      EditText settlementEt = rootView.findViewById(id);
      if (settlementEt == null) {
        break missingId;
      }

      id = R.id.settlement_l;
      TextInputLayout settlementL = rootView.findViewById(id);
      if (settlementL == null) {
        break missingId;
      }

      id = R.id.veryfy_sms_code_fragment;
      RelativeLayout veryfySmsCodeFragment = rootView.findViewById(id);
      if (veryfySmsCodeFragment == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is passed both as the private rootView
      // and as activityMyProfile.
      return new ActivityNewBankAccountBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityMyProfile, activityMyProfileMainLayout,
          activityNewBankAccountToolbar, bankAccountAutoInfoLl, bankCorrespondentLabel,
          bankInfoLabel, bicEt, bicL, contentSms, fioLabel, fioLl, purposeEt, saveButton,
          saveChangesPromptLabel, settlementEt, settlementL, veryfySmsCodeFragment);
    }
    // Converts the int ID into its full resource name so the message says which view is missing;
    // e.g. a missing save_button yields a name ending in id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is built, so a caller never gets an object with some views
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
