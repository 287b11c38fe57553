/*
 * Binds the bank-account selection layout to typed final fields. The inflate overloads create the
 * view tree and pass it to bind. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first id that is absent. The root view is used twice:
 * privately behind getRoot, and as the public activitySelectBankAccount field. It is taken without
 * a lookup, so both refer to the same object.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivitySelectBankAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  /**
   * Same object as rootView; bind assigns it directly instead of searching the tree for it.
   */
  @NonNull
  public final RelativeLayout activitySelectBankAccount;

  @NonNull
  public final Toolbar activitySelectBankAccountToolbar;

  @NonNull
  public final TextView profileAddBankAccount;

  /**
   * A container for the account rows; only the container is bound, so any rows inside it are
   * reached through it at runtime rather than through fields here.
   */
  @NonNull
  public final LinearLayout profileBankAccountsLl;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View selectBankAccountBelowBankAccountListDevideLine;

  @NonNull
  public final TextView textView6;

  private ActivitySelectBankAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activitySelectBankAccount,
      @NonNull Toolbar activitySelectBankAccountToolbar, @NonNull TextView profileAddBankAccount,
      @NonNull LinearLayout profileBankAccountsLl,
      @NonNull View selectBankAccountBelowBankAccountListDevideLine,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activitySelectBankAccount = activitySelectBankAccount;
    this.activitySelectBankAccountToolbar = activitySelectBankAccountToolbar;
    this.profileAddBankAccount = profileAddBankAccount;
    this.profileBankAccountsLl = profileBankAccountsLl;
    this.selectBankAccountBelowBankAccountListDevideLine = selectBankAccountBelowBankAccountListDevideLine;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is returned unattached; the
    // caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; when attachToParent is
    // true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_select_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBankAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run top to bottom and stop at the first null; for example, if the toolbar is missing,
    // id still holds its value and the exception names activity_select_bank_account_toolbar even
    // if later views are also absent.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      // No null check is needed because this is the argument itself; the cast throws
      // ClassCastException for a non-RelativeLayout root, and it runs after only the first lookup,
      // so a wrong root type surfaces before any later missing id.
      RelativeLayout activitySelectBankAccount = (RelativeLayout) rootView;

      id = R.id.activity_select_bank_account_toolbar;
      Toolbar activitySelectBankAccountToolbar = rootView.findViewById(id);
      if (activitySelectBankAccountToolbar == null) {
        break missingId;
      }

      id = R.id.profileAddBankAccount;
      TextView profileAddBankAccount = rootView.findViewById(id);
      if (profileAddBankAccount == null) {
        break missingId;
      }

      id = R.id.profile_bank_accounts_ll;
      LinearLayout profileBankAccountsLl = rootView.findViewById(id);
      if (profileBankAccountsLl == null) {
        break missingId;
      }

      id = R.id.select_bank_account_below_bank_account_list_devide_line;
      // findViewById searches the whole subtree, so this divider may sit at any depth, not only as
      // a direct child of the root.
      View selectBankAccountBelowBankAccountListDevideLine = rootView.findViewById(id);
      if (selectBankAccountBelowBankAccountListDevideLine == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      return new ActivitySelectBankAccountBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activitySelectBankAccount,
          activitySelectBankAccountToolbar, profileAddBankAccount, profileBankAccountsLl,
          selectBankAccountBelowBankAccountListDevideLine, textView6);
    }
    // Resolves the failing id to its package:id/name form so the message shows a readable name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
