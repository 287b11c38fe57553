/*
 * Binds the maintenance row, a checkbox and a message TextView under a LinearLayout. inflate
 * creates the row and passes it to bind, and bind can also wrap a row inflated elsewhere. Both
 * children are found once by ID. If either is missing, bind throws and names the first one not
 * found instead of returning an instance with a null field.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Holds the maintenance notice and its checkbox of R.layout.item_yango_maintenance under a LinearLayout root.
 */
public final class ItemYangoMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox yangoCheckbox;

  @NonNull
  public final TextView yangoMessage;

  private ItemYangoMaintenanceBinding(@NonNull LinearLayout rootView, @NonNull CheckBox yangoCheckbox, @NonNull TextView yangoMessage) {
    this.rootView = rootView;
    this.yangoCheckbox = yangoCheckbox;
    this.yangoMessage = yangoMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYangoMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving the parent to the inflater yields layout params for it even though the row is not
   * attached there. attachToParent true then adds the row and needs a non-null parent.
   */
  @NonNull
  public static ItemYangoMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_yango_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYangoMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is checked before the message, so id at the break shows which lookup failed.
    missingId: {
      id = R.id.yangoCheckbox;
      CheckBox yangoCheckbox = rootView.findViewById(id);
      if (yangoCheckbox == null) {
        break missingId;
      }

      id = R.id.yangoMessage;
      TextView yangoMessage = rootView.findViewById(id);
      if (yangoMessage == null) {
        break missingId;
      }

      return new ItemYangoMaintenanceBinding((LinearLayout) rootView, yangoCheckbox, yangoMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the fixed prefix followed by the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
