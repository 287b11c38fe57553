/*
 * Gives typed access to every view in a purchase history row, so callers read fields instead of
 * repeating id lookups. Control runs from either inflate overload into bind, which finds each view
 * by id under the given root and passes them all to the private constructor. A caller then reads
 * the public fields and places getRoot() where the row belongs. bind checks every lookup and
 * throws on the first missing one, so a returned binding never holds a null field. The fields are
 * final and set once, so a binding stays tied to the one view tree it was built from.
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

/**
 * Implementing ViewBinding exposes the root view through that interface's getRoot method.
 */
public final class ItemHistoryPurchaseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of four Barrier helpers looked up by bind; a Barrier takes its position from the views it
   * references, so it has no content of its own to set.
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
   * The spelling follows the layout id read in bind; if that id changes in the layout,
   * R.id.purchaseAccounTitle stops compiling until bind is changed too.
   */
  @NonNull
  public final TextView purchaseAccounTitle;

  @NonNull
  public final TextView purchaseAccount;

  @NonNull
  public final ImageView purchaseAccountIcon;

  @NonNull
  public final TextView purchaseCommission;

  @NonNull
  public final ImageView purchaseCommissionIcon;

  @NonNull
  public final TextView purchaseCommissionTitle;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchaseFullPrice;

  @NonNull
  public final TextView purchaseFullPriceTitle;

  @NonNull
  public final ImageView purchaseIcon;

  @NonNull
  public final ImageView purchaseIdeaIcon;

  @NonNull
  public final TextView purchaseIdeaName;

  @NonNull
  public final TextView purchaseIdeaTitle;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so setting it
   * shows or hides several row views at once; which views it covers is decided by the layout, not
   * here.
   */
  @NonNull
  public final Group purchaseInfoGroup;

  @NonNull
  public final TextView purchaseIsin;

  @NonNull
  public final TextView purchaseIsinTitle;

  @NonNull
  public final TextView purchaseNetPrice;

  @NonNull
  public final TextView purchaseNetPriceTitle;

  @NonNull
  public final TextView purchaseNkd;

  @NonNull
  public final TextView purchaseNkdTitle;

  @NonNull
  public final TextView purchaseOperationName;

  @NonNull
  public final TextView purchaseOrder;

  @NonNull
  public final ImageView purchaseOrderIcon;

  @NonNull
  public final TextView purchaseOrderTitle;

  /**
   * A FrameLayout rather than a text or image view; nothing in this class attaches a click
   * listener, so any handling must be set by the caller.
   */
  @NonNull
  public final FrameLayout purchasePreorderClickableArea;

  @NonNull
  public final ImageView purchasePriceIcon;

  @NonNull
  public final TextView purchaseStatus;

  @NonNull
  public final TextView purchaseStatusTitle;

  @NonNull
  public final TextView purchaseSum;

  @NonNull
  public final TextView purchaseVolume;

  /**
   * Private, so bind is the only way to get an instance, and it passes views only after checking
   * each one. The argument order must match the final call in bind: most arguments are TextView,
   * so swapping two would still compile but would wire fields to the wrong views.
   */
  private ItemHistoryPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier commissionBarrier, @NonNull ImageView divider,
      @NonNull Guideline guideline, @NonNull Barrier ideaInfoBarrier, @NonNull Barrier priceBarrier,
      @NonNull TextView purchaseAccounTitle, @NonNull TextView purchaseAccount,
      @NonNull ImageView purchaseAccountIcon, @NonNull TextView purchaseCommission,
      @NonNull ImageView purchaseCommissionIcon, @NonNull TextView purchaseCommissionTitle,
      @NonNull TextView purchaseDate, @NonNull TextView purchaseFullPrice,
      @NonNull TextView purchaseFullPriceTitle, @NonNull ImageView purchaseIcon,
      @NonNull ImageView purchaseIdeaIcon, @NonNull TextView purchaseIdeaName,
      @NonNull TextView purchaseIdeaTitle, @NonNull Group purchaseInfoGroup,
      @NonNull TextView purchaseIsin, @NonNull TextView purchaseIsinTitle,
      @NonNull TextView purchaseNetPrice, @NonNull TextView purchaseNetPriceTitle,
      @NonNull TextView purchaseNkd, @NonNull TextView purchaseNkdTitle,
      @NonNull TextView purchaseOperationName, @NonNull TextView purchaseOrder,
      @NonNull ImageView purchaseOrderIcon, @NonNull TextView purchaseOrderTitle,
      @NonNull FrameLayout purchasePreorderClickableArea, @NonNull ImageView purchasePriceIcon,
      @NonNull TextView purchaseStatus, @NonNull TextView purchaseStatusTitle,
      @NonNull TextView purchaseSum, @NonNull TextView purchaseVolume) {
    // Plain assignments with no checks; the non-null guarantee on every field comes entirely from
    // bind.
    this.rootView = rootView;
    this.barrier = barrier;
    this.commissionBarrier = commissionBarrier;
    this.divider = divider;
    this.guideline = guideline;
    this.ideaInfoBarrier = ideaInfoBarrier;
    this.priceBarrier = priceBarrier;
    this.purchaseAccounTitle = purchaseAccounTitle;
    this.purchaseAccount = purchaseAccount;
    this.purchaseAccountIcon = purchaseAccountIcon;
    this.purchaseCommission = purchaseCommission;
    this.purchaseCommissionIcon = purchaseCommissionIcon;
    this.purchaseCommissionTitle = purchaseCommissionTitle;
    this.purchaseDate = purchaseDate;
    this.purchaseFullPrice = purchaseFullPrice;
    this.purchaseFullPriceTitle = purchaseFullPriceTitle;
    this.purchaseIcon = purchaseIcon;
    this.purchaseIdeaIcon = purchaseIdeaIcon;
    this.purchaseIdeaName = purchaseIdeaName;
    this.purchaseIdeaTitle = purchaseIdeaTitle;
    this.purchaseInfoGroup = purchaseInfoGroup;
    this.purchaseIsin = purchaseIsin;
    this.purchaseIsinTitle = purchaseIsinTitle;
    this.purchaseNetPrice = purchaseNetPrice;
    this.purchaseNetPriceTitle = purchaseNetPriceTitle;
    this.purchaseNkd = purchaseNkd;
    this.purchaseNkdTitle = purchaseNkdTitle;
    this.purchaseOperationName = purchaseOperationName;
    this.purchaseOrder = purchaseOrder;
    this.purchaseOrderIcon = purchaseOrderIcon;
    this.purchaseOrderTitle = purchaseOrderTitle;
    this.purchasePreorderClickableArea = purchasePreorderClickableArea;
    this.purchasePriceIcon = purchasePriceIcon;
    this.purchaseStatus = purchaseStatus;
    this.purchaseStatusTitle = purchaseStatusTitle;
    this.purchaseSum = purchaseSum;
    this.purchaseVolume = purchaseVolume;
  }

  /**
   * Returns the very object bind received, now typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params for the root, and nothing is
   * attached, so the caller must add the root to a parent itself.
   */
  @NonNull
  public static ItemHistoryPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent lets the inflater build layout params for the root from that parent type, while
   * attachToParent separately decides whether the root is added to it.
   */
  @NonNull
  public static ItemHistoryPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row root itself rather than the
    // parent; bind needs that root.
    View root = inflater.inflate(R.layout.item_history_purchase, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation is complete at this point, so bind sees the full view tree whether or not the root
    // was attached.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one made by inflate, since findViewById
   * searches the given view and its descendants. The view passed in must itself be a
   * ConstraintLayout, or the cast in the final return throws ClassCastException after every lookup
   * has passed.
   */
  @NonNull
  public static ItemHistoryPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block past the return, leaving id set to the
    // view that was missing. Lookups run in field order and stop at the first miss, so only that
    // one view is reported even when several are absent.
    missingId: {
      id = R.id.barrier;
      // findViewById is generic, so a view of a different class under this id throws
      // ClassCastException on assignment instead of reaching the null check.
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

      id = R.id.purchaseAccounTitle;
      TextView purchaseAccounTitle = rootView.findViewById(id);
      if (purchaseAccounTitle == null) {
        break missingId;
      }

      id = R.id.purchaseAccount;
      TextView purchaseAccount = rootView.findViewById(id);
      if (purchaseAccount == null) {
        break missingId;
      }

      id = R.id.purchaseAccountIcon;
      ImageView purchaseAccountIcon = rootView.findViewById(id);
      if (purchaseAccountIcon == null) {
        break missingId;
      }

      id = R.id.purchaseCommission;
      TextView purchaseCommission = rootView.findViewById(id);
      if (purchaseCommission == null) {
        break missingId;
      }

      id = R.id.purchaseCommissionIcon;
      ImageView purchaseCommissionIcon = rootView.findViewById(id);
      if (purchaseCommissionIcon == null) {
        break missingId;
      }

      id = R.id.purchaseCommissionTitle;
      TextView purchaseCommissionTitle = rootView.findViewById(id);
      if (purchaseCommissionTitle == null) {
        break missingId;
      }

      id = R.id.purchaseDate;
      TextView purchaseDate = rootView.findViewById(id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchaseFullPrice;
      TextView purchaseFullPrice = rootView.findViewById(id);
      if (purchaseFullPrice == null) {
        break missingId;
      }

      id = R.id.purchaseFullPriceTitle;
      TextView purchaseFullPriceTitle = rootView.findViewById(id);
      if (purchaseFullPriceTitle == null) {
        break missingId;
      }

      id = R.id.purchaseIcon;
      ImageView purchaseIcon = rootView.findViewById(id);
      if (purchaseIcon == null) {
        break missingId;
      }

      id = R.id.purchaseIdeaIcon;
      ImageView purchaseIdeaIcon = rootView.findViewById(id);
      if (purchaseIdeaIcon == null) {
        break missingId;
      }

      id = R.id.purchaseIdeaName;
      TextView purchaseIdeaName = rootView.findViewById(id);
      if (purchaseIdeaName == null) {
        break missingId;
      }

      id = R.id.purchaseIdeaTitle;
      TextView purchaseIdeaTitle = rootView.findViewById(id);
      if (purchaseIdeaTitle == null) {
        break missingId;
      }

      // The Group must carry this id itself in the layout; having ids only on the views it
      // references does not satisfy this lookup.
      id = R.id.purchaseInfoGroup;
      Group purchaseInfoGroup = rootView.findViewById(id);
      if (purchaseInfoGroup == null) {
        break missingId;
      }

      id = R.id.purchaseIsin;
      TextView purchaseIsin = rootView.findViewById(id);
      if (purchaseIsin == null) {
        break missingId;
      }

      id = R.id.purchaseIsinTitle;
      TextView purchaseIsinTitle = rootView.findViewById(id);
      if (purchaseIsinTitle == null) {
        break missingId;
      }

      id = R.id.purchaseNetPrice;
      TextView purchaseNetPrice = rootView.findViewById(id);
      if (purchaseNetPrice == null) {
        break missingId;
      }

      id = R.id.purchaseNetPriceTitle;
      TextView purchaseNetPriceTitle = rootView.findViewById(id);
      if (purchaseNetPriceTitle == null) {
        break missingId;
      }

      id = R.id.purchaseNkd;
      TextView purchaseNkd = rootView.findViewById(id);
      if (purchaseNkd == null) {
        break missingId;
      }

      id = R.id.purchaseNkdTitle;
      TextView purchaseNkdTitle = rootView.findViewById(id);
      if (purchaseNkdTitle == null) {
        break missingId;
      }

      id = R.id.purchaseOperationName;
      TextView purchaseOperationName = rootView.findViewById(id);
      if (purchaseOperationName == null) {
        break missingId;
      }

      id = R.id.purchaseOrder;
      TextView purchaseOrder = rootView.findViewById(id);
      if (purchaseOrder == null) {
        break missingId;
      }

      id = R.id.purchaseOrderIcon;
      ImageView purchaseOrderIcon = rootView.findViewById(id);
      if (purchaseOrderIcon == null) {
        break missingId;
      }

      id = R.id.purchaseOrderTitle;
      TextView purchaseOrderTitle = rootView.findViewById(id);
      if (purchaseOrderTitle == null) {
        break missingId;
      }

      // If this id belongs to a view that is not a FrameLayout, the assignment throws
      // ClassCastException before the null check.
      id = R.id.purchasePreorderClickableArea;
      FrameLayout purchasePreorderClickableArea = rootView.findViewById(id);
      if (purchasePreorderClickableArea == null) {
        break missingId;
      }

      id = R.id.purchasePriceIcon;
      ImageView purchasePriceIcon = rootView.findViewById(id);
      if (purchasePriceIcon == null) {
        break missingId;
      }

      id = R.id.purchaseStatus;
      TextView purchaseStatus = rootView.findViewById(id);
      if (purchaseStatus == null) {
        break missingId;
      }

      id = R.id.purchaseStatusTitle;
      TextView purchaseStatusTitle = rootView.findViewById(id);
      if (purchaseStatusTitle == null) {
        break missingId;
      }

      id = R.id.purchaseSum;
      TextView purchaseSum = rootView.findViewById(id);
      if (purchaseSum == null) {
        break missingId;
      }

      id = R.id.purchaseVolume;
      TextView purchaseVolume = rootView.findViewById(id);
      if (purchaseVolume == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded, so every argument is non-null here.
      return new ItemHistoryPurchaseBinding((ConstraintLayout) rootView, barrier, commissionBarrier,
          divider, guideline, ideaInfoBarrier, priceBarrier, purchaseAccounTitle, purchaseAccount,
          purchaseAccountIcon, purchaseCommission, purchaseCommissionIcon, purchaseCommissionTitle,
          purchaseDate, purchaseFullPrice, purchaseFullPriceTitle, purchaseIcon, purchaseIdeaIcon,
          purchaseIdeaName, purchaseIdeaTitle, purchaseInfoGroup, purchaseIsin, purchaseIsinTitle,
          purchaseNetPrice, purchaseNetPriceTitle, purchaseNkd, purchaseNkdTitle,
          purchaseOperationName, purchaseOrder, purchaseOrderIcon, purchaseOrderTitle,
          purchasePreorderClickableArea, purchasePriceIcon, purchaseStatus, purchaseStatusTitle,
          purchaseSum, purchaseVolume);
    }
    // Reached only through a break. For example, if the layout lacks purchaseDate, the twelve
    // lookups before it pass, id holds R.id.purchaseDate, and getResourceName returns a full name
    // of the form package:id/purchaseDate for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers catching this NullPointerException see which resource was missing rather than a bare
    // null from a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
