/*
 * Binds the view_get_sms layout: a RelativeLayout holding a button, title and subtitle texts and a
 * progress bar. Callers either use inflate to create the tree or call bind on an existing one.
 * bind checks the four children in field order and builds the holder only if all exist, so getRoot
 * and every field come from one tree.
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
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ViewGetSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button getSmsButton;

  @NonNull
  public final TextView getSmsSubTitle;

  @NonNull
  public final TextView getSmsTitle;

  @NonNull
  public final ProgressBar smsProgressBar;

  private ViewGetSmsBinding(@NonNull RelativeLayout rootView, @NonNull Button getSmsButton,
      @NonNull TextView getSmsSubTitle, @NonNull TextView getSmsTitle,
      @NonNull ProgressBar smsProgressBar) {
    this.rootView = rootView;
    this.getSmsButton = getSmsButton;
    this.getSmsSubTitle = getSmsSubTitle;
    this.getSmsTitle = getSmsTitle;
    this.smsProgressBar = smsProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGetSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGetSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; addView below does the attaching when
    // requested.
    View root = inflater.inflate(R.layout.view_get_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGetSmsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.getSmsButton;
      Button getSmsButton = rootView.findViewById(id);
      if (getSmsButton == null) {
        break missingId;
      }

      id = R.id.getSmsSubTitle;
      TextView getSmsSubTitle = rootView.findViewById(id);
      if (getSmsSubTitle == null) {
        break missingId;
      }

      id = R.id.getSmsTitle;
      TextView getSmsTitle = rootView.findViewById(id);
      if (getSmsTitle == null) {
        break missingId;
      }

      id = R.id.smsProgressBar;
      ProgressBar smsProgressBar = rootView.findViewById(id);
      if (smsProgressBar == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a wrong root type
      // surfaces as ClassCastException only for an otherwise complete tree.
      return new ViewGetSmsBinding((RelativeLayout) rootView, getSmsButton, getSmsSubTitle,
          getSmsTitle, smsProgressBar);
    }
    // id holds the last id tried, which is the missing one; for example, a tree lacking only
    // smsProgressBar yields a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
