/*
 * Holds typed references to the dialog_date_wheel_picker layout: a ConstraintLayout root holding a
 * plain View, a Button, a TextView and a SingleDateAndTimePicker from a wheel picker library. The
 * holder is built only by bind, which both inflate overloads call after inflating.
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

import lk.chathurabuddi.datetimepicker.wheel.SingleDateAndTimePicker;

public final class DialogDateWheelPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it.
   */
  @NonNull
  public final View blueLine;

  @NonNull
  public final Button buttonChangeMode;

  @NonNull
  public final TextView buttonSelect;

  @NonNull
  public final SingleDateAndTimePicker datePicker;

  private DialogDateWheelPickerBinding(@NonNull ConstraintLayout rootView, @NonNull View blueLine,
      @NonNull Button buttonChangeMode, @NonNull TextView buttonSelect,
      @NonNull SingleDateAndTimePicker datePicker) {
    this.rootView = rootView;
    this.blueLine = blueLine;
    this.buttonChangeMode = buttonChangeMode;
    this.buttonSelect = buttonSelect;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and then calling addView gives the root the parent's layout
    // params while keeping the returned view as the layout root.
    View root = inflater.inflate(R.layout.dialog_date_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateWheelPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.blue_line;
      View blueLine = rootView.findViewById(id);
      if (blueLine == null) {
        break missingId;
      }

      id = R.id.button_change_mode;
      Button buttonChangeMode = rootView.findViewById(id);
      if (buttonChangeMode == null) {
        break missingId;
      }

      id = R.id.button_select;
      TextView buttonSelect = rootView.findViewById(id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.date_picker;
      // The assignment makes findViewById infer SingleDateAndTimePicker as its type. If the view
      // with this ID is another class, a ClassCastException is thrown here instead of null being
      // returned.
      SingleDateAndTimePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      return new DialogDateWheelPickerBinding((ConstraintLayout) rootView, blueLine,
          buttonChangeMode, buttonSelect, datePicker);
    }
    // Only a break reaches this line, so id names the first of the four views that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
