/*
 * Collects typed references to the withdrawal screen's views from R.layout.activity_withdraw_one.
 * These cover the balance, sum, commission, taxes and total text and panels, a close switch, mode
 * and next buttons, and a toolbar. inflate builds the tree and always finishes in bind, which
 * performs twenty lookups in a fixed order, aliases the root as activityWithdrawalRoot and stops
 * with an exception at the first id it cannot find. An instance only stores the resolved views and
 * keeps no other state.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityWithdrawOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved by lookup under the root like the other views; only activityWithdrawalRoot comes from
   * the root directly.
   */
  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final TextView activityWithdrawalAfter;

  @NonNull
  public final TextView activityWithdrawalAfterLabel;

  @NonNull
  public final TextView activityWithdrawalBalance;

  @NonNull
  public final TextView activityWithdrawalBalanceLabel;

  @NonNull
  public final RelativeLayout activityWithdrawalBalancePanel;

  @NonNull
  public final LinearLayout activityWithdrawalClosePanel;

  /**
   * Declared as android.widget.Switch, not SwitchCompat, so the layout element must be a Switch or
   * a subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final Switch activityWithdrawalCloseSwitch;

  @NonNull
  public final LinearLayout activityWithdrawalCommPanel;

  /**
   * activityWithdrawalCommiss and activityWithdrawalCommission come from two different ids,
   * commiss and commission, and are separate views; renaming either id breaks its own lookup.
   */
  @NonNull
  public final TextView activityWithdrawalCommiss;

  @NonNull
  public final TextView activityWithdrawalCommission;

  @NonNull
  public final Button activityWithdrawalMode;

  @NonNull
  public final Button activityWithdrawalNext;

  /**
   * Taken from the root by cast in bind and never looked up, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout activityWithdrawalRoot;

  @NonNull
  public final EditText activityWithdrawalSum;

  @NonNull
  public final TextView activityWithdrawalSumLabel;

  @NonNull
  public final TextView activityWithdrawalTaxes;

  @NonNull
  public final Toolbar activityWithdrawalToolbar;

  @NonNull
  public final TextView activityWithdrawalTotal;

  @NonNull
  public final LinearLayout activityWithdrawalTotalPanel;

  @NonNull
  public final TextView textView7;

  /**
   * Private, so only bind calls this, after every argument has been checked for null.
   */
  private ActivityWithdrawOneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull TextView activityWithdrawalAfter, @NonNull TextView activityWithdrawalAfterLabel,
      @NonNull TextView activityWithdrawalBalance, @NonNull TextView activityWithdrawalBalanceLabel,
      @NonNull RelativeLayout activityWithdrawalBalancePanel,
      @NonNull LinearLayout activityWithdrawalClosePanel,
      @NonNull Switch activityWithdrawalCloseSwitch,
      @NonNull LinearLayout activityWithdrawalCommPanel, @NonNull TextView activityWithdrawalCommiss,
      @NonNull TextView activityWithdrawalCommission, @NonNull Button activityWithdrawalMode,
      @NonNull Button activityWithdrawalNext, @NonNull RelativeLayout activityWithdrawalRoot,
      @NonNull EditText activityWithdrawalSum, @NonNull TextView activityWithdrawalSumLabel,
      @NonNull TextView activityWithdrawalTaxes, @NonNull Toolbar activityWithdrawalToolbar,
      @NonNull TextView activityWithdrawalTotal,
      @NonNull LinearLayout activityWithdrawalTotalPanel, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityWithdrawalAfter = activityWithdrawalAfter;
    this.activityWithdrawalAfterLabel = activityWithdrawalAfterLabel;
    this.activityWithdrawalBalance = activityWithdrawalBalance;
    this.activityWithdrawalBalanceLabel = activityWithdrawalBalanceLabel;
    this.activityWithdrawalBalancePanel = activityWithdrawalBalancePanel;
    this.activityWithdrawalClosePanel = activityWithdrawalClosePanel;
    this.activityWithdrawalCloseSwitch = activityWithdrawalCloseSwitch;
    this.activityWithdrawalCommPanel = activityWithdrawalCommPanel;
    this.activityWithdrawalCommiss = activityWithdrawalCommiss;
    this.activityWithdrawalCommission = activityWithdrawalCommission;
    this.activityWithdrawalMode = activityWithdrawalMode;
    this.activityWithdrawalNext = activityWithdrawalNext;
    this.activityWithdrawalRoot = activityWithdrawalRoot;
    this.activityWithdrawalSum = activityWithdrawalSum;
    this.activityWithdrawalSumLabel = activityWithdrawalSumLabel;
    this.activityWithdrawalTaxes = activityWithdrawalTaxes;
    this.activityWithdrawalToolbar = activityWithdrawalToolbar;
    this.activityWithdrawalTotal = activityWithdrawalTotal;
    this.activityWithdrawalTotalPanel = activityWithdrawalTotalPanel;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root instead of parent; a parent given
    // here still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_withdraw_one, parent, false);
    if (attachToParent) {
      // With attachToParent set to true, a null parent makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawOneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in the fixed order below, and findViewById searches the root and every
      // descendant; the first null breaks out, so if both activity_withdrawal_mode and textView7
      // are missing, only mode is reported.
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_after;
      TextView activityWithdrawalAfter = rootView.findViewById(id);
      if (activityWithdrawalAfter == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_after_label;
      TextView activityWithdrawalAfterLabel = rootView.findViewById(id);
      if (activityWithdrawalAfterLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_balance;
      TextView activityWithdrawalBalance = rootView.findViewById(id);
      if (activityWithdrawalBalance == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_balance_label;
      TextView activityWithdrawalBalanceLabel = rootView.findViewById(id);
      if (activityWithdrawalBalanceLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_balance_panel;
      RelativeLayout activityWithdrawalBalancePanel = rootView.findViewById(id);
      if (activityWithdrawalBalancePanel == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_close_panel;
      LinearLayout activityWithdrawalClosePanel = rootView.findViewById(id);
      if (activityWithdrawalClosePanel == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_close_switch;
      Switch activityWithdrawalCloseSwitch = rootView.findViewById(id);
      if (activityWithdrawalCloseSwitch == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_comm_panel;
      LinearLayout activityWithdrawalCommPanel = rootView.findViewById(id);
      if (activityWithdrawalCommPanel == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_commiss;
      TextView activityWithdrawalCommiss = rootView.findViewById(id);
      if (activityWithdrawalCommiss == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_commission;
      TextView activityWithdrawalCommission = rootView.findViewById(id);
      if (activityWithdrawalCommission == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_mode;
      Button activityWithdrawalMode = rootView.findViewById(id);
      if (activityWithdrawalMode == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_next;
      Button activityWithdrawalNext = rootView.findViewById(id);
      if (activityWithdrawalNext == null) {
        break missingId;
      }

      // Cast rather than lookup; a root that is not a RelativeLayout throws ClassCastException
      // here, after the first thirteen ids were found but before activity_withdrawal_sum is
      // checked.
      RelativeLayout activityWithdrawalRoot = (RelativeLayout) rootView;

      id = R.id.activity_withdrawal_sum;
      // Typed as EditText; an element of an unrelated class under this id makes the assignment
      // throw ClassCastException instead of breaking out.
      EditText activityWithdrawalSum = rootView.findViewById(id);
      if (activityWithdrawalSum == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_sum_label;
      TextView activityWithdrawalSumLabel = rootView.findViewById(id);
      if (activityWithdrawalSumLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_taxes;
      TextView activityWithdrawalTaxes = rootView.findViewById(id);
      if (activityWithdrawalTaxes == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_toolbar;
      Toolbar activityWithdrawalToolbar = rootView.findViewById(id);
      if (activityWithdrawalToolbar == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_total;
      TextView activityWithdrawalTotal = rootView.findViewById(id);
      if (activityWithdrawalTotal == null) {
        break missingId;
      }

      id = R.id.activity_withdrawal_total_panel;
      LinearLayout activityWithdrawalTotalPanel = rootView.findViewById(id);
      if (activityWithdrawalTotalPanel == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views; the root appears twice, as rootView
      // and as activityWithdrawalRoot.
      return new ActivityWithdrawOneBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityWithdrawalAfter, activityWithdrawalAfterLabel,
          activityWithdrawalBalance, activityWithdrawalBalanceLabel, activityWithdrawalBalancePanel,
          activityWithdrawalClosePanel, activityWithdrawalCloseSwitch, activityWithdrawalCommPanel,
          activityWithdrawalCommiss, activityWithdrawalCommission, activityWithdrawalMode,
          activityWithdrawalNext, activityWithdrawalRoot, activityWithdrawalSum,
          activityWithdrawalSumLabel, activityWithdrawalTaxes, activityWithdrawalToolbar,
          activityWithdrawalTotal, activityWithdrawalTotalPanel, textView7);
    }
    // id still holds the failed id, e.g. R.id.activity_withdrawal_total if that lookup broke out,
    // and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means a binding with an absent view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
