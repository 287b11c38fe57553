/*
 * Ties item_initial_offering_preorder to typed fields for its icon, number and date, status and
 * sum. inflate builds the tree and passes the root to bind, which finds the four views by id in a
 * fixed order and wraps them with the root. If any is absent, the lookup stops there and a
 * NullPointerException names that view's resource.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Holds the four views of an initial-offering preorder row, R.layout.item_initial_offering_preorder, under a LinearLayout root.
 */
public final class ItemInitialOfferingPreorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView numberAndDate;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView sum;

  private ItemInitialOfferingPreorderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView numberAndDate, @NonNull TextView status, @NonNull TextView sum) {
    this.rootView = rootView;
    this.icon = icon;
    this.numberAndDate = numberAndDate;
    this.status = status;
    this.sum = sum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInitialOfferingPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInitialOfferingPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned; when attachToParent is true it is added by
    // hand, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_initial_offering_preorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInitialOfferingPreorderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it could not find.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Checked only after icon was found; if icon and status were both absent, the error would
      // name icon, the first in order.
      id = R.id.numberAndDate;
      TextView numberAndDate = rootView.findViewById(id);
      if (numberAndDate == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = rootView.findViewById(id);
      if (sum == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemInitialOfferingPreorderBinding((LinearLayout) rootView, icon, numberAndDate, status, sum);
    }
    // Turns the failing id into its resource name for the message, so the error shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
