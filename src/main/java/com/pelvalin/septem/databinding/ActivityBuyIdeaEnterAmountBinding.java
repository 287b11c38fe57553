/*
 * Wraps the buy-amount screen's inflated view tree and keeps direct, final references to its
 * widgets, so callers never repeat view lookups. A caller gets an instance from one of the inflate
 * overloads, which both end in bind, or by passing an already-inflated tree straight to bind. bind
 * resolves each child by id in a fixed order and builds the instance through the private
 * constructor. It stops at the first id it cannot find. The two included sub-layouts are exposed
 * as their own binding objects rather than as plain views.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivityBuyIdeaEnterAmountBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same CoordinatorLayout object as the public root field, because
   * bind passes the cast root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView availableVolume;

  @NonNull
  public final TextView availableVolumeLabel;

  @NonNull
  public final RecyclerView commissions;

  /**
   * Holds a binding object for an included sub-layout rather than a view. bind builds it from the
   * view found under the currentAccount id, and that sub-layout's children are reached through
   * this object.
   */
  @NonNull
  public final ViewAccountSelectorBinding currentAccount;

  @NonNull
  public final IncludeMyPriceLayoutBinding myPriceLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView rest;

  @NonNull
  public final TextView restLabel;

  /**
   * Same instance as rootView. It is the top of the inflated tree and is taken from the root
   * itself, not found by id lookup.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView securitiesVolume;

  @NonNull
  public final EditText securitiesVolumeInput;

  @NonNull
  public final TextInputLayout securitiesVolumeInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final TextView totalCostLabel;

  /**
   * Private, so every instance comes from bind, which has already found each argument before
   * calling here. The constructor only stores references and does no checking of its own.
   */
  private ActivityBuyIdeaEnterAmountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView availableVolume, @NonNull TextView availableVolumeLabel,
      @NonNull RecyclerView commissions, @NonNull ViewAccountSelectorBinding currentAccount,
      @NonNull IncludeMyPriceLayoutBinding myPriceLayout, @NonNull Button nextButton,
      @NonNull TextView rest, @NonNull TextView restLabel, @NonNull CoordinatorLayout root,
      @NonNull TextView securitiesVolume, @NonNull EditText securitiesVolumeInput,
      @NonNull TextInputLayout securitiesVolumeInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView totalCost, @NonNull TextView totalCostLabel) {
    this.rootView = rootView;
    this.availableVolume = availableVolume;
    this.availableVolumeLabel = availableVolumeLabel;
    this.commissions = commissions;
    this.currentAccount = currentAccount;
    this.myPriceLayout = myPriceLayout;
    this.nextButton = nextButton;
    this.rest = rest;
    this.restLabel = restLabel;
    this.root = root;
    this.securitiesVolume = securitiesVolume;
    this.securitiesVolumeInput = securitiesVolumeInput;
    this.securitiesVolumeInputLayout = securitiesVolumeInputLayout;
    this.toolbar = toolbar;
    this.totalCost = totalCost;
    this.totalCostLabel = totalCostLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyIdeaEnterAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached. Same as calling inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyIdeaEnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. This lets parent supply
    // layout parameters while the returned view stays the layout's own root, which is what bind
    // needs. The view is then added by hand. Passing attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_buy_idea_enter_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyIdeaEnterAmountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a break leaves this labeled block, id
    // still names the view that was not found, and only the first absent id in this order is
    // reported. findViewById searches rootView and all its descendants.
    missingId: {
      id = R.id.availableVolume;
      TextView availableVolume = rootView.findViewById(id);
      if (availableVolume == null) {
        break missingId;
      }

      id = R.id.availableVolumeLabel;
      TextView availableVolumeLabel = rootView.findViewById(id);
      if (availableVolumeLabel == null) {
        break missingId;
      }

      id = R.id.commissions;
      RecyclerView commissions = rootView.findViewById(id);
      if (commissions == null) {
        break missingId;
      }

      id = R.id.currentAccount;
      View currentAccount = rootView.findViewById(id);
      if (currentAccount == null) {
        break missingId;
      }
      // Runs only once the include's root view was found. That view is handed to the included
      // layout's binding class before the remaining lookups here continue.
      ViewAccountSelectorBinding binding_currentAccount = ViewAccountSelectorBinding.bind(currentAccount);

      id = R.id.myPriceLayout;
      View myPriceLayout = rootView.findViewById(id);
      if (myPriceLayout == null) {
        break missingId;
      }
      IncludeMyPriceLayoutBinding binding_myPriceLayout = IncludeMyPriceLayoutBinding.bind(myPriceLayout);

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.rest;
      TextView rest = rootView.findViewById(id);
      if (rest == null) {
        break missingId;
      }

      id = R.id.restLabel;
      TextView restLabel = rootView.findViewById(id);
      if (restLabel == null) {
        break missingId;
      }

      // root needs no lookup because it is the inflated root itself. The cast throws
      // ClassCastException if bind is given a view that is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.securitiesVolume;
      TextView securitiesVolume = rootView.findViewById(id);
      if (securitiesVolume == null) {
        break missingId;
      }

      id = R.id.securitiesVolumeInput;
      EditText securitiesVolumeInput = rootView.findViewById(id);
      if (securitiesVolumeInput == null) {
        break missingId;
      }

      id = R.id.securitiesVolumeInputLayout;
      TextInputLayout securitiesVolumeInputLayout = rootView.findViewById(id);
      if (securitiesVolumeInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalCost;
      TextView totalCost = rootView.findViewById(id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.totalCostLabel;
      TextView totalCostLabel = rootView.findViewById(id);
      if (totalCostLabel == null) {
        break missingId;
      }

      return new ActivityBuyIdeaEnterAmountBinding((CoordinatorLayout) rootView, availableVolume,
          availableVolumeLabel, commissions, binding_currentAccount, binding_myPriceLayout,
          nextButton, rest, restLabel, root, securitiesVolume, securitiesVolumeInput,
          securitiesVolumeInputLayout, toolbar, totalCost, totalCostLabel);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name. For example,
    // an absent total-cost label is reported with the entry totalCostLabel instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
