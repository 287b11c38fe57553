/*
 * Gives typed access to the item_history_amortization_payment layout, a ConstraintLayout holding
 * fifteen text views, six image views and four ConstraintLayout helpers: a Group, two Barriers and
 * a Guideline. The inflate overloads build the tree and pass it to bind. bind is the only caller
 * of the private constructor. It resolves all twenty-five children by id in a fixed order and
 * throws on the first it cannot find, so a holder exists only for a layout that defines every one
 * of them. The holder stores the references and adds no behaviour of its own.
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

public final class ItemHistoryAmortizationPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amortizationPaymentAccount;

  @NonNull
  public final ImageView amortizationPaymentAccountIcon;

  @NonNull
  public final TextView amortizationPaymentAccountTitle;

  @NonNull
  public final TextView amortizationPaymentDate;

  @NonNull
  public final ImageView amortizationPaymentIcon;

  @NonNull
  public final ImageView amortizationPaymentIdeaIcon;

  @NonNull
  public final TextView amortizationPaymentIdeaName;

  @NonNull
  public final TextView amortizationPaymentIdeaTitle;

  /**
   * A ConstraintLayout Group: setting its visibility is applied to every view it references, so
   * changing the visibility of one of those views directly can be overridden by the group.
   */
  @NonNull
  public final Group amortizationPaymentInfoGroup;

  @NonNull
  public final TextView amortizationPaymentIsin;

  @NonNull
  public final TextView amortizationPaymentIsinTitle;

  @NonNull
  public final TextView amortizationPaymentOperationName;

  @NonNull
  public final TextView amortizationPaymentPrice;

  @NonNull
  public final ImageView amortizationPaymentPriceIcon;

  @NonNull
  public final TextView amortizationPaymentPriceTitle;

  @NonNull
  public final TextView amortizationPaymentStatus;

  @NonNull
  public final TextView amortizationPaymentStatusTitle;

  @NonNull
  public final TextView amortizationPaymentSum;

  @NonNull
  public final TextView amortizationPaymentVolume;

  @NonNull
  public final ImageView amortizationPaymentVolumeIcon;

  @NonNull
  public final TextView amortizationPaymentVolumeTitle;

  /**
   * A Barrier takes its position from the views it references and draws nothing; it is held so
   * code can reach it, but bind needs it to exist even if no caller touches it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Although named like a separator, it is an ImageView, so drawables and tints apply to it like
   * to the other icons.
   */
  @NonNull
  public final ImageView divider;

  /**
   * A Guideline only gives other views a line to constrain against and draws nothing; changing its
   * position moves whatever is constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A second Barrier, looked up under its own id; it is separate from barrier, and both must be
   * present in the layout for bind to succeed.
   */
  @NonNull
  public final Barrier ideaInfoBarrier;

  /**
   * Parameters come in the same order as the lookups in bind; many share the type TextView, so two
   * swapped arguments would compile and silently wire the wrong fields.
   */
  private ItemHistoryAmortizationPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amortizationPaymentAccount,
      @NonNull ImageView amortizationPaymentAccountIcon,
      @NonNull TextView amortizationPaymentAccountTitle,
      @NonNull TextView amortizationPaymentDate, @NonNull ImageView amortizationPaymentIcon,
      @NonNull ImageView amortizationPaymentIdeaIcon,
      @NonNull TextView amortizationPaymentIdeaName,
      @NonNull TextView amortizationPaymentIdeaTitle,
      @NonNull Group amortizationPaymentInfoGroup, @NonNull TextView amortizationPaymentIsin,
      @NonNull TextView amortizationPaymentIsinTitle,
      @NonNull TextView amortizationPaymentOperationName,
      @NonNull TextView amortizationPaymentPrice,
      @NonNull ImageView amortizationPaymentPriceIcon,
      @NonNull TextView amortizationPaymentPriceTitle,
      @NonNull TextView amortizationPaymentStatus,
      @NonNull TextView amortizationPaymentStatusTitle, @NonNull TextView amortizationPaymentSum,
      @NonNull TextView amortizationPaymentVolume,
      @NonNull ImageView amortizationPaymentVolumeIcon,
      @NonNull TextView amortizationPaymentVolumeTitle, @NonNull Barrier barrier,
      @NonNull ImageView divider, @NonNull Guideline guideline,
      @NonNull Barrier ideaInfoBarrier) {
    this.rootView = rootView;
    this.amortizationPaymentAccount = amortizationPaymentAccount;
    this.amortizationPaymentAccountIcon = amortizationPaymentAccountIcon;
    this.amortizationPaymentAccountTitle = amortizationPaymentAccountTitle;
    this.amortizationPaymentDate = amortizationPaymentDate;
    this.amortizationPaymentIcon = amortizationPaymentIcon;
    this.amortizationPaymentIdeaIcon = amortizationPaymentIdeaIcon;
    this.amortizationPaymentIdeaName = amortizationPaymentIdeaName;
    this.amortizationPaymentIdeaTitle = amortizationPaymentIdeaTitle;
    this.amortizationPaymentInfoGroup = amortizationPaymentInfoGroup;
    this.amortizationPaymentIsin = amortizationPaymentIsin;
    this.amortizationPaymentIsinTitle = amortizationPaymentIsinTitle;
    this.amortizationPaymentOperationName = amortizationPaymentOperationName;
    this.amortizationPaymentPrice = amortizationPaymentPrice;
    this.amortizationPaymentPriceIcon = amortizationPaymentPriceIcon;
    this.amortizationPaymentPriceTitle = amortizationPaymentPriceTitle;
    this.amortizationPaymentStatus = amortizationPaymentStatus;
    this.amortizationPaymentStatusTitle = amortizationPaymentStatusTitle;
    this.amortizationPaymentSum = amortizationPaymentSum;
    this.amortizationPaymentVolume = amortizationPaymentVolume;
    this.amortizationPaymentVolumeIcon = amortizationPaymentVolumeIcon;
    this.amortizationPaymentVolumeTitle = amortizationPaymentVolumeTitle;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline = guideline;
    this.ideaInfoBarrier = ideaInfoBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received; the twenty-five fields all lie beneath
    // it.
    return rootView;
  }

  @NonNull
  public static ItemHistoryAmortizationPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a parentless root whose XML layout_* attributes are not applied; a caller must add
    // it to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryAmortizationPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can create layout params of the
    // parent's type, and the view is added only in the branch below; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_amortization_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemHistoryAmortizationPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twenty-five lookups run in field order, from amortizationPaymentAccount to
    // ideaInfoBarrier; each failed lookup breaks out before id is reassigned, so a layout lacking
    // both divider and guideline reports divider only.
    missingId: {
      id = R.id.amortizationPaymentAccount;
      TextView amortizationPaymentAccount = rootView.findViewById(id);
      if (amortizationPaymentAccount == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentAccountIcon;
      ImageView amortizationPaymentAccountIcon = rootView.findViewById(id);
      if (amortizationPaymentAccountIcon == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentAccountTitle;
      TextView amortizationPaymentAccountTitle = rootView.findViewById(id);
      if (amortizationPaymentAccountTitle == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentDate;
      TextView amortizationPaymentDate = rootView.findViewById(id);
      if (amortizationPaymentDate == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentIcon;
      ImageView amortizationPaymentIcon = rootView.findViewById(id);
      if (amortizationPaymentIcon == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentIdeaIcon;
      ImageView amortizationPaymentIdeaIcon = rootView.findViewById(id);
      if (amortizationPaymentIdeaIcon == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentIdeaName;
      TextView amortizationPaymentIdeaName = rootView.findViewById(id);
      if (amortizationPaymentIdeaName == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentIdeaTitle;
      TextView amortizationPaymentIdeaTitle = rootView.findViewById(id);
      if (amortizationPaymentIdeaTitle == null) {
        break missingId;
      }

      // findViewById returns the Group like any other view; it is checked for null like the rest,
      // so a layout without it fails here even though it draws nothing.
      id = R.id.amortizationPaymentInfoGroup;
      Group amortizationPaymentInfoGroup = rootView.findViewById(id);
      if (amortizationPaymentInfoGroup == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentIsin;
      TextView amortizationPaymentIsin = rootView.findViewById(id);
      if (amortizationPaymentIsin == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentIsinTitle;
      TextView amortizationPaymentIsinTitle = rootView.findViewById(id);
      if (amortizationPaymentIsinTitle == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentOperationName;
      TextView amortizationPaymentOperationName = rootView.findViewById(id);
      if (amortizationPaymentOperationName == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentPrice;
      TextView amortizationPaymentPrice = rootView.findViewById(id);
      if (amortizationPaymentPrice == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentPriceIcon;
      ImageView amortizationPaymentPriceIcon = rootView.findViewById(id);
      if (amortizationPaymentPriceIcon == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentPriceTitle;
      TextView amortizationPaymentPriceTitle = rootView.findViewById(id);
      if (amortizationPaymentPriceTitle == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentStatus;
      TextView amortizationPaymentStatus = rootView.findViewById(id);
      if (amortizationPaymentStatus == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentStatusTitle;
      TextView amortizationPaymentStatusTitle = rootView.findViewById(id);
      if (amortizationPaymentStatusTitle == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentSum;
      TextView amortizationPaymentSum = rootView.findViewById(id);
      if (amortizationPaymentSum == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentVolume;
      TextView amortizationPaymentVolume = rootView.findViewById(id);
      if (amortizationPaymentVolume == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentVolumeIcon;
      ImageView amortizationPaymentVolumeIcon = rootView.findViewById(id);
      if (amortizationPaymentVolumeIcon == null) {
        break missingId;
      }

      id = R.id.amortizationPaymentVolumeTitle;
      TextView amortizationPaymentVolumeTitle = rootView.findViewById(id);
      if (amortizationPaymentVolumeTitle == null) {
        break missingId;
      }

      // From here on the lookups fetch the ConstraintLayout helpers and the divider; each is as
      // required as the text views above and stops bind with the same error when absent.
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

      // Reached only after all twenty-five lookups succeed; the cast requires the bound view to be
      // a ConstraintLayout, and the argument list must keep the constructor's parameter order
      // one-to-one.
      return new ItemHistoryAmortizationPaymentBinding((ConstraintLayout) rootView,
          amortizationPaymentAccount, amortizationPaymentAccountIcon,
          amortizationPaymentAccountTitle, amortizationPaymentDate, amortizationPaymentIcon,
          amortizationPaymentIdeaIcon, amortizationPaymentIdeaName, amortizationPaymentIdeaTitle,
          amortizationPaymentInfoGroup, amortizationPaymentIsin, amortizationPaymentIsinTitle,
          amortizationPaymentOperationName, amortizationPaymentPrice,
          amortizationPaymentPriceIcon, amortizationPaymentPriceTitle,
          amortizationPaymentStatus, amortizationPaymentStatusTitle, amortizationPaymentSum,
          amortizationPaymentVolume, amortizationPaymentVolumeIcon,
          amortizationPaymentVolumeTitle, barrier, divider, guideline, ideaInfoBarrier);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
