/*
 * Binds the dialog_account_reject layout, a LinearLayout holding two TextViews, to a holder with
 * one final field per view. Both inflate overloads end in bind, which builds the holder only after
 * every lookup succeeds.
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

public final class DialogAccountRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAccountRegectSupport;

  @NonNull
  public final TextView dialogAccountRejectBack;

  /**
   * Private, so every instance comes from bind, whose views have already been checked for null.
   */
  private DialogAccountRejectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAccountRegectSupport, @NonNull TextView dialogAccountRejectBack) {
    this.rootView = rootView;
    this.dialogAccountRegectSupport = dialogAccountRegectSupport;
    this.dialogAccountRejectBack = dialogAccountRejectBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountRejectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a view with this ID anywhere in
      // the tree satisfies the lookup, not only a direct child.
      id = R.id.dialog_account_regect_support;
      TextView dialogAccountRegectSupport = rootView.findViewById(id);
      if (dialogAccountRegectSupport == null) {
        break missingId;
      }

      id = R.id.dialog_account_reject_back;
      TextView dialogAccountRejectBack = rootView.findViewById(id);
      if (dialogAccountRejectBack == null) {
        break missingId;
      }

      return new DialogAccountRejectBinding((LinearLayout) rootView, dialogAccountRegectSupport,
          dialogAccountRejectBack);
    }
    // Only a break reaches this line, so id is the lookup that returned null. The name comes back
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
