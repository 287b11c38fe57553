/*
 * Binds a document-viewing screen with a WebView, a toolbar and two RelativeLayout containers, all
 * under a RelativeLayout root. inflate creates the tree and passes it to bind. bind resolves each
 * child by id, reports the first absent one by resource name, and builds the instance. The root
 * appears twice: as the private rootView returned by getRoot and as the public
 * activityDocumentView field.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityDocumentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  /**
   * Same object as rootView. bind takes it from the root itself, so no id lookup guards it.
   */
  @NonNull
  public final RelativeLayout activityDocumentView;

  @NonNull
  public final RelativeLayout activityDocumentViewSendEmail;

  @NonNull
  public final Toolbar activityDocumentViewToolbar;

  @NonNull
  public final WebView activityDocumentViewWebview;

  /**
   * Private. Only bind calls it, after every lookup has succeeded.
   */
  private ActivityDocumentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activityDocumentView,
      @NonNull RelativeLayout activityDocumentViewSendEmail,
      @NonNull Toolbar activityDocumentViewToolbar, @NonNull WebView activityDocumentViewWebview) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityDocumentView = activityDocumentView;
    this.activityDocumentViewSendEmail = activityDocumentViewSendEmail;
    this.activityDocumentViewToolbar = activityDocumentViewToolbar;
    this.activityDocumentViewWebview = activityDocumentViewWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only contributes layout parameters and the layout's own root is
    // what bind receives. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_document_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each search lets the code after this block name whichever view was
    // absent. The first failure skips all remaining lookups.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      // Cast without a lookup. A root that is not a RelativeLayout throws ClassCastException here,
      // after the wrapper lookup has already passed.
      RelativeLayout activityDocumentView = (RelativeLayout) rootView;

      id = R.id.activity_document_view_send_email;
      RelativeLayout activityDocumentViewSendEmail = rootView.findViewById(id);
      if (activityDocumentViewSendEmail == null) {
        break missingId;
      }

      id = R.id.activity_document_view_toolbar;
      Toolbar activityDocumentViewToolbar = rootView.findViewById(id);
      if (activityDocumentViewToolbar == null) {
        break missingId;
      }

      id = R.id.activity_document_view_webview;
      WebView activityDocumentViewWebview = rootView.findViewById(id);
      if (activityDocumentViewWebview == null) {
        break missingId;
      }

      return new ActivityDocumentViewBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityDocumentView, activityDocumentViewSendEmail,
          activityDocumentViewToolbar, activityDocumentViewWebview);
    }
    // The resource name of the absent id, used to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
