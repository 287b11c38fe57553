/*
 * Binds the account screen layout: a LinearLayout root with balance, reserve, total and income
 * text views, an income indicator image, the assets list and count, a separator and a
 * swipe-to-refresh container. bind looks up all fourteen children by id in declaration order, and
 * only a complete set yields an instance. The first missing child stops the search and is reported
 * by name in a NullPointerException. Both inflate overloads funnel into bind, so the layout and
 * this class must keep the same ids.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final LinearLayout accountBalanceLayout;

  @NonNull
  public final TextView accountClosedLabel;

  @NonNull
  public final ImageView accountIncomeIndicator;

  @NonNull
  public final TextView accountIncomePercentValue;

  @NonNull
  public final TextView accountIncomeValue;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final TextView accountReserve;

  @NonNull
  public final TextView accountTotal;

  @NonNull
  public final RelativeLayout assetsContent;

  @NonNull
  public final TextView assetsCount;

  @NonNull
  public final RecyclerView assetsList;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup; only a null
   * result fails.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView accountBalance,
      @NonNull LinearLayout accountBalanceLayout, @NonNull TextView accountClosedLabel,
      @NonNull ImageView accountIncomeIndicator, @NonNull TextView accountIncomePercentValue,
      @NonNull TextView accountIncomeValue, @NonNull RelativeLayout accountLayout,
      @NonNull TextView accountReserve, @NonNull TextView accountTotal,
      @NonNull RelativeLayout assetsContent, @NonNull TextView assetsCount,
      @NonNull RecyclerView assetsList, @NonNull View separator,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountBalanceLayout = accountBalanceLayout;
    this.accountClosedLabel = accountClosedLabel;
    this.accountIncomeIndicator = accountIncomeIndicator;
    this.accountIncomePercentValue = accountIncomePercentValue;
    this.accountIncomeValue = accountIncomeValue;
    this.accountLayout = accountLayout;
    this.accountReserve = accountReserve;
    this.accountTotal = accountTotal;
    this.assetsContent = assetsContent;
    this.assetsCount = assetsCount;
    this.assetsList = assetsList;
    this.separator = separator;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container. attachToParent is false,
    // so parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attach is false. Attaching through addView afterwards
    // keeps the returned value the root that bind expects.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.accountBalance;
      // findViewById also matches rootView itself and searches its whole subtree, returning the
      // first view with that id. A found view whose class does not fit the declared type fails
      // with ClassCastException at this assignment.
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.accountBalanceLayout;
      LinearLayout accountBalanceLayout = rootView.findViewById(id);
      if (accountBalanceLayout == null) {
        break missingId;
      }

      id = R.id.accountClosedLabel;
      TextView accountClosedLabel = rootView.findViewById(id);
      if (accountClosedLabel == null) {
        break missingId;
      }

      id = R.id.accountIncomeIndicator;
      ImageView accountIncomeIndicator = rootView.findViewById(id);
      if (accountIncomeIndicator == null) {
        break missingId;
      }

      id = R.id.accountIncomePercentValue;
      TextView accountIncomePercentValue = rootView.findViewById(id);
      if (accountIncomePercentValue == null) {
        break missingId;
      }

      id = R.id.accountIncomeValue;
      TextView accountIncomeValue = rootView.findViewById(id);
      if (accountIncomeValue == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      RelativeLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountReserve;
      TextView accountReserve = rootView.findViewById(id);
      if (accountReserve == null) {
        break missingId;
      }

      id = R.id.accountTotal;
      TextView accountTotal = rootView.findViewById(id);
      if (accountTotal == null) {
        break missingId;
      }

      id = R.id.assetsContent;
      RelativeLayout assetsContent = rootView.findViewById(id);
      if (assetsContent == null) {
        break missingId;
      }

      id = R.id.assetsCount;
      TextView assetsCount = rootView.findViewById(id);
      if (assetsCount == null) {
        break missingId;
      }

      id = R.id.assetsList;
      RecyclerView assetsList = rootView.findViewById(id);
      if (assetsList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // This is the last lookup. If every other view exists and only this one is absent, id is
      // R.id.swipeContainer when the block is left.
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Binding a view of another class throws ClassCastException
      // even after all fourteen lookups succeed.
      return new FragmentAccountBinding((LinearLayout) rootView, accountBalance,
          accountBalanceLayout, accountClosedLabel, accountIncomeIndicator,
          accountIncomePercentValue, accountIncomeValue, accountLayout, accountReserve, accountTotal,
          assetsContent, assetsCount, assetsList, separator, swipeContainer);
    }
    // getResourceName turns the int id into a package:type/entry name. The exception text
    // therefore shows, for example, package:id/assetsList rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
