/*
 * Binds the fragment_preorder layout into one object with a final field for each required view,
 * including a nested binding for the included toolbar. inflate builds the tree from the layout
 * resource and, if asked, attaches it to a parent before calling bind; bind can also be given a
 * tree built elsewhere. bind looks the views up in a fixed order and stops at the first absent
 * one, throwing NullPointerException with its resource name, so the private constructor only runs
 * once every view has been found.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentPreorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Guideline and the Barrier fields are ConstraintLayout helpers with no content, yet bind still
   * requires them, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout ideaCard;

  /**
   * Stores a binding for the included toolbar layout rather than a View, so the toolbar's children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  @NonNull
  public final TextView industry;

  @NonNull
  public final TextView isin;

  @NonNull
  public final TextView limit;

  @NonNull
  public final Barrier limitBarrier;

  @NonNull
  public final TextView limitType;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView operationDate;

  @NonNull
  public final Barrier operationDateBarrier;

  @NonNull
  public final TextView operationDateLabel;

  @NonNull
  public final TextView price;

  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final TextView priceType;

  @NonNull
  public final TextView processedAmount;

  @NonNull
  public final TextView processedStatus;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView status;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView type;

  @NonNull
  public final Barrier typeBarrier;

  /**
   * Only stores its arguments; bind calls it only after every lookup succeeded, so no argument is
   * null.
   */
  private FragmentPreorderBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Guideline guideline, @NonNull ImageView icon,
      @NonNull ConstraintLayout ideaCard, @NonNull ViewToolbarBinding includeViewToolbar,
      @NonNull TextView industry, @NonNull TextView isin, @NonNull TextView limit,
      @NonNull Barrier limitBarrier, @NonNull TextView limitType, @NonNull TextView name,
      @NonNull TextView operationDate, @NonNull Barrier operationDateBarrier,
      @NonNull TextView operationDateLabel, @NonNull TextView price,
      @NonNull Barrier priceBarrier, @NonNull TextView priceType,
      @NonNull TextView processedAmount, @NonNull TextView processedStatus,
      @NonNull RatingBar rating, @NonNull TextView status,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView type,
      @NonNull Barrier typeBarrier) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.icon = icon;
    this.ideaCard = ideaCard;
    this.includeViewToolbar = includeViewToolbar;
    this.industry = industry;
    this.isin = isin;
    this.limit = limit;
    this.limitBarrier = limitBarrier;
    this.limitType = limitType;
    this.name = name;
    this.operationDate = operationDate;
    this.operationDateBarrier = operationDateBarrier;
    this.operationDateLabel = operationDateLabel;
    this.price = price;
    this.priceBarrier = priceBarrier;
    this.priceType = priceType;
    this.processedAmount = processedAmount;
    this.processedStatus = processedStatus;
    this.rating = rating;
    this.status = status;
    this.swipeContainer = swipeContainer;
    this.type = type;
    this.typeBarrier = typeBarrier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so layout_*
    // attributes on the layout's root are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself; with true it would
    // return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_preorder, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreorderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so when several views are absent only the first reached is
      // named; with both cancelButton and typeBarrier gone, the message names cancelButton.
      id = R.id.cancelButton;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ideaCard;
      ConstraintLayout ideaCard = (ConstraintLayout) rootView.findViewById(id);
      if (ideaCard == null) {
        break missingId;
      }

      id = R.id.include_view_toolbar;
      // Fetched as a plain View with no cast and passed to ViewToolbarBinding.bind; the resulting
      // binding, not this view, is what the constructor receives.
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      id = R.id.industry;
      TextView industry = (TextView) rootView.findViewById(id);
      if (industry == null) {
        break missingId;
      }

      id = R.id.isin;
      TextView isin = (TextView) rootView.findViewById(id);
      if (isin == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = (TextView) rootView.findViewById(id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.limitBarrier;
      Barrier limitBarrier = (Barrier) rootView.findViewById(id);
      if (limitBarrier == null) {
        break missingId;
      }

      id = R.id.limitType;
      TextView limitType = (TextView) rootView.findViewById(id);
      if (limitType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.operationDate;
      TextView operationDate = (TextView) rootView.findViewById(id);
      if (operationDate == null) {
        break missingId;
      }

      id = R.id.operationDateBarrier;
      Barrier operationDateBarrier = (Barrier) rootView.findViewById(id);
      if (operationDateBarrier == null) {
        break missingId;
      }

      id = R.id.operationDateLabel;
      TextView operationDateLabel = (TextView) rootView.findViewById(id);
      if (operationDateLabel == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier priceBarrier = (Barrier) rootView.findViewById(id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.priceType;
      TextView priceType = (TextView) rootView.findViewById(id);
      if (priceType == null) {
        break missingId;
      }

      id = R.id.processedAmount;
      TextView processedAmount = (TextView) rootView.findViewById(id);
      if (processedAmount == null) {
        break missingId;
      }

      id = R.id.processedStatus;
      TextView processedStatus = (TextView) rootView.findViewById(id);
      if (processedStatus == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = (RatingBar) rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // findViewById searches the whole subtree under rootView, so this and every other lookup
      // also finds views nested inside other containers, not only direct children.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeBarrier;
      Barrier typeBarrier = (Barrier) rootView.findViewById(id);
      if (typeBarrier == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentPreorderBinding((LinearLayout) rootView, cancelButton, guideline, icon,
          ideaCard, binding_includeViewToolbar, industry, isin, limit, limitBarrier, limitType,
          name, operationDate, operationDateBarrier, operationDateLabel, price, priceBarrier,
          priceType, processedAmount, processedStatus, rating, status, swipeContainer, type,
          typeBarrier);
    }
    // id holds the last value assigned before the break, so if typeBarrier alone is absent,
    // getResourceName yields a package-qualified name ending in ":id/typeBarrier", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
