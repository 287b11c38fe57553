/*
 * Holds direct references to the views of the commission history row, a ConstraintLayout root with
 * thirteen required child views, so callers can fill the row without searching for views again.
 * Both inflate overloads build the layout and pass its root to bind. bind looks up each child by
 * id, stops at the first one that is absent and throws an exception naming it. Otherwise it casts
 * the root and hands all fourteen views to the private constructor, so a binding either holds
 * every view or is never created.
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

public final class ItemHistoryCommissionBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, typed as the ConstraintLayout that bind cast
   * it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView commissionAccount;

  @NonNull
  public final ImageView commissionAccountIcon;

  @NonNull
  public final TextView commissionAccountTitle;

  @NonNull
  public final TextView commissionDate;

  @NonNull
  public final ImageView commissionIcon;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references,
   * so one call can show or hide several views of this row together.
   */
  @NonNull
  public final Group commissionInfoGroup;

  @NonNull
  public final TextView commissionOperationName;

  @NonNull
  public final TextView commissionStatus;

  @NonNull
  public final TextView commissionStatusTitle;

  @NonNull
  public final TextView commissionSum;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final Guideline guideline;

  private ItemHistoryCommissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView commissionAccount,
      @NonNull ImageView commissionAccountIcon, @NonNull TextView commissionAccountTitle,
      @NonNull TextView commissionDate, @NonNull ImageView commissionIcon,
      @NonNull Group commissionInfoGroup, @NonNull TextView commissionOperationName,
      @NonNull TextView commissionStatus, @NonNull TextView commissionStatusTitle,
      @NonNull TextView commissionSum, @NonNull ImageView divider, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.commissionAccount = commissionAccount;
    this.commissionAccountIcon = commissionAccountIcon;
    this.commissionAccountTitle = commissionAccountTitle;
    this.commissionDate = commissionDate;
    this.commissionIcon = commissionIcon;
    this.commissionInfoGroup = commissionInfoGroup;
    this.commissionOperationName = commissionOperationName;
    this.commissionStatus = commissionStatus;
    this.commissionStatusTitle = commissionStatusTitle;
    this.commissionSum = commissionSum;
    this.divider = divider;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can still build layout
    // params suited to that parent, while the adding is done explicitly just below.
    View root = inflater.inflate(R.layout.item_history_commission, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryCommissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // Any break leaves this labelled block and skips the return, so the code after the block runs
    // only when a lookup came back null, and id still holds that lookup's value.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one
      // checked is reported; with both barrier and guideline missing, the message names barrier.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.commissionAccount;
      TextView commissionAccount = rootView.findViewById(id);
      if (commissionAccount == null) {
        break missingId;
      }

      id = R.id.commissionAccountIcon;
      ImageView commissionAccountIcon = rootView.findViewById(id);
      if (commissionAccountIcon == null) {
        break missingId;
      }

      id = R.id.commissionAccountTitle;
      TextView commissionAccountTitle = rootView.findViewById(id);
      if (commissionAccountTitle == null) {
        break missingId;
      }

      id = R.id.commissionDate;
      TextView commissionDate = rootView.findViewById(id);
      if (commissionDate == null) {
        break missingId;
      }

      id = R.id.commissionIcon;
      ImageView commissionIcon = rootView.findViewById(id);
      if (commissionIcon == null) {
        break missingId;
      }

      id = R.id.commissionInfoGroup;
      Group commissionInfoGroup = rootView.findViewById(id);
      if (commissionInfoGroup == null) {
        break missingId;
      }

      id = R.id.commissionOperationName;
      TextView commissionOperationName = rootView.findViewById(id);
      if (commissionOperationName == null) {
        break missingId;
      }

      id = R.id.commissionStatus;
      TextView commissionStatus = rootView.findViewById(id);
      if (commissionStatus == null) {
        break missingId;
      }

      id = R.id.commissionStatusTitle;
      TextView commissionStatusTitle = rootView.findViewById(id);
      if (commissionStatusTitle == null) {
        break missingId;
      }

      id = R.id.commissionSum;
      TextView commissionSum = rootView.findViewById(id);
      if (commissionSum == null) {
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

      // The root is cast only after all thirteen children were found; a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view message.
      return new ItemHistoryCommissionBinding((ConstraintLayout) rootView, barrier,
          commissionAccount, commissionAccountIcon, commissionAccountTitle, commissionDate,
          commissionIcon, commissionInfoGroup, commissionOperationName, commissionStatus,
          commissionStatusTitle, commissionSum, divider, guideline);
    }
    // getResourceName gives the id in package:type/entry form, so a missing date view is reported
    // with a name ending in id/commissionDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
