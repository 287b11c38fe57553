/*
 * Gives typed access to the dialog_app_version layout: a title, a message and two Buttons under a
 * ConstraintLayout root. bind checks the views in a fixed order and throws on the first missing
 * ID, and inflate passes it a freshly inflated root. The root is exposed twice, through getRoot
 * and through the dialogAppVersionRoot field, and both return the same object.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class DialogAppVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogAppVersionMessage;

  @NonNull
  public final Button dialogAppVersionNegativeButton;

  @NonNull
  public final Button dialogAppVersionPositiveButton;

  /**
   * The same object as rootView: it is taken from the root itself rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout dialogAppVersionRoot;

  @NonNull
  public final TextView dialogAppVersionTitle;

  private DialogAppVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogAppVersionMessage, @NonNull Button dialogAppVersionNegativeButton,
      @NonNull Button dialogAppVersionPositiveButton, @NonNull ConstraintLayout dialogAppVersionRoot,
      @NonNull TextView dialogAppVersionTitle) {
    this.rootView = rootView;
    this.dialogAppVersionMessage = dialogAppVersionMessage;
    this.dialogAppVersionNegativeButton = dialogAppVersionNegativeButton;
    this.dialogAppVersionPositiveButton = dialogAppVersionPositiveButton;
    this.dialogAppVersionRoot = dialogAppVersionRoot;
    this.dialogAppVersionTitle = dialogAppVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, which the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachment off keeps inflate returning the layout root, which bind needs. With
    // attachment on, inflate would return parent, and bind would search the parent instead.
    View root = inflater.inflate(R.layout.dialog_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppVersionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.dialog_app_version_message;
      TextView dialogAppVersionMessage = rootView.findViewById(id);
      if (dialogAppVersionMessage == null) {
        break missingId;
      }

      id = R.id.dialog_app_version_negative_button;
      Button dialogAppVersionNegativeButton = rootView.findViewById(id);
      if (dialogAppVersionNegativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_app_version_positive_button;
      Button dialogAppVersionPositiveButton = rootView.findViewById(id);
      if (dialogAppVersionPositiveButton == null) {
        break missingId;
      }

      // Taken from the root itself instead of by findViewById, so this step needs no null check.
      // If the root is not a ConstraintLayout, the cast throws ClassCastException here, before the
      // title is looked up.
      ConstraintLayout dialogAppVersionRoot = (ConstraintLayout) rootView;

      id = R.id.dialog_app_version_title;
      TextView dialogAppVersionTitle = rootView.findViewById(id);
      if (dialogAppVersionTitle == null) {
        break missingId;
      }

      return new DialogAppVersionBinding((ConstraintLayout) rootView, dialogAppVersionMessage,
          dialogAppVersionNegativeButton, dialogAppVersionPositiveButton, dialogAppVersionRoot,
          dialogAppVersionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
