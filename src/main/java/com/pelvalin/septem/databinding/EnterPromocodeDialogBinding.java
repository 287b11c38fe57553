/*
 * Binds the promo code dialog layout, whose FrameLayout root holds a code input, activate and
 * cancel buttons, a wrong-code text view, an inner LinearLayout and a progress bar. inflate always
 * routes through bind, which resolves each child by id in a fixed order and constructs the binding
 * only when all six are present. The main layout field is the root itself, so
 * dialogPromocodeMainLayout and getRoot return the same view.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class EnterPromocodeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogPromocodeActivateButton;

  @NonNull
  public final Button dialogPromocodeCancelButton;

  @NonNull
  public final EditText dialogPromocodeInput;

  @NonNull
  public final LinearLayout dialogPromocodeLayout;

  /**
   * Always the same object as rootView, because bind assigns the root here instead of looking it
   * up.
   */
  @NonNull
  public final FrameLayout dialogPromocodeMainLayout;

  @NonNull
  public final TextView dialogPromocodeWrongCodeTw;

  @NonNull
  public final ProgressBar progress;

  private EnterPromocodeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button dialogPromocodeActivateButton, @NonNull Button dialogPromocodeCancelButton,
      @NonNull EditText dialogPromocodeInput, @NonNull LinearLayout dialogPromocodeLayout,
      @NonNull FrameLayout dialogPromocodeMainLayout, @NonNull TextView dialogPromocodeWrongCodeTw,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.dialogPromocodeActivateButton = dialogPromocodeActivateButton;
    this.dialogPromocodeCancelButton = dialogPromocodeCancelButton;
    this.dialogPromocodeInput = dialogPromocodeInput;
    this.dialogPromocodeLayout = dialogPromocodeLayout;
    this.dialogPromocodeMainLayout = dialogPromocodeMainLayout;
    this.dialogPromocodeWrongCodeTw = dialogPromocodeWrongCodeTw;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterPromocodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterPromocodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the FrameLayout root instead of parent. A non-null
    // parent only contributes layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.enter_promocode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterPromocodeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.dialog_promocode_activate_button;
      Button dialogPromocodeActivateButton = rootView.findViewById(id);
      if (dialogPromocodeActivateButton == null) {
        break missingId;
      }

      id = R.id.dialog_promocode_cancel_button;
      Button dialogPromocodeCancelButton = rootView.findViewById(id);
      if (dialogPromocodeCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_promocode_input;
      EditText dialogPromocodeInput = rootView.findViewById(id);
      if (dialogPromocodeInput == null) {
        break missingId;
      }

      id = R.id.dialog_promocode_layout;
      LinearLayout dialogPromocodeLayout = rootView.findViewById(id);
      if (dialogPromocodeLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here, since the root itself is used. A root that is not a
      // FrameLayout throws ClassCastException before the two remaining lookups run.
      FrameLayout dialogPromocodeMainLayout = (FrameLayout) rootView;

      id = R.id.dialog_promocode_wrong_code_tw;
      TextView dialogPromocodeWrongCodeTw = rootView.findViewById(id);
      if (dialogPromocodeWrongCodeTw == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new EnterPromocodeDialogBinding((FrameLayout) rootView, dialogPromocodeActivateButton,
          dialogPromocodeCancelButton, dialogPromocodeInput, dialogPromocodeLayout,
          dialogPromocodeMainLayout, dialogPromocodeWrongCodeTw, progress);
    }
    // Reached only through a break. With the input missing but both buttons present, id is
    // R.id.dialog_promocode_input, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
