/*
 * Binds a rating row with a ConstraintLayout root holding an agency text, a rating text and a
 * Guideline. bind looks up the three children in the order agency, guideline, rating. It throws on
 * the first one missing, with that id's resource name, and otherwise casts the root and returns
 * the binding.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemAgencyRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agency;

  /**
   * A Guideline is a View like the others, so it is required and looked up the same way. Removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView rating;

  private ItemAgencyRatingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agency,
      @NonNull Guideline guideline, @NonNull TextView rating) {
    this.rootView = rootView;
    this.agency = agency;
    this.guideline = guideline;
    this.rating = rating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgencyRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgencyRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the ConstraintLayout root, which bind casts.
    View root = inflater.inflate(R.layout.item_agency_rating, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgencyRatingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. For example, if guideline is missing, guideline is
    // named and rating is never searched.
    missingId: {
      id = R.id.agency;
      TextView agency = rootView.findViewById(id);
      if (agency == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of the wrong type throws
      // ClassCastException at this point.
      return new ItemAgencyRatingBinding((ConstraintLayout) rootView, agency, guideline, rating);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
