/*
 * Binds the tariff list item. inflate creates the layout tree, and bind resolves the account name
 * and plan name TextViews, the icon ImageView and a nested LinearLayout by id, storing all of them
 * with the root. Lookups run in a fixed order, and the first null stops binding with a
 * NullPointerException naming that id, so a constructed binding never holds a null view.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ListitemTariffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tariffInfoAccountName;

  @NonNull
  public final ImageView tariffInfoIcon;

  /**
   * A nested container separate from the root. bind requires it to be a LinearLayout; a view of
   * another type with this id makes the assignment from findViewById throw ClassCastException.
   */
  @NonNull
  public final LinearLayout tariffInfoLl;

  @NonNull
  public final TextView tariffInfoTariffPlanName;

  private ListitemTariffBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tariffInfoAccountName, @NonNull ImageView tariffInfoIcon,
      @NonNull LinearLayout tariffInfoLl, @NonNull TextView tariffInfoTariffPlanName) {
    this.rootView = rootView;
    this.tariffInfoAccountName = tariffInfoAccountName;
    this.tariffInfoIcon = tariffInfoIcon;
    this.tariffInfoLl = tariffInfoLl;
    this.tariffInfoTariffPlanName = tariffInfoTariffPlanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to, so the inflater returns the item
    // root. Attaching follows only when asked for and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTariffBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tariff_info_account_name;
      TextView tariffInfoAccountName = rootView.findViewById(id);
      if (tariffInfoAccountName == null) {
        break missingId;
      }

      id = R.id.tariff_info_icon;
      ImageView tariffInfoIcon = rootView.findViewById(id);
      if (tariffInfoIcon == null) {
        break missingId;
      }

      // The order here (account name, icon, container, plan name) decides which id the error
      // reports when several views are absent.
      id = R.id.tariff_info_ll;
      LinearLayout tariffInfoLl = rootView.findViewById(id);
      if (tariffInfoLl == null) {
        break missingId;
      }

      id = R.id.tariff_info_tariff_plan_name;
      TextView tariffInfoTariffPlanName = rootView.findViewById(id);
      if (tariffInfoTariffPlanName == null) {
        break missingId;
      }

      return new ListitemTariffBinding((LinearLayout) rootView, tariffInfoAccountName,
          tariffInfoIcon, tariffInfoLl, tariffInfoTariffPlanName);
    }
    // Converts the failing numeric id into its readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
