/*
 * Exposes the two text views of the item_commission layout, whose root is a LinearLayout, through
 * final fields. bind resolves commissionLabel, then commissionValue, and constructs the holder
 * only when both exist. The inflate overloads inflate the layout, optionally add it to a parent,
 * and defer to bind.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemCommissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commissionLabel;

  @NonNull
  public final TextView commissionValue;

  private ItemCommissionBinding(@NonNull LinearLayout rootView, @NonNull TextView commissionLabel,
      @NonNull TextView commissionValue) {
    this.rootView = rootView;
    this.commissionLabel = commissionLabel;
    this.commissionValue = commissionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.item_commission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If commissionLabel is missing the block is left at once, so the error names it even when
    // commissionValue is also absent.
    missingId: {
      id = R.id.commissionLabel;
      TextView commissionLabel = rootView.findViewById(id);
      if (commissionLabel == null) {
        break missingId;
      }

      id = R.id.commissionValue;
      TextView commissionValue = rootView.findViewById(id);
      if (commissionValue == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new ItemCommissionBinding((LinearLayout) rootView, commissionLabel, commissionValue);
    }
    // Runs only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
