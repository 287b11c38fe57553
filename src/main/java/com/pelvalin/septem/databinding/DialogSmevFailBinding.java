/*
 * Binds the dialog_smev_fail layout, a LinearLayout root holding two TextViews,
 * dialogAccountBuySuccessLabel1 and dialogSmevFailCheck. inflate produces the view tree and bind
 * looks both children up in that order. It returns a binding only when both exist and otherwise
 * throws a NullPointerException naming the first missing ID.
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

public final class DialogSmevFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAccountBuySuccessLabel1;

  @NonNull
  public final TextView dialogSmevFailCheck;

  private DialogSmevFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAccountBuySuccessLabel1, @NonNull TextView dialogSmevFailCheck) {
    this.rootView = rootView;
    this.dialogAccountBuySuccessLabel1 = dialogAccountBuySuccessLabel1;
    this.dialogSmevFailCheck = dialogSmevFailCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmevFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call, so the returned view is the layout's root,
   * not parent; the root is then added to parent by hand, which needs a non-null parent.
   */
  @NonNull
  public static DialogSmevFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_smev_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmevFailBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      // If this label is missing, the check view is never looked up and the message names
      // dialog_account_buy_success_label1.
      id = R.id.dialog_account_buy_success_label1;
      TextView dialogAccountBuySuccessLabel1 = rootView.findViewById(id);
      if (dialogAccountBuySuccessLabel1 == null) {
        break missingId;
      }

      id = R.id.dialog_smev_fail_check;
      TextView dialogSmevFailCheck = rootView.findViewById(id);
      if (dialogSmevFailCheck == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new DialogSmevFailBinding((LinearLayout) rootView, dialogAccountBuySuccessLabel1,
          dialogSmevFailCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
