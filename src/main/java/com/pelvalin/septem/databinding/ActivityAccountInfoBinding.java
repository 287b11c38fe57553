/*
 * Gives typed access to the views of activity_account_info under its RelativeLayout root: two
 * RecyclerViews, several account text fields, an icon, a scrolling content area, a progress bar, a
 * toolbar and an included connectivity panel wrapped in its own binding. bind checks the children
 * one by one in declaration order and throws on the first id it cannot find. inflate only inflates
 * the layout detached and forwards the root to bind, optionally adding it to parent first.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityAccountInfoBinding implements ViewBinding {
  /**
   * Private reference to the root returned by getRoot; the public root field refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView accountDocuments;

  @NonNull
  public final TextView accountEndDate;

  @NonNull
  public final RecyclerView accountFeatures;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountNumberAndDate;

  @NonNull
  public final TextView accountTariff;

  /**
   * Not a view but the binding of the included layout with id connectivity_panel, so its children
   * are reached as connectivityPanel's own fields.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView documentsText;

  @NonNull
  public final TextView documentsTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountDocuments, @NonNull TextView accountEndDate,
      @NonNull RecyclerView accountFeatures, @NonNull ImageView accountIcon,
      @NonNull TextView accountName, @NonNull TextView accountNumberAndDate,
      @NonNull TextView accountTariff, @NonNull IncludeConnectivityLayoutBinding connectivityPanel,
      @NonNull NestedScrollView content, @NonNull TextView documentsText,
      @NonNull TextView documentsTitle, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout root, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountDocuments = accountDocuments;
    this.accountEndDate = accountEndDate;
    this.accountFeatures = accountFeatures;
    this.accountIcon = accountIcon;
    this.accountName = accountName;
    this.accountNumberAndDate = accountNumberAndDate;
    this.accountTariff = accountTariff;
    this.connectivityPanel = connectivityPanel;
    this.content = content;
    this.documentsText = documentsText;
    this.documentsTitle = documentsTitle;
    this.progressBar = progressBar;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares one exit. For example, if the layout lacked documentsTitle, the first
    // ten lookups would succeed and id would be set to R.id.documentsTitle. The null test would
    // then break, and the exception would name that id.
    missingId: {
      id = R.id.accountDocuments;
      RecyclerView accountDocuments = (RecyclerView) rootView.findViewById(id);
      if (accountDocuments == null) {
        break missingId;
      }

      id = R.id.accountEndDate;
      TextView accountEndDate = (TextView) rootView.findViewById(id);
      if (accountEndDate == null) {
        break missingId;
      }

      id = R.id.accountFeatures;
      RecyclerView accountFeatures = (RecyclerView) rootView.findViewById(id);
      if (accountFeatures == null) {
        break missingId;
      }

      id = R.id.accountIcon;
      ImageView accountIcon = (ImageView) rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView accountName = (TextView) rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountNumberAndDate;
      TextView accountNumberAndDate = (TextView) rootView.findViewById(id);
      if (accountNumberAndDate == null) {
        break missingId;
      }

      id = R.id.accountTariff;
      TextView accountTariff = (TextView) rootView.findViewById(id);
      if (accountTariff == null) {
        break missingId;
      }

      id = R.id.connectivity_panel;
      // The include is looked up as a plain View because only its id is known here; the nested
      // bind call below maps it to IncludeConnectivityLayoutBinding.
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.content;
      NestedScrollView content = (NestedScrollView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.documentsText;
      TextView documentsText = (TextView) rootView.findViewById(id);
      if (documentsText == null) {
        break missingId;
      }

      id = R.id.documentsTitle;
      TextView documentsTitle = (TextView) rootView.findViewById(id);
      if (documentsTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // There is no lookup for root: the binding's root is rootView itself, so a layout root of
      // another type fails this cast instead of reaching the error path.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAccountInfoBinding((RelativeLayout) rootView, accountDocuments,
          accountEndDate, accountFeatures, accountIcon, accountName, accountNumberAndDate,
          accountTariff, binding_connectivityPanel, content, documentsText, documentsTitle,
          progressBar, root, toolbar);
    }
    // Reached only via break, so id is always one that was just assigned and is never left
    // uninitialized here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
