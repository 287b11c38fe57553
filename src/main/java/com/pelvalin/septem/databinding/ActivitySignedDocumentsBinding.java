/*
 * Binds the signed-documents list layout to typed final fields, one of them a nested binding for
 * an included loading view. The inflate overloads build the tree and call bind. bind finds each
 * required child by id and throws a NullPointerException naming the first id it cannot find. The
 * root RelativeLayout is taken as activitySignedDocumentsList without a lookup, so that field and
 * getRoot return the same object.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivitySignedDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  /**
   * Same object as rootView; bind assigns it directly rather than searching for it.
   */
  @NonNull
  public final RelativeLayout activitySignedDocumentsList;

  /**
   * Nested binding for the included loading view, whose own bind checked its inner views.
   */
  @NonNull
  public final ViewLoadingBinding loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySignedDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activitySignedDocumentsList, @NonNull ViewLoadingBinding loading,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activitySignedDocumentsList = activitySignedDocumentsList;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignedDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignedDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; a non-null parent is
    // required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_signed_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignedDocumentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run in the order below; if recyclerView is missing, the wrapper and loading views
    // passed, and the message names recyclerView.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, after only
      // the wrapper lookup has run.
      RelativeLayout activitySignedDocumentsList = (RelativeLayout) rootView;

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // A missing view inside the loading include throws from this bind call before recyclerView
      // or toolbar are checked.
      ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySignedDocumentsBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activitySignedDocumentsList, binding_loading,
          recyclerView, toolbar);
    }
    // Resolves the failing id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
