/*
 * Gives typed access to the fingerprint login dialog's views: its LinearLayout root and eight
 * required children, held in final fields. Either inflate overload builds the
 * dialog_fingerprint_login view tree and passes its root to bind. bind finds each child by ID and
 * calls the private constructor only after every lookup has succeeded. A missing child ends in a
 * NullPointerException that names its ID, so a returned binding never has a null field.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class DialogFingerprintLoginBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot; it is the same object as
   * dialogAccountBuyMainLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogAccountBuyMainLayout;

  @NonNull
  public final Button dialogFingerprintButtonCancel;

  @NonNull
  public final Button dialogFingerprintButtonEnterPassword;

  @NonNull
  public final LinearLayout dialogFingerprintContentLayout;

  @NonNull
  public final LinearLayout dialogFingerprintDialogLayout;

  @NonNull
  public final TextView dialogFingerprintMessage;

  @NonNull
  public final LinearLayout dialogFingerprintShakeLayout;

  @NonNull
  public final TextView dialogFingerprintTitle;

  @NonNull
  public final ImageView fingerprintIcon;

  private DialogFingerprintLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogAccountBuyMainLayout, @NonNull Button dialogFingerprintButtonCancel,
      @NonNull Button dialogFingerprintButtonEnterPassword,
      @NonNull LinearLayout dialogFingerprintContentLayout,
      @NonNull LinearLayout dialogFingerprintDialogLayout, @NonNull TextView dialogFingerprintMessage,
      @NonNull LinearLayout dialogFingerprintShakeLayout, @NonNull TextView dialogFingerprintTitle,
      @NonNull ImageView fingerprintIcon) {
    this.rootView = rootView;
    this.dialogAccountBuyMainLayout = dialogAccountBuyMainLayout;
    this.dialogFingerprintButtonCancel = dialogFingerprintButtonCancel;
    this.dialogFingerprintButtonEnterPassword = dialogFingerprintButtonEnterPassword;
    this.dialogFingerprintContentLayout = dialogFingerprintContentLayout;
    this.dialogFingerprintDialogLayout = dialogFingerprintDialogLayout;
    this.dialogFingerprintMessage = dialogFingerprintMessage;
    this.dialogFingerprintShakeLayout = dialogFingerprintShakeLayout;
    this.dialogFingerprintTitle = dialogFingerprintTitle;
    this.fingerprintIcon = fingerprintIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the inflater has no container to base the root's
   * layout parameters on.
   */
  @NonNull
  public static DialogFingerprintLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call, so it returns the layout's own root rather
   * than parent, and bind can cast that root; when attachToParent is true, parent must be non-null
   * because addView is then called on it.
   */
  @NonNull
  public static DialogFingerprintLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fingerprint_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the cast throws ClassCastException, and every ID below must
   * be found in the root or its descendants.
   */
  @NonNull
  public static DialogFingerprintLoginBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      // The root itself serves as this field, so no lookup is made and it can never be the view
      // reported as missing.
      LinearLayout dialogAccountBuyMainLayout = (LinearLayout) rootView;

      // id is overwritten before each lookup, so at a break it holds only the first failing ID;
      // e.g. if the cancel button exists but the enter-password button does not, the message names
      // dialog_fingerprint_button_enter_password and the later views are never checked.
      id = R.id.dialog_fingerprint_button_cancel;
      Button dialogFingerprintButtonCancel = rootView.findViewById(id);
      if (dialogFingerprintButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_fingerprint_button_enter_password;
      Button dialogFingerprintButtonEnterPassword = rootView.findViewById(id);
      if (dialogFingerprintButtonEnterPassword == null) {
        break missingId;
      }

      id = R.id.dialog_fingerprint_content_layout;
      LinearLayout dialogFingerprintContentLayout = rootView.findViewById(id);
      if (dialogFingerprintContentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_fingerprint_dialog_layout;
      LinearLayout dialogFingerprintDialogLayout = rootView.findViewById(id);
      if (dialogFingerprintDialogLayout == null) {
        break missingId;
      }

      id = R.id.dialog_fingerprint_message;
      TextView dialogFingerprintMessage = rootView.findViewById(id);
      if (dialogFingerprintMessage == null) {
        break missingId;
      }

      id = R.id.dialog_fingerprint_shake_layout;
      LinearLayout dialogFingerprintShakeLayout = rootView.findViewById(id);
      if (dialogFingerprintShakeLayout == null) {
        break missingId;
      }

      id = R.id.dialog_fingerprint_title;
      TextView dialogFingerprintTitle = rootView.findViewById(id);
      if (dialogFingerprintTitle == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerprintIcon = rootView.findViewById(id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dialogAccountBuyMainLayout.
      return new DialogFingerprintLoginBinding((LinearLayout) rootView,
          dialogAccountBuyMainLayout, dialogFingerprintButtonCancel,
          dialogFingerprintButtonEnterPassword, dialogFingerprintContentLayout,
          dialogFingerprintDialogLayout, dialogFingerprintMessage, dialogFingerprintShakeLayout,
          dialogFingerprintTitle, fingerprintIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
