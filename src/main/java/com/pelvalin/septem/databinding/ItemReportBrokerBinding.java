/*
 * Binds the broker report row so callers reach its two buttons through fields. inflate builds the
 * row from its layout and passes it to bind, and bind can also wrap a row inflated elsewhere. Each
 * lookup happens once, and a missing button stops construction with an exception, so both fields
 * are non-null on any instance.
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
 * Holds the period and request buttons of R.layout.item_report_broker under a LinearLayout root.
 */
public final class ItemReportBrokerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetReport;

  @NonNull
  public final Button btnSelectDate;

  private ItemReportBrokerBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetReport, @NonNull Button btnSelectDate) {
    this.rootView = rootView;
    this.btnGetReport = btnGetReport;
    this.btnSelectDate = btnSelectDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params and attaching is done by hand, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemReportBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_report_broker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportBrokerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup to one error path. id still names the button that
    // was not found, and btnGetReport is checked before btnSelectDate.
    missingId: {
      id = R.id.btnGetReport;
      Button btnGetReport = rootView.findViewById(id);
      if (btnGetReport == null) {
        break missingId;
      }

      id = R.id.btnSelectDate;
      Button btnSelectDate = rootView.findViewById(id);
      if (btnSelectDate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ItemReportBrokerBinding((LinearLayout) rootView, btnGetReport, btnSelectDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
