/*
 * Gives typed, final access to the views of the item_history_sale layout. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required id under the root and stops
 * at the first one that is absent, reporting it by resource name; only when every view is found
 * does the private constructor store the references. Besides text and image views, the binding
 * holds ConstraintLayout helpers (barriers, a guideline and a group) and one FrameLayout. Callers
 * inflate or bind, then read the public fields and use getRoot as the view to display.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemHistorySaleBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout only after every
   * lookup has passed, so a root of another type clears all the id checks and then throws
   * ClassCastException at that final cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Barrier fields (barrier, commissionBarrier, ideaInfoBarrier, priceBarrier) are
   * required just like the visible views, so removing any of them from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier commissionBarrier;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Barrier ideaInfoBarrier;

  @NonNull
  public final Barrier priceBarrier;

  /**
   * The field name matches the layout id R.id.saleAccounTitle exactly, spelling included; renaming
   * that id in the layout changes the generated constant the lookup in bind depends on.
   */
  @NonNull
  public final TextView saleAccounTitle;

  @NonNull
  public final TextView saleAccount;

  @NonNull
  public final ImageView saleAccountIcon;

  @NonNull
  public final TextView saleCommission;

  @NonNull
  public final ImageView saleCommissionIcon;

  @NonNull
  public final TextView saleCommissionTitle;

  @NonNull
  public final TextView saleDate;

  @NonNull
  public final TextView saleFullPrice;

  @NonNull
  public final TextView saleFullPriceTitle;

  @NonNull
  public final ImageView saleIcon;

  @NonNull
  public final ImageView saleIdeaIcon;

  @NonNull
  public final TextView saleIdeaName;

  @NonNull
  public final TextView saleIdeaTitle;

  /**
   * A ConstraintLayout Group, so a visibility set on it is applied to each view it references when
   * layout runs, overriding what was set on those views one by one.
   */
  @NonNull
  public final Group saleInfoGroup;

  @NonNull
  public final TextView saleIsin;

  @NonNull
  public final TextView saleIsinTitle;

  @NonNull
  public final TextView saleNetPrice;

  @NonNull
  public final TextView saleNetPriceTitle;

  @NonNull
  public final TextView saleNkd;

  @NonNull
  public final TextView saleNkdTitle;

  @NonNull
  public final TextView saleOperationName;

  @NonNull
  public final TextView saleOrder;

  @NonNull
  public final ImageView saleOrderIcon;

  @NonNull
  public final TextView saleOrderTitle;

  /**
   * The only FrameLayout in the binding. This class stores it like the other views and sets no
   * listener on it, so any click handling has to be attached by the code that uses the binding.
   */
  @NonNull
  public final FrameLayout salePreorderClickableArea;

  @NonNull
  public final ImageView salePriceIcon;

  @NonNull
  public final TextView saleStatus;

  @NonNull
  public final TextView saleStatusTitle;

  @NonNull
  public final TextView saleSum;

  @NonNull
  public final TextView saleVolume;

  private ItemHistorySaleBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier commissionBarrier, @NonNull ImageView divider, @NonNull Guideline guideline,
      @NonNull Barrier ideaInfoBarrier, @NonNull Barrier priceBarrier,
      @NonNull TextView saleAccounTitle, @NonNull TextView saleAccount,
      @NonNull ImageView saleAccountIcon, @NonNull TextView saleCommission,
      @NonNull ImageView saleCommissionIcon, @NonNull TextView saleCommissionTitle,
      @NonNull TextView saleDate, @NonNull TextView saleFullPrice,
      @NonNull TextView saleFullPriceTitle, @NonNull ImageView saleIcon,
      @NonNull ImageView saleIdeaIcon, @NonNull TextView saleIdeaName,
      @NonNull TextView saleIdeaTitle, @NonNull Group saleInfoGroup, @NonNull TextView saleIsin,
      @NonNull TextView saleIsinTitle, @NonNull TextView saleNetPrice,
      @NonNull TextView saleNetPriceTitle, @NonNull TextView saleNkd,
      @NonNull TextView saleNkdTitle, @NonNull TextView saleOperationName,
      @NonNull TextView saleOrder, @NonNull ImageView saleOrderIcon,
      @NonNull TextView saleOrderTitle, @NonNull FrameLayout salePreorderClickableArea,
      @NonNull ImageView salePriceIcon, @NonNull TextView saleStatus,
      @NonNull TextView saleStatusTitle, @NonNull TextView saleSum, @NonNull TextView saleVolume) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.commissionBarrier = commissionBarrier;
    this.divider = divider;
    this.guideline = guideline;
    this.ideaInfoBarrier = ideaInfoBarrier;
    this.priceBarrier = priceBarrier;
    this.saleAccounTitle = saleAccounTitle;
    this.saleAccount = saleAccount;
    this.saleAccountIcon = saleAccountIcon;
    this.saleCommission = saleCommission;
    this.saleCommissionIcon = saleCommissionIcon;
    this.saleCommissionTitle = saleCommissionTitle;
    this.saleDate = saleDate;
    this.saleFullPrice = saleFullPrice;
    this.saleFullPriceTitle = saleFullPriceTitle;
    this.saleIcon = saleIcon;
    this.saleIdeaIcon = saleIdeaIcon;
    this.saleIdeaName = saleIdeaName;
    this.saleIdeaTitle = saleIdeaTitle;
    this.saleInfoGroup = saleInfoGroup;
    this.saleIsin = saleIsin;
    this.saleIsinTitle = saleIsinTitle;
    this.saleNetPrice = saleNetPrice;
    this.saleNetPriceTitle = saleNetPriceTitle;
    this.saleNkd = saleNkd;
    this.saleNkdTitle = saleNkdTitle;
    this.saleOperationName = saleOperationName;
    this.saleOrder = saleOrder;
    this.saleOrderIcon = saleOrderIcon;
    this.saleOrderTitle = saleOrderTitle;
    this.salePreorderClickableArea = salePreorderClickableArea;
    this.salePriceIcon = salePriceIcon;
    this.saleStatus = saleStatus;
    this.saleStatusTitle = saleStatusTitle;
    this.saleSum = saleSum;
    this.saleVolume = saleVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorySaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // the parent is still used to build layout parameters. Attaching is done by hand below, so
    // bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.item_history_sale, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly; null with true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySaleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is overwritten before every lookup, so when the block is left it still holds the id
      // that failed. If, for example, both saleNkd and saleSum are absent, only saleNkd is
      // reported, because it is checked first.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.commissionBarrier;
      Barrier commissionBarrier = rootView.findViewById(id);
      if (commissionBarrier == null) {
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

      id = R.id.ideaInfoBarrier;
      Barrier ideaInfoBarrier = rootView.findViewById(id);
      if (ideaInfoBarrier == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier priceBarrier = rootView.findViewById(id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.saleAccounTitle;
      TextView saleAccounTitle = rootView.findViewById(id);
      if (saleAccounTitle == null) {
        break missingId;
      }

      id = R.id.saleAccount;
      TextView saleAccount = rootView.findViewById(id);
      if (saleAccount == null) {
        break missingId;
      }

      id = R.id.saleAccountIcon;
      ImageView saleAccountIcon = rootView.findViewById(id);
      if (saleAccountIcon == null) {
        break missingId;
      }

      id = R.id.saleCommission;
      TextView saleCommission = rootView.findViewById(id);
      if (saleCommission == null) {
        break missingId;
      }

      id = R.id.saleCommissionIcon;
      ImageView saleCommissionIcon = rootView.findViewById(id);
      if (saleCommissionIcon == null) {
        break missingId;
      }

      id = R.id.saleCommissionTitle;
      TextView saleCommissionTitle = rootView.findViewById(id);
      if (saleCommissionTitle == null) {
        break missingId;
      }

      id = R.id.saleDate;
      TextView saleDate = rootView.findViewById(id);
      if (saleDate == null) {
        break missingId;
      }

      id = R.id.saleFullPrice;
      TextView saleFullPrice = rootView.findViewById(id);
      if (saleFullPrice == null) {
        break missingId;
      }

      id = R.id.saleFullPriceTitle;
      TextView saleFullPriceTitle = rootView.findViewById(id);
      if (saleFullPriceTitle == null) {
        break missingId;
      }

      id = R.id.saleIcon;
      ImageView saleIcon = rootView.findViewById(id);
      if (saleIcon == null) {
        break missingId;
      }

      id = R.id.saleIdeaIcon;
      ImageView saleIdeaIcon = rootView.findViewById(id);
      if (saleIdeaIcon == null) {
        break missingId;
      }

      id = R.id.saleIdeaName;
      TextView saleIdeaName = rootView.findViewById(id);
      if (saleIdeaName == null) {
        break missingId;
      }

      id = R.id.saleIdeaTitle;
      TextView saleIdeaTitle = rootView.findViewById(id);
      if (saleIdeaTitle == null) {
        break missingId;
      }

      id = R.id.saleInfoGroup;
      Group saleInfoGroup = rootView.findViewById(id);
      if (saleInfoGroup == null) {
        break missingId;
      }

      id = R.id.saleIsin;
      TextView saleIsin = rootView.findViewById(id);
      if (saleIsin == null) {
        break missingId;
      }

      id = R.id.saleIsinTitle;
      TextView saleIsinTitle = rootView.findViewById(id);
      if (saleIsinTitle == null) {
        break missingId;
      }

      id = R.id.saleNetPrice;
      TextView saleNetPrice = rootView.findViewById(id);
      if (saleNetPrice == null) {
        break missingId;
      }

      id = R.id.saleNetPriceTitle;
      TextView saleNetPriceTitle = rootView.findViewById(id);
      if (saleNetPriceTitle == null) {
        break missingId;
      }

      id = R.id.saleNkd;
      TextView saleNkd = rootView.findViewById(id);
      if (saleNkd == null) {
        break missingId;
      }

      id = R.id.saleNkdTitle;
      TextView saleNkdTitle = rootView.findViewById(id);
      if (saleNkdTitle == null) {
        break missingId;
      }

      id = R.id.saleOperationName;
      TextView saleOperationName = rootView.findViewById(id);
      if (saleOperationName == null) {
        break missingId;
      }

      id = R.id.saleOrder;
      TextView saleOrder = rootView.findViewById(id);
      if (saleOrder == null) {
        break missingId;
      }

      id = R.id.saleOrderIcon;
      ImageView saleOrderIcon = rootView.findViewById(id);
      if (saleOrderIcon == null) {
        break missingId;
      }

      id = R.id.saleOrderTitle;
      TextView saleOrderTitle = rootView.findViewById(id);
      if (saleOrderTitle == null) {
        break missingId;
      }

      // This lookup assigns to FrameLayout, so if the layout puts this id on any other kind of
      // view, the assignment fails with ClassCastException rather than a missing-view report.
      id = R.id.salePreorderClickableArea;
      FrameLayout salePreorderClickableArea = rootView.findViewById(id);
      if (salePreorderClickableArea == null) {
        break missingId;
      }

      id = R.id.salePriceIcon;
      ImageView salePriceIcon = rootView.findViewById(id);
      if (salePriceIcon == null) {
        break missingId;
      }

      id = R.id.saleStatus;
      TextView saleStatus = rootView.findViewById(id);
      if (saleStatus == null) {
        break missingId;
      }

      id = R.id.saleStatusTitle;
      TextView saleStatusTitle = rootView.findViewById(id);
      if (saleStatusTitle == null) {
        break missingId;
      }

      id = R.id.saleSum;
      TextView saleSum = rootView.findViewById(id);
      if (saleSum == null) {
        break missingId;
      }

      id = R.id.saleVolume;
      TextView saleVolume = rootView.findViewById(id);
      if (saleVolume == null) {
        break missingId;
      }

      // Reached only when every lookup in the block found its view. The arguments must keep the
      // constructor's parameter order: many share the TextView or ImageView type, so a swap, for
      // instance between saleNetPrice and saleFullPrice, would still compile and bind the wrong
      // views.
      return new ItemHistorySaleBinding((ConstraintLayout) rootView, barrier, commissionBarrier,
          divider, guideline, ideaInfoBarrier, priceBarrier, saleAccounTitle, saleAccount,
          saleAccountIcon, saleCommission, saleCommissionIcon, saleCommissionTitle, saleDate,
          saleFullPrice, saleFullPriceTitle, saleIcon, saleIdeaIcon, saleIdeaName, saleIdeaTitle,
          saleInfoGroup, saleIsin, saleIsinTitle, saleNetPrice, saleNetPriceTitle, saleNkd,
          saleNkdTitle, saleOperationName, saleOrder, saleOrderIcon, saleOrderTitle,
          salePreorderClickableArea, salePriceIcon, saleStatus, saleStatusTitle, saleSum,
          saleVolume);
    }
    // getResourceName turns the numeric id back into its full name, of the form
    // <package>:id/saleVolume when that view is absent, so the message names the layout element
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so a failed bind never leaves a partly filled
    // instance behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
