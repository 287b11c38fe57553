/*
 * Binds the sell-amount entry layout to typed final fields. Three of them are nested bindings, for
 * the included connectivity panel, toolbar and price layouts. Both inflate overloads pass their
 * tree to bind, which checks fifteen child ids in a fixed order and binds each include as soon as
 * it is found. The first missing id aborts binding with a NullPointerException carrying that id's
 * resource name. The root LinearLayout is stored twice: privately for getRoot and publicly as
 * root.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivitySellIdeaEnterAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  /**
   * Only the list view is bound; bind sets no adapter or layout manager, so the caller must supply
   * them before items appear.
   */
  @NonNull
  public final RecyclerView commissions;

  /**
   * Binding objects for included layouts; each was built by its own bind, so the included views
   * were already checked when this object was created.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  @NonNull
  public final IncludeMyPriceLayoutBinding myPriceLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView rest;

  @NonNull
  public final TextView restLabel;

  /**
   * Same LinearLayout as rootView, exposed as a public field; bind assigns it by casting the
   * argument rather than by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText securitiesVolumeInput;

  /**
   * The wrapper layout and the EditText inside it are looked up separately, and both ids are
   * required, so removing either id from the layout makes bind throw.
   */
  @NonNull
  public final TextInputLayout securitiesVolumeInputLayout;

  @NonNull
  public final TextView shortName;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalVolume;

  private ActivitySellIdeaEnterAmountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull RecyclerView commissions,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel,
      @NonNull ViewToolbarBinding includeViewToolbar,
      @NonNull IncludeMyPriceLayoutBinding myPriceLayout, @NonNull Button nextButton,
      @NonNull TextView rest, @NonNull TextView restLabel, @NonNull LinearLayout root,
      @NonNull EditText securitiesVolumeInput,
      @NonNull TextInputLayout securitiesVolumeInputLayout, @NonNull TextView shortName,
      @NonNull TextView totalLabel, @NonNull TextView totalPrice, @NonNull TextView totalVolume) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.commissions = commissions;
    this.connectivityPanel = connectivityPanel;
    this.includeViewToolbar = includeViewToolbar;
    this.myPriceLayout = myPriceLayout;
    this.nextButton = nextButton;
    this.rest = rest;
    this.restLabel = restLabel;
    this.root = root;
    this.securitiesVolumeInput = securitiesVolumeInput;
    this.securitiesVolumeInputLayout = securitiesVolumeInputLayout;
    this.shortName = shortName;
    this.totalLabel = totalLabel;
    this.totalPrice = totalPrice;
    this.totalVolume = totalVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellIdeaEnterAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellIdeaEnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; with attachToParent true
    // the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_sell_idea_enter_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellIdeaEnterAmountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups follow the order below and stop at the first null; for example, if
    // include_view_toolbar is missing, balance, balanceLabel and commissions were found and the
    // connectivity panel was already bound, and the message names include_view_toolbar.
    missingId: {
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceLabel;
      TextView balanceLabel = rootView.findViewById(id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.commissions;
      RecyclerView commissions = rootView.findViewById(id);
      if (commissions == null) {
        break missingId;
      }

      id = R.id.connectivity_panel;
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // Binding an include checks its inner views too, so a missing view inside the connectivity
      // panel throws from this call instead of reaching the message at the end of this method.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.include_view_toolbar;
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      // Same rule as the panel above: the toolbar include must contain every view its own bind
      // requires.
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      id = R.id.myPriceLayout;
      View myPriceLayout = rootView.findViewById(id);
      if (myPriceLayout == null) {
        break missingId;
      }
      // The price layout is bound before nextButton is looked up, so a fault inside it is reported
      // before any later missing id here.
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

      // A root that is not a LinearLayout throws ClassCastException here, after the first nine
      // lookups have succeeded.
      LinearLayout root = (LinearLayout) rootView;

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

      id = R.id.shortName;
      TextView shortName = rootView.findViewById(id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.totalVolume;
      TextView totalVolume = rootView.findViewById(id);
      if (totalVolume == null) {
        break missingId;
      }

      // rootView is cast again for the private field; it is the same object already held in root.
      return new ActivitySellIdeaEnterAmountBinding((LinearLayout) rootView, balance, balanceLabel,
          commissions, binding_connectivityPanel, binding_includeViewToolbar, binding_myPriceLayout,
          nextButton, rest, restLabel, root, securitiesVolumeInput, securitiesVolumeInputLayout,
          shortName, totalLabel, totalPrice, totalVolume);
    }
    // Converts the failing id to its package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
