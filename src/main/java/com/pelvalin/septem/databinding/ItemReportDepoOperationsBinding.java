/*
 * Binds the deposit operations report row with its day button and its request button. inflate
 * creates the row from the layout and calls bind, and bind also wraps any row that is already
 * inflated. Each button is found once under the root, and a missing one ends in an exception, so
 * no instance holds a null button.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Holds the day and request buttons of R.layout.item_report_depo_operations under a LinearLayout root.
 */
public final class ItemReportDepoOperationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDay;

  @NonNull
  public final Button btnGetReport;

  private ItemReportDepoOperationsBinding(@NonNull LinearLayout rootView, @NonNull Button btnDay, @NonNull Button btnGetReport) {
    this.rootView = rootView;
    this.btnDay = btnDay;
    this.btnGetReport = btnGetReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportDepoOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, adding the row to a parent is left to the caller. With true, parent
   * is required because it is used directly.
   */
  @NonNull
  public static ItemReportDepoOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_depo_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportDepoOperationsBinding bind(@NonNull View rootView) {
    int id;
    // btnDay is looked up first, so a row lacking both buttons reports btnDay.
    missingId: {
      id = R.id.btnDay;
      Button btnDay = rootView.findViewById(id);
      if (btnDay == null) {
        break missingId;
      }

      id = R.id.btnGetReport;
      Button btnGetReport = rootView.findViewById(id);
      if (btnGetReport == null) {
        break missingId;
      }

      return new ItemReportDepoOperationsBinding((LinearLayout) rootView, btnDay, btnGetReport);
    }
    // Builds the message from the resource name of id, which is the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
