/*
 * Holds the view_filter_yield layout: a LinearLayout root with a help image and a Switch. inflate
 * creates the tree and bind resolves the two children in order. bind throws NullPointerException
 * naming the first absent id, so a built instance always has both.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ViewFilterYieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterHelp;

  @NonNull
  public final Switch filterSwitch;

  private ViewFilterYieldBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterHelp,
      @NonNull Switch filterSwitch) {
    this.rootView = rootView;
    this.filterHelp = filterHelp;
    this.filterSwitch = filterSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterYieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterYieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_filter_yield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterYieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.filterHelp;
      ImageView filterHelp = rootView.findViewById(id);
      if (filterHelp == null) {
        break missingId;
      }

      id = R.id.filterSwitch;
      Switch filterSwitch = rootView.findViewById(id);
      if (filterSwitch == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast needs a LinearLayout at the top of the
      // layout.
      return new ViewFilterYieldBinding((LinearLayout) rootView, filterHelp, filterSwitch);
    }
    // Reached only via break; if filterHelp is missing, the message names it even when
    // filterSwitch is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
