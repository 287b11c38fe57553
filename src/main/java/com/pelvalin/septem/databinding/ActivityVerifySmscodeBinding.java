/*
 * Holds typed references to the SMS code screen's views, built from
 * R.layout.activity_verify_smscode: labels, a separate EditText, four BackspaceEditText pin
 * fields, the timer row and the resend button. inflate creates the tree and delegates to bind.
 * bind resolves the fourteen ids in a fixed order and returns a binding only when all of them are
 * present; otherwise it throws, naming the first absent id.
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

public final class ActivityVerifySmscodeBinding implements ViewBinding {
  /**
   * No second field aliases the root here, so getRoot is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView attempts;

  @NonNull
  public final TextView enterCode;

  @NonNull
  public final EditText invisibleCodeEditText;

  /**
   * Each of the four pin fields is its own lookup typed as BackspaceEditText; the layout element
   * must be that class or a subclass, or the typed lookup in bind throws ClassCastException.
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
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityVerifySmscodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView attempts,
      @NonNull TextView enterCode, @NonNull EditText invisibleCodeEditText,
      @NonNull BackspaceEditText pin1, @NonNull BackspaceEditText pin2,
      @NonNull BackspaceEditText pin3, @NonNull BackspaceEditText pin4,
      @NonNull LinearLayout points, @NonNull TextView resend, @NonNull LinearLayout timer,
      @NonNull TextView timerText, @NonNull Button verifyActivityResend,
      @NonNull TextView verifyNumber, @NonNull TextView verifyPhone) {
    this.rootView = rootView;
    this.attempts = attempts;
    this.enterCode = enterCode;
    this.invisibleCodeEditText = invisibleCodeEditText;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.points = points;
    this.resend = resend;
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
  public static ActivityVerifySmscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifySmscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the call returns the layout root, which bind needs;
    // any attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_verify_smscode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifySmscodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups follow field order and the first null breaks out, so with both attempts and timer
      // missing the error names only attempts.
      id = R.id.attempts;
      TextView attempts = rootView.findViewById(id);
      if (attempts == null) {
        break missingId;
      }

      id = R.id.enter_code;
      TextView enterCode = rootView.findViewById(id);
      if (enterCode == null) {
        break missingId;
      }

      id = R.id.invisible_code_edit_text;
      EditText invisibleCodeEditText = rootView.findViewById(id);
      if (invisibleCodeEditText == null) {
        break missingId;
      }

      // pin1 to pin4 are checked one at a time; if only pin3 is missing, pin1 and pin2 are found
      // and the exception reports pin3.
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

      // The root is cast only here, after all fourteen ids are found, so a root that is not a
      // RelativeLayout fails with ClassCastException rather than a missing-id error.
      return new ActivityVerifySmscodeBinding((RelativeLayout) rootView, attempts, enterCode,
          invisibleCodeEditText, pin1, pin2, pin3, pin4, points, resend, timer, timerText,
          verifyActivityResend, verifyNumber, verifyPhone);
    }
    // id holds the last id assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
