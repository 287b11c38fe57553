/*
 * Gives typed field access to the root RelativeLayout and five child views of the item_idea layout
 * resource; inflate builds the tree and bind resolves the ids, throwing if any of the five is
 * absent.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemIdeaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ideaImage;

  @NonNull
  public final TextView ideaName;

  @NonNull
  public final TextView ideaPercent;

  @NonNull
  public final RatingBar ideaRating;

  @NonNull
  public final TextView ideaTime;

  /**
   * Private so that bind, which checks all five views, is the only way to create an instance.
   */
  private ItemIdeaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ideaImage,
      @NonNull TextView ideaName, @NonNull TextView ideaPercent, @NonNull RatingBar ideaRating,
      @NonNull TextView ideaTime) {
    this.rootView = rootView;
    this.ideaImage = ideaImage;
    this.ideaName = ideaName;
    this.ideaPercent = ideaPercent;
    this.ideaRating = ideaRating;
    this.ideaTime = ideaTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdeaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout parameters; a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_idea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdeaBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in field order; for example, if ideaRating is absent, three lookups
      // succeed, ideaTime is never looked up, and the message names ideaRating.
      id = R.id.ideaImage;
      ImageView ideaImage = rootView.findViewById(id);
      if (ideaImage == null) {
        break missingId;
      }

      id = R.id.ideaName;
      TextView ideaName = rootView.findViewById(id);
      if (ideaName == null) {
        break missingId;
      }

      id = R.id.ideaPercent;
      TextView ideaPercent = rootView.findViewById(id);
      if (ideaPercent == null) {
        break missingId;
      }

      id = R.id.ideaRating;
      RatingBar ideaRating = rootView.findViewById(id);
      if (ideaRating == null) {
        break missingId;
      }

      id = R.id.ideaTime;
      TextView ideaTime = rootView.findViewById(id);
      if (ideaTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new ItemIdeaBinding((RelativeLayout) rootView, ideaImage, ideaName, ideaPercent,
          ideaRating, ideaTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
