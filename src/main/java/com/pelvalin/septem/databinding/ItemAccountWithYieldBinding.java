/*
 * Binds an account card layout with a CardView root: balance, type, income and income-percent text
 * views, an income indicator image and a DonutProgress diagram from the project's own view
 * package. inflate inflates the layout and forwards it to bind. bind finds all six children by id
 * in a fixed order and, only once every lookup succeeds, casts the root to CardView and builds the
 * binding. A missing child stops the sequence and raises a NullPointerException naming that
 * child's resource.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.vcl.DonutProgress;

public final class ItemAccountWithYieldBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountBalance;

  /**
   * Typed as DonutProgress, so a view of another class at this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final DonutProgress accountDiagram;

  @NonNull
  public final TextView accountIncome;

  @NonNull
  public final ImageView accountIncomeIndicator;

  @NonNull
  public final TextView accountIncomePercent;

  @NonNull
  public final TextView accountType;

  private ItemAccountWithYieldBinding(@NonNull CardView rootView,
      @NonNull TextView accountBalance, @NonNull DonutProgress accountDiagram,
      @NonNull TextView accountIncome, @NonNull ImageView accountIncomeIndicator,
      @NonNull TextView accountIncomePercent, @NonNull TextView accountType) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountDiagram = accountDiagram;
    this.accountIncome = accountIncome;
    this.accountIncomeIndicator = accountIncomeIndicator;
    this.accountIncomePercent = accountIncomePercent;
    this.accountType = accountType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountWithYieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountWithYieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching lets the inflater return the CardView root, which bind casts.
    View root = inflater.inflate(R.layout.item_account_with_yield, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountWithYieldBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order, so when several children are missing only the first is named.
    // For example, if accountIncome and accountType are both absent, accountIncome is reported.
    missingId: {
      id = R.id.accountBalance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.accountDiagram;
      DonutProgress accountDiagram = rootView.findViewById(id);
      if (accountDiagram == null) {
        break missingId;
      }

      id = R.id.accountIncome;
      TextView accountIncome = rootView.findViewById(id);
      if (accountIncome == null) {
        break missingId;
      }

      id = R.id.accountIncomeIndicator;
      ImageView accountIncomeIndicator = rootView.findViewById(id);
      if (accountIncomeIndicator == null) {
        break missingId;
      }

      id = R.id.accountIncomePercent;
      TextView accountIncomePercent = rootView.findViewById(id);
      if (accountIncomePercent == null) {
        break missingId;
      }

      id = R.id.accountType;
      TextView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CardView throws ClassCastException only
      // after all six children were found.
      return new ItemAccountWithYieldBinding((CardView) rootView, accountBalance, accountDiagram,
          accountIncome, accountIncomeIndicator, accountIncomePercent, accountType);
    }
    // Resolves the id left by the failing lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
