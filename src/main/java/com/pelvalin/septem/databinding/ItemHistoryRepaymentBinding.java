/*
 * Gives typed, final access to the views of the item_history_repayment layout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required id under the root
 * and stops at the first one that is absent, reporting it by resource name; only when every view
 * is found does the private constructor store the references. Callers either inflate a fresh tree
 * or bind one that already exists, then read the public fields and use getRoot as the view to
 * display.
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

public final class ItemHistoryRepaymentBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout only after every
   * lookup has passed, so a root of another type clears all the id checks and then throws
   * ClassCastException at that final cast.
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
  public final Barrier ideaInfoBarrier;

  @NonNull
  public final TextView repaymentAccount;

  @NonNull
  public final ImageView repaymentAccountIcon;

  @NonNull
  public final TextView repaymentAccountTitle;

  @NonNull
  public final TextView repaymentDate;

  @NonNull
  public final ImageView repaymentIcon;

  @NonNull
  public final ImageView repaymentIdeaIcon;

  @NonNull
  public final TextView repaymentIdeaName;

  @NonNull
  public final TextView repaymentIdeaTitle;

  /**
   * A ConstraintLayout Group, so a visibility set on it is applied to each view it references when
   * layout runs, overriding what was set on those views one by one.
   */
  @NonNull
  public final Group repaymentInfoGroup;

  @NonNull
  public final TextView repaymentIsin;

  @NonNull
  public final TextView repaymentIsinTitle;

  @NonNull
  public final TextView repaymentOperationName;

  @NonNull
  public final TextView repaymentStatus;

  @NonNull
  public final TextView repaymentStatusTitle;

  @NonNull
  public final TextView repaymentSum;

  @NonNull
  public final TextView repaymentVolume;

  @NonNull
  public final ImageView repaymentVolumeIcon;

  @NonNull
  public final TextView repaymentVolumeTitle;

  private ItemHistoryRepaymentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView divider, @NonNull Guideline guideline, @NonNull Barrier ideaInfoBarrier,
      @NonNull TextView repaymentAccount, @NonNull ImageView repaymentAccountIcon,
      @NonNull TextView repaymentAccountTitle, @NonNull TextView repaymentDate,
      @NonNull ImageView repaymentIcon, @NonNull ImageView repaymentIdeaIcon,
      @NonNull TextView repaymentIdeaName, @NonNull TextView repaymentIdeaTitle,
      @NonNull Group repaymentInfoGroup, @NonNull TextView repaymentIsin,
      @NonNull TextView repaymentIsinTitle, @NonNull TextView repaymentOperationName,
      @NonNull TextView repaymentStatus, @NonNull TextView repaymentStatusTitle,
      @NonNull TextView repaymentSum, @NonNull TextView repaymentVolume,
      @NonNull ImageView repaymentVolumeIcon, @NonNull TextView repaymentVolumeTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline = guideline;
    this.ideaInfoBarrier = ideaInfoBarrier;
    this.repaymentAccount = repaymentAccount;
    this.repaymentAccountIcon = repaymentAccountIcon;
    this.repaymentAccountTitle = repaymentAccountTitle;
    this.repaymentDate = repaymentDate;
    this.repaymentIcon = repaymentIcon;
    this.repaymentIdeaIcon = repaymentIdeaIcon;
    this.repaymentIdeaName = repaymentIdeaName;
    this.repaymentIdeaTitle = repaymentIdeaTitle;
    this.repaymentInfoGroup = repaymentInfoGroup;
    this.repaymentIsin = repaymentIsin;
    this.repaymentIsinTitle = repaymentIsinTitle;
    this.repaymentOperationName = repaymentOperationName;
    this.repaymentStatus = repaymentStatus;
    this.repaymentStatusTitle = repaymentStatusTitle;
    this.repaymentSum = repaymentSum;
    this.repaymentVolume = repaymentVolume;
    this.repaymentVolumeIcon = repaymentVolumeIcon;
    this.repaymentVolumeTitle = repaymentVolumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryRepaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryRepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // the parent is still used to build layout parameters. Attaching is done by hand below, so
    // bind receives the layout root in both cases.
    View root = inflater.inflate(R.layout.item_history_repayment, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly; null with true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryRepaymentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is overwritten before every lookup, so when the block is left it still holds the id
      // that failed. If several views are absent, only the first in this order is named.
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

      id = R.id.ideaInfoBarrier;
      Barrier ideaInfoBarrier = rootView.findViewById(id);
      if (ideaInfoBarrier == null) {
        break missingId;
      }

      id = R.id.repaymentAccount;
      TextView repaymentAccount = rootView.findViewById(id);
      if (repaymentAccount == null) {
        break missingId;
      }

      id = R.id.repaymentAccountIcon;
      ImageView repaymentAccountIcon = rootView.findViewById(id);
      if (repaymentAccountIcon == null) {
        break missingId;
      }

      id = R.id.repaymentAccountTitle;
      TextView repaymentAccountTitle = rootView.findViewById(id);
      if (repaymentAccountTitle == null) {
        break missingId;
      }

      id = R.id.repaymentDate;
      TextView repaymentDate = rootView.findViewById(id);
      if (repaymentDate == null) {
        break missingId;
      }

      id = R.id.repaymentIcon;
      ImageView repaymentIcon = rootView.findViewById(id);
      if (repaymentIcon == null) {
        break missingId;
      }

      id = R.id.repaymentIdeaIcon;
      ImageView repaymentIdeaIcon = rootView.findViewById(id);
      if (repaymentIdeaIcon == null) {
        break missingId;
      }

      id = R.id.repaymentIdeaName;
      TextView repaymentIdeaName = rootView.findViewById(id);
      if (repaymentIdeaName == null) {
        break missingId;
      }

      id = R.id.repaymentIdeaTitle;
      TextView repaymentIdeaTitle = rootView.findViewById(id);
      if (repaymentIdeaTitle == null) {
        break missingId;
      }

      id = R.id.repaymentInfoGroup;
      Group repaymentInfoGroup = rootView.findViewById(id);
      if (repaymentInfoGroup == null) {
        break missingId;
      }

      id = R.id.repaymentIsin;
      TextView repaymentIsin = rootView.findViewById(id);
      if (repaymentIsin == null) {
        break missingId;
      }

      id = R.id.repaymentIsinTitle;
      TextView repaymentIsinTitle = rootView.findViewById(id);
      if (repaymentIsinTitle == null) {
        break missingId;
      }

      id = R.id.repaymentOperationName;
      TextView repaymentOperationName = rootView.findViewById(id);
      if (repaymentOperationName == null) {
        break missingId;
      }

      id = R.id.repaymentStatus;
      TextView repaymentStatus = rootView.findViewById(id);
      if (repaymentStatus == null) {
        break missingId;
      }

      id = R.id.repaymentStatusTitle;
      TextView repaymentStatusTitle = rootView.findViewById(id);
      if (repaymentStatusTitle == null) {
        break missingId;
      }

      id = R.id.repaymentSum;
      TextView repaymentSum = rootView.findViewById(id);
      if (repaymentSum == null) {
        break missingId;
      }

      id = R.id.repaymentVolume;
      TextView repaymentVolume = rootView.findViewById(id);
      if (repaymentVolume == null) {
        break missingId;
      }

      id = R.id.repaymentVolumeIcon;
      ImageView repaymentVolumeIcon = rootView.findViewById(id);
      if (repaymentVolumeIcon == null) {
        break missingId;
      }

      id = R.id.repaymentVolumeTitle;
      TextView repaymentVolumeTitle = rootView.findViewById(id);
      if (repaymentVolumeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup in the block found its view; the arguments must keep the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new ItemHistoryRepaymentBinding((ConstraintLayout) rootView, barrier, divider,
          guideline, ideaInfoBarrier, repaymentAccount, repaymentAccountIcon, repaymentAccountTitle,
          repaymentDate, repaymentIcon, repaymentIdeaIcon, repaymentIdeaName, repaymentIdeaTitle,
          repaymentInfoGroup, repaymentIsin, repaymentIsinTitle, repaymentOperationName,
          repaymentStatus, repaymentStatusTitle, repaymentSum, repaymentVolume, repaymentVolumeIcon,
          repaymentVolumeTitle);
    }
    // getResourceName turns the numeric id back into its full name, of the form
    // <package>:id/repaymentDate when that view is absent, so the message names the layout element
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so a failed bind never leaves a partly filled
    // instance behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
