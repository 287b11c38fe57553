/*
 * Binds the strategy description layout to typed final fields: a wrapper, a feature list, a graph
 * image, three text views and a toolbar. The inflate overloads build the view tree and call bind.
 * bind checks every id in a fixed order and throws a NullPointerException carrying the first
 * missing id's resource name. The root is not looked up; it is cast to RelativeLayout for the
 * private field behind getRoot.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityStrategyDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  /**
   * Only the list view is bound; bind gives it no adapter, so it shows no rows until the caller
   * sets one.
   */
  @NonNull
  public final ListView activityStrategydescFeatures;

  /**
   * The image view is bound empty of any content chosen here; whatever it shows comes from the
   * layout or from the caller.
   */
  @NonNull
  public final ImageView activityStrategydescGraph;

  @NonNull
  public final TextView activityStrategydescStratname;

  @NonNull
  public final TextView activityStrategydescStratrisk;

  @NonNull
  public final TextView activityStrategydescStratyield;

  @NonNull
  public final Toolbar activityStrategydescToolbar;

  private ActivityStrategyDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull ListView activityStrategydescFeatures,
      @NonNull ImageView activityStrategydescGraph,
      @NonNull TextView activityStrategydescStratname,
      @NonNull TextView activityStrategydescStratrisk,
      @NonNull TextView activityStrategydescStratyield,
      @NonNull Toolbar activityStrategydescToolbar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityStrategydescFeatures = activityStrategydescFeatures;
    this.activityStrategydescGraph = activityStrategydescGraph;
    this.activityStrategydescStratname = activityStrategydescStratname;
    this.activityStrategydescStratrisk = activityStrategydescStratrisk;
    this.activityStrategydescStratyield = activityStrategydescStratyield;
    this.activityStrategydescToolbar = activityStrategydescToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrategyDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the returned root is
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; attachToParent true needs
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_strategy_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each check reassigns id before its lookup, so a break reports the exact failing view; if
    // stratrisk is absent, the first four views were found and the message names
    // activity_strategydesc_stratrisk.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_strategydesc_features;
      ListView activityStrategydescFeatures = rootView.findViewById(id);
      if (activityStrategydescFeatures == null) {
        break missingId;
      }

      id = R.id.activity_strategydesc_graph;
      ImageView activityStrategydescGraph = rootView.findViewById(id);
      if (activityStrategydescGraph == null) {
        break missingId;
      }

      id = R.id.activity_strategydesc_stratname;
      TextView activityStrategydescStratname = rootView.findViewById(id);
      if (activityStrategydescStratname == null) {
        break missingId;
      }

      id = R.id.activity_strategydesc_stratrisk;
      TextView activityStrategydescStratrisk = rootView.findViewById(id);
      if (activityStrategydescStratrisk == null) {
        break missingId;
      }

      id = R.id.activity_strategydesc_stratyield;
      TextView activityStrategydescStratyield = rootView.findViewById(id);
      if (activityStrategydescStratyield == null) {
        break missingId;
      }

      id = R.id.activity_strategydesc_toolbar;
      Toolbar activityStrategydescToolbar = rootView.findViewById(id);
      if (activityStrategydescToolbar == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only once every child id was found.
      return new ActivityStrategyDescriptionBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityStrategydescFeatures,
          activityStrategydescGraph, activityStrategydescStratname, activityStrategydescStratrisk,
          activityStrategydescStratyield, activityStrategydescToolbar);
    }
    // Turns the failing id into its package:id/name form so the exception shows a readable view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
