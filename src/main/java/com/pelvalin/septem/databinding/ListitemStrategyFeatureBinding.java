/*
 * Binds the strategy feature list item, whose LinearLayout root holds a title TextView and a value
 * TextView. inflate produces the tree and defers to bind, which resolves the title and then the
 * value by id. It builds the holder only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ListitemStrategyFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemStrategyFeatureTitle;

  @NonNull
  public final TextView listItemStrategyFeatureValue;

  /**
   * Private, so bind is the only way to create one, and every binding holds both text views.
   */
  private ListitemStrategyFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemStrategyFeatureTitle,
      @NonNull TextView listItemStrategyFeatureValue) {
    this.rootView = rootView;
    this.listItemStrategyFeatureTitle = listItemStrategyFeatureTitle;
    this.listItemStrategyFeatureValue = listItemStrategyFeatureValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStrategyFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStrategyFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the item root, with the parent used only for
    // layout params. Attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_strategy_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStrategyFeatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The title is checked before the value, so a layout missing both reports the title id.
      id = R.id.list_item_strategy_feature_title;
      TextView listItemStrategyFeatureTitle = rootView.findViewById(id);
      if (listItemStrategyFeatureTitle == null) {
        break missingId;
      }

      id = R.id.list_item_strategy_feature_value;
      TextView listItemStrategyFeatureValue = rootView.findViewById(id);
      if (listItemStrategyFeatureValue == null) {
        break missingId;
      }

      return new ListitemStrategyFeatureBinding((LinearLayout) rootView,
          listItemStrategyFeatureTitle, listItemStrategyFeatureValue);
    }
    // Only a break reaches here, so the id is always one that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
