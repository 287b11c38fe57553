/*
 * Wraps the item_bank_account layout, a ConstraintLayout root with one image view and two text
 * views, behind final typed fields. Both inflate overloads end in bind. bind resolves the three
 * children by id in a fixed order and returns a new holder only if none is missing; otherwise it
 * throws with the resource name of the first absent id.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bankAccountItem;

  @NonNull
  public final TextView bankAccountName;

  @NonNull
  public final TextView bankAccountSettlement;

  private ItemBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bankAccountItem, @NonNull TextView bankAccountName,
      @NonNull TextView bankAccountSettlement) {
    this.rootView = rootView;
    this.bankAccountItem = bankAccountItem;
    this.bankAccountName = bankAccountName;
    this.bankAccountSettlement = bankAccountSettlement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the returned root has no parent and its XML
    // layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means the view is already in the parent
    // before bind runs; if bind then throws, the view stays added.
    View root = inflater.inflate(R.layout.item_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run bankAccountItem, bankAccountName, bankAccountSettlement; if the name and the
    // settlement are both absent, only bankAccountName is reported.
    missingId: {
      id = R.id.bankAccountItem;
      ImageView bankAccountItem = rootView.findViewById(id);
      if (bankAccountItem == null) {
        break missingId;
      }

      id = R.id.bankAccountName;
      TextView bankAccountName = rootView.findViewById(id);
      if (bankAccountName == null) {
        break missingId;
      }

      id = R.id.bankAccountSettlement;
      TextView bankAccountSettlement = rootView.findViewById(id);
      if (bankAccountSettlement == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; a different root type fails with
      // ClassCastException.
      return new ItemBankAccountBinding((ConstraintLayout) rootView, bankAccountItem,
          bankAccountName, bankAccountSettlement);
    }
    // id here is always the id of the lookup that broke out of the block, because the return above
    // is the only other exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
