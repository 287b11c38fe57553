/*
 * Binds the dialog_withdraw_success layout, holding its LinearLayout root and five TextViews as
 * final fields. inflate builds the tree and hands the root to bind. bind takes the root itself as
 * dialogAccountBuyMainLayout, then finds the five TextViews by ID in a fixed order. The private
 * constructor runs only when all are present; otherwise a NullPointerException names the first
 * missing ID.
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

public final class DialogWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the root instead of looked up.
   */
  @NonNull
  public final LinearLayout dialogAccountBuyMainLayout;

  @NonNull
  public final TextView dialogWithdrawSuccessAssets;

  @NonNull
  public final TextView dialogWithdrawSuccessBalance;

  @NonNull
  public final TextView dialogWithdrawSuccessHeader;

  @NonNull
  public final TextView dialogWithdrawSuccessLabelDesc;

  @NonNull
  public final TextView dialogWithdrawSuccessSaleNeedTimeLabel;

  /**
   * Private, so every instance comes from bind with all six views already checked non-null.
   */
  private DialogWithdrawSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogAccountBuyMainLayout,
      @NonNull TextView dialogWithdrawSuccessAssets, @NonNull TextView dialogWithdrawSuccessBalance,
      @NonNull TextView dialogWithdrawSuccessHeader,
      @NonNull TextView dialogWithdrawSuccessLabelDesc,
      @NonNull TextView dialogWithdrawSuccessSaleNeedTimeLabel) {
    this.rootView = rootView;
    this.dialogAccountBuyMainLayout = dialogAccountBuyMainLayout;
    this.dialogWithdrawSuccessAssets = dialogWithdrawSuccessAssets;
    this.dialogWithdrawSuccessBalance = dialogWithdrawSuccessBalance;
    this.dialogWithdrawSuccessHeader = dialogWithdrawSuccessHeader;
    this.dialogWithdrawSuccessLabelDesc = dialogWithdrawSuccessLabelDesc;
    this.dialogWithdrawSuccessSaleNeedTimeLabel = dialogWithdrawSuccessSaleNeedTimeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so inflate returns the layout's own root rather than parent;
   * the root is then added to parent by hand, which requires parent to be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static DialogWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawSuccessBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout dialogAccountBuyMainLayout = (LinearLayout) rootView;

      // id changes before each lookup, so at the break it names the first failure; e.g. with
      // assets present but balance missing, the message names dialog_withdraw_success_balance and
      // the header and later views are never checked.
      id = R.id.dialog_withdraw_success_assets;
      TextView dialogWithdrawSuccessAssets = rootView.findViewById(id);
      if (dialogWithdrawSuccessAssets == null) {
        break missingId;
      }

      id = R.id.dialog_withdraw_success_balance;
      TextView dialogWithdrawSuccessBalance = rootView.findViewById(id);
      if (dialogWithdrawSuccessBalance == null) {
        break missingId;
      }

      id = R.id.dialog_withdraw_success_header;
      TextView dialogWithdrawSuccessHeader = rootView.findViewById(id);
      if (dialogWithdrawSuccessHeader == null) {
        break missingId;
      }

      id = R.id.dialog_withdraw_success_label_desc;
      TextView dialogWithdrawSuccessLabelDesc = rootView.findViewById(id);
      if (dialogWithdrawSuccessLabelDesc == null) {
        break missingId;
      }

      id = R.id.dialog_withdraw_success_sale_need_time_label;
      TextView dialogWithdrawSuccessSaleNeedTimeLabel = rootView.findViewById(id);
      if (dialogWithdrawSuccessSaleNeedTimeLabel == null) {
        break missingId;
      }

      return new DialogWithdrawSuccessBinding((LinearLayout) rootView, dialogAccountBuyMainLayout,
          dialogWithdrawSuccessAssets, dialogWithdrawSuccessBalance, dialogWithdrawSuccessHeader,
          dialogWithdrawSuccessLabelDesc, dialogWithdrawSuccessSaleNeedTimeLabel);
    }
    // The message joins the fixed prefix with the resource name of that first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
