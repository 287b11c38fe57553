/*
 * Binds a three-text account row with a RelativeLayout root. inflate and bind share one path: bind
 * searches the root for accountBalance, accountBalanceLabel and accountType in that order. It
 * either returns a binding holding all three or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemAccountBinding implements ViewBinding {
  /**
   * The root is not also exposed as a public field, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountBalanceLabel;

  @NonNull
  public final TextView accountType;

  private ItemAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountBalance,
      @NonNull TextView accountBalanceLabel, @NonNull TextView accountType) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountBalanceLabel = accountBalanceLabel;
    this.accountType = accountType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return the row root itself, which bind needs. parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path, with id still set to that lookup's id.
    missingId: {
      id = R.id.accountBalance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.accountBalanceLabel;
      TextView accountBalanceLabel = rootView.findViewById(id);
      if (accountBalanceLabel == null) {
        break missingId;
      }

      id = R.id.accountType;
      TextView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type throws
      // ClassCastException only when every child exists.
      return new ItemAccountBinding((RelativeLayout) rootView, accountBalance, accountBalanceLabel,
          accountType);
    }
    // Looks up the name of the id that was missing, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
