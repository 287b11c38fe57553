/*
 * Wraps the inflated preorders-list layout and resolves each required child view once into a final
 * field, so callers avoid repeated lookups. Callers either use one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated view to bind directly. bind checks every
 * required view and binds the nested toolbar through ViewToolbarBinding. It throws if any required
 * view is absent, so a returned instance holds only non-null references.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelvalin.septem.R;

public final class ViewPreordersListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * A nested binding rather than a raw view, so callers reach the toolbar through
   * includeViewToolbar.toolbar.
   */
  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  @NonNull
  public final RecyclerView preorders;

  @NonNull
  public final TextView preordersEmpty;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout tabLayout;

  private ViewPreordersListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull AppBarLayout appbarLayout, @NonNull ViewToolbarBinding includeViewToolbar,
      @NonNull RecyclerView preorders, @NonNull TextView preordersEmpty,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.appbarLayout = appbarLayout;
    this.includeViewToolbar = includeViewToolbar;
    this.preorders = preorders;
    this.preordersEmpty = preordersEmpty;
    this.swipeContainer = swipeContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ViewPreordersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreordersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so bind receives the layout's own root
    // rather than the parent that LayoutInflater returns when it attaches; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_preorders_list, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreordersListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this block to the throw below. For example, if the
    // RecyclerView were absent, id would still hold R.id.preorders and the message would name that
    // resource.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.include_view_toolbar;
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      // ViewToolbarBinding.bind casts the included view to Toolbar, so an included root of another
      // type fails with ClassCastException.
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      id = R.id.preorders;
      RecyclerView preorders = rootView.findViewById(id);
      if (preorders == null) {
        break missingId;
      }

      id = R.id.preordersEmpty;
      TextView preordersEmpty = rootView.findViewById(id);
      if (preordersEmpty == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException if it is handed
      // the root of a different layout.
      return new ViewPreordersListBinding((LinearLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, appbarLayout, binding_includeViewToolbar,
          preorders, preordersEmpty, swipeContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
