/*
 * Gives typed field access to the root ConstraintLayout and the thirteen child views of the
 * item_history_tax_refund layout resource. inflate creates the view tree from that resource and
 * passes it to bind; bind can also be called directly on a tree inflated elsewhere. Every view is
 * required: bind either finds all thirteen ids and returns a fully populated instance or throws on
 * the first id it cannot find. The references are fixed at construction, so a different tree needs
 * a new binding.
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

public final class ItemHistoryTaxRefundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier takes its position from the outermost edge of the views it
   * references, so it moves when their sizes change and draws no content of its own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView divider;

  /**
   * A Guideline is an invisible positioning anchor for constraints and is never drawn.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView taxRefundAccount;

  @NonNull
  public final ImageView taxRefundAccountIcon;

  @NonNull
  public final TextView taxRefundAccountTitle;

  @NonNull
  public final TextView taxRefundDate;

  @NonNull
  public final ImageView taxRefundIcon;

  /**
   * Changing this Group's visibility changes the visibility of every view it references, so code
   * that sets one of those views individually may be overridden when the group is laid out.
   */
  @NonNull
  public final Group taxRefundInfoGroup;

  @NonNull
  public final TextView taxRefundOperationName;

  @NonNull
  public final TextView taxRefundStatus;

  @NonNull
  public final TextView taxRefundStatusTitle;

  @NonNull
  public final TextView taxRefundSum;

  private ItemHistoryTaxRefundBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView divider, @NonNull Guideline guideline,
      @NonNull TextView taxRefundAccount, @NonNull ImageView taxRefundAccountIcon,
      @NonNull TextView taxRefundAccountTitle, @NonNull TextView taxRefundDate,
      @NonNull ImageView taxRefundIcon, @NonNull Group taxRefundInfoGroup,
      @NonNull TextView taxRefundOperationName, @NonNull TextView taxRefundStatus,
      @NonNull TextView taxRefundStatusTitle, @NonNull TextView taxRefundSum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline = guideline;
    this.taxRefundAccount = taxRefundAccount;
    this.taxRefundAccountIcon = taxRefundAccountIcon;
    this.taxRefundAccountTitle = taxRefundAccountTitle;
    this.taxRefundDate = taxRefundDate;
    this.taxRefundIcon = taxRefundIcon;
    this.taxRefundInfoGroup = taxRefundInfoGroup;
    this.taxRefundOperationName = taxRefundOperationName;
    this.taxRefundStatus = taxRefundStatus;
    this.taxRefundStatusTitle = taxRefundStatusTitle;
    this.taxRefundSum = taxRefundSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaxRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root's layout_ attributes into layout
    // parameters, so the root has none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaxRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate itself never adds the root; the flag below
    // decides that.
    View root = inflater.inflate(R.layout.item_history_tax_refund, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent is dereferenced, so that combination
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaxRefundBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step records the id before the lookup, so at any break id holds the view that was not
      // found. For example, if taxRefundDate and taxRefundSum are both absent, the first six
      // lookups succeed, the seventh breaks, and the message names only taxRefundDate.
      id = R.id.barrier;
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

      id = R.id.taxRefundAccount;
      TextView taxRefundAccount = rootView.findViewById(id);
      if (taxRefundAccount == null) {
        break missingId;
      }

      id = R.id.taxRefundAccountIcon;
      ImageView taxRefundAccountIcon = rootView.findViewById(id);
      if (taxRefundAccountIcon == null) {
        break missingId;
      }

      id = R.id.taxRefundAccountTitle;
      TextView taxRefundAccountTitle = rootView.findViewById(id);
      if (taxRefundAccountTitle == null) {
        break missingId;
      }

      id = R.id.taxRefundDate;
      TextView taxRefundDate = rootView.findViewById(id);
      if (taxRefundDate == null) {
        break missingId;
      }

      id = R.id.taxRefundIcon;
      ImageView taxRefundIcon = rootView.findViewById(id);
      if (taxRefundIcon == null) {
        break missingId;
      }

      id = R.id.taxRefundInfoGroup;
      Group taxRefundInfoGroup = rootView.findViewById(id);
      if (taxRefundInfoGroup == null) {
        break missingId;
      }

      id = R.id.taxRefundOperationName;
      TextView taxRefundOperationName = rootView.findViewById(id);
      if (taxRefundOperationName == null) {
        break missingId;
      }

      id = R.id.taxRefundStatus;
      TextView taxRefundStatus = rootView.findViewById(id);
      if (taxRefundStatus == null) {
        break missingId;
      }

      id = R.id.taxRefundStatusTitle;
      TextView taxRefundStatusTitle = rootView.findViewById(id);
      if (taxRefundStatusTitle == null) {
        break missingId;
      }

      id = R.id.taxRefundSum;
      TextView taxRefundSum = rootView.findViewById(id);
      if (taxRefundSum == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast throws ClassCastException if
      // the layout's root element is not a ConstraintLayout.
      return new ItemHistoryTaxRefundBinding((ConstraintLayout) rootView, barrier, divider,
          guideline, taxRefundAccount, taxRefundAccountIcon, taxRefundAccountTitle, taxRefundDate,
          taxRefundIcon, taxRefundInfoGroup, taxRefundOperationName, taxRefundStatus,
          taxRefundStatusTitle, taxRefundSum);
    }
    // The name format is package:type/entry, for example com.pelvalin.septem:id/taxRefundSum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
