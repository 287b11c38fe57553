/*
 * Binds the activity_filter layout's root and six of its descendants to final fields. inflate
 * builds the tree and hands it to bind. bind casts the root to LinearLayout, looks up the six
 * required ids in order, and throws at the first absent one instead of returning a partial
 * binding.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Created only by bind; activityFilter and the private rootView hold the same LinearLayout.
 */
public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityFilter;

  @NonNull
  public final LinearLayout activityFilterAccounts;

  @NonNull
  public final Button activityFilterCommit;

  @NonNull
  public final LinearLayout activityFilterOperations;

  @NonNull
  public final CheckBox activityFilterOperationsAll;

  @NonNull
  public final TextView activityFilterReset;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the call in bind, where LinearLayout arguments sit next to each
   * other and a swap would still compile.
   */
  private ActivityFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityFilter, @NonNull LinearLayout activityFilterAccounts,
      @NonNull Button activityFilterCommit, @NonNull LinearLayout activityFilterOperations,
      @NonNull CheckBox activityFilterOperationsAll, @NonNull TextView activityFilterReset,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityFilter = activityFilter;
    this.activityFilterAccounts = activityFilterAccounts;
    this.activityFilterCommit = activityFilterCommit;
    this.activityFilterOperations = activityFilterOperations;
    this.activityFilterOperationsAll = activityFilterOperationsAll;
    this.activityFilterReset = activityFilterReset;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below so that bind gets this
    // layout's root, and passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The root is taken by cast rather than by id, so it cannot be reported missing. A root of
      // another class fails here with a ClassCastException.
      LinearLayout activityFilter = (LinearLayout) rootView;
      id = R.id.activity_filter_accounts;
      LinearLayout activityFilterAccounts = rootView.findViewById(id);
      if (activityFilterAccounts == null) {
        break missingId;
      }

      id = R.id.activity_filter_commit;
      Button activityFilterCommit = rootView.findViewById(id);
      if (activityFilterCommit == null) {
        break missingId;
      }

      id = R.id.activity_filter_operations;
      LinearLayout activityFilterOperations = rootView.findViewById(id);
      if (activityFilterOperations == null) {
        break missingId;
      }

      id = R.id.activity_filter_operations_all;
      CheckBox activityFilterOperationsAll = rootView.findViewById(id);
      if (activityFilterOperationsAll == null) {
        break missingId;
      }

      id = R.id.activity_filter_reset;
      TextView activityFilterReset = rootView.findViewById(id);
      if (activityFilterReset == null) {
        break missingId;
      }

      // The toolbar's id is plain toolbar; if it were absent, the message would end in id/toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFilterBinding((LinearLayout) rootView, activityFilter,
          activityFilterAccounts, activityFilterCommit, activityFilterOperations,
          activityFilterOperationsAll, activityFilterReset, toolbar);
    }
    // Only reached after a break, when id still holds the first missing view in lookup order. For
    // example, it holds R.id.activity_filter_commit when that button alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
