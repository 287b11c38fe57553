/*
 * Wraps an inflated activity_new_account_description layout in typed references to its views,
 * including a nested binding for the included connectivity panel. inflate creates the view tree
 * and passes its root to bind, which checks the required children by ID in order. bind throws a
 * NullPointerException naming the first ID it cannot find. bind checks only that the panel's own
 * root is present and then hands that root to IncludeConnectivityLayoutBinding.bind.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityNewAccountDescriptionBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RecyclerView accountDocuments;

  @NonNull public final RecyclerView accountFeatures;

  @NonNull public final TextView accountName;

  @NonNull public final TextView accountTariff;

  /**
   * A nested binding object, not a View; the panel's widgets are reached through that binding's
   * fields.
   */
  @NonNull public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull public final NestedScrollView content;

  @NonNull public final TextView documentsText;

  @NonNull public final TextView documentsTitle;

  @NonNull public final Button openAccountButton;

  @NonNull public final ProgressBar progressBar;

  /**
   * The same object as rootView: bind casts the root itself into this field and does not look it
   * up by ID.
   */
  @NonNull public final RelativeLayout root;

  @NonNull public final Toolbar toolbar;

  private ActivityNewAccountDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView accountDocuments, @NonNull RecyclerView accountFeatures,
      @NonNull TextView accountName, @NonNull TextView accountTariff,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel,
      @NonNull NestedScrollView content, @NonNull TextView documentsText,
      @NonNull TextView documentsTitle, @NonNull Button openAccountButton,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout root, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountDocuments = accountDocuments;
    this.accountFeatures = accountFeatures;
    this.accountName = accountName;
    this.accountTariff = accountTariff;
    this.connectivityPanel = connectivityPanel;
    this.content = content;
    this.documentsText = documentsText;
    this.documentsTitle = documentsTitle;
    this.openAccountButton = openAccountButton;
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
  public static ActivityNewAccountDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAccountDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_account_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAccountDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, the error path can name the ID
    // that was not found.
    missingId: {
      id = R.id.accountDocuments;
      RecyclerView accountDocuments = rootView.findViewById(id);
      if (accountDocuments == null) {
        break missingId;
      }

      id = R.id.accountFeatures;
      RecyclerView accountFeatures = rootView.findViewById(id);
      if (accountFeatures == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountTariff;
      TextView accountTariff = rootView.findViewById(id);
      if (accountTariff == null) {
        break missingId;
      }

      id = R.id.connectivity_panel;
      // Fetched as a plain View because only its presence matters here; checking the included
      // layout's contents is left to the nested bind below.
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // Runs right away, in the middle of this lookup sequence, so if the nested bind throws, this
      // bind ends there and the IDs after the panel are never checked.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.documentsText;
      TextView documentsText = rootView.findViewById(id);
      if (documentsText == null) {
        break missingId;
      }

      id = R.id.documentsTitle;
      TextView documentsTitle = rootView.findViewById(id);
      if (documentsTitle == null) {
        break missingId;
      }

      id = R.id.openAccountButton;
      Button openAccountButton = rootView.findViewById(id);
      if (openAccountButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // A cast rather than a lookup; a root that is not a RelativeLayout fails with
      // ClassCastException, not the missing-view error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; the root is passed twice, once as rootView for
      // getRoot and once as the public root field.
      return new ActivityNewAccountDescriptionBinding((RelativeLayout) rootView, accountDocuments,
          accountFeatures, accountName, accountTariff, binding_connectivityPanel, content,
          documentsText, documentsTitle, openAccountButton, progressBar, root, toolbar);
    }
    // Turns the failed int ID into its full resource name, so the exception text identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
