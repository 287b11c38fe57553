/*
 * Binds the five TextViews of the dialog_filter_date layout, under a LinearLayout root, to final
 * fields of an immutable holder. Callers get it through inflate, which inflates the layout and
 * calls bind, or by calling bind on a root they already have. bind returns only when all five
 * views exist.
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

public final class DialogFilterDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind looks up these five fields in the order they are declared.
   */
  @NonNull
  public final TextView allTimeButton;

  @NonNull
  public final TextView anotherPeriodButton;

  @NonNull
  public final TextView monthButton;

  @NonNull
  public final TextView quarterButton;

  @NonNull
  public final TextView yearButton;

  private DialogFilterDateBinding(@NonNull LinearLayout rootView, @NonNull TextView allTimeButton,
      @NonNull TextView anotherPeriodButton, @NonNull TextView monthButton,
      @NonNull TextView quarterButton, @NonNull TextView yearButton) {
    this.rootView = rootView;
    this.allTimeButton = allTimeButton;
    this.anotherPeriodButton = anotherPeriodButton;
    this.monthButton = monthButton;
    this.quarterButton = quarterButton;
    this.yearButton = yearButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params for the root while attachment stays off,
    // so the returned view is the root and not parent.
    View root = inflater.inflate(R.layout.dialog_filter_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Worked example: if only quarterButton is missing, the first three lookups succeed and id is
    // set to R.id.quarterButton. That lookup returns null and the break skips yearButton, so the
    // message names quarterButton.
    missingId: {
      id = R.id.allTimeButton;
      TextView allTimeButton = rootView.findViewById(id);
      if (allTimeButton == null) {
        break missingId;
      }

      id = R.id.anotherPeriodButton;
      TextView anotherPeriodButton = rootView.findViewById(id);
      if (anotherPeriodButton == null) {
        break missingId;
      }

      id = R.id.monthButton;
      TextView monthButton = rootView.findViewById(id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.quarterButton;
      TextView quarterButton = rootView.findViewById(id);
      if (quarterButton == null) {
        break missingId;
      }

      id = R.id.yearButton;
      TextView yearButton = rootView.findViewById(id);
      if (yearButton == null) {
        break missingId;
      }

      return new DialogFilterDateBinding((LinearLayout) rootView, allTimeButton, anotherPeriodButton,
          monthButton, quarterButton, yearButton);
    }
    // The exception type is NullPointerException even though no null was dereferenced, so callers
    // handling a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
