/*
 * Binds the splash layout to typed final fields: a wrapper container, two buttons and a progress
 * bar. The inflate overloads create the view tree and pass it to bind. bind looks up each id in
 * order and throws a NullPointerException naming the first one it cannot find. Only the root is
 * cast, so a non-RelativeLayout root fails after all four lookups succeed.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final Button splashLoginButton;

  @NonNull
  public final Button splashRegister;

  @NonNull
  public final ProgressBar waitConnectionProgressBar;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull Button splashLoginButton, @NonNull Button splashRegister,
      @NonNull ProgressBar waitConnectionProgressBar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.splashLoginButton = splashLoginButton;
    this.splashRegister = splashRegister;
    this.waitConnectionProgressBar = waitConnectionProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attachToParent true
    // requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookup order sets which id is reported; if both buttons are missing, only
    // splash_login_button is named, because the check for it comes first.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.splash_login_button;
      Button splashLoginButton = rootView.findViewById(id);
      if (splashLoginButton == null) {
        break missingId;
      }

      id = R.id.splash_register;
      Button splashRegister = rootView.findViewById(id);
      if (splashRegister == null) {
        break missingId;
      }

      id = R.id.wait_connection_progress_bar;
      ProgressBar waitConnectionProgressBar = rootView.findViewById(id);
      if (waitConnectionProgressBar == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException only after every child
      // was found.
      return new ActivitySplashBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, splashLoginButton, splashRegister,
          waitConnectionProgressBar);
    }
    // getResourceName gives the package:id/name string that makes up the end of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
