/*
 * Binds the four TextViews of the dialog_demo_mode layout, under a LinearLayout root, to final
 * public fields. Both inflate overloads inflate the layout and then call bind, and bind can also
 * be used on a root inflated elsewhere. bind returns a holder only when every view is present;
 * otherwise it throws a NullPointerException naming the missing ID.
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

public final class DialogDemoModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDemoModeCancel;

  @NonNull
  public final TextView dialogDemoModeRegistration;

  @NonNull
  public final TextView dialogDemoModeText;

  @NonNull
  public final TextView dialogDemoModeTitle;

  private DialogDemoModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDemoModeCancel, @NonNull TextView dialogDemoModeRegistration,
      @NonNull TextView dialogDemoModeText, @NonNull TextView dialogDemoModeTitle) {
    this.rootView = rootView;
    this.dialogDemoModeCancel = dialogDemoModeCancel;
    this.dialogDemoModeRegistration = dialogDemoModeRegistration;
    this.dialogDemoModeText = dialogDemoModeText;
    this.dialogDemoModeTitle = dialogDemoModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDemoModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDemoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater size the root from the parent's layout
    // params. With a null parent, the root gets none.
    View root = inflater.inflate(R.layout.dialog_demo_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDemoModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order. If both text and title are missing, the error names
    // dialog_demo_mode_text, because the block stops at the first null.
    missingId: {
      id = R.id.dialog_demo_mode_cancel;
      TextView dialogDemoModeCancel = rootView.findViewById(id);
      if (dialogDemoModeCancel == null) {
        break missingId;
      }

      id = R.id.dialog_demo_mode_registration;
      TextView dialogDemoModeRegistration = rootView.findViewById(id);
      if (dialogDemoModeRegistration == null) {
        break missingId;
      }

      id = R.id.dialog_demo_mode_text;
      TextView dialogDemoModeText = rootView.findViewById(id);
      if (dialogDemoModeText == null) {
        break missingId;
      }

      id = R.id.dialog_demo_mode_title;
      TextView dialogDemoModeTitle = rootView.findViewById(id);
      if (dialogDemoModeTitle == null) {
        break missingId;
      }

      return new DialogDemoModeBinding((LinearLayout) rootView, dialogDemoModeCancel,
          dialogDemoModeRegistration, dialogDemoModeText, dialogDemoModeTitle);
    }
    // getResourceName throws Resources.NotFoundException instead of returning if these resources
    // do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
