/*
 * Holds typed references to the dialog_esia layout: a RelativeLayout root containing a WebView and
 * a LinearLayout with two TextViews. bind finds the views in a fixed order, reuses the root itself
 * for rootLayout, and throws a NullPointerException naming the first missing ID. The inflate
 * overloads only produce a root and pass it to bind.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class DialogEsiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested layout found by ID. certificateAlertCancel and certificateAlertContinue are looked up
   * from the root, so the code does not require them to be its children.
   */
  @NonNull
  public final LinearLayout certificateAlert;

  @NonNull
  public final TextView certificateAlertCancel;

  @NonNull
  public final TextView certificateAlertContinue;

  /**
   * The same RelativeLayout as rootView, reachable both here and through getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final WebView webview;

  private DialogEsiaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout certificateAlert, @NonNull TextView certificateAlertCancel,
      @NonNull TextView certificateAlertContinue, @NonNull RelativeLayout rootLayout,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.certificateAlert = certificateAlert;
    this.certificateAlertCancel = certificateAlertCancel;
    this.certificateAlertContinue = certificateAlertContinue;
    this.rootLayout = rootLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEsiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off so the returned view is the layout root that bind expects. addView
    // attaches it afterwards when asked to, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_esia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEsiaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.certificate_alert;
      LinearLayout certificateAlert = rootView.findViewById(id);
      if (certificateAlert == null) {
        break missingId;
      }

      id = R.id.certificate_alert_cancel;
      TextView certificateAlertCancel = rootView.findViewById(id);
      if (certificateAlertCancel == null) {
        break missingId;
      }

      id = R.id.certificate_alert_continue;
      TextView certificateAlertContinue = rootView.findViewById(id);
      if (certificateAlertContinue == null) {
        break missingId;
      }

      // Not a lookup, so this step cannot fail with a break. It only throws ClassCastException if
      // the root is not a RelativeLayout, and it does so before webview is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new DialogEsiaBinding((RelativeLayout) rootView, certificateAlert,
          certificateAlertCancel, certificateAlertContinue, rootLayout, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
