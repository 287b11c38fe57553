/*
 * Gives typed access to the four id-bearing views of the activity_pers_data_agreement layout, a
 * scroll container, a connectivity wrapper, a toolbar and a web view, under a RelativeLayout root.
 * Inflating goes through bind, which finds each view by id in turn and hands them to the private
 * constructor, or throws naming the first absent one.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityPersDataAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView activityApplicationScroll;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final Toolbar activityPersDataAgreementToolbar;

  @NonNull
  public final WebView activityPersDataAgreementWebview;

  /**
   * Reached only from bind, once all four lookups have succeeded.
   */
  private ActivityPersDataAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView activityApplicationScroll,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull Toolbar activityPersDataAgreementToolbar,
      @NonNull WebView activityPersDataAgreementWebview) {
    this.rootView = rootView;
    this.activityApplicationScroll = activityApplicationScroll;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityPersDataAgreementToolbar = activityPersDataAgreementToolbar;
    this.activityPersDataAgreementWebview = activityPersDataAgreementWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersDataAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersDataAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's own top view rather than parent, which
    // bind needs as its search root; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_pers_data_agreement, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersDataAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break on the first failed lookup carries the current id to the throw below. A layout
    // lacking the web view gets past the first three lookups, then reaches the throw with id set
    // to activity_pers_data_agreement_webview.
    missingId: {
      id = R.id.activity_application_scroll;
      ScrollView activityApplicationScroll = rootView.findViewById(id);
      if (activityApplicationScroll == null) {
        break missingId;
      }

      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_pers_data_agreement_toolbar;
      Toolbar activityPersDataAgreementToolbar = rootView.findViewById(id);
      if (activityPersDataAgreementToolbar == null) {
        break missingId;
      }

      id = R.id.activity_pers_data_agreement_webview;
      WebView activityPersDataAgreementWebview = rootView.findViewById(id);
      if (activityPersDataAgreementWebview == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException unless the layout's top view is a
      // RelativeLayout.
      return new ActivityPersDataAgreementBinding((RelativeLayout) rootView,
          activityApplicationScroll, activityBuyIdeaTwoConnectivityWrapper,
          activityPersDataAgreementToolbar, activityPersDataAgreementWebview);
    }
    // getResourceName converts the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
