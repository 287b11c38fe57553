/*
 * Binds the account page layout: a RelativeLayout root holding balance, balance text and account
 * type text views, a DonutProgress chart and a fill button. bind exposes the root twice, as
 * RelativeLayout1 and through getRoot, then resolves the five children by id. The first absent
 * child ends the lookup with a NullPointerException naming it.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.vcl.DonutProgress;

public final class FragmentAccountPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns it from the root instead of looking
   * it up.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountBalanceText;

  @NonNull
  public final DonutProgress accountDiagram;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final Button fillButton;

  private FragmentAccountPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull TextView accountBalance,
      @NonNull TextView accountBalanceText, @NonNull DonutProgress accountDiagram,
      @NonNull TextView accountType, @NonNull Button fillButton) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.accountBalance = accountBalance;
    this.accountBalanceText = accountBalanceText;
    this.accountDiagram = accountDiagram;
    this.accountType = accountType;
    this.fillButton = fillButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException first.
      // There is no null check because the root itself is the view.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.account_balance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.account_balance_text;
      TextView accountBalanceText = rootView.findViewById(id);
      if (accountBalanceText == null) {
        break missingId;
      }

      id = R.id.account_diagram;
      // The assignment checks the found view against DonutProgress, so a view of another class
      // with this id fails the cast.
      DonutProgress accountDiagram = rootView.findViewById(id);
      if (accountDiagram == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.fill_button;
      Button fillButton = rootView.findViewById(id);
      if (fillButton == null) {
        break missingId;
      }

      return new FragmentAccountPageBinding((RelativeLayout) rootView, RelativeLayout1,
          accountBalance, accountBalanceText, accountDiagram, accountType, fillButton);
    }
    // If only the fill button is missing, id is R.id.fill_button here, and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
