/*
 * Binds the dialog_smev_sent_fail layout, exposing its LinearLayout root and two TextViews,
 * dialogAccountBuySuccessLabel1 and dialogSmevResend. The inflate overloads build the tree and
 * delegate to bind. bind checks both IDs in order and builds the binding only when both are found;
 * a missing one ends in a NullPointerException naming it.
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

public final class DialogSmevSentFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAccountBuySuccessLabel1;

  @NonNull
  public final TextView dialogSmevResend;

  /**
   * Private, so callers get an instance only through bind or inflate, never with null views.
   */
  private DialogSmevSentFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAccountBuySuccessLabel1, @NonNull TextView dialogSmevResend) {
    this.rootView = rootView;
    this.dialogAccountBuySuccessLabel1 = dialogAccountBuySuccessLabel1;
    this.dialogSmevResend = dialogSmevResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmevSentFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root that bind casts, then
   * attaches it by hand when asked; parent must be non-null in that case.
   */
  @NonNull
  public static DialogSmevSentFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_smev_sent_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmevSentFailBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.dialog_account_buy_success_label1;
      TextView dialogAccountBuySuccessLabel1 = rootView.findViewById(id);
      if (dialogAccountBuySuccessLabel1 == null) {
        break missingId;
      }

      // The label lookup has already succeeded here, so a failure reports dialog_smev_resend.
      id = R.id.dialog_smev_resend;
      TextView dialogSmevResend = rootView.findViewById(id);
      if (dialogSmevResend == null) {
        break missingId;
      }

      return new DialogSmevSentFailBinding((LinearLayout) rootView, dialogAccountBuySuccessLabel1,
          dialogSmevResend);
    }
    // The integer ID is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
