/*
 * Binds the item_bank_account_operation layout: a LinearLayout root holding a plain View, an image
 * view and three text views. Callers get a holder from inflate or from bind on an existing view.
 * inflate only creates the view tree and optionally adds it to a parent before handing over to
 * bind. bind checks the five children in declaration order and throws on the first one
 * findViewById cannot resolve, so a returned holder has every field set.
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
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemBankAccountOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only View methods such as visibility are available on it without a
   * cast.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView operationAmount;

  @NonNull
  public final TextView operationDate;

  @NonNull
  public final TextView operationDescription;

  @NonNull
  public final ImageView operationIcon;

  private ItemBankAccountOperationBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSeparator, @NonNull TextView operationAmount,
      @NonNull TextView operationDate, @NonNull TextView operationDescription,
      @NonNull ImageView operationIcon) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.operationAmount = operationAmount;
    this.operationDate = operationDate;
    this.operationDescription = operationDescription;
    this.operationIcon = operationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankAccountOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent; a caller must add getRoot() to a container itself for it to be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankAccountOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes the layout params; attachToParent true with a null parent
    // reaches addView on null.
    View root = inflater.inflate(R.layout.item_bank_account_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankAccountOperationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This lookup uses the id bottom_separator, which differs in spelling from the field;
      // renaming that id in the layout makes every bind throw and report that name.
      id = R.id.bottom_separator;
      View bottomSeparator = rootView.findViewById(id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.operationAmount;
      TextView operationAmount = rootView.findViewById(id);
      if (operationAmount == null) {
        break missingId;
      }

      id = R.id.operationDate;
      TextView operationDate = rootView.findViewById(id);
      if (operationDate == null) {
        break missingId;
      }

      id = R.id.operationDescription;
      TextView operationDescription = rootView.findViewById(id);
      if (operationDescription == null) {
        break missingId;
      }

      id = R.id.operationIcon;
      ImageView operationIcon = rootView.findViewById(id);
      if (operationIcon == null) {
        break missingId;
      }

      // The five local views are passed in the constructor's parameter order; three of them are
      // TextViews, so swapping two of those would still compile but wire the wrong fields.
      return new ItemBankAccountOperationBinding((LinearLayout) rootView, bottomSeparator,
          operationAmount, operationDate, operationDescription, operationIcon);
    }
    // The message joins the fixed prefix and the resource name with concat, e.g. a missing
    // operationIcon yields the prefix followed by that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
