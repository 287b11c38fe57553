/*
 * Binds the activity_yield_info layout, whose root must be a LinearLayout. bind resolves the
 * included toolbar into a nested ViewToolbarBinding and then finds the yieldInfo text view. It
 * exposes the root both through getRoot and through the public root field, and it reports the
 * first missing id in a NullPointerException.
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

public final class ActivityYieldInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included toolbar layout rather than a plain view; the toolbar's own
   * views are reached through its fields.
   */
  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  /**
   * Same object as rootView, taken by casting the passed view rather than by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView yieldInfo;

  private ActivityYieldInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewToolbarBinding includeViewToolbar, @NonNull LinearLayout root,
      @NonNull TextView yieldInfo) {
    this.rootView = rootView;
    this.includeViewToolbar = includeViewToolbar;
    this.root = root;
    this.yieldInfo = yieldInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYieldInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYieldInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yield_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYieldInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.include_view_toolbar;
      // The include tag's id finds the included layout's root; only a null result here takes the
      // missingId path.
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      // Anything that fails inside ViewToolbarBinding.bind is thrown from that method, so it does
      // not pass through the error path below.
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      // A root that is not a LinearLayout throws ClassCastException here, before yieldInfo is
      // looked up.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.yieldInfo;
      TextView yieldInfo = rootView.findViewById(id);
      if (yieldInfo == null) {
        break missingId;
      }

      return new ActivityYieldInfoBinding((LinearLayout) rootView, binding_includeViewToolbar, root,
          yieldInfo);
    }
    // id holds whichever lookup failed, either the include or yieldInfo, and its resource name is
    // put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
