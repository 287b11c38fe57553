/*
 * Binds the deposit open-account report row, whose one bound child is the request button. inflate
 * creates the row and passes it to bind, which finds the button under the root once, so later code
 * uses the field instead of searching again. If the button is missing, bind throws instead of
 * returning an instance with a null field.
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
 * Holds the request button of R.layout.item_report_depo_open_account under a LinearLayout root.
 */
public final class ItemReportDepoOpenAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetReport;

  private ItemReportDepoOpenAccountBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetReport) {
    this.rootView = rootView;
    this.btnGetReport = btnGetReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportDepoOpenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is inflated with the parent but attached by hand, so it gets layout params from that
   * parent. A null parent is fine only when attachToParent is false.
   */
  @NonNull
  public static ItemReportDepoOpenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_depo_open_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportDepoOpenAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnGetReport;
      Button btnGetReport = rootView.findViewById(id);
      if (btnGetReport == null) {
        break missingId;
      }

      return new ItemReportDepoOpenAccountBinding((LinearLayout) rootView, btnGetReport);
    }
    // Reached only through the break above, so id is R.id.btnGetReport here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
