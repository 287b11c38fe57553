/*
 * Wraps the SMS-code verification layout: a RelativeLayout root holding four BackspaceEditText pin
 * fields, the invisibleCodeEditText EditText, timer views, resend controls and several text views.
 * The inflate overloads create the layout and pass its root to bind, which can also take an
 * already inflated root. bind resolves sixteen child views in a fixed order, stops at the first
 * absent one and throws a NullPointerException naming its id. On success every field is non-null,
 * and verifySmsCodeRelativeLayout is the root itself.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.vcl.BackspaceEditText;

public final class ViewVerifySmsCodeOperationContextBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attempts;

  /**
   * Held as a plain View, so callers need a cast for any widget-specific methods.
   */
  @NonNull
  public final View clickableArea;

  @NonNull
  public final TextView enterCode;

  @NonNull
  public final EditText invisibleCodeEditText;

  @NonNull
  public final BackspaceEditText pin1;

  @NonNull
  public final BackspaceEditText pin2;

  @NonNull
  public final BackspaceEditText pin3;

  @NonNull
  public final BackspaceEditText pin4;

  @NonNull
  public final LinearLayout points;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView smsVerifySellBuyInformMessage;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Button verifyActivityResend;

  @NonNull
  public final TextView verifyNumber;

  @NonNull
  public final TextView verifyPhone;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout verifySmsCodeRelativeLayout;

  private ViewVerifySmsCodeOperationContextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView attempts, @NonNull View clickableArea, @NonNull TextView enterCode,
      @NonNull EditText invisibleCodeEditText, @NonNull BackspaceEditText pin1,
      @NonNull BackspaceEditText pin2, @NonNull BackspaceEditText pin3,
      @NonNull BackspaceEditText pin4, @NonNull LinearLayout points, @NonNull TextView resend,
      @NonNull TextView smsVerifySellBuyInformMessage, @NonNull LinearLayout timer,
      @NonNull TextView timerText, @NonNull Button verifyActivityResend,
      @NonNull TextView verifyNumber, @NonNull TextView verifyPhone,
      @NonNull RelativeLayout verifySmsCodeRelativeLayout) {
    this.rootView = rootView;
    this.attempts = attempts;
    this.clickableArea = clickableArea;
    this.enterCode = enterCode;
    this.invisibleCodeEditText = invisibleCodeEditText;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.points = points;
    this.resend = resend;
    this.smsVerifySellBuyInformMessage = smsVerifySellBuyInformMessage;
    this.timer = timer;
    this.timerText = timerText;
    this.verifyActivityResend = verifyActivityResend;
    this.verifyNumber = verifyNumber;
    this.verifyPhone = verifyPhone;
    this.verifySmsCodeRelativeLayout = verifySmsCodeRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static ViewVerifySmsCodeOperationContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifySmsCodeOperationContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind expects. Attaching,
    // when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.view_verify_sms_code_operation_context, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerifySmsCodeOperationContextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each required view is looked up in turn, and a null result breaks to the throw. For
    // instance, if pin3 were absent, pin1 and pin2 would resolve, id would hold R.id.pin3, and the
    // message would name that resource.
    missingId: {
      id = R.id.attempts;
      // findViewById's result is cast to the declared type at assignment. A view with the right id
      // but another class therefore fails with ClassCastException instead of the missing-view
      // error.
      TextView attempts = rootView.findViewById(id);
      if (attempts == null) {
        break missingId;
      }

      id = R.id.clickableArea;
      View clickableArea = rootView.findViewById(id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.enter_code;
      TextView enterCode = rootView.findViewById(id);
      if (enterCode == null) {
        break missingId;
      }

      id = R.id.invisibleCodeEditText;
      EditText invisibleCodeEditText = rootView.findViewById(id);
      if (invisibleCodeEditText == null) {
        break missingId;
      }

      id = R.id.pin1;
      BackspaceEditText pin1 = rootView.findViewById(id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin2;
      BackspaceEditText pin2 = rootView.findViewById(id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin3;
      BackspaceEditText pin3 = rootView.findViewById(id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin4;
      BackspaceEditText pin4 = rootView.findViewById(id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.points;
      LinearLayout points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = rootView.findViewById(id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.sms_verify_sell_buy_inform_message;
      TextView smsVerifySellBuyInformMessage = rootView.findViewById(id);
      if (smsVerifySellBuyInformMessage == null) {
        break missingId;
      }

      id = R.id.timer;
      LinearLayout timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.verify_activity_resend;
      Button verifyActivityResend = rootView.findViewById(id);
      if (verifyActivityResend == null) {
        break missingId;
      }

      id = R.id.verify_number;
      TextView verifyNumber = rootView.findViewById(id);
      if (verifyNumber == null) {
        break missingId;
      }

      id = R.id.verify_phone;
      TextView verifyPhone = rootView.findViewById(id);
      if (verifyPhone == null) {
        break missingId;
      }

      // Not looked up: the root itself is used, so id is not updated. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout verifySmsCodeRelativeLayout = (RelativeLayout) rootView;

      return new ViewVerifySmsCodeOperationContextBinding((RelativeLayout) rootView, attempts,
          clickableArea, enterCode, invisibleCodeEditText, pin1, pin2, pin3, pin4, points, resend,
          smsVerifySellBuyInformMessage, timer, timerText, verifyActivityResend, verifyNumber,
          verifyPhone, verifySmsCodeRelativeLayout);
    }
    // Reached only through a break, with id still set by the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
