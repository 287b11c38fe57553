/*
 * Binds the dialog_smev_success layout: a LinearLayout root with two required TextViews,
 * dialogAccountBuySuccessLabel1 and dialogSmevSuccessContinue. Either inflate overload creates the
 * views and passes the root to bind. bind looks up both children by ID and returns the binding
 * only when both exist. Otherwise it throws a NullPointerException naming the first ID not found.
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

public final class DialogSmevSuccessBinding implements ViewBinding {
  /**
   * The inflated tree's top view, returned by getRoot and used as the search root for both
   * lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAccountBuySuccessLabel1;

  @NonNull
  public final TextView dialogSmevSuccessContinue;

  private DialogSmevSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAccountBuySuccessLabel1,
      @NonNull TextView dialogSmevSuccessContinue) {
    this.rootView = rootView;
    this.dialogAccountBuySuccessLabel1 = dialogAccountBuySuccessLabel1;
    this.dialogSmevSuccessContinue = dialogSmevSuccessContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmevSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, as addView is called on it after
   * inflation.
   */
  @NonNull
  public static DialogSmevSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_smev_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmevSuccessBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.dialog_account_buy_success_label1;
      TextView dialogAccountBuySuccessLabel1 = rootView.findViewById(id);
      if (dialogAccountBuySuccessLabel1 == null) {
        break missingId;
      }

      id = R.id.dialog_smev_success_continue;
      TextView dialogSmevSuccessContinue = rootView.findViewById(id);
      if (dialogSmevSuccessContinue == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogSmevSuccessBinding((LinearLayout) rootView, dialogAccountBuySuccessLabel1,
          dialogSmevSuccessContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
