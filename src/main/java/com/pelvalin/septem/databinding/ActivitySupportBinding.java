/*
 * Gives typed, non-null references to the views of the support screen's layout, so callers reach
 * widgets through fields instead of repeated lookups. Either inflate overload builds the tree from
 * R.layout.activity_support and hands its root to bind. bind resolves each id once, in a fixed
 * order, and stops at the first one it cannot find. The binding holds nothing but these final
 * references, and getRoot returns the top view of the bound tree.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final RelativeLayout activitySupport;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView chat;

  @NonNull
  public final View chatDivider;

  @NonNull
  public final TextView email;

  @NonNull
  public final View fingerprintDivider;

  /**
   * Declared as SwitchCompat, and the typed lookup in bind casts to that class, so the layout
   * element must be that class or a subclass or binding fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat fingerprintSwitch;

  @NonNull
  public final TextView openingHours;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView rateApp;

  @NonNull
  public final View rateAppDivider;

  @NonNull
  public final TextView review;

  @NonNull
  public final View reviewDivider;

  @NonNull
  public final TextView share;

  @NonNull
  public final View shareDivider;

  @NonNull
  public final TextView telegram;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView whatsApp;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySupportBinding(@NonNull RelativeLayout rootView, @NonNull TextView about,
      @NonNull RelativeLayout activitySupport, @NonNull ImageView callIcon, @NonNull TextView chat,
      @NonNull View chatDivider, @NonNull TextView email, @NonNull View fingerprintDivider,
      @NonNull SwitchCompat fingerprintSwitch, @NonNull TextView openingHours,
      @NonNull TextView phone, @NonNull TextView rateApp, @NonNull View rateAppDivider,
      @NonNull TextView review, @NonNull View reviewDivider, @NonNull TextView share,
      @NonNull View shareDivider, @NonNull TextView telegram, @NonNull Toolbar toolbar,
      @NonNull TextView version, @NonNull TextView whatsApp) {
    this.rootView = rootView;
    this.about = about;
    this.activitySupport = activitySupport;
    this.callIcon = callIcon;
    this.chat = chat;
    this.chatDivider = chatDivider;
    this.email = email;
    this.fingerprintDivider = fingerprintDivider;
    this.fingerprintSwitch = fingerprintSwitch;
    this.openingHours = openingHours;
    this.phone = phone;
    this.rateApp = rateApp;
    this.rateAppDivider = rateAppDivider;
    this.review = review;
    this.reviewDivider = reviewDivider;
    this.share = share;
    this.shareDivider = shareDivider;
    this.telegram = telegram;
    this.toolbar = toolbar;
    this.version = version;
    this.whatsApp = whatsApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with no parent and no attaching, so no container
    // supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so inflate returns the layout root rather
    // than parent; a parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    // Attaching is done by hand after inflating; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below while id
    // still holds the id that failed; only the return inside the block skips that code.
    missingId: {
      // Lookups run in the order shown, and findViewById searches rootView itself and all its
      // descendants; if both call_icon and chat are absent, only call_icon is reported because the
      // first break ends the search.
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a RelativeLayout throws
      // ClassCastException at this point, after about has been checked but before call_icon is.
      RelativeLayout activitySupport = (RelativeLayout) rootView;

      id = R.id.call_icon;
      ImageView callIcon = rootView.findViewById(id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.chatDivider;
      View chatDivider = rootView.findViewById(id);
      if (chatDivider == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fingerprintDivider;
      View fingerprintDivider = rootView.findViewById(id);
      if (fingerprintDivider == null) {
        break missingId;
      }

      id = R.id.fingerprintSwitch;
      SwitchCompat fingerprintSwitch = rootView.findViewById(id);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.openingHours;
      TextView openingHours = rootView.findViewById(id);
      if (openingHours == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.rateApp;
      TextView rateApp = rootView.findViewById(id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.rateAppDivider;
      View rateAppDivider = rootView.findViewById(id);
      if (rateAppDivider == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = rootView.findViewById(id);
      if (review == null) {
        break missingId;
      }

      id = R.id.reviewDivider;
      View reviewDivider = rootView.findViewById(id);
      if (reviewDivider == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareDivider;
      View shareDivider = rootView.findViewById(id);
      if (shareDivider == null) {
        break missingId;
      }

      id = R.id.telegram;
      TextView telegram = rootView.findViewById(id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.whatsApp;
      TextView whatsApp = rootView.findViewById(id);
      if (whatsApp == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root is passed twice, once as
      // rootView and once as activitySupport.
      return new ActivitySupportBinding((RelativeLayout) rootView, about, activitySupport, callIcon,
          chat, chatDivider, email, fingerprintDivider, fingerprintSwitch, openingHours, phone,
          rateApp, rateAppDivider, review, reviewDivider, share, shareDivider, telegram, toolbar,
          version, whatsApp);
    }
    // getResourceName gives the id in its full package:type/entry form, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception rather than a null field, so no caller ever receives a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
