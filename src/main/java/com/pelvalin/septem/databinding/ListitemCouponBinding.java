/*
 * Binds the coupon list item. inflate creates the layout tree and passes its RelativeLayout root
 * to bind, which resolves thirteen child views by id in a fixed order and keeps them as public
 * final fields. The fields are set once in the private constructor, so a binding always refers to
 * the one tree it was built from. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so every field of a constructed binding is non-null.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ListitemCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listitemCouponAmount;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View listitemCouponBlueline;

  @NonNull
  public final View listitemCouponBluelineTop;

  @NonNull
  public final TextView listitemCouponDarkgraycircle;

  @NonNull
  public final TextView listitemCouponDate;

  @NonNull
  public final ImageView listitemCouponDone;

  @NonNull
  public final View listitemCouponGrayline;

  @NonNull
  public final View listitemCouponGraylineTop;

  @NonNull
  public final TextView listitemCouponGreencircle;

  @NonNull
  public final TextView listitemCouponName;

  @NonNull
  public final ImageView listitemCouponNkd;

  @NonNull
  public final TextView listitemCouponPercent;

  /**
   * Its id, listitem_offer_orange, uses a different prefix from the other ids here, so a search
   * for coupon ids alone will not find it.
   */
  @NonNull
  public final TextView listitemOfferOrange;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * argument order must match the order used in the bind call.
   */
  private ListitemCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listitemCouponAmount, @NonNull View listitemCouponBlueline,
      @NonNull View listitemCouponBluelineTop, @NonNull TextView listitemCouponDarkgraycircle,
      @NonNull TextView listitemCouponDate, @NonNull ImageView listitemCouponDone,
      @NonNull View listitemCouponGrayline, @NonNull View listitemCouponGraylineTop,
      @NonNull TextView listitemCouponGreencircle, @NonNull TextView listitemCouponName,
      @NonNull ImageView listitemCouponNkd, @NonNull TextView listitemCouponPercent,
      @NonNull TextView listitemOfferOrange) {
    this.rootView = rootView;
    this.listitemCouponAmount = listitemCouponAmount;
    this.listitemCouponBlueline = listitemCouponBlueline;
    this.listitemCouponBluelineTop = listitemCouponBluelineTop;
    this.listitemCouponDarkgraycircle = listitemCouponDarkgraycircle;
    this.listitemCouponDate = listitemCouponDate;
    this.listitemCouponDone = listitemCouponDone;
    this.listitemCouponGrayline = listitemCouponGrayline;
    this.listitemCouponGraylineTop = listitemCouponGraylineTop;
    this.listitemCouponGreencircle = listitemCouponGreencircle;
    this.listitemCouponName = listitemCouponName;
    this.listitemCouponNkd = listitemCouponNkd;
    this.listitemCouponPercent = listitemCouponPercent;
    this.listitemOfferOrange = listitemOfferOrange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build the root's layout
    // params while the call still returns the item root. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.listitem_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCouponBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup, so on a break the variable holds exactly the id
    // that failed, and when several views are missing only the first in this order is reported.
    // Example: if date and nkd are both absent, amount, the two bluelines and darkgraycircle pass,
    // the date lookup breaks, and the message names listitem_coupon_date.
    missingId: {
      id = R.id.listitem_coupon_amount;
      TextView listitemCouponAmount = rootView.findViewById(id);
      if (listitemCouponAmount == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_blueline;
      View listitemCouponBlueline = rootView.findViewById(id);
      if (listitemCouponBlueline == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_blueline_top;
      View listitemCouponBluelineTop = rootView.findViewById(id);
      if (listitemCouponBluelineTop == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_darkgraycircle;
      TextView listitemCouponDarkgraycircle = rootView.findViewById(id);
      if (listitemCouponDarkgraycircle == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_date;
      TextView listitemCouponDate = rootView.findViewById(id);
      if (listitemCouponDate == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_done;
      ImageView listitemCouponDone = rootView.findViewById(id);
      if (listitemCouponDone == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_grayline;
      View listitemCouponGrayline = rootView.findViewById(id);
      if (listitemCouponGrayline == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_grayline_top;
      View listitemCouponGraylineTop = rootView.findViewById(id);
      if (listitemCouponGraylineTop == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_greencircle;
      TextView listitemCouponGreencircle = rootView.findViewById(id);
      if (listitemCouponGreencircle == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_name;
      TextView listitemCouponName = rootView.findViewById(id);
      if (listitemCouponName == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_nkd;
      ImageView listitemCouponNkd = rootView.findViewById(id);
      if (listitemCouponNkd == null) {
        break missingId;
      }

      id = R.id.listitem_coupon_percent;
      TextView listitemCouponPercent = rootView.findViewById(id);
      if (listitemCouponPercent == null) {
        break missingId;
      }

      id = R.id.listitem_offer_orange;
      TextView listitemOfferOrange = rootView.findViewById(id);
      if (listitemOfferOrange == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ListitemCouponBinding((RelativeLayout) rootView, listitemCouponAmount,
          listitemCouponBlueline, listitemCouponBluelineTop, listitemCouponDarkgraycircle,
          listitemCouponDate, listitemCouponDone, listitemCouponGrayline, listitemCouponGraylineTop,
          listitemCouponGreencircle, listitemCouponName, listitemCouponNkd, listitemCouponPercent,
          listitemOfferOrange);
    }
    // Reachable only through a break, so id here holds a real resource id, and getResourceName
    // resolves it to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
