/*
 * Binds the agreement screen's views: informational texts and a link, an SMS-sending row with its
 * button and label, an SMS container, a phone-verification text, a verification area, a toolbar
 * and a connectivity wrapper, all under a RelativeLayout root. Callers get an instance from
 * inflate, which inflates and forwards to bind, or by calling bind on an existing tree. bind looks
 * up every child by id in declaration order and stops at the first one not found, throwing an
 * exception that carries its resource name. The root is reachable only through getRoot, because no
 * public field repeats it.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityDsAgreementBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the only reference to the root that this binding keeps.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the same id that the document-view binding uses. Ids only need to be unique within
   * one tree, so each inflated layout gets its own copy.
   */
  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final TextView activityDsAgreementInfoText1;

  @NonNull
  public final TextView activityDsAgreementInfoText2;

  @NonNull
  public final TextView activityDsAgreementInfoText2Link;

  /**
   * Container for the SMS-sending row. The button and label below are looked up from the whole
   * root, not from inside this container.
   */
  @NonNull
  public final LinearLayout activityDsAgreementSendSms;

  @NonNull
  public final Button activityDsAgreementSendSmsButton;

  @NonNull
  public final TextView activityDsAgreementSendSmsLabel;

  @NonNull
  public final LinearLayout activityDsAgreementSmsContainer;

  @NonNull
  public final Toolbar activityDsAgreementToolbar;

  @NonNull
  public final TextView activityDsAgreementVerifyPhone;

  @NonNull
  public final RelativeLayout activityDsAgreementVerifySmsCodeFragment;

  /**
   * Private. bind has already checked every argument for null before this runs.
   */
  private ActivityDsAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull TextView activityDsAgreementInfoText1, @NonNull TextView activityDsAgreementInfoText2,
      @NonNull TextView activityDsAgreementInfoText2Link,
      @NonNull LinearLayout activityDsAgreementSendSms,
      @NonNull Button activityDsAgreementSendSmsButton,
      @NonNull TextView activityDsAgreementSendSmsLabel,
      @NonNull LinearLayout activityDsAgreementSmsContainer,
      @NonNull Toolbar activityDsAgreementToolbar, @NonNull TextView activityDsAgreementVerifyPhone,
      @NonNull RelativeLayout activityDsAgreementVerifySmsCodeFragment) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityDsAgreementInfoText1 = activityDsAgreementInfoText1;
    this.activityDsAgreementInfoText2 = activityDsAgreementInfoText2;
    this.activityDsAgreementInfoText2Link = activityDsAgreementInfoText2Link;
    this.activityDsAgreementSendSms = activityDsAgreementSendSms;
    this.activityDsAgreementSendSmsButton = activityDsAgreementSendSmsButton;
    this.activityDsAgreementSendSmsLabel = activityDsAgreementSendSmsLabel;
    this.activityDsAgreementSmsContainer = activityDsAgreementSmsContainer;
    this.activityDsAgreementToolbar = activityDsAgreementToolbar;
    this.activityDsAgreementVerifyPhone = activityDsAgreementVerifyPhone;
    this.activityDsAgreementVerifySmsCodeFragment = activityDsAgreementVerifySmsCodeFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDsAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand means the returned view is always the layout
    // root, which is what bind expects. attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ds_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDsAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written before its search, so a break leaves id on the absent view. For example,
    // if only the verify-phone text is missing, the nine earlier lookups succeed and the message
    // ends in activity_ds_agreement_verify_phone.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_info_text_1;
      TextView activityDsAgreementInfoText1 = rootView.findViewById(id);
      if (activityDsAgreementInfoText1 == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_info_text_2;
      TextView activityDsAgreementInfoText2 = rootView.findViewById(id);
      if (activityDsAgreementInfoText2 == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_info_text_2_link;
      TextView activityDsAgreementInfoText2Link = rootView.findViewById(id);
      if (activityDsAgreementInfoText2Link == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_send_sms;
      LinearLayout activityDsAgreementSendSms = rootView.findViewById(id);
      if (activityDsAgreementSendSms == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_send_sms_button;
      Button activityDsAgreementSendSmsButton = rootView.findViewById(id);
      if (activityDsAgreementSendSmsButton == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_send_sms_label;
      TextView activityDsAgreementSendSmsLabel = rootView.findViewById(id);
      if (activityDsAgreementSendSmsLabel == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_sms_container;
      LinearLayout activityDsAgreementSmsContainer = rootView.findViewById(id);
      if (activityDsAgreementSmsContainer == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_toolbar;
      Toolbar activityDsAgreementToolbar = rootView.findViewById(id);
      if (activityDsAgreementToolbar == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_verify_phone;
      TextView activityDsAgreementVerifyPhone = rootView.findViewById(id);
      if (activityDsAgreementVerifyPhone == null) {
        break missingId;
      }

      id = R.id.activity_ds_agreement_verify_sms_code_fragment;
      RelativeLayout activityDsAgreementVerifySmsCodeFragment = rootView.findViewById(id);
      if (activityDsAgreementVerifySmsCodeFragment == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException only after all eleven children were found.
      return new ActivityDsAgreementBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityDsAgreementInfoText1,
          activityDsAgreementInfoText2, activityDsAgreementInfoText2Link,
          activityDsAgreementSendSms, activityDsAgreementSendSmsButton,
          activityDsAgreementSendSmsLabel, activityDsAgreementSmsContainer,
          activityDsAgreementToolbar, activityDsAgreementVerifyPhone,
          activityDsAgreementVerifySmsCodeFragment);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
