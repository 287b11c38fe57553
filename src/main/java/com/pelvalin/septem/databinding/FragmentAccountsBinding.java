/*
 * Binds the accounts list screen: a LinearLayout root with a summary block of balance, reserve,
 * rest, income and label text views, plus an indicator image and a value container, a RecyclerView
 * and a swipe-to-refresh container. Every path to an instance goes through bind, which needs all
 * eleven children present. The first one missing is reported by resource name in a
 * NullPointerException. Views are held in final public fields, so an instance stays tied to the
 * one view tree it was bound to.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountsSummaryBalance;

  @NonNull
  public final TextView accountsSummaryIncomeLabel;

  @NonNull
  public final TextView accountsSummaryIncomePercentValue;

  @NonNull
  public final TextView accountsSummaryIncomeValue;

  @NonNull
  public final ImageView accountsSummaryIndicator;

  @NonNull
  public final TextView accountsSummaryLabel;

  @NonNull
  public final TextView accountsSummaryReserve;

  @NonNull
  public final TextView accountsSummaryRest;

  /**
   * This is a LinearLayout, not a text view. A view of another class with this id fails the cast
   * in bind.
   */
  @NonNull
  public final LinearLayout accountsSummaryValue;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountsSummaryBalance, @NonNull TextView accountsSummaryIncomeLabel,
      @NonNull TextView accountsSummaryIncomePercentValue,
      @NonNull TextView accountsSummaryIncomeValue, @NonNull ImageView accountsSummaryIndicator,
      @NonNull TextView accountsSummaryLabel, @NonNull TextView accountsSummaryReserve,
      @NonNull TextView accountsSummaryRest, @NonNull LinearLayout accountsSummaryValue,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.accountsSummaryBalance = accountsSummaryBalance;
    this.accountsSummaryIncomeLabel = accountsSummaryIncomeLabel;
    this.accountsSummaryIncomePercentValue = accountsSummaryIncomePercentValue;
    this.accountsSummaryIncomeValue = accountsSummaryIncomeValue;
    this.accountsSummaryIndicator = accountsSummaryIndicator;
    this.accountsSummaryLabel = accountsSummaryLabel;
    this.accountsSummaryReserve = accountsSummaryReserve;
    this.accountsSummaryRest = accountsSummaryRest;
    this.accountsSummaryValue = accountsSummaryValue;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: nothing is attached, and the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the return value the inflated root. When attachToParent is true, the
    // root is added to parent on the next line instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.accountsSummaryBalance;
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported, here accountsSummaryBalance.
      TextView accountsSummaryBalance = rootView.findViewById(id);
      if (accountsSummaryBalance == null) {
        break missingId;
      }

      id = R.id.accountsSummaryIncomeLabel;
      TextView accountsSummaryIncomeLabel = rootView.findViewById(id);
      if (accountsSummaryIncomeLabel == null) {
        break missingId;
      }

      id = R.id.accountsSummaryIncomePercentValue;
      TextView accountsSummaryIncomePercentValue = rootView.findViewById(id);
      if (accountsSummaryIncomePercentValue == null) {
        break missingId;
      }

      id = R.id.accountsSummaryIncomeValue;
      TextView accountsSummaryIncomeValue = rootView.findViewById(id);
      if (accountsSummaryIncomeValue == null) {
        break missingId;
      }

      id = R.id.accountsSummaryIndicator;
      ImageView accountsSummaryIndicator = rootView.findViewById(id);
      if (accountsSummaryIndicator == null) {
        break missingId;
      }

      id = R.id.accountsSummaryLabel;
      TextView accountsSummaryLabel = rootView.findViewById(id);
      if (accountsSummaryLabel == null) {
        break missingId;
      }

      id = R.id.accountsSummaryReserve;
      TextView accountsSummaryReserve = rootView.findViewById(id);
      if (accountsSummaryReserve == null) {
        break missingId;
      }

      id = R.id.accountsSummaryRest;
      TextView accountsSummaryRest = rootView.findViewById(id);
      if (accountsSummaryRest == null) {
        break missingId;
      }

      id = R.id.accountsSummaryValue;
      LinearLayout accountsSummaryValue = rootView.findViewById(id);
      if (accountsSummaryValue == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The list view is only located here; this class sets neither its adapter nor its layout
      // manager.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // R.id.swipeContainer is also looked up by FragmentAccountBinding. Each lookup searches only
      // the given rootView, so the shared id causes no clash.
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The cast on rootView is checked only here, after every lookup. A root that is not a
      // LinearLayout throws ClassCastException.
      return new FragmentAccountsBinding((LinearLayout) rootView, accountsSummaryBalance,
          accountsSummaryIncomeLabel, accountsSummaryIncomePercentValue, accountsSummaryIncomeValue,
          accountsSummaryIndicator, accountsSummaryLabel, accountsSummaryReserve, accountsSummaryRest,
          accountsSummaryValue, recyclerView, swipeContainer);
    }
    // Runs only after a break from the labeled block. The local missingId does not clash with the
    // label, because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
