/*
 * Holds direct references to the views of the coupon payment history row, a ConstraintLayout root
 * with twenty-five required child views, so callers can fill each field of the row without
 * repeated searches. Both inflate overloads build the layout and pass its root to bind, which is
 * the single place where views are found. bind checks the children one by one in a fixed order,
 * stops at the first missing one and throws with its resource name. If none is missing, it casts
 * the root and passes all twenty-six views to the private constructor. The fields are final and
 * set only there, so a binding never exists with some views absent.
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

public final class ItemHistoryCouponPaymentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as the ConstraintLayout that bind
   * cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView couponPaymentAccount;

  @NonNull
  public final ImageView couponPaymentAccountIcon;

  @NonNull
  public final TextView couponPaymentAccountTitle;

  @NonNull
  public final TextView couponPaymentDate;

  @NonNull
  public final ImageView couponPaymentIcon;

  @NonNull
  public final ImageView couponPaymentIdeaIcon;

  @NonNull
  public final TextView couponPaymentIdeaName;

  @NonNull
  public final TextView couponPaymentIdeaTitle;

  /**
   * A ConstraintLayout Group applies visibility changes to every view it references, so toggling
   * this one field can show or hide several views of the row at once.
   */
  @NonNull
  public final Group couponPaymentInfoGroup;

  @NonNull
  public final TextView couponPaymentIsin;

  @NonNull
  public final TextView couponPaymentIsinTitle;

  @NonNull
  public final TextView couponPaymentNkd;

  @NonNull
  public final ImageView couponPaymentNkdIcon;

  @NonNull
  public final TextView couponPaymentNkdTitle;

  @NonNull
  public final TextView couponPaymentOperationName;

  @NonNull
  public final TextView couponPaymentStatus;

  @NonNull
  public final TextView couponPaymentStatusTitle;

  @NonNull
  public final TextView couponPaymentSum;

  @NonNull
  public final TextView couponPaymentVolume;

  @NonNull
  public final ImageView couponPaymentVolumeIcon;

  @NonNull
  public final TextView couponPaymentVolumeTitle;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final Guideline guideline;

  /**
   * A second Barrier besides barrier; it is looked up last, so it is reported only when every
   * other child was found.
   */
  @NonNull
  public final Barrier ideaInfoBarrier;

  /**
   * Private, so the only caller is bind, which has already rejected any null lookup; each argument
   * is stored unchanged and the fields are never reassigned.
   */
  private ItemHistoryCouponPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView couponPaymentAccount,
      @NonNull ImageView couponPaymentAccountIcon, @NonNull TextView couponPaymentAccountTitle,
      @NonNull TextView couponPaymentDate, @NonNull ImageView couponPaymentIcon,
      @NonNull ImageView couponPaymentIdeaIcon, @NonNull TextView couponPaymentIdeaName,
      @NonNull TextView couponPaymentIdeaTitle, @NonNull Group couponPaymentInfoGroup,
      @NonNull TextView couponPaymentIsin, @NonNull TextView couponPaymentIsinTitle,
      @NonNull TextView couponPaymentNkd, @NonNull ImageView couponPaymentNkdIcon,
      @NonNull TextView couponPaymentNkdTitle, @NonNull TextView couponPaymentOperationName,
      @NonNull TextView couponPaymentStatus, @NonNull TextView couponPaymentStatusTitle,
      @NonNull TextView couponPaymentSum, @NonNull TextView couponPaymentVolume,
      @NonNull ImageView couponPaymentVolumeIcon, @NonNull TextView couponPaymentVolumeTitle,
      @NonNull ImageView divider, @NonNull Guideline guideline, @NonNull Barrier ideaInfoBarrier) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.couponPaymentAccount = couponPaymentAccount;
    this.couponPaymentAccountIcon = couponPaymentAccountIcon;
    this.couponPaymentAccountTitle = couponPaymentAccountTitle;
    this.couponPaymentDate = couponPaymentDate;
    this.couponPaymentIcon = couponPaymentIcon;
    this.couponPaymentIdeaIcon = couponPaymentIdeaIcon;
    this.couponPaymentIdeaName = couponPaymentIdeaName;
    this.couponPaymentIdeaTitle = couponPaymentIdeaTitle;
    this.couponPaymentInfoGroup = couponPaymentInfoGroup;
    this.couponPaymentIsin = couponPaymentIsin;
    this.couponPaymentIsinTitle = couponPaymentIsinTitle;
    this.couponPaymentNkd = couponPaymentNkd;
    this.couponPaymentNkdIcon = couponPaymentNkdIcon;
    this.couponPaymentNkdTitle = couponPaymentNkdTitle;
    this.couponPaymentOperationName = couponPaymentOperationName;
    this.couponPaymentStatus = couponPaymentStatus;
    this.couponPaymentStatusTitle = couponPaymentStatusTitle;
    this.couponPaymentSum = couponPaymentSum;
    this.couponPaymentVolume = couponPaymentVolume;
    this.couponPaymentVolumeIcon = couponPaymentVolumeIcon;
    this.couponPaymentVolumeTitle = couponPaymentVolumeTitle;
    this.divider = divider;
    this.guideline = guideline;
    this.ideaInfoBarrier = ideaInfoBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryCouponPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no layout params from a container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryCouponPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater with attach false so it can build layout params
    // matching that parent, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_history_coupon_payment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so every binding of this row goes through the same lookups in bind.
    return bind(root);
  }

  @NonNull
  public static ItemHistoryCouponPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // A break from any check jumps out of this labelled block past the return, so the code after
    // the block runs only when a lookup returned null, with id holding the id of that lookup.
    missingId: {
      // The order of these lookups decides which view is named when several are absent; if both
      // couponPaymentIsin and divider are missing, the message names couponPaymentIsin because it
      // is checked first.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.couponPaymentAccount;
      TextView couponPaymentAccount = rootView.findViewById(id);
      if (couponPaymentAccount == null) {
        break missingId;
      }

      id = R.id.couponPaymentAccountIcon;
      ImageView couponPaymentAccountIcon = rootView.findViewById(id);
      if (couponPaymentAccountIcon == null) {
        break missingId;
      }

      id = R.id.couponPaymentAccountTitle;
      TextView couponPaymentAccountTitle = rootView.findViewById(id);
      if (couponPaymentAccountTitle == null) {
        break missingId;
      }

      id = R.id.couponPaymentDate;
      TextView couponPaymentDate = rootView.findViewById(id);
      if (couponPaymentDate == null) {
        break missingId;
      }

      id = R.id.couponPaymentIcon;
      ImageView couponPaymentIcon = rootView.findViewById(id);
      if (couponPaymentIcon == null) {
        break missingId;
      }

      id = R.id.couponPaymentIdeaIcon;
      ImageView couponPaymentIdeaIcon = rootView.findViewById(id);
      if (couponPaymentIdeaIcon == null) {
        break missingId;
      }

      id = R.id.couponPaymentIdeaName;
      TextView couponPaymentIdeaName = rootView.findViewById(id);
      if (couponPaymentIdeaName == null) {
        break missingId;
      }

      id = R.id.couponPaymentIdeaTitle;
      TextView couponPaymentIdeaTitle = rootView.findViewById(id);
      if (couponPaymentIdeaTitle == null) {
        break missingId;
      }

      id = R.id.couponPaymentInfoGroup;
      Group couponPaymentInfoGroup = rootView.findViewById(id);
      if (couponPaymentInfoGroup == null) {
        break missingId;
      }

      id = R.id.couponPaymentIsin;
      TextView couponPaymentIsin = rootView.findViewById(id);
      if (couponPaymentIsin == null) {
        break missingId;
      }

      id = R.id.couponPaymentIsinTitle;
      TextView couponPaymentIsinTitle = rootView.findViewById(id);
      if (couponPaymentIsinTitle == null) {
        break missingId;
      }

      id = R.id.couponPaymentNkd;
      TextView couponPaymentNkd = rootView.findViewById(id);
      if (couponPaymentNkd == null) {
        break missingId;
      }

      id = R.id.couponPaymentNkdIcon;
      ImageView couponPaymentNkdIcon = rootView.findViewById(id);
      if (couponPaymentNkdIcon == null) {
        break missingId;
      }

      id = R.id.couponPaymentNkdTitle;
      TextView couponPaymentNkdTitle = rootView.findViewById(id);
      if (couponPaymentNkdTitle == null) {
        break missingId;
      }

      id = R.id.couponPaymentOperationName;
      TextView couponPaymentOperationName = rootView.findViewById(id);
      if (couponPaymentOperationName == null) {
        break missingId;
      }

      id = R.id.couponPaymentStatus;
      TextView couponPaymentStatus = rootView.findViewById(id);
      if (couponPaymentStatus == null) {
        break missingId;
      }

      id = R.id.couponPaymentStatusTitle;
      TextView couponPaymentStatusTitle = rootView.findViewById(id);
      if (couponPaymentStatusTitle == null) {
        break missingId;
      }

      id = R.id.couponPaymentSum;
      TextView couponPaymentSum = rootView.findViewById(id);
      if (couponPaymentSum == null) {
        break missingId;
      }

      id = R.id.couponPaymentVolume;
      TextView couponPaymentVolume = rootView.findViewById(id);
      if (couponPaymentVolume == null) {
        break missingId;
      }

      id = R.id.couponPaymentVolumeIcon;
      ImageView couponPaymentVolumeIcon = rootView.findViewById(id);
      if (couponPaymentVolumeIcon == null) {
        break missingId;
      }

      id = R.id.couponPaymentVolumeTitle;
      TextView couponPaymentVolumeTitle = rootView.findViewById(id);
      if (couponPaymentVolumeTitle == null) {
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

      // The last check; passing it means all twenty-five children exist under the root.
      id = R.id.ideaInfoBarrier;
      Barrier ideaInfoBarrier = rootView.findViewById(id);
      if (ideaInfoBarrier == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view message.
      return new ItemHistoryCouponPaymentBinding((ConstraintLayout) rootView, barrier,
          couponPaymentAccount, couponPaymentAccountIcon, couponPaymentAccountTitle,
          couponPaymentDate, couponPaymentIcon, couponPaymentIdeaIcon, couponPaymentIdeaName,
          couponPaymentIdeaTitle, couponPaymentInfoGroup, couponPaymentIsin, couponPaymentIsinTitle,
          couponPaymentNkd, couponPaymentNkdIcon, couponPaymentNkdTitle,
          couponPaymentOperationName, couponPaymentStatus, couponPaymentStatusTitle,
          couponPaymentSum, couponPaymentVolume, couponPaymentVolumeIcon, couponPaymentVolumeTitle,
          divider, guideline, ideaInfoBarrier);
    }
    // getResourceName returns the id as package:type/entry, so a missing sum view produces a name
    // ending in id/couponPaymentSum.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
