/*
 * Gives typed field access to the root ConstraintLayout and nineteen child views of the
 * item_history_withdrawal layout resource. Data flows one way: inflate turns the resource into a
 * view tree, bind resolves each id to a view, and the private constructor stores the results in
 * final fields. bind can also be used on its own for a tree that was inflated elsewhere. A single
 * absent id makes bind throw, so either all nineteen fields are set or no instance exists.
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

public final class ItemHistoryWithdrawalBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same view object that bind received.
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
  public final TextView withdrawalAccount;

  @NonNull
  public final ImageView withdrawalAccountIcon;

  @NonNull
  public final TextView withdrawalAccountTitle;

  @NonNull
  public final TextView withdrawalCommission;

  @NonNull
  public final ImageView withdrawalCommissionIcon;

  @NonNull
  public final TextView withdrawalCommissionTitle;

  @NonNull
  public final TextView withdrawalDate;

  @NonNull
  public final ImageView withdrawalIcon;

  /**
   * As a ConstraintLayout Group, this applies its visibility to all the views it references at
   * once.
   */
  @NonNull
  public final Group withdrawalInfoGroup;

  @NonNull
  public final TextView withdrawalOperationName;

  @NonNull
  public final TextView withdrawalOrder;

  @NonNull
  public final ImageView withdrawalOrderIcon;

  @NonNull
  public final TextView withdrawalOrderTitle;

  @NonNull
  public final TextView withdrawalStatus;

  @NonNull
  public final TextView withdrawalStatusTitle;

  @NonNull
  public final TextView withdrawalSum;

  /**
   * Private so that instances come only from bind, after every one of the nineteen views has been
   * found.
   */
  private ItemHistoryWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView divider, @NonNull Guideline guideline,
      @NonNull TextView withdrawalAccount, @NonNull ImageView withdrawalAccountIcon,
      @NonNull TextView withdrawalAccountTitle, @NonNull TextView withdrawalCommission,
      @NonNull ImageView withdrawalCommissionIcon, @NonNull TextView withdrawalCommissionTitle,
      @NonNull TextView withdrawalDate, @NonNull ImageView withdrawalIcon,
      @NonNull Group withdrawalInfoGroup, @NonNull TextView withdrawalOperationName,
      @NonNull TextView withdrawalOrder, @NonNull ImageView withdrawalOrderIcon,
      @NonNull TextView withdrawalOrderTitle, @NonNull TextView withdrawalStatus,
      @NonNull TextView withdrawalStatusTitle, @NonNull TextView withdrawalSum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline = guideline;
    this.withdrawalAccount = withdrawalAccount;
    this.withdrawalAccountIcon = withdrawalAccountIcon;
    this.withdrawalAccountTitle = withdrawalAccountTitle;
    this.withdrawalCommission = withdrawalCommission;
    this.withdrawalCommissionIcon = withdrawalCommissionIcon;
    this.withdrawalCommissionTitle = withdrawalCommissionTitle;
    this.withdrawalDate = withdrawalDate;
    this.withdrawalIcon = withdrawalIcon;
    this.withdrawalInfoGroup = withdrawalInfoGroup;
    this.withdrawalOperationName = withdrawalOperationName;
    this.withdrawalOrder = withdrawalOrder;
    this.withdrawalOrderIcon = withdrawalOrderIcon;
    this.withdrawalOrderTitle = withdrawalOrderTitle;
    this.withdrawalStatus = withdrawalStatus;
    this.withdrawalStatusTitle = withdrawalStatusTitle;
    this.withdrawalSum = withdrawalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call; it never changes after construction.
    return rootView;
  }

  @NonNull
  public static ItemHistoryWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root then carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step, so the root is not added by inflate.
    View root = inflater.inflate(R.layout.item_history_withdrawal, parent, false);
    // parent is dereferenced in this branch, so attachToParent true with a null parent is not
    // allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryWithdrawalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the fields below and stop at the first absent id. For example,
      // if only withdrawalOrderIcon is missing, fourteen lookups succeed, the fifteenth breaks,
      // and withdrawalOrderTitle through withdrawalSum are never looked up; the message names
      // withdrawalOrderIcon.
      id = R.id.barrier;
      // findViewById returns null when neither rootView nor any descendant has the id; a matching
      // view of another class throws ClassCastException at this assignment rather than breaking
      // out.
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

      id = R.id.withdrawalAccount;
      TextView withdrawalAccount = rootView.findViewById(id);
      if (withdrawalAccount == null) {
        break missingId;
      }

      id = R.id.withdrawalAccountIcon;
      ImageView withdrawalAccountIcon = rootView.findViewById(id);
      if (withdrawalAccountIcon == null) {
        break missingId;
      }

      id = R.id.withdrawalAccountTitle;
      TextView withdrawalAccountTitle = rootView.findViewById(id);
      if (withdrawalAccountTitle == null) {
        break missingId;
      }

      id = R.id.withdrawalCommission;
      TextView withdrawalCommission = rootView.findViewById(id);
      if (withdrawalCommission == null) {
        break missingId;
      }

      id = R.id.withdrawalCommissionIcon;
      ImageView withdrawalCommissionIcon = rootView.findViewById(id);
      if (withdrawalCommissionIcon == null) {
        break missingId;
      }

      id = R.id.withdrawalCommissionTitle;
      TextView withdrawalCommissionTitle = rootView.findViewById(id);
      if (withdrawalCommissionTitle == null) {
        break missingId;
      }

      id = R.id.withdrawalDate;
      TextView withdrawalDate = rootView.findViewById(id);
      if (withdrawalDate == null) {
        break missingId;
      }

      id = R.id.withdrawalIcon;
      ImageView withdrawalIcon = rootView.findViewById(id);
      if (withdrawalIcon == null) {
        break missingId;
      }

      id = R.id.withdrawalInfoGroup;
      Group withdrawalInfoGroup = rootView.findViewById(id);
      if (withdrawalInfoGroup == null) {
        break missingId;
      }

      id = R.id.withdrawalOperationName;
      TextView withdrawalOperationName = rootView.findViewById(id);
      if (withdrawalOperationName == null) {
        break missingId;
      }

      id = R.id.withdrawalOrder;
      TextView withdrawalOrder = rootView.findViewById(id);
      if (withdrawalOrder == null) {
        break missingId;
      }

      id = R.id.withdrawalOrderIcon;
      ImageView withdrawalOrderIcon = rootView.findViewById(id);
      if (withdrawalOrderIcon == null) {
        break missingId;
      }

      id = R.id.withdrawalOrderTitle;
      TextView withdrawalOrderTitle = rootView.findViewById(id);
      if (withdrawalOrderTitle == null) {
        break missingId;
      }

      id = R.id.withdrawalStatus;
      TextView withdrawalStatus = rootView.findViewById(id);
      if (withdrawalStatus == null) {
        break missingId;
      }

      id = R.id.withdrawalStatusTitle;
      TextView withdrawalStatusTitle = rootView.findViewById(id);
      if (withdrawalStatusTitle == null) {
        break missingId;
      }

      id = R.id.withdrawalSum;
      TextView withdrawalSum = rootView.findViewById(id);
      if (withdrawalSum == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; it is checked only
      // after all nineteen lookups succeed, so a wrong root class surfaces as ClassCastException,
      // not as a missing-view message.
      return new ItemHistoryWithdrawalBinding((ConstraintLayout) rootView, barrier, divider,
          guideline, withdrawalAccount, withdrawalAccountIcon, withdrawalAccountTitle,
          withdrawalCommission, withdrawalCommissionIcon, withdrawalCommissionTitle,
          withdrawalDate, withdrawalIcon, withdrawalInfoGroup, withdrawalOperationName,
          withdrawalOrder, withdrawalOrderIcon, withdrawalOrderTitle, withdrawalStatus,
          withdrawalStatusTitle, withdrawalSum);
    }
    // The resolved name looks like com.pelvalin.septem:id/withdrawalSum and is appended to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
