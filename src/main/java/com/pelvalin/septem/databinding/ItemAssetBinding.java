/*
 * Gives typed access to the views of the item_asset layout, whose root is a RelativeLayout holding
 * two image views and four text views. A caller gets a holder either by inflating the layout
 * through one of the inflate overloads, which both end in bind, or by handing an already inflated
 * view straight to bind. bind looks up each child by id, and it builds the holder only when all
 * six are found. The holder keeps the references it was given and does nothing else with them.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Instances come only from bind, so each public field is non-null for the lifetime of the holder.
 */
public final class ItemAssetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView assetIcon;

  @NonNull
  public final TextView assetIncome;

  @NonNull
  public final TextView assetIncomePercent;

  @NonNull
  public final ImageView assetIndicator;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView totalValue;

  private ItemAssetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView assetIcon,
      @NonNull TextView assetIncome, @NonNull TextView assetIncomePercent,
      @NonNull ImageView assetIndicator, @NonNull TextView assetName, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.assetIcon = assetIcon;
    this.assetIncome = assetIncome;
    this.assetIncomePercent = assetIncomePercent;
    this.assetIndicator = assetIndicator;
    this.assetName = assetName;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater returns a detached view and ignores the layout_*
    // attributes of the XML root, since it has no parent to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only so the inflater can create layout params of the
    // parent's type; attaching is done separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on a break it still holds the id of the first view
    // that was not found, and views later in the order are never checked.
    missingId: {
      id = R.id.assetIcon;
      ImageView assetIcon = rootView.findViewById(id);
      if (assetIcon == null) {
        break missingId;
      }

      id = R.id.assetIncome;
      TextView assetIncome = rootView.findViewById(id);
      if (assetIncome == null) {
        break missingId;
      }

      id = R.id.assetIncomePercent;
      TextView assetIncomePercent = rootView.findViewById(id);
      if (assetIncomePercent == null) {
        break missingId;
      }

      id = R.id.assetIndicator;
      ImageView assetIndicator = rootView.findViewById(id);
      if (assetIndicator == null) {
        break missingId;
      }

      id = R.id.assetName;
      TextView assetName = rootView.findViewById(id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = rootView.findViewById(id);
      if (totalValue == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the bound view itself to be
      // a RelativeLayout, and any other type fails here with ClassCastException instead of the
      // missing-view error.
      return new ItemAssetBinding((RelativeLayout) rootView, assetIcon, assetIncome,
          assetIncomePercent, assetIndicator, assetName, totalValue);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view the layout lacks rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
