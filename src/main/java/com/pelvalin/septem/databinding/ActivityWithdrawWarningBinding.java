/*
 * Holds typed references to the views of the activity_withdraw_warning layout. inflate builds the
 * tree and passes it to bind, and bind can also be called on a tree inflated elsewhere. bind finds
 * each of the seven ids in a fixed order and builds an immutable holder only when all of them are
 * present. The first missing id ends the search and is reported by resource name in a
 * NullPointerException, and a root that is not a LinearLayout fails the cast in bind.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityWithdrawWarningBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it unchanged, and bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityWithdrawWarningTwoAssetIcon1;

  @NonNull
  public final ImageView activityWithdrawWarningTwoAssetIcon2;

  @NonNull
  public final ImageView activityWithdrawWarningTwoAssetIcon3;

  @NonNull
  public final TextView activityWithdrawWarningTwoAssetsValue;

  @NonNull
  public final Button activityWithdrawWarningTwoSellAssets;

  @NonNull
  public final Toolbar activityWithdrawWarningTwoToolbar;

  @NonNull
  public final TextView withdrawInfo;

  private ActivityWithdrawWarningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityWithdrawWarningTwoAssetIcon1,
      @NonNull ImageView activityWithdrawWarningTwoAssetIcon2,
      @NonNull ImageView activityWithdrawWarningTwoAssetIcon3,
      @NonNull TextView activityWithdrawWarningTwoAssetsValue,
      @NonNull Button activityWithdrawWarningTwoSellAssets,
      @NonNull Toolbar activityWithdrawWarningTwoToolbar, @NonNull TextView withdrawInfo) {
    this.rootView = rootView;
    this.activityWithdrawWarningTwoAssetIcon1 = activityWithdrawWarningTwoAssetIcon1;
    this.activityWithdrawWarningTwoAssetIcon2 = activityWithdrawWarningTwoAssetIcon2;
    this.activityWithdrawWarningTwoAssetIcon3 = activityWithdrawWarningTwoAssetIcon3;
    this.activityWithdrawWarningTwoAssetsValue = activityWithdrawWarningTwoAssetsValue;
    this.activityWithdrawWarningTwoSellAssets = activityWithdrawWarningTwoSellAssets;
    this.activityWithdrawWarningTwoToolbar = activityWithdrawWarningTwoToolbar;
    this.withdrawInfo = withdrawInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach false lets parent supply layout params; the explicit
   * addView then needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityWithdrawWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdraw_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is cast to its local's declared type, so an id that exists with a
   * different widget class throws ClassCastException instead of taking the missingId path.
   */
  @NonNull
  public static ActivityWithdrawWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Ids are checked in order, the three icons first, so only the earliest missing one is named.
    missingId: {
      id = R.id.activity_withdraw_warning_two_asset_icon_1;
      ImageView activityWithdrawWarningTwoAssetIcon1 = rootView.findViewById(id);
      if (activityWithdrawWarningTwoAssetIcon1 == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_warning_two_asset_icon_2;
      ImageView activityWithdrawWarningTwoAssetIcon2 = rootView.findViewById(id);
      if (activityWithdrawWarningTwoAssetIcon2 == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_warning_two_asset_icon_3;
      ImageView activityWithdrawWarningTwoAssetIcon3 = rootView.findViewById(id);
      if (activityWithdrawWarningTwoAssetIcon3 == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_warning_two_assets_value;
      TextView activityWithdrawWarningTwoAssetsValue = rootView.findViewById(id);
      if (activityWithdrawWarningTwoAssetsValue == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_warning_two_sell_assets;
      Button activityWithdrawWarningTwoSellAssets = rootView.findViewById(id);
      if (activityWithdrawWarningTwoSellAssets == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_warning_two_toolbar;
      Toolbar activityWithdrawWarningTwoToolbar = rootView.findViewById(id);
      if (activityWithdrawWarningTwoToolbar == null) {
        break missingId;
      }

      id = R.id.withdrawInfo;
      TextView withdrawInfo = rootView.findViewById(id);
      if (withdrawInfo == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views, so every field of the result is
      // non-null.
      return new ActivityWithdrawWarningBinding((LinearLayout) rootView,
          activityWithdrawWarningTwoAssetIcon1, activityWithdrawWarningTwoAssetIcon2,
          activityWithdrawWarningTwoAssetIcon3, activityWithdrawWarningTwoAssetsValue,
          activityWithdrawWarningTwoSellAssets, activityWithdrawWarningTwoToolbar, withdrawInfo);
    }
    // id still holds the lookup that failed. For example, with icons 1 and 2 present and icon 3
    // absent, the message ends with the resource name of
    // activity_withdraw_warning_two_asset_icon_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
