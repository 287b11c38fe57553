/*
 * Holds typed references to six views of the open-account layout, found once so callers avoid
 * repeated lookups. An instance comes from inflate, which builds the view tree and passes its root
 * to bind, or from bind called directly on an existing tree. bind checks the views in a fixed
 * order and throws on the first absent one, so no field of a returned instance is null.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentAsstesOpenAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTariffDescription1;

  @NonNull
  public final Button openAccount;

  @NonNull
  public final LinearLayout openAccountFragmentIisList;

  @NonNull
  public final TextView openAccountFragmentShortDescription;

  @NonNull
  public final TextView openAccountFragmentShortName;

  @NonNull
  public final TextView openAccountFragmentTarif;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentAsstesOpenAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTariffDescription1, @NonNull Button openAccount,
      @NonNull LinearLayout openAccountFragmentIisList,
      @NonNull TextView openAccountFragmentShortDescription,
      @NonNull TextView openAccountFragmentShortName, @NonNull TextView openAccountFragmentTarif) {
    this.rootView = rootView;
    this.layoutTariffDescription1 = layoutTariffDescription1;
    this.openAccount = openAccount;
    this.openAccountFragmentIisList = openAccountFragmentIisList;
    this.openAccountFragmentShortDescription = openAccountFragmentShortDescription;
    this.openAccountFragmentShortName = openAccountFragmentShortName;
    this.openAccountFragmentTarif = openAccountFragmentTarif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsstesOpenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsstesOpenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
    // instead of parent, while parent still supplies layout params; attaching is done by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_asstes_open_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsstesOpenAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // For example, if open_account is absent, this first lookup has passed, id is overwritten
      // with the open_account id before that check breaks, and the message reports the resource
      // name of open_account.
      id = R.id.layout_tariff_description1;
      LinearLayout layoutTariffDescription1 = rootView.findViewById(id);
      if (layoutTariffDescription1 == null) {
        break missingId;
      }

      id = R.id.open_account;
      Button openAccount = rootView.findViewById(id);
      if (openAccount == null) {
        break missingId;
      }

      id = R.id.open_account_fragment_iis_list;
      LinearLayout openAccountFragmentIisList = rootView.findViewById(id);
      if (openAccountFragmentIisList == null) {
        break missingId;
      }

      id = R.id.open_account_fragment_short_description;
      TextView openAccountFragmentShortDescription = rootView.findViewById(id);
      if (openAccountFragmentShortDescription == null) {
        break missingId;
      }

      id = R.id.open_account_fragment_short_name;
      TextView openAccountFragmentShortName = rootView.findViewById(id);
      if (openAccountFragmentShortName == null) {
        break missingId;
      }

      id = R.id.open_account_fragment_tarif;
      TextView openAccountFragmentTarif = rootView.findViewById(id);
      if (openAccountFragmentTarif == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here,
      // after all six lookups have passed.
      return new FragmentAsstesOpenAccountBinding((LinearLayout) rootView,
          layoutTariffDescription1, openAccount, openAccountFragmentIisList,
          openAccountFragmentShortDescription, openAccountFragmentShortName,
          openAccountFragmentTarif);
    }
    // Reached only through a break; getResourceName turns the numeric id left there into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
