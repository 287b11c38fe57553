/*
 * Binds activity_account_close_offer, a RelativeLayout-rooted screen with several texts, a
 * progress bar, a toolbar, a FrameLayout container and an included SMS view that gets its own
 * nested binding. inflate inflates detached, optionally attaches to parent, then calls bind. bind
 * resolves each child by id in a fixed order and either builds the binding or throws, naming the
 * first id not found.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityAccountCloseOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView notification;

  @NonNull
  public final TextView offer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView renouncement;

  @NonNull
  public final RelativeLayout root;

  /**
   * Binding for the included view with id smsView; its own views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final ViewGetSmsBinding smsView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout verifySmsContainer;

  private ActivityAccountCloseOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull TextView notification, @NonNull TextView offer,
      @NonNull ProgressBar progressBar, @NonNull TextView renouncement,
      @NonNull RelativeLayout root, @NonNull ViewGetSmsBinding smsView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout verifySmsContainer) {
    this.rootView = rootView;
    this.content = content;
    this.notification = notification;
    this.offer = offer;
    this.progressBar = progressBar;
    this.renouncement = renouncement;
    this.root = root;
    this.smsView = smsView;
    this.toolbar = toolbar;
    this.verifySmsContainer = verifySmsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCloseOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCloseOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException before
    // bind runs.
    View root = inflater.inflate(R.layout.activity_account_close_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCloseOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RelativeLayout content = (RelativeLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.notification;
      TextView notification = (TextView) rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.offer;
      TextView offer = (TextView) rootView.findViewById(id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.renouncement;
      TextView renouncement = (TextView) rootView.findViewById(id);
      if (renouncement == null) {
        break missingId;
      }

      // root is the same object as rootView, exposed publicly under the layout's name. The cast
      // needs the layout root to be a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.smsView;
      // The included view is fetched as a plain View and null-checked like the others. It is then
      // handed to ViewGetSmsBinding.bind, which builds the nested binding from that subtree.
      View smsView = rootView.findViewById(id);
      if (smsView == null) {
        break missingId;
      }
      ViewGetSmsBinding binding_smsView = ViewGetSmsBinding.bind(smsView);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verifySmsContainer;
      FrameLayout verifySmsContainer = (FrameLayout) rootView.findViewById(id);
      if (verifySmsContainer == null) {
        break missingId;
      }

      return new ActivityAccountCloseOfferBinding((RelativeLayout) rootView, content, notification,
          offer, progressBar, renouncement, root, binding_smsView, toolbar, verifySmsContainer);
    }
    // Reached only by a break, so id holds the last id assigned. For example, it is
    // R.id.renouncement when content, notification, offer and progressBar were found but
    // renouncement was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
