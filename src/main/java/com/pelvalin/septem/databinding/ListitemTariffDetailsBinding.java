/*
 * Binds the tariff details list item, a LinearLayout root holding two TextViews: the commission
 * type name and the value info. inflate builds the tree and passes the root to bind, which finds
 * both views by id in that order. It either returns a holder with both views or throws a
 * NullPointerException naming the first id it could not find.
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

public final class ListitemTariffDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tariffInfoComissionTypeName;

  @NonNull
  public final TextView tariffInfoValueInfo;

  /**
   * Private, so only bind constructs instances, and only after both lookups have succeeded.
   */
  private ListitemTariffDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tariffInfoComissionTypeName, @NonNull TextView tariffInfoValueInfo) {
    this.rootView = rootView;
    this.tariffInfoComissionTypeName = tariffInfoComissionTypeName;
    this.tariffInfoValueInfo = tariffInfoValueInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTariffDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTariffDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than the parent.
    // attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_tariff_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTariffDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The type name is looked up first, so a layout lacking both views reports
    // tariff_info_comission_type_name.
    missingId: {
      id = R.id.tariff_info_comission_type_name;
      TextView tariffInfoComissionTypeName = rootView.findViewById(id);
      if (tariffInfoComissionTypeName == null) {
        break missingId;
      }

      id = R.id.tariff_info_value_info;
      TextView tariffInfoValueInfo = rootView.findViewById(id);
      if (tariffInfoValueInfo == null) {
        break missingId;
      }

      return new ListitemTariffDetailsBinding((LinearLayout) rootView, tariffInfoComissionTypeName,
          tariffInfoValueInfo);
    }
    // Reached only via a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
