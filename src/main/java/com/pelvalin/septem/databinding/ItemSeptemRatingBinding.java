/*
 * Binds the rating row and exposes its RatingBar through a field. inflate creates the row from its
 * layout and forwards it to bind. bind finds the bar once under the root and throws when it is
 * absent, so the septemRating field is non-null on every instance.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Holds the Septem rating stars of R.layout.item_septem_rating under a LinearLayout root.
 */
public final class ItemSeptemRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar septemRating;

  private ItemSeptemRatingBinding(@NonNull LinearLayout rootView, @NonNull RatingBar septemRating) {
    this.rootView = rootView;
    this.septemRating = septemRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeptemRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. The row is added to it by hand, and
   * only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemSeptemRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_septem_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeptemRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.septemRating;
      RatingBar septemRating = rootView.findViewById(id);
      if (septemRating == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, which is the type getRoot returns.
      return new ItemSeptemRatingBinding((LinearLayout) rootView, septemRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
