/*
 * Binds the activity_account layout, whose root must be a LinearLayout, to three typed fields: a
 * fragment container, a toolbar and a connectivity wrapper. inflate always inflates detached,
 * optionally adds the root to parent, and then delegates to bind. bind either fills every field or
 * throws.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accountFragment;

  @NonNull
  public final Toolbar activityAccountToolbar;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  private ActivityAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountFragment, @NonNull Toolbar activityAccountToolbar,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper) {
    this.rootView = rootView;
    this.accountFragment = accountFragment;
    this.activityAccountToolbar = activityAccountToolbar;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached but with parent supplied lets the parent generate layout params for the
    // root. With the one-argument overload, parent is null and no params are taken from a parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup: break skips the constructor
    // call and falls through to the error path, where id still holds the id that failed.
    missingId: {
      id = R.id.account_fragment;
      RelativeLayout accountFragment = (RelativeLayout) rootView.findViewById(id);
      if (accountFragment == null) {
        break missingId;
      }

      id = R.id.activity_account_toolbar;
      Toolbar activityAccountToolbar = (Toolbar) rootView.findViewById(id);
      if (activityAccountToolbar == null) {
        break missingId;
      }

      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = (RelativeLayout) rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      return new ActivityAccountBinding((LinearLayout) rootView, accountFragment,
          activityAccountToolbar, activityBuyIdeaTwoConnectivityWrapper);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // the id in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
