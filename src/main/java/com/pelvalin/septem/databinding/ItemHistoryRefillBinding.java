/*
 * Gives typed access to the views of a refill history row, built the same way as the purchase row
 * binding. Either inflate overload produces the root and passes it to bind, which looks up all 13
 * views by id in field order and hands them to the private constructor, or throws on the first one
 * missing. A caller then reads the final public fields and places getRoot() in the UI.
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

public final class ItemHistoryRefillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView refillAccount;

  @NonNull
  public final ImageView refillAccountIcon;

  @NonNull
  public final TextView refillAccountTitle;

  @NonNull
  public final TextView refillDate;

  @NonNull
  public final ImageView refillIcon;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call shows
   * or hides several refill views together.
   */
  @NonNull
  public final Group refillInfoGroup;

  @NonNull
  public final TextView refillOperationName;

  @NonNull
  public final TextView refillStatus;

  @NonNull
  public final TextView refillStatusTitle;

  @NonNull
  public final TextView refillSum;

  /**
   * Only bind calls this, after checking each view. Argument order must match bind's final call,
   * because swapping two TextView arguments would compile and misassign fields.
   */
  private ItemHistoryRefillBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView divider, @NonNull Guideline guideline, @NonNull TextView refillAccount,
      @NonNull ImageView refillAccountIcon, @NonNull TextView refillAccountTitle,
      @NonNull TextView refillDate, @NonNull ImageView refillIcon, @NonNull Group refillInfoGroup,
      @NonNull TextView refillOperationName, @NonNull TextView refillStatus,
      @NonNull TextView refillStatusTitle, @NonNull TextView refillSum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline = guideline;
    this.refillAccount = refillAccount;
    this.refillAccountIcon = refillAccountIcon;
    this.refillAccountTitle = refillAccountTitle;
    this.refillDate = refillDate;
    this.refillIcon = refillIcon;
    this.refillInfoGroup = refillInfoGroup;
    this.refillOperationName = refillOperationName;
    this.refillStatus = refillStatus;
    this.refillStatusTitle = refillStatusTitle;
    this.refillSum = refillSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no layout params from a parent and no attaching; the caller adds the root
   * itself.
   */
  @NonNull
  public static ItemHistoryRefillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the inflater returns the row root, which is what bind needs;
    // attaching follows separately.
    View root = inflater.inflate(R.layout.item_history_refill, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a ConstraintLayout, or the cast in the final return throws
   * ClassCastException after every lookup has passed.
   */
  @NonNull
  public static ItemHistoryRefillBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The first failed lookup breaks out past the return with id still set to that view, so later
    // views are never looked up and only the first miss is reported.
    missingId: {
      id = R.id.barrier;
      // A view of another class under this id throws ClassCastException on assignment rather than
      // failing the null check.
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

      id = R.id.refillAccount;
      TextView refillAccount = rootView.findViewById(id);
      if (refillAccount == null) {
        break missingId;
      }

      id = R.id.refillAccountIcon;
      ImageView refillAccountIcon = rootView.findViewById(id);
      if (refillAccountIcon == null) {
        break missingId;
      }

      id = R.id.refillAccountTitle;
      TextView refillAccountTitle = rootView.findViewById(id);
      if (refillAccountTitle == null) {
        break missingId;
      }

      id = R.id.refillDate;
      TextView refillDate = rootView.findViewById(id);
      if (refillDate == null) {
        break missingId;
      }

      id = R.id.refillIcon;
      ImageView refillIcon = rootView.findViewById(id);
      if (refillIcon == null) {
        break missingId;
      }

      id = R.id.refillInfoGroup;
      Group refillInfoGroup = rootView.findViewById(id);
      if (refillInfoGroup == null) {
        break missingId;
      }

      id = R.id.refillOperationName;
      TextView refillOperationName = rootView.findViewById(id);
      if (refillOperationName == null) {
        break missingId;
      }

      id = R.id.refillStatus;
      TextView refillStatus = rootView.findViewById(id);
      if (refillStatus == null) {
        break missingId;
      }

      id = R.id.refillStatusTitle;
      TextView refillStatusTitle = rootView.findViewById(id);
      if (refillStatusTitle == null) {
        break missingId;
      }

      id = R.id.refillSum;
      TextView refillSum = rootView.findViewById(id);
      if (refillSum == null) {
        break missingId;
      }

      // Reached only when all 13 lookups succeeded.
      return new ItemHistoryRefillBinding((ConstraintLayout) rootView, barrier, divider, guideline,
          refillAccount, refillAccountIcon, refillAccountTitle, refillDate, refillIcon,
          refillInfoGroup, refillOperationName, refillStatus, refillStatusTitle, refillSum);
    }
    // For example, if refillDate is missing, the six lookups before it pass, id holds
    // R.id.refillDate, and the message ends with a name of the form package:id/refillDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
