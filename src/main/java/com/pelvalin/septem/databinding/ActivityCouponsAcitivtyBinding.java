/*
 * Binds the coupon-list screen: a list view and a toolbar under a RelativeLayout root, found by id
 * in bind and kept as final fields. Both inflate overloads end in bind.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityCouponsAcitivtyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView activityCouponsList;

  @NonNull
  public final Toolbar activityCouponsToolbar;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private ActivityCouponsAcitivtyBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView activityCouponsList, @NonNull Toolbar activityCouponsToolbar) {
    this.rootView = rootView;
    this.activityCouponsList = activityCouponsList;
    this.activityCouponsToolbar = activityCouponsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsAcitivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsAcitivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the layout root as the
    // value passed to bind. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_coupons_acitivty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsAcitivtyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the id being searched, so a break leaves the absent one for the message. If the
    // list is absent, the toolbar is never checked.
    missingId: {
      id = R.id.activity_coupons_list;
      ListView activityCouponsList = rootView.findViewById(id);
      if (activityCouponsList == null) {
        break missingId;
      }

      id = R.id.activity_coupons_toolbar;
      Toolbar activityCouponsToolbar = rootView.findViewById(id);
      if (activityCouponsToolbar == null) {
        break missingId;
      }

      // The root is not looked up. The cast throws ClassCastException for a root that is not a
      // RelativeLayout.
      return new ActivityCouponsAcitivtyBinding((RelativeLayout) rootView, activityCouponsList,
          activityCouponsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
