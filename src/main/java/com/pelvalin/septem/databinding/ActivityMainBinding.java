/*
 * Binds the activity_main layout to typed fields: a Toolbar, a ViewPager, LinearLayouts for a tab
 * bar and three tabs, ImageView icons, TextView labels, an ImageView named addAccountButton and a
 * RelativeLayout wrapper. inflate builds the tree and calls bind. bind checks each required id
 * against the root in a fixed order, casts each view, and constructs the binding only when all of
 * them are found. Otherwise it throws with the name of the first missing id, so a returned
 * instance never has a null field.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvalin.septem.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the inflated root to RelativeLayout, so the layout's
   * top element must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final ImageView addAccountButton;

  @NonNull
  public final ImageView assetsIcon;

  @NonNull
  public final TextView assetsLabel;

  @NonNull
  public final LinearLayout assetsTab;

  @NonNull
  public final ImageView ideasIcon;

  @NonNull
  public final TextView ideasLabel;

  @NonNull
  public final LinearLayout ideasTab;

  /**
   * An androidx ViewPager. A layout declaring another pager class at this id fails the cast in
   * bind.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final TextView profileLabel;

  @NonNull
  public final LinearLayout profileTab;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after all its null checks. The constructor only
   * stores the references and keeps no other state.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull ImageView addAccountButton, @NonNull ImageView assetsIcon,
      @NonNull TextView assetsLabel, @NonNull LinearLayout assetsTab, @NonNull ImageView ideasIcon,
      @NonNull TextView ideasLabel, @NonNull LinearLayout ideasTab, @NonNull ViewPager pager,
      @NonNull ImageView profileIcon, @NonNull TextView profileLabel,
      @NonNull LinearLayout profileTab, @NonNull LinearLayout tabBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.addAccountButton = addAccountButton;
    this.assetsIcon = assetsIcon;
    this.assetsLabel = assetsLabel;
    this.assetsTab = assetsTab;
    this.ideasIcon = ideasIcon;
    this.ideasLabel = ideasLabel;
    this.ideasTab = ideasTab;
    this.pager = pager;
    this.profileIcon = profileIcon;
    this.profileLabel = profileLabel;
    this.profileTab = profileTab;
    this.tabBar = tabBar;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. The root's layout_ attributes then have nothing to
   * resolve against until the view is added to a ViewGroup.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but never lets the inflater attach, so the returned
   * root is the layout's own view. Attaching by hand needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast at the first absent id; for example, if ideasTab is missing, the checks for pager
   * through toolbar never run. A present view of the wrong class fails its cast instead.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The same id is used in activity_login, but this lookup is scoped to this root, so it finds
      // this layout's own wrapper.
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = (RelativeLayout) rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.addAccountButton;
      ImageView addAccountButton = (ImageView) rootView.findViewById(id);
      if (addAccountButton == null) {
        break missingId;
      }

      id = R.id.assetsIcon;
      ImageView assetsIcon = (ImageView) rootView.findViewById(id);
      if (assetsIcon == null) {
        break missingId;
      }

      id = R.id.assetsLabel;
      TextView assetsLabel = (TextView) rootView.findViewById(id);
      if (assetsLabel == null) {
        break missingId;
      }

      id = R.id.assetsTab;
      LinearLayout assetsTab = (LinearLayout) rootView.findViewById(id);
      if (assetsTab == null) {
        break missingId;
      }

      id = R.id.ideasIcon;
      ImageView ideasIcon = (ImageView) rootView.findViewById(id);
      if (ideasIcon == null) {
        break missingId;
      }

      id = R.id.ideasLabel;
      TextView ideasLabel = (TextView) rootView.findViewById(id);
      if (ideasLabel == null) {
        break missingId;
      }

      id = R.id.ideasTab;
      LinearLayout ideasTab = (LinearLayout) rootView.findViewById(id);
      if (ideasTab == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView profileIcon = (ImageView) rootView.findViewById(id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.profileLabel;
      TextView profileLabel = (TextView) rootView.findViewById(id);
      if (profileLabel == null) {
        break missingId;
      }

      id = R.id.profileTab;
      LinearLayout profileTab = (LinearLayout) rootView.findViewById(id);
      if (profileTab == null) {
        break missingId;
      }

      id = R.id.tabBar;
      LinearLayout tabBar = (LinearLayout) rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly; the many same-typed ImageView,
      // TextView and LinearLayout arguments would compile even if swapped.
      return new ActivityMainBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, addAccountButton, assetsIcon, assetsLabel,
          assetsTab, ideasIcon, ideasLabel, ideasTab, pager, profileIcon, profileLabel, profileTab,
          tabBar, toolbar);
    }
    // id holds the last lookup attempted, which is the one that returned null. getResourceName
    // turns it into a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
