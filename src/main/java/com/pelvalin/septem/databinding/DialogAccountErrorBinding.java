/*
 * Wraps the dialog_account_error layout, a LinearLayout root holding three TextViews, in a holder
 * of final references. inflate builds the view tree and hands it to bind. bind looks the views up
 * by ID and throws a NullPointerException naming the first ID it cannot find.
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

public final class DialogAccountErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogAccountErrorBack;

  @NonNull
  public final TextView dialogAccountErrorSupport;

  @NonNull
  public final TextView dialogAccountErrorSupportPhoneNumber;

  private DialogAccountErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogAccountErrorBack, @NonNull TextView dialogAccountErrorSupport,
      @NonNull TextView dialogAccountErrorSupportPhoneNumber) {
    this.rootView = rootView;
    this.dialogAccountErrorBack = dialogAccountErrorBack;
    this.dialogAccountErrorSupport = dialogAccountErrorSupport;
    this.dialogAccountErrorSupportPhoneNumber = dialogAccountErrorSupportPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no layout params to apply to the root, so the root has none
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountErrorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id always holds
    // the most recent lookup's ID, so after a break it names the missing view. For example, if
    // dialog_account_error_support is absent, the back view is found, the support lookup breaks
    // out, and the phone number view is never searched.
    missingId: {
      id = R.id.dialog_account_error_back;
      TextView dialogAccountErrorBack = rootView.findViewById(id);
      if (dialogAccountErrorBack == null) {
        break missingId;
      }

      id = R.id.dialog_account_error_support;
      TextView dialogAccountErrorSupport = rootView.findViewById(id);
      if (dialogAccountErrorSupport == null) {
        break missingId;
      }

      id = R.id.dialog_account_error_support_phone_number;
      TextView dialogAccountErrorSupportPhoneNumber = rootView.findViewById(id);
      if (dialogAccountErrorSupportPhoneNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogAccountErrorBinding((LinearLayout) rootView, dialogAccountErrorBack,
          dialogAccountErrorSupport, dialogAccountErrorSupportPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
