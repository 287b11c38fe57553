/*
 * Holds direct, typed references to the root ConstraintLayout and thirteen child views of the
 * item_history_tax layout resource, so callers read fields instead of searching the view tree.
 * Both inflate overloads build the tree and then call bind, which is also the entry point for a
 * tree that already exists. bind looks up each id once in a fixed order and constructs an instance
 * only when every lookup succeeds; otherwise it throws. With a private constructor and final
 * fields, each instance holds all fourteen references for its whole life.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemHistoryTaxBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires; it is the
   * same object that was passed to bind, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView taxAccount;

  @NonNull
  public final ImageView taxAccountIcon;

  @NonNull
  public final TextView taxAccountTitle;

  @NonNull
  public final TextView taxDate;

  @NonNull
  public final ImageView taxIcon;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting
   * visibility on this one field shows or hides those views together.
   */
  @NonNull
  public final Group taxInfoGroup;

  @NonNull
  public final TextView taxOperationName;

  @NonNull
  public final TextView taxStatus;

  @NonNull
  public final TextView taxStatusTitle;

  @NonNull
  public final TextView taxSum;

  private ItemHistoryTaxBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView divider, @NonNull Guideline guideline, @NonNull TextView taxAccount,
      @NonNull ImageView taxAccountIcon, @NonNull TextView taxAccountTitle,
      @NonNull TextView taxDate, @NonNull ImageView taxIcon, @NonNull Group taxInfoGroup,
      @NonNull TextView taxOperationName, @NonNull TextView taxStatus,
      @NonNull TextView taxStatusTitle, @NonNull TextView taxSum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline = guideline;
    this.taxAccount = taxAccount;
    this.taxAccountIcon = taxAccountIcon;
    this.taxAccountTitle = taxAccountTitle;
    this.taxDate = taxDate;
    this.taxIcon = taxIcon;
    this.taxInfoGroup = taxInfoGroup;
    this.taxOperationName = taxOperationName;
    this.taxStatus = taxStatus;
    this.taxStatusTitle = taxStatusTitle;
    this.taxSum = taxSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root from
    // its layout_ attributes; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_history_tax, parent, false);
    // When attachToParent is true, parent is dereferenced and so must be non-null; the root is
    // added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaxBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first absent id, so when two ids are missing only the earlier one is
      // reported. For example, a layout missing only taxStatus passes the first ten lookups and
      // throws naming taxStatus, and taxStatusTitle and taxSum are never looked up.
      id = R.id.barrier;
      // findViewById searches rootView itself and all its descendants and returns null when no
      // view has the id; a view with the id but a different class throws ClassCastException at
      // this assignment instead of reaching the null check.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.taxAccount;
      TextView taxAccount = rootView.findViewById(id);
      if (taxAccount == null) {
        break missingId;
      }

      id = R.id.taxAccountIcon;
      ImageView taxAccountIcon = rootView.findViewById(id);
      if (taxAccountIcon == null) {
        break missingId;
      }

      id = R.id.taxAccountTitle;
      TextView taxAccountTitle = rootView.findViewById(id);
      if (taxAccountTitle == null) {
        break missingId;
      }

      id = R.id.taxDate;
      TextView taxDate = rootView.findViewById(id);
      if (taxDate == null) {
        break missingId;
      }

      id = R.id.taxIcon;
      ImageView taxIcon = rootView.findViewById(id);
      if (taxIcon == null) {
        break missingId;
      }

      id = R.id.taxInfoGroup;
      Group taxInfoGroup = rootView.findViewById(id);
      if (taxInfoGroup == null) {
        break missingId;
      }

      id = R.id.taxOperationName;
      TextView taxOperationName = rootView.findViewById(id);
      if (taxOperationName == null) {
        break missingId;
      }

      id = R.id.taxStatus;
      TextView taxStatus = rootView.findViewById(id);
      if (taxStatus == null) {
        break missingId;
      }

      id = R.id.taxStatusTitle;
      TextView taxStatusTitle = rootView.findViewById(id);
      if (taxStatusTitle == null) {
        break missingId;
      }

      id = R.id.taxSum;
      TextView taxSum = rootView.findViewById(id);
      if (taxSum == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root class
      // throws ClassCastException here, after all thirteen lookups have passed.
      return new ItemHistoryTaxBinding((ConstraintLayout) rootView, barrier, divider, guideline,
          taxAccount, taxAccountIcon, taxAccountTitle, taxDate, taxIcon, taxInfoGroup,
          taxOperationName, taxStatus, taxStatusTitle, taxSum);
    }
    // Converts the int id into a readable name such as com.pelvalin.septem:id/taxSum, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
