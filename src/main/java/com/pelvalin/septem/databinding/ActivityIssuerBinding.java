/*
 * Binds the activity_issuer layout to typed fields. inflate builds the view tree with a
 * LayoutInflater and hands its root to bind. bind looks up each required child by id, casts it to
 * its widget type and passes all of them to the private constructor. An instance holds only
 * references into that one tree and has no other state. If a required id is absent, bind stops at
 * the first such id and throws instead of returning a partly filled binding.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityIssuerBinding implements ViewBinding {
  /**
   * The same object as the public root field; it is kept private and exposed through getRoot to
   * meet the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the included layout's binding, not as a View; bind builds it from the view found
   * under connectivity_panel.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView industryLabel;

  @NonNull
  public final TextView industryName;

  @NonNull
  public final TextView issuerDescription;

  @NonNull
  public final TextView issuerName;

  @NonNull
  public final TextView issuerNameLabel;

  @NonNull
  public final TextView issuerWebsite;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView ratingsList;

  /**
   * Not looked up by id. bind fills it by casting rootView, so it is always the same
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityIssuerBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel, @NonNull LinearLayout content,
      @NonNull TextView industryLabel, @NonNull TextView industryName,
      @NonNull TextView issuerDescription, @NonNull TextView issuerName,
      @NonNull TextView issuerNameLabel, @NonNull TextView issuerWebsite,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView ratingsList,
      @NonNull RelativeLayout root, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectivityPanel = connectivityPanel;
    this.content = content;
    this.industryLabel = industryLabel;
    this.industryName = industryName;
    this.issuerDescription = issuerDescription;
    this.issuerName = issuerName;
    this.issuerNameLabel = issuerNameLabel;
    this.issuerWebsite = issuerWebsite;
    this.progressBar = progressBar;
    this.ratingsList = ratingsList;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build layout params from, so the root's
   * layout_ attributes are dropped until the view is added somewhere.
   */
  @NonNull
  public static ActivityIssuerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater take layout params from it, yet
   * return the layout's own root rather than the parent. The add is then done by hand, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIssuerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_issuer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required views in a fixed order and reports only the first one missing. A view of the
   * wrong widget type fails its cast with ClassCastException instead, and rootView itself must be
   * a RelativeLayout.
   */
  @NonNull
  public static ActivityIssuerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.connectivity_panel;
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // Reached only once the view is known to be non-null; the field stores the returned binding,
      // not the raw view.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.content;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.industryLabel;
      TextView industryLabel = (TextView) rootView.findViewById(id);
      if (industryLabel == null) {
        break missingId;
      }

      id = R.id.industryName;
      TextView industryName = (TextView) rootView.findViewById(id);
      if (industryName == null) {
        break missingId;
      }

      id = R.id.issuerDescription;
      TextView issuerDescription = (TextView) rootView.findViewById(id);
      if (issuerDescription == null) {
        break missingId;
      }

      id = R.id.issuerName;
      TextView issuerName = (TextView) rootView.findViewById(id);
      if (issuerName == null) {
        break missingId;
      }

      id = R.id.issuerNameLabel;
      TextView issuerNameLabel = (TextView) rootView.findViewById(id);
      if (issuerNameLabel == null) {
        break missingId;
      }

      id = R.id.issuerWebsite;
      TextView issuerWebsite = (TextView) rootView.findViewById(id);
      if (issuerWebsite == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingsList;
      RecyclerView ratingsList = (RecyclerView) rootView.findViewById(id);
      if (ratingsList == null) {
        break missingId;
      }

      // This view cannot be missing, so no id is recorded here, and a failure after this point
      // still names toolbar.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityIssuerBinding((RelativeLayout) rootView, binding_connectivityPanel,
          content, industryLabel, industryName, issuerDescription, issuerName, issuerNameLabel,
          issuerWebsite, progressBar, ratingsList, root, toolbar);
    }
    // id still holds the lookup that failed, for example R.id.toolbar when only the toolbar is
    // absent, and getResourceName turns it into the full resource name for the message. The label
    // and this local share a name but live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
