/*
 * Has the same five ids and view classes under a RelativeLayout root as ItemIdeaBinding, but
 * inflates the item_idea_initial_offering layout resource instead. inflate builds the tree and
 * hands it to bind, which returns an instance only when every id resolves and otherwise throws
 * naming the first missing one.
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

public final class ItemIdeaInitialOfferingBinding implements ViewBinding {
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
   * Private so that every instance comes from bind with all five views found.
   */
  private ItemIdeaInitialOfferingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ideaImage, @NonNull TextView ideaName, @NonNull TextView ideaPercent,
      @NonNull RatingBar ideaRating, @NonNull TextView ideaTime) {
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
  public static ItemIdeaInitialOfferingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout parameters until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdeaInitialOfferingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this resource id differs from ItemIdeaBinding; because the ids are the same, either
    // binding's bind accepts a tree from either layout as long as all five views and a
    // RelativeLayout root are present.
    View root = inflater.inflate(R.layout.item_idea_initial_offering, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdeaInitialOfferingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first absent id; for example, a tree lacking both ideaName and
      // ideaTime breaks at the second lookup and reports only ideaName.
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

      // The cast throws ClassCastException when the root element is not a RelativeLayout, even
      // though all five lookups succeeded.
      return new ItemIdeaInitialOfferingBinding((RelativeLayout) rootView, ideaImage, ideaName,
          ideaPercent, ideaRating, ideaTime);
    }
    // Produces a name such as com.pelvalin.septem:id/ideaTime for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
