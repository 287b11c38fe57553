/*
 * Gives final typed access to the three TextViews of the dialog_edo layout, whose root is a
 * LinearLayout. inflate produces the root, and bind finds and checks each view before the holder
 * is built.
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

public final class DialogEdoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogEdoThroughGos;

  @NonNull
  public final TextView dialogEdoThroughSmev;

  /**
   * Named after its resource ID textView4, which bind looks up like the other views.
   */
  @NonNull
  public final TextView textView4;

  /**
   * Private, so the only way to get an instance is bind, which passes only non-null views.
   */
  private DialogEdoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogEdoThroughGos, @NonNull TextView dialogEdoThroughSmev,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.dialogEdoThroughGos = dialogEdoThroughGos;
    this.dialogEdoThroughSmev = dialogEdoThroughSmev;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Checks the three IDs in order. The first null breaks out with id still set to that ID, so
    // later views are not searched.
    missingId: {
      id = R.id.dialog_edo_through_gos;
      TextView dialogEdoThroughGos = rootView.findViewById(id);
      if (dialogEdoThroughGos == null) {
        break missingId;
      }

      id = R.id.dialog_edo_through_smev;
      TextView dialogEdoThroughSmev = rootView.findViewById(id);
      if (dialogEdoThroughSmev == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast applies to the whole root, so a root of another layout type throws
      // ClassCastException even after every lookup has succeeded.
      return new DialogEdoBinding((LinearLayout) rootView, dialogEdoThroughGos,
          dialogEdoThroughSmev, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
