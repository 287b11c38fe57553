/*
 * Wraps the view tree inflated from the activity_offer layout and exposes its ten id-bearing child
 * views as typed, non-null fields, so callers need no repeated lookups. Either inflate method
 * builds the tree and hands it to bind, which looks up each id in a fixed order and passes the
 * results to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. The fields are set once and never change, and getRoot returns the RelativeLayout the
 * whole tree hangs from.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final RelativeLayout activityOfferSendEmail;

  @NonNull
  public final LinearLayout activityOfferSendSms;

  @NonNull
  public final Button activityOfferSendSmsButton;

  @NonNull
  public final LinearLayout activityOfferSmsContainer;

  @NonNull
  public final Toolbar activityOfferToolbar;

  @NonNull
  public final LinearLayout activityOfferWarning;

  @NonNull
  public final WebView activityOfferWebview;

  @NonNull
  public final TextView verifyPhone;

  @NonNull
  public final RelativeLayout veryfySmsCodeFragment;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activityOfferSendEmail, @NonNull LinearLayout activityOfferSendSms,
      @NonNull Button activityOfferSendSmsButton,
      @NonNull LinearLayout activityOfferSmsContainer, @NonNull Toolbar activityOfferToolbar,
      @NonNull LinearLayout activityOfferWarning, @NonNull WebView activityOfferWebview,
      @NonNull TextView verifyPhone, @NonNull RelativeLayout veryfySmsCodeFragment) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityOfferSendEmail = activityOfferSendEmail;
    this.activityOfferSendSms = activityOfferSendSms;
    this.activityOfferSendSmsButton = activityOfferSendSmsButton;
    this.activityOfferSmsContainer = activityOfferSmsContainer;
    this.activityOfferToolbar = activityOfferToolbar;
    this.activityOfferWarning = activityOfferWarning;
    this.activityOfferWebview = activityOfferWebview;
    this.verifyPhone = verifyPhone;
    this.veryfySmsCodeFragment = veryfySmsCodeFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own top view. With true it
    // would return parent, and bind would search from the wrong view; parent is still passed so
    // the root gets layout params from it.
    View root = inflater.inflate(R.layout.activity_offer, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, and the first null breaks out of the block,
    // skipping the return while id still names the view that was not found. If the toolbar lookup
    // returns null, the five views before it were found, and the throw below reports the resource
    // name of activity_offer_toolbar.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_offer_send_email;
      RelativeLayout activityOfferSendEmail = rootView.findViewById(id);
      if (activityOfferSendEmail == null) {
        break missingId;
      }

      id = R.id.activity_offer_send_sms;
      LinearLayout activityOfferSendSms = rootView.findViewById(id);
      if (activityOfferSendSms == null) {
        break missingId;
      }

      id = R.id.activity_offer_send_sms_button;
      Button activityOfferSendSmsButton = rootView.findViewById(id);
      if (activityOfferSendSmsButton == null) {
        break missingId;
      }

      id = R.id.activity_offer_sms_container;
      LinearLayout activityOfferSmsContainer = rootView.findViewById(id);
      if (activityOfferSmsContainer == null) {
        break missingId;
      }

      id = R.id.activity_offer_toolbar;
      Toolbar activityOfferToolbar = rootView.findViewById(id);
      if (activityOfferToolbar == null) {
        break missingId;
      }

      id = R.id.activity_offer_warning;
      LinearLayout activityOfferWarning = rootView.findViewById(id);
      if (activityOfferWarning == null) {
        break missingId;
      }

      id = R.id.activity_offer_webview;
      WebView activityOfferWebview = rootView.findViewById(id);
      if (activityOfferWebview == null) {
        break missingId;
      }

      id = R.id.verify_phone;
      TextView verifyPhone = rootView.findViewById(id);
      if (verifyPhone == null) {
        break missingId;
      }

      id = R.id.veryfy_sms_code_fragment;
      RelativeLayout veryfySmsCodeFragment = rootView.findViewById(id);
      if (veryfySmsCodeFragment == null) {
        break missingId;
      }

      // The cast holds only if the layout's top view is a RelativeLayout; any other root throws
      // ClassCastException here.
      return new ActivityOfferBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityOfferSendEmail, activityOfferSendSms,
          activityOfferSendSmsButton, activityOfferSmsContainer, activityOfferToolbar,
          activityOfferWarning, activityOfferWebview, verifyPhone, veryfySmsCodeFragment);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
