/*
 * Binds the views of the SMS-code layout to typed fields, so a fragment can reach them without
 * repeating lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order and fails on the first one that is absent. A constructed
 * binding therefore holds non-null references for all seventeen public fields, one of which is the
 * root itself. The layout root must be a RelativeLayout, because bind casts it to that type.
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

public final class FragmentVerySmsCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attempts;

  @NonNull
  public final View clickableArea;

  @NonNull
  public final TextView enterCode;

  /**
   * Not looked up by id: bind takes it from the root view itself, so this field can never trigger
   * the missing-view error.
   */
  @NonNull
  public final RelativeLayout fragmentVerySmsCodeRelativeLayout;

  @NonNull
  public final EditText invisibleCodeEditText;

  /**
   * pin1 to pin4 are typed as the project's BackspaceEditText. If the layout puts a different view
   * class at these ids, the assignment in bind throws ClassCastException instead of the
   * missing-view error.
   */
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
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentVerySmsCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView attempts,
      @NonNull View clickableArea, @NonNull TextView enterCode,
      @NonNull RelativeLayout fragmentVerySmsCodeRelativeLayout,
      @NonNull EditText invisibleCodeEditText, @NonNull BackspaceEditText pin1,
      @NonNull BackspaceEditText pin2, @NonNull BackspaceEditText pin3,
      @NonNull BackspaceEditText pin4, @NonNull LinearLayout points, @NonNull TextView resend,
      @NonNull TextView smsVerifySellBuyInformMessage, @NonNull LinearLayout timer,
      @NonNull TextView timerText, @NonNull Button verifyActivityResend,
      @NonNull TextView verifyNumber, @NonNull TextView verifyPhone) {
    this.rootView = rootView;
    this.attempts = attempts;
    this.clickableArea = clickableArea;
    this.enterCode = enterCode;
    this.fragmentVerySmsCodeRelativeLayout = fragmentVerySmsCodeRelativeLayout;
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no parent to apply to and the root is
    // left detached. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than parent, and
    // bind needs that root. parent is still passed so the root receives layout params suited to
    // it.
    View root = inflater.inflate(R.layout.fragment_very_sms_code, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerySmsCodeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and reaching
    // the return means every view was found. Lookups run in a fixed order, so when several views
    // are missing only the first is reported. For example, if both resend and timer are absent,
    // resend is named.
    missingId: {
      id = R.id.attempts;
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

      // The root doubles as this field and is cast without a lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, before the later lookups run.
      RelativeLayout fragmentVerySmsCodeRelativeLayout = (RelativeLayout) rootView;

      id = R.id.invisible_code_edit_text;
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

      // The root is cast again for the private rootView field. It is the same instance passed as
      // fragmentVerySmsCodeRelativeLayout.
      return new FragmentVerySmsCodeBinding((RelativeLayout) rootView, attempts, clickableArea,
          enterCode, fragmentVerySmsCodeRelativeLayout, invisibleCodeEditText, pin1, pin2, pin3,
          pin4, points, resend, smsVerifySellBuyInformMessage, timer, timerText,
          verifyActivityResend, verifyNumber, verifyPhone);
    }
    // Turns the id of the failing lookup into its resource name, such as
    // com.pelvalin.septem:id/pin3, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
