/*
 * Binds the withdraw warning dialog layout, giving typed references to its four text views and its
 * LinearLayout root. Both inflate overloads end in bind, which looks each view up by id and builds
 * the instance only when all four are found. Otherwise bind throws a NullPointerException naming
 * the missing id, so a layout that drops an id fails at binding time.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class DialogWithdrawWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogWithdrawErrorContinue;

  @NonNull
  public final TextView dialogWithdrawErrorTaxDeduction;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogWithdrawWarningBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogWithdrawErrorContinue,
      @NonNull TextView dialogWithdrawErrorTaxDeduction, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogWithdrawErrorContinue = dialogWithdrawErrorContinue;
    this.dialogWithdrawErrorTaxDeduction = dialogWithdrawErrorTaxDeduction;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root rather than the parent, because bind
    // needs the root; the parent still supplies layout params. Attaching happens just below, and
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_withdraw_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.dialog_withdraw_error_continue;
      TextView dialogWithdrawErrorContinue = rootView.findViewById(id);
      if (dialogWithdrawErrorContinue == null) {
        break missingId;
      }

      id = R.id.dialog_withdraw_error_tax_deduction;
      TextView dialogWithdrawErrorTaxDeduction = rootView.findViewById(id);
      if (dialogWithdrawErrorTaxDeduction == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogWithdrawWarningBinding((LinearLayout) rootView, dialogWithdrawErrorContinue,
          dialogWithdrawErrorTaxDeduction, message, title);
    }
    // id still holds the last id tried. If only the title is absent it is R.id.title, and the
    // message ends in that resource name, in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
