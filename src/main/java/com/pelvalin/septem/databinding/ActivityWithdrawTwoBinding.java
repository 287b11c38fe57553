/*
 * Holds typed references to the views of the activity_withdraw_two layout, so callers reach them
 * through fields instead of repeated id lookups. Either inflate overload builds the view tree and
 * hands it to bind, and bind can also be called on a tree inflated elsewhere. bind resolves each
 * required id once, in a fixed order, and passes the results to the private constructor, so a
 * returned object never holds a null field. The first id that cannot be found stops the lookup and
 * is reported by resource name in a NullPointerException.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Instances cannot change: every field is final and is set once by the constructor, which only
 * bind calls, so the references stay bound to the tree they were found in.
 */
public final class ActivityWithdrawTwoBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the view it
   * receives to RelativeLayout, so this type must match the layout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is filled by bind from the matching R.id entry. The lookup result is cast to
   * the field's declared type, so a layout view of another class makes bind throw
   * ClassCastException rather than report the id as missing.
   */
  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final TextView activityBuyIdeaTwoSaleNeedTimeLabel;

  @NonNull
  public final TextView activityBuyIdeaTwoSendSmsLabel;

  @NonNull
  public final LinearLayout activityOfferSendSms;

  @NonNull
  public final Button activityOfferSendSmsButton;

  @NonNull
  public final TextView activityWithdrawTwoAccountFrom;

  @NonNull
  public final TextView activityWithdrawTwoAccountTo;

  @NonNull
  public final TextView activityWithdrawTwoAccountToBank;

  @NonNull
  public final TextView activityWithdrawTwoAccountToNumber;

  @NonNull
  public final TextView activityWithdrawTwoAnnualTaxes;

  @NonNull
  public final TextView activityWithdrawTwoAnnualTaxesLabel;

  @NonNull
  public final TextView activityWithdrawTwoAvailableBalance;

  @NonNull
  public final TextView activityWithdrawTwoAvailableBalanceLabel;

  @NonNull
  public final TextView activityWithdrawTwoCommission;

  @NonNull
  public final TextView activityWithdrawTwoCommissionLabel;

  @NonNull
  public final TextView activityWithdrawTwoIisWarning;

  @NonNull
  public final LinearLayout activityWithdrawTwoSmsContainer;

  @NonNull
  public final TextView activityWithdrawTwoTaxes;

  @NonNull
  public final TextView activityWithdrawTwoTaxesLabel;

  @NonNull
  public final Toolbar activityWithdrawTwoToolbar;

  @NonNull
  public final TextView activityWithdrawTwoTotal;

  @NonNull
  public final TextView activityWithdrawTwoTotalLabel;

  @NonNull
  public final TextView verifyPhone;

  @NonNull
  public final RelativeLayout veryfySmsCodeFragment;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The argument order must match the call in bind: many parameters share the TextView type, so a
   * swap would compile but wire fields to the wrong views.
   */
  private ActivityWithdrawTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull TextView activityBuyIdeaTwoSaleNeedTimeLabel,
      @NonNull TextView activityBuyIdeaTwoSendSmsLabel,
      @NonNull LinearLayout activityOfferSendSms, @NonNull Button activityOfferSendSmsButton,
      @NonNull TextView activityWithdrawTwoAccountFrom,
      @NonNull TextView activityWithdrawTwoAccountTo,
      @NonNull TextView activityWithdrawTwoAccountToBank,
      @NonNull TextView activityWithdrawTwoAccountToNumber,
      @NonNull TextView activityWithdrawTwoAnnualTaxes,
      @NonNull TextView activityWithdrawTwoAnnualTaxesLabel,
      @NonNull TextView activityWithdrawTwoAvailableBalance,
      @NonNull TextView activityWithdrawTwoAvailableBalanceLabel,
      @NonNull TextView activityWithdrawTwoCommission,
      @NonNull TextView activityWithdrawTwoCommissionLabel,
      @NonNull TextView activityWithdrawTwoIisWarning,
      @NonNull LinearLayout activityWithdrawTwoSmsContainer,
      @NonNull TextView activityWithdrawTwoTaxes, @NonNull TextView activityWithdrawTwoTaxesLabel,
      @NonNull Toolbar activityWithdrawTwoToolbar, @NonNull TextView activityWithdrawTwoTotal,
      @NonNull TextView activityWithdrawTwoTotalLabel, @NonNull TextView verifyPhone,
      @NonNull RelativeLayout veryfySmsCodeFragment) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityBuyIdeaTwoSaleNeedTimeLabel = activityBuyIdeaTwoSaleNeedTimeLabel;
    this.activityBuyIdeaTwoSendSmsLabel = activityBuyIdeaTwoSendSmsLabel;
    this.activityOfferSendSms = activityOfferSendSms;
    this.activityOfferSendSmsButton = activityOfferSendSmsButton;
    this.activityWithdrawTwoAccountFrom = activityWithdrawTwoAccountFrom;
    this.activityWithdrawTwoAccountTo = activityWithdrawTwoAccountTo;
    this.activityWithdrawTwoAccountToBank = activityWithdrawTwoAccountToBank;
    this.activityWithdrawTwoAccountToNumber = activityWithdrawTwoAccountToNumber;
    this.activityWithdrawTwoAnnualTaxes = activityWithdrawTwoAnnualTaxes;
    this.activityWithdrawTwoAnnualTaxesLabel = activityWithdrawTwoAnnualTaxesLabel;
    this.activityWithdrawTwoAvailableBalance = activityWithdrawTwoAvailableBalance;
    this.activityWithdrawTwoAvailableBalanceLabel = activityWithdrawTwoAvailableBalanceLabel;
    this.activityWithdrawTwoCommission = activityWithdrawTwoCommission;
    this.activityWithdrawTwoCommissionLabel = activityWithdrawTwoCommissionLabel;
    this.activityWithdrawTwoIisWarning = activityWithdrawTwoIisWarning;
    this.activityWithdrawTwoSmsContainer = activityWithdrawTwoSmsContainer;
    this.activityWithdrawTwoTaxes = activityWithdrawTwoTaxes;
    this.activityWithdrawTwoTaxesLabel = activityWithdrawTwoTaxesLabel;
    this.activityWithdrawTwoToolbar = activityWithdrawTwoToolbar;
    this.activityWithdrawTwoTotal = activityWithdrawTwoTotal;
    this.activityWithdrawTwoTotalLabel = activityWithdrawTwoTotalLabel;
    this.verifyPhone = verifyPhone;
    this.veryfySmsCodeFragment = veryfySmsCodeFragment;
  }

  /**
   * Satisfies ViewBinding by returning the exact root that bind received, so a caller can attach
   * or display the whole tree through it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is not attached, so the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityWithdrawTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so layout params are resolved against parent without
   * adding the root. The root is added only when attachToParent is true, which then requires a
   * non-null parent for addView. Adding happens before bind, so if bind throws, the view stays
   * attached.
   */
  @NonNull
  public static ActivityWithdrawTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdraw_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids; findViewById searches the view itself
   * and all its descendants, so the ids need not be direct children.
   */
  @NonNull
  public static ActivityWithdrawTwoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that failed; reaching the return inside means all twenty-four lookups succeeded.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is reported.
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_buy_idea_two_sale_need_time_label;
      TextView activityBuyIdeaTwoSaleNeedTimeLabel = rootView.findViewById(id);
      if (activityBuyIdeaTwoSaleNeedTimeLabel == null) {
        break missingId;
      }

      id = R.id.activity_buy_idea_two_send_sms_label;
      TextView activityBuyIdeaTwoSendSmsLabel = rootView.findViewById(id);
      if (activityBuyIdeaTwoSendSmsLabel == null) {
        break missingId;
      }

      // If every earlier lookup succeeded but this one returns null, id is left holding
      // R.id.activity_offer_send_sms, and the thrown message ends with that entry's resource name,
      // of the form package:id/activity_offer_send_sms.
      id = R.id.activity_offer_send_sms;
      LinearLayout activityOfferSendSms = rootView.findViewById(id);
      if (activityOfferSendSms == null) {
        break missingId;
      }

      id = R.id.activity_offer_send_sms_button;
      Button activityOfferSendSmsButton = rootView.findViewById(id);
      if (activityOfferSendSmsButton == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_account_from;
      TextView activityWithdrawTwoAccountFrom = rootView.findViewById(id);
      if (activityWithdrawTwoAccountFrom == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_account_to;
      TextView activityWithdrawTwoAccountTo = rootView.findViewById(id);
      if (activityWithdrawTwoAccountTo == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_account_to_bank;
      TextView activityWithdrawTwoAccountToBank = rootView.findViewById(id);
      if (activityWithdrawTwoAccountToBank == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_account_to_number;
      TextView activityWithdrawTwoAccountToNumber = rootView.findViewById(id);
      if (activityWithdrawTwoAccountToNumber == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_annual_taxes;
      TextView activityWithdrawTwoAnnualTaxes = rootView.findViewById(id);
      if (activityWithdrawTwoAnnualTaxes == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_annual_taxes_label;
      TextView activityWithdrawTwoAnnualTaxesLabel = rootView.findViewById(id);
      if (activityWithdrawTwoAnnualTaxesLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_available_balance;
      TextView activityWithdrawTwoAvailableBalance = rootView.findViewById(id);
      if (activityWithdrawTwoAvailableBalance == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_available_balance_label;
      TextView activityWithdrawTwoAvailableBalanceLabel = rootView.findViewById(id);
      if (activityWithdrawTwoAvailableBalanceLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_commission;
      TextView activityWithdrawTwoCommission = rootView.findViewById(id);
      if (activityWithdrawTwoCommission == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_commission_label;
      TextView activityWithdrawTwoCommissionLabel = rootView.findViewById(id);
      if (activityWithdrawTwoCommissionLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_iis_warning;
      TextView activityWithdrawTwoIisWarning = rootView.findViewById(id);
      if (activityWithdrawTwoIisWarning == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_sms_container;
      LinearLayout activityWithdrawTwoSmsContainer = rootView.findViewById(id);
      if (activityWithdrawTwoSmsContainer == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_taxes;
      TextView activityWithdrawTwoTaxes = rootView.findViewById(id);
      if (activityWithdrawTwoTaxes == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_taxes_label;
      TextView activityWithdrawTwoTaxesLabel = rootView.findViewById(id);
      if (activityWithdrawTwoTaxesLabel == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_toolbar;
      Toolbar activityWithdrawTwoToolbar = rootView.findViewById(id);
      if (activityWithdrawTwoToolbar == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_total;
      TextView activityWithdrawTwoTotal = rootView.findViewById(id);
      if (activityWithdrawTwoTotal == null) {
        break missingId;
      }

      id = R.id.activity_withdraw_two_total_label;
      TextView activityWithdrawTwoTotalLabel = rootView.findViewById(id);
      if (activityWithdrawTwoTotalLabel == null) {
        break missingId;
      }

      id = R.id.verify_phone;
      TextView verifyPhone = rootView.findViewById(id);
      if (verifyPhone == null) {
        break missingId;
      }

      id = R.id.veryfy_sms_code_fragment;
      RelativeLayout veryfySmsCodeFragment = rootView.findViewById(id);
      if (veryfySmsCodeFragment == null) {
        break missingId;
      }

      // The cast assumes the given root is a RelativeLayout; any other root type fails here with
      // ClassCastException, but only after every child lookup has succeeded.
      return new ActivityWithdrawTwoBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityBuyIdeaTwoSaleNeedTimeLabel,
          activityBuyIdeaTwoSendSmsLabel, activityOfferSendSms, activityOfferSendSmsButton,
          activityWithdrawTwoAccountFrom, activityWithdrawTwoAccountTo,
          activityWithdrawTwoAccountToBank, activityWithdrawTwoAccountToNumber,
          activityWithdrawTwoAnnualTaxes, activityWithdrawTwoAnnualTaxesLabel,
          activityWithdrawTwoAvailableBalance, activityWithdrawTwoAvailableBalanceLabel,
          activityWithdrawTwoCommission, activityWithdrawTwoCommissionLabel,
          activityWithdrawTwoIisWarning, activityWithdrawTwoSmsContainer, activityWithdrawTwoTaxes,
          activityWithdrawTwoTaxesLabel, activityWithdrawTwoToolbar, activityWithdrawTwoTotal,
          activityWithdrawTwoTotalLabel, verifyPhone, veryfySmsCodeFragment);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/entry name, so the message shows which layout id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind, and both inflate
    // methods pass the exception on to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
