/*
 * Wraps an inflated activity_my_profile layout in an object that holds a typed reference to each
 * required view, so callers skip repeated lookups. The inflate methods create the view tree and
 * pass its root to bind; bind can also be called directly on a root the caller already has. bind
 * looks up the children by ID in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names that ID's resource. All fields are final and set once in the
 * private constructor, so a binding never changes after bind returns it.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind also stores this same object in
   * activityMyProfile.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it and getRoot return the
   * same RelativeLayout.
   */
  @NonNull public final RelativeLayout activityMyProfile;

  @NonNull public final Toolbar activityMyProfileToolbar;

  @NonNull public final TextView blockEditDataWarningLabel;

  @NonNull public final TextView bornLabel;

  @NonNull public final TextView emailLabel;

  @NonNull public final TextView factAddressLabel;

  @NonNull public final TextView factAddressTheSameLabel;

  @NonNull public final TextView fioLabel;

  @NonNull public final TextView innLabel;

  @NonNull public final TextView myProfileActivityConfirmUserEmailLabel;

  @NonNull public final TextView myProfileActivityNeedConfirmEmailInfoLabel;

  @NonNull public final TextView myProfileChangePhoneBtn;

  @NonNull public final ImageView myProfileEditButton;

  @NonNull public final TextView myProfilePndErrorInfoLabel;

  @NonNull public final TextView myProfilePndSuccessInfoLabel;

  @NonNull public final TextView passportLabel;

  @NonNull public final TextView phoneLabel;

  @NonNull public final TextView registrationLabel;

  @NonNull public final TextView snilsLabel;

  /**
   * Private, so instances come only from bind, which has already checked every argument before
   * calling; the constructor only stores the references.
   */
  private ActivityMyProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activityMyProfile, @NonNull Toolbar activityMyProfileToolbar,
      @NonNull TextView blockEditDataWarningLabel, @NonNull TextView bornLabel,
      @NonNull TextView emailLabel, @NonNull TextView factAddressLabel,
      @NonNull TextView factAddressTheSameLabel, @NonNull TextView fioLabel,
      @NonNull TextView innLabel, @NonNull TextView myProfileActivityConfirmUserEmailLabel,
      @NonNull TextView myProfileActivityNeedConfirmEmailInfoLabel,
      @NonNull TextView myProfileChangePhoneBtn, @NonNull ImageView myProfileEditButton,
      @NonNull TextView myProfilePndErrorInfoLabel, @NonNull TextView myProfilePndSuccessInfoLabel,
      @NonNull TextView passportLabel, @NonNull TextView phoneLabel,
      @NonNull TextView registrationLabel, @NonNull TextView snilsLabel) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityMyProfile = activityMyProfile;
    this.activityMyProfileToolbar = activityMyProfileToolbar;
    this.blockEditDataWarningLabel = blockEditDataWarningLabel;
    this.bornLabel = bornLabel;
    this.emailLabel = emailLabel;
    this.factAddressLabel = factAddressLabel;
    this.factAddressTheSameLabel = factAddressTheSameLabel;
    this.fioLabel = fioLabel;
    this.innLabel = innLabel;
    this.myProfileActivityConfirmUserEmailLabel = myProfileActivityConfirmUserEmailLabel;
    this.myProfileActivityNeedConfirmEmailInfoLabel = myProfileActivityNeedConfirmEmailInfoLabel;
    this.myProfileChangePhoneBtn = myProfileChangePhoneBtn;
    this.myProfileEditButton = myProfileEditButton;
    this.myProfilePndErrorInfoLabel = myProfilePndErrorInfoLabel;
    this.myProfilePndSuccessInfoLabel = myProfilePndSuccessInfoLabel;
    this.passportLabel = passportLabel;
    this.phoneLabel = phoneLabel;
    this.registrationLabel = registrationLabel;
    this.snilsLabel = snilsLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the returned root is the layout's
    // own root and not the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the exact ID that failed, for the
    // error message.
    int id;
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      // A cast, not a lookup: if the root is not a RelativeLayout this throws ClassCastException
      // instead of the missing-ID error.
      RelativeLayout activityMyProfile = (RelativeLayout) rootView;

      id = R.id.activity_my_profile_toolbar;
      Toolbar activityMyProfileToolbar = rootView.findViewById(id);
      if (activityMyProfileToolbar == null) {
        break missingId;
      }

      id = R.id.block_edit_data_warning_label;
      TextView blockEditDataWarningLabel = rootView.findViewById(id);
      if (blockEditDataWarningLabel == null) {
        break missingId;
      }

      id = R.id.born_label;
      TextView bornLabel = rootView.findViewById(id);
      if (bornLabel == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.fact_address_label;
      TextView factAddressLabel = rootView.findViewById(id);
      if (factAddressLabel == null) {
        break missingId;
      }

      id = R.id.fact_address_the_same_label;
      TextView factAddressTheSameLabel = rootView.findViewById(id);
      if (factAddressTheSameLabel == null) {
        break missingId;
      }

      id = R.id.fio_label;
      TextView fioLabel = rootView.findViewById(id);
      if (fioLabel == null) {
        break missingId;
      }

      id = R.id.inn_label;
      TextView innLabel = rootView.findViewById(id);
      if (innLabel == null) {
        break missingId;
      }

      id = R.id.my_profile_activity_confirm_user_email_label;
      TextView myProfileActivityConfirmUserEmailLabel = rootView.findViewById(id);
      if (myProfileActivityConfirmUserEmailLabel == null) {
        break missingId;
      }

      id = R.id.my_profile_activity_need_confirm_email_info_label;
      TextView myProfileActivityNeedConfirmEmailInfoLabel = rootView.findViewById(id);
      if (myProfileActivityNeedConfirmEmailInfoLabel == null) {
        break missingId;
      }

      id = R.id.my_profile_change_phone_btn;
      TextView myProfileChangePhoneBtn = rootView.findViewById(id);
      if (myProfileChangePhoneBtn == null) {
        break missingId;
      }

      id = R.id.my_profile_edit_button;
      ImageView myProfileEditButton = rootView.findViewById(id);
      if (myProfileEditButton == null) {
        break missingId;
      }

      id = R.id.my_profile_pnd_error_info_label;
      TextView myProfilePndErrorInfoLabel = rootView.findViewById(id);
      if (myProfilePndErrorInfoLabel == null) {
        break missingId;
      }

      id = R.id.my_profile_pnd_success_info_label;
      TextView myProfilePndSuccessInfoLabel = rootView.findViewById(id);
      if (myProfilePndSuccessInfoLabel == null) {
        break missingId;
      }

      id = R.id.passport_label;
      TextView passportLabel = rootView.findViewById(id);
      if (passportLabel == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.registration_label;
      TextView registrationLabel = rootView.findViewById(id);
      if (registrationLabel == null) {
        break missingId;
      }

      id = R.id.snils_label;
      TextView snilsLabel = rootView.findViewById(id);
      if (snilsLabel == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the private
      // rootView field.
      return new ActivityMyProfileBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityMyProfile, activityMyProfileToolbar,
          blockEditDataWarningLabel, bornLabel, emailLabel, factAddressLabel,
          factAddressTheSameLabel, fioLabel, innLabel, myProfileActivityConfirmUserEmailLabel,
          myProfileActivityNeedConfirmEmailInfoLabel, myProfileChangePhoneBtn, myProfileEditButton,
          myProfilePndErrorInfoLabel, myProfilePndSuccessInfoLabel, passportLabel, phoneLabel,
          registrationLabel, snilsLabel);
    }
    // getResourceName turns the int ID into its package:type/entry form, so if born_label were
    // absent the message would end in id/born_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
