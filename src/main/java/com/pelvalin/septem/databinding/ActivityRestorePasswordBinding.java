/*
 * Binds the restore-password layout to typed final fields so callers reach its views without
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required view by id, wraps the included connectivity panel in its own binding, and throws
 * if any id cannot be found. All fields are set once in the private constructor, so a binding does
 * not change after bind returns.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivityRestorePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputLayout phone;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView registrationInfo;

  @NonNull
  public final TextView title;

  private ActivityRestorePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel, @NonNull Button nextButton,
      @NonNull TextInputLayout phone, @NonNull EditText phoneInput,
      @NonNull TextView registrationInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.connectivityPanel = connectivityPanel;
    this.nextButton = nextButton;
    this.phone = phone;
    this.phoneInput = phoneInput;
    this.registrationInfo = registrationInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays unattached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // happens in the next step; parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned before every lookup, so a break always carries the id that failed; if the
    // phone field is absent, the first two checks pass and the message ends with the
    // package:id/phone resource name.
    missingId: {
      id = R.id.connectivity_panel;
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // Binding the include also checks the include's inner views, and a failure there throws from
      // this call before nextButton or any later id is checked.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputLayout phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.registrationInfo;
      TextView registrationInfo = rootView.findViewById(id);
      if (registrationInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, only after every lookup has succeeded.
      return new ActivityRestorePasswordBinding((RelativeLayout) rootView, binding_connectivityPanel,
          nextButton, phone, phoneInput, registrationInfo, title);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
