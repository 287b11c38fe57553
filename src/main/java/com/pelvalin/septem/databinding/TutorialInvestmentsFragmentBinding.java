/*
 * Ties the views of the tutorial_investments_fragment layout to typed fields. The inflate
 * overloads build the tree and pass its root to bind, which resolves each child by id before
 * calling the private constructor. A returned instance therefore has every field set, and getRoot
 * gives the same root the fields hang from.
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

public final class TutorialInvestmentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView infoBonds;

  @NonNull
  public final TextView infoPercents;

  @NonNull
  public final TextView infoRoundTheClock;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  private TutorialInvestmentsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView infoBonds,
      @NonNull TextView infoPercents, @NonNull TextView infoRoundTheClock,
      @NonNull ImageView logo, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.infoBonds = infoBonds;
    this.infoPercents = infoPercents;
    this.infoRoundTheClock = infoRoundTheClock;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialInvestmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialInvestmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while attaching
    // stays under the flag below, and inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.tutorial_investments_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialInvestmentsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a layout whose top element is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.infoBonds;
      TextView infoBonds = rootView.findViewById(id);
      if (infoBonds == null) {
        break missingId;
      }

      id = R.id.infoPercents;
      TextView infoPercents = rootView.findViewById(id);
      if (infoPercents == null) {
        break missingId;
      }

      id = R.id.infoRoundTheClock;
      TextView infoRoundTheClock = rootView.findViewById(id);
      if (infoRoundTheClock == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new TutorialInvestmentsFragmentBinding((LinearLayout) rootView, contentLayout,
          infoBonds, infoPercents, infoRoundTheClock, logo, title);
    }
    // Reached only through a break; if infoBonds and logo are both absent, the message names
    // infoBonds because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
