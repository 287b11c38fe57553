/*
 * Binds the dialog_smev_sent layout: a LinearLayout root plus two TextViews, one of them okButton,
 * which is bound as a TextView rather than a Button. inflate creates the views and bind finds both
 * children before building the binding. If either is missing, bind throws a NullPointerException
 * with the resource name of the first one not found.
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

public final class DialogSmevSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAccountBuySuccessLabel1;

  @NonNull
  public final TextView okButton;

  private DialogSmevSentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAccountBuySuccessLabel1, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.dialogAccountBuySuccessLabel1 = dialogAccountBuySuccessLabel1;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmevSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout parameters during inflation; attaching is done
   * afterwards with addView, so attachToParent true with a null parent fails there.
   */
  @NonNull
  public static DialogSmevSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_smev_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmevSentBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.dialog_account_buy_success_label1;
      TextView dialogAccountBuySuccessLabel1 = rootView.findViewById(id);
      if (dialogAccountBuySuccessLabel1 == null) {
        break missingId;
      }

      // Reached only if the label was found; id now holds okButton, so a failure below reports
      // that ID.
      id = R.id.okButton;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      return new DialogSmevSentBinding((LinearLayout) rootView, dialogAccountBuySuccessLabel1,
          okButton);
    }
    // getResourceName turns the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
