/*
 * Binds the view_account_selector layout, whose root is a CardView, to typed fields for a balance,
 * its label, an account type and an arrow image. inflate produces the tree and hands it to bind.
 * bind checks four children by id in a fixed order and throws on the first absent one, so the
 * private constructor only runs once all are found and every field is non-null.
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

public final class ViewAccountSelectorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView accountBalanceLabel;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final ImageView dropDownArrow;

  /**
   * Same object as the private rootView: bind assigns the root cast to CardView rather than a
   * found child.
   */
  @NonNull
  public final CardView viewAccountSelectorRoot;

  private ViewAccountSelectorBinding(@NonNull CardView rootView, @NonNull TextView accountBalance,
      @NonNull TextView accountBalanceLabel, @NonNull TextView accountType,
      @NonNull ImageView dropDownArrow, @NonNull CardView viewAccountSelectorRoot) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountBalanceLabel = accountBalanceLabel;
    this.accountType = accountType;
    this.dropDownArrow = dropDownArrow;
    this.viewAccountSelectorRoot = viewAccountSelectorRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; the addView
    // below attaches only when asked.
    View root = inflater.inflate(R.layout.view_account_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountSelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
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

      id = R.id.dropDownArrow;
      ImageView dropDownArrow = rootView.findViewById(id);
      if (dropDownArrow == null) {
        break missingId;
      }

      // The cast sits after the lookups, so a missing child is reported before a wrong root type
      // could raise ClassCastException.
      CardView viewAccountSelectorRoot = (CardView) rootView;

      return new ViewAccountSelectorBinding((CardView) rootView, accountBalance,
          accountBalanceLabel, accountType, dropDownArrow, viewAccountSelectorRoot);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
