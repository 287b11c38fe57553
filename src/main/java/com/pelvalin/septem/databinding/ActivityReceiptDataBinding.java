/*
 * Wraps the receipt data layout, whose root is a LinearLayout, and exposes its views as typed
 * final fields. inflate creates the layout and passes its root to bind. bind finds each view by id
 * in a fixed order and only then calls the private constructor. The binding holds no state beyond
 * these references, and getRoot returns the root that bind was given.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityReceiptDataBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts its argument to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null once constructed, since bind throws before reaching the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final LinearLayout activityOfferWarning;

  @NonNull
  public final TextView activityReceiptBank;

  @NonNull
  public final TextView activityReceiptBic;

  @NonNull
  public final TextView activityReceiptCorSchet;

  @NonNull
  public final TextView activityReceiptInn;

  @NonNull
  public final TextView activityReceiptKpp;

  @NonNull
  public final TextView activityReceiptPurepose;

  @NonNull
  public final TextView activityReceiptRaschSchet;

  @NonNull
  public final TextView activityReceiptReceiver;

  @NonNull
  public final Toolbar activityReceiptdataToolbar;

  @NonNull
  public final TextView fragmentFillAccountAddPlatppor;

  @NonNull
  public final ScrollView requisitesContentView;

  /**
   * Ten of these parameters are TextViews, so the argument order in bind must match this list
   * exactly. A swap would compile and bind the wrong text view to a field.
   */
  private ActivityReceiptDataBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull LinearLayout activityOfferWarning, @NonNull TextView activityReceiptBank,
      @NonNull TextView activityReceiptBic, @NonNull TextView activityReceiptCorSchet,
      @NonNull TextView activityReceiptInn, @NonNull TextView activityReceiptKpp,
      @NonNull TextView activityReceiptPurepose, @NonNull TextView activityReceiptRaschSchet,
      @NonNull TextView activityReceiptReceiver, @NonNull Toolbar activityReceiptdataToolbar,
      @NonNull TextView fragmentFillAccountAddPlatppor,
      @NonNull ScrollView requisitesContentView) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityOfferWarning = activityOfferWarning;
    this.activityReceiptBank = activityReceiptBank;
    this.activityReceiptBic = activityReceiptBic;
    this.activityReceiptCorSchet = activityReceiptCorSchet;
    this.activityReceiptInn = activityReceiptInn;
    this.activityReceiptKpp = activityReceiptKpp;
    this.activityReceiptPurepose = activityReceiptPurepose;
    this.activityReceiptRaschSchet = activityReceiptRaschSchet;
    this.activityReceiptReceiver = activityReceiptReceiver;
    this.activityReceiptdataToolbar = activityReceiptdataToolbar;
    this.fragmentFillAccountAddPlatppor = fragmentFillAccountAddPlatppor;
    this.requisitesContentView = requisitesContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no LayoutParams from a parent until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which is what bind requires.
    View root = inflater.inflate(R.layout.activity_receipt_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The view is added before bind
      // runs, so it stays attached if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptDataBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Any null lookup breaks to the throw after this block; the return inside is reached only when
    // all thirteen views are found.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      // A view with this id but a different class fails with ClassCastException at the assignment,
      // not with the missing-view message.
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_offer_warning;
      LinearLayout activityOfferWarning = rootView.findViewById(id);
      if (activityOfferWarning == null) {
        break missingId;
      }

      id = R.id.activity_receipt_bank;
      TextView activityReceiptBank = rootView.findViewById(id);
      if (activityReceiptBank == null) {
        break missingId;
      }

      id = R.id.activity_receipt_bic;
      TextView activityReceiptBic = rootView.findViewById(id);
      if (activityReceiptBic == null) {
        break missingId;
      }

      id = R.id.activity_receipt_cor_schet;
      TextView activityReceiptCorSchet = rootView.findViewById(id);
      if (activityReceiptCorSchet == null) {
        break missingId;
      }

      id = R.id.activity_receipt_inn;
      TextView activityReceiptInn = rootView.findViewById(id);
      if (activityReceiptInn == null) {
        break missingId;
      }

      id = R.id.activity_receipt_kpp;
      TextView activityReceiptKpp = rootView.findViewById(id);
      if (activityReceiptKpp == null) {
        break missingId;
      }

      id = R.id.activity_receipt_purepose;
      TextView activityReceiptPurepose = rootView.findViewById(id);
      if (activityReceiptPurepose == null) {
        break missingId;
      }

      id = R.id.activity_receipt_rasch_schet;
      TextView activityReceiptRaschSchet = rootView.findViewById(id);
      if (activityReceiptRaschSchet == null) {
        break missingId;
      }

      id = R.id.activity_receipt_receiver;
      TextView activityReceiptReceiver = rootView.findViewById(id);
      if (activityReceiptReceiver == null) {
        break missingId;
      }

      id = R.id.activity_receiptdata_toolbar;
      Toolbar activityReceiptdataToolbar = rootView.findViewById(id);
      if (activityReceiptdataToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_fill_account_add_platppor;
      TextView fragmentFillAccountAddPlatppor = rootView.findViewById(id);
      if (fragmentFillAccountAddPlatppor == null) {
        break missingId;
      }

      id = R.id.requisites_content_view;
      ScrollView requisitesContentView = rootView.findViewById(id);
      if (requisitesContentView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; otherwise it throws
      // ClassCastException after every lookup has already succeeded.
      return new ActivityReceiptDataBinding((LinearLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityOfferWarning, activityReceiptBank,
          activityReceiptBic, activityReceiptCorSchet, activityReceiptInn, activityReceiptKpp,
          activityReceiptPurepose, activityReceiptRaschSchet, activityReceiptReceiver,
          activityReceiptdataToolbar, fragmentFillAccountAddPlatppor, requisitesContentView);
    }
    // id holds the id of the failed lookup. Example: if activity_receipt_kpp is absent, the six
    // lookups before it succeed and the message names activity_receipt_kpp.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers get either every field set or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
