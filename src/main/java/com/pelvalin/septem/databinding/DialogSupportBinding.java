/*
 * Binds the dialog_support layout, giving typed access to its LinearLayout root and two TextViews,
 * dialogSupportEmail and dialogSupportPhone. inflate builds the tree and bind looks up the email
 * view first, then the phone view. The binding is built only when both exist; otherwise bind
 * throws a NullPointerException with the missing view's resource name.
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

public final class DialogSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogSupportEmail;

  @NonNull
  public final TextView dialogSupportPhone;

  private DialogSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogSupportEmail, @NonNull TextView dialogSupportPhone) {
    this.rootView = rootView;
    this.dialogSupportEmail = dialogSupportEmail;
    this.dialogSupportPhone = dialogSupportPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is left detached, and with no parent the inflater has no container to base its layout
   * parameters on.
   */
  @NonNull
  public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupportBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.dialog_support_email;
      TextView dialogSupportEmail = rootView.findViewById(id);
      if (dialogSupportEmail == null) {
        break missingId;
      }

      // If the email view was missing, this line is never reached, so only one missing ID is
      // reported per call.
      id = R.id.dialog_support_phone;
      TextView dialogSupportPhone = rootView.findViewById(id);
      if (dialogSupportPhone == null) {
        break missingId;
      }

      return new DialogSupportBinding((LinearLayout) rootView, dialogSupportEmail,
          dialogSupportPhone);
    }
    // Turns the integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
