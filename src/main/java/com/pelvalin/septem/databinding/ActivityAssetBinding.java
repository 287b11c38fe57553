/*
 * Holds typed references to the views of the activity_asset layout, so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated tree straight to bind.
 * bind looks up each required view by ID in a fixed order. Only once every lookup has succeeded
 * does it pass them all to the private constructor, so a returned binding never holds a null view.
 * The root view is kept apart from the public fields and is returned by getRoot.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.assets.view.coupons.CouponView;

public final class ActivityAssetBinding implements ViewBinding {
  /**
   * The top of the inflated tree, cast to LinearLayout in bind; outside this class it is reached
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor and never reassigned, so it stays tied
   * to the one tree passed to bind; a newly inflated layout needs a new binding.
   */
  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final ImageView assetIcon;

  @NonNull
  public final TextView assetIncomeDateLabel;

  @NonNull
  public final TextView assetIncomeDateValue;

  @NonNull
  public final TextView assetIncomeLabel;

  @NonNull
  public final RelativeLayout assetIncomeLayout;

  @NonNull
  public final TextView assetIncomePercent;

  @NonNull
  public final TextView assetIncomeValue;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final RelativeLayout assetNameLayout;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final CouponView couponView;

  @NonNull
  public final TextView currentIncomeLabel;

  @NonNull
  public final RelativeLayout currentIncomeLayout;

  @NonNull
  public final TextView currentIncomeValue;

  @NonNull
  public final TextView currentPriceLabel;

  @NonNull
  public final TextView currentPriceValue;

  @NonNull
  public final TextView currentYieldLabel;

  @NonNull
  public final TextView currentYieldValue;

  @NonNull
  public final TextView disabledBuyingInfo;

  @NonNull
  public final TextView industry;

  @NonNull
  public final TextView investmentAmountLabel;

  @NonNull
  public final TextView investmentAmountValue;

  @NonNull
  public final TextView isin;

  @NonNull
  public final TextView nearestPaymentLabel;

  @NonNull
  public final TextView nearestPaymentValue;

  @NonNull
  public final AppCompatRatingBar rating;

  @NonNull
  public final TextView securitiesVolume;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only after checking every argument for null. The
   * arguments come in the same order as the fields are declared, so a view added to the layout
   * must be added here, to bind's lookups and to bind's final constructor call.
   */
  private ActivityAssetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper, @NonNull ImageView assetIcon,
      @NonNull TextView assetIncomeDateLabel, @NonNull TextView assetIncomeDateValue,
      @NonNull TextView assetIncomeLabel, @NonNull RelativeLayout assetIncomeLayout,
      @NonNull TextView assetIncomePercent, @NonNull TextView assetIncomeValue,
      @NonNull TextView assetName, @NonNull RelativeLayout assetNameLayout,
      @NonNull Button buyButton, @NonNull CouponView couponView,
      @NonNull TextView currentIncomeLabel, @NonNull RelativeLayout currentIncomeLayout,
      @NonNull TextView currentIncomeValue, @NonNull TextView currentPriceLabel,
      @NonNull TextView currentPriceValue, @NonNull TextView currentYieldLabel,
      @NonNull TextView currentYieldValue, @NonNull TextView disabledBuyingInfo,
      @NonNull TextView industry, @NonNull TextView investmentAmountLabel,
      @NonNull TextView investmentAmountValue, @NonNull TextView isin,
      @NonNull TextView nearestPaymentLabel, @NonNull TextView nearestPaymentValue,
      @NonNull AppCompatRatingBar rating, @NonNull TextView securitiesVolume,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.assetIcon = assetIcon;
    this.assetIncomeDateLabel = assetIncomeDateLabel;
    this.assetIncomeDateValue = assetIncomeDateValue;
    this.assetIncomeLabel = assetIncomeLabel;
    this.assetIncomeLayout = assetIncomeLayout;
    this.assetIncomePercent = assetIncomePercent;
    this.assetIncomeValue = assetIncomeValue;
    this.assetName = assetName;
    this.assetNameLayout = assetNameLayout;
    this.buyButton = buyButton;
    this.couponView = couponView;
    this.currentIncomeLabel = currentIncomeLabel;
    this.currentIncomeLayout = currentIncomeLayout;
    this.currentIncomeValue = currentIncomeValue;
    this.currentPriceLabel = currentPriceLabel;
    this.currentPriceValue = currentPriceValue;
    this.currentYieldLabel = currentYieldLabel;
    this.currentYieldValue = currentYieldValue;
    this.disabledBuyingInfo = disabledBuyingInfo;
    this.industry = industry;
    this.investmentAmountLabel = investmentAmountLabel;
    this.investmentAmountValue = investmentAmountValue;
    this.isin = isin;
    this.nearestPaymentLabel = nearestPaymentLabel;
    this.nearestPaymentValue = nearestPaymentValue;
    this.rating = rating;
    this.securitiesVolume = securitiesVolume;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received each time it is called, without wrapping it.
    return rootView;
  }

  @NonNull
  public static ActivityAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated with no parent to supply its layout parameters and
    // is not attached anywhere, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done just below with addView, so
    // the same root reaches bind either way. When attachToParent is true, parent must not be null,
    // because addView is then called on it; the root is added as the parent's last child.
    View root = inflater.inflate(R.layout.activity_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required view is missing, so an inflate call either returns a complete
    // binding or fails.
    return bind(root);
  }

  @NonNull
  public static ActivityAssetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Each step below sets id before its lookup and breaks out of this labeled block at the first
    // null, skipping every later lookup and the constructor call. For example, if assetName is
    // absent, the eight lookups before it succeed, id is set to R.id.assetName, and control jumps
    // to the error below with that ID.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      // findViewById searches the root and its descendants, and the result is assigned to the
      // declared type. A view with this ID but an unrelated class therefore fails with
      // ClassCastException rather than taking the missing-view path.
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.assetIcon;
      ImageView assetIcon = rootView.findViewById(id);
      if (assetIcon == null) {
        break missingId;
      }

      id = R.id.assetIncomeDateLabel;
      TextView assetIncomeDateLabel = rootView.findViewById(id);
      if (assetIncomeDateLabel == null) {
        break missingId;
      }

      id = R.id.assetIncomeDateValue;
      TextView assetIncomeDateValue = rootView.findViewById(id);
      if (assetIncomeDateValue == null) {
        break missingId;
      }

      id = R.id.assetIncomeLabel;
      TextView assetIncomeLabel = rootView.findViewById(id);
      if (assetIncomeLabel == null) {
        break missingId;
      }

      id = R.id.assetIncomeLayout;
      RelativeLayout assetIncomeLayout = rootView.findViewById(id);
      if (assetIncomeLayout == null) {
        break missingId;
      }

      id = R.id.assetIncomePercent;
      TextView assetIncomePercent = rootView.findViewById(id);
      if (assetIncomePercent == null) {
        break missingId;
      }

      id = R.id.assetIncomeValue;
      TextView assetIncomeValue = rootView.findViewById(id);
      if (assetIncomeValue == null) {
        break missingId;
      }

      id = R.id.assetName;
      TextView assetName = rootView.findViewById(id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.assetNameLayout;
      RelativeLayout assetNameLayout = rootView.findViewById(id);
      if (assetNameLayout == null) {
        break missingId;
      }

      id = R.id.buyButton;
      Button buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.couponView;
      // CouponView is looked up in the same way as the platform widgets, so its ID must be present
      // in the layout for binding to succeed.
      CouponView couponView = rootView.findViewById(id);
      if (couponView == null) {
        break missingId;
      }

      id = R.id.currentIncomeLabel;
      TextView currentIncomeLabel = rootView.findViewById(id);
      if (currentIncomeLabel == null) {
        break missingId;
      }

      id = R.id.currentIncomeLayout;
      RelativeLayout currentIncomeLayout = rootView.findViewById(id);
      if (currentIncomeLayout == null) {
        break missingId;
      }

      id = R.id.currentIncomeValue;
      TextView currentIncomeValue = rootView.findViewById(id);
      if (currentIncomeValue == null) {
        break missingId;
      }

      id = R.id.currentPriceLabel;
      TextView currentPriceLabel = rootView.findViewById(id);
      if (currentPriceLabel == null) {
        break missingId;
      }

      id = R.id.currentPriceValue;
      TextView currentPriceValue = rootView.findViewById(id);
      if (currentPriceValue == null) {
        break missingId;
      }

      id = R.id.currentYieldLabel;
      TextView currentYieldLabel = rootView.findViewById(id);
      if (currentYieldLabel == null) {
        break missingId;
      }

      id = R.id.currentYieldValue;
      TextView currentYieldValue = rootView.findViewById(id);
      if (currentYieldValue == null) {
        break missingId;
      }

      id = R.id.disabledBuyingInfo;
      TextView disabledBuyingInfo = rootView.findViewById(id);
      if (disabledBuyingInfo == null) {
        break missingId;
      }

      id = R.id.industry;
      TextView industry = rootView.findViewById(id);
      if (industry == null) {
        break missingId;
      }

      id = R.id.investmentAmountLabel;
      TextView investmentAmountLabel = rootView.findViewById(id);
      if (investmentAmountLabel == null) {
        break missingId;
      }

      id = R.id.investmentAmountValue;
      TextView investmentAmountValue = rootView.findViewById(id);
      if (investmentAmountValue == null) {
        break missingId;
      }

      id = R.id.isin;
      TextView isin = rootView.findViewById(id);
      if (isin == null) {
        break missingId;
      }

      id = R.id.nearestPaymentLabel;
      TextView nearestPaymentLabel = rootView.findViewById(id);
      if (nearestPaymentLabel == null) {
        break missingId;
      }

      id = R.id.nearestPaymentValue;
      TextView nearestPaymentValue = rootView.findViewById(id);
      if (nearestPaymentValue == null) {
        break missingId;
      }

      id = R.id.rating;
      AppCompatRatingBar rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.securitiesVolume;
      TextView securitiesVolume = rootView.findViewById(id);
      if (securitiesVolume == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // The pull-to-refresh container is required like the rest, and a null here stops binding
      // before toolbar is checked.
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all thirty lookups pass. If the root of the
      // passed tree is some other type, bind throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityAssetBinding((LinearLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, assetIcon, assetIncomeDateLabel,
          assetIncomeDateValue, assetIncomeLabel, assetIncomeLayout, assetIncomePercent,
          assetIncomeValue, assetName, assetNameLayout, buyButton, couponView, currentIncomeLabel,
          currentIncomeLayout, currentIncomeValue, currentPriceLabel, currentPriceValue,
          currentYieldLabel, currentYieldValue, disabledBuyingInfo, industry, investmentAmountLabel,
          investmentAmountValue, isin, nearestPaymentLabel, nearestPaymentValue, rating,
          securitiesVolume, swipeContainer, toolbar);
    }
    // This point is reached only through a break, so id holds the ID whose lookup returned null,
    // and getResourceName turns it into the full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
