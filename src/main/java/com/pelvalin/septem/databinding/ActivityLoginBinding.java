/*
 * Binds the activity_login layout to typed fields: EditTexts with separate TextInputLayout fields,
 * Buttons, TextViews, RelativeLayout containers, a ProgressBar and an included
 * ViewServerSettingsBinding. inflate creates the tree and passes its root to bind. bind resolves
 * every required id against that root, casts each view, and wraps login_server_layout in its own
 * binding before calling the private constructor. Instances come only from bind, and bind reaches
 * the constructor only after every lookup is non-null, so no field of an instance is ever null. A
 * missing id ends bind with an exception naming that id.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike ActivityIssuerBinding, no public field repeats this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final RelativeLayout activityLoginNoNetworkLayout;

  @NonNull
  public final RelativeLayout activityLoginOrigin;

  /**
   * The EditText itself, looked up by its own id rather than taken from
   * activityLoginPincodeInputL; the two are independent fields.
   */
  @NonNull
  public final EditText activityLoginPincode;

  @NonNull
  public final TextView activityLoginPincodeAttemptsLabel;

  @NonNull
  public final Button activityLoginPincodeButton;

  @NonNull
  public final TextView activityLoginPincodeErrorLabel;

  /**
   * A Material Components TextInputLayout; the cast in bind needs the layout to declare this class
   * or a subclass at this id.
   */
  @NonNull
  public final TextInputLayout activityLoginPincodeInputL;

  @NonNull
  public final RelativeLayout activityLoginPincodeL;

  @NonNull
  public final TextView activityLoginPincodeLostLabel;

  @NonNull
  public final TextView activityLoginPincodeTextBelowLabel;

  @NonNull
  public final RelativeLayout activityLoginYesNetworkCommonLayout;

  @NonNull
  public final TextView activityPincodeLoginHeader;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextInputLayout loginPasswordLayout;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final TextInputLayout loginPhoneLayout;

  @NonNull
  public final Button loginRestorePassword;

  /**
   * A nested binding, not a View. bind creates it from the view under login_server_layout only
   * after confirming that view exists.
   */
  @NonNull
  public final ViewServerSettingsBinding loginServerLayout;

  @NonNull
  public final ProgressBar waitConnectionProgressBar;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor stores the references as given and makes no checks of its own.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull RelativeLayout activityLoginNoNetworkLayout,
      @NonNull RelativeLayout activityLoginOrigin, @NonNull EditText activityLoginPincode,
      @NonNull TextView activityLoginPincodeAttemptsLabel, @NonNull Button activityLoginPincodeButton,
      @NonNull TextView activityLoginPincodeErrorLabel,
      @NonNull TextInputLayout activityLoginPincodeInputL, @NonNull RelativeLayout activityLoginPincodeL,
      @NonNull TextView activityLoginPincodeLostLabel,
      @NonNull TextView activityLoginPincodeTextBelowLabel,
      @NonNull RelativeLayout activityLoginYesNetworkCommonLayout,
      @NonNull TextView activityPincodeLoginHeader, @NonNull TextView errorLabel,
      @NonNull Button loginButton, @NonNull TextView loginLabel, @NonNull EditText loginPassword,
      @NonNull TextInputLayout loginPasswordLayout, @NonNull EditText loginPhone,
      @NonNull TextInputLayout loginPhoneLayout, @NonNull Button loginRestorePassword,
      @NonNull ViewServerSettingsBinding loginServerLayout,
      @NonNull ProgressBar waitConnectionProgressBar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityLoginNoNetworkLayout = activityLoginNoNetworkLayout;
    this.activityLoginOrigin = activityLoginOrigin;
    this.activityLoginPincode = activityLoginPincode;
    this.activityLoginPincodeAttemptsLabel = activityLoginPincodeAttemptsLabel;
    this.activityLoginPincodeButton = activityLoginPincodeButton;
    this.activityLoginPincodeErrorLabel = activityLoginPincodeErrorLabel;
    this.activityLoginPincodeInputL = activityLoginPincodeInputL;
    this.activityLoginPincodeL = activityLoginPincodeL;
    this.activityLoginPincodeLostLabel = activityLoginPincodeLostLabel;
    this.activityLoginPincodeTextBelowLabel = activityLoginPincodeTextBelowLabel;
    this.activityLoginYesNetworkCommonLayout = activityLoginYesNetworkCommonLayout;
    this.activityPincodeLoginHeader = activityPincodeLoginHeader;
    this.errorLabel = errorLabel;
    this.loginButton = loginButton;
    this.loginLabel = loginLabel;
    this.loginPassword = loginPassword;
    this.loginPasswordLayout = loginPasswordLayout;
    this.loginPhone = loginPhone;
    this.loginPhoneLayout = loginPhoneLayout;
    this.loginRestorePassword = loginRestorePassword;
    this.loginServerLayout = loginServerLayout;
    this.waitConnectionProgressBar = waitConnectionProgressBar;
  }

  /**
   * Returns RelativeLayout, narrower than the View in ViewBinding, so callers need no cast; the
   * cast of rootView in bind guarantees the type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent with no attach. The root's layout_ attributes therefore
   * have no parent to resolve against until the view is placed.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params, and attaching is done separately
   * so that root is the layout's own top view. When attachToParent is true, parent must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in the order below and leaves the labeled block at the first null lookup; views
   * after that point are never searched. findViewById matches rootView itself or any of its
   * descendants.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // activity_main uses the same id. Each binding resolves it against its own root, so the two
      // bindings' fields point at different views.
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = (RelativeLayout) rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_login_no_network_layout;
      RelativeLayout activityLoginNoNetworkLayout = (RelativeLayout) rootView.findViewById(id);
      if (activityLoginNoNetworkLayout == null) {
        break missingId;
      }

      id = R.id.activity_login_origin;
      RelativeLayout activityLoginOrigin = (RelativeLayout) rootView.findViewById(id);
      if (activityLoginOrigin == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode;
      // Cast to EditText. If the layout declares a different widget here, bind fails with
      // ClassCastException rather than with the missing-view message.
      EditText activityLoginPincode = (EditText) rootView.findViewById(id);
      if (activityLoginPincode == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode_attempts_label;
      TextView activityLoginPincodeAttemptsLabel = (TextView) rootView.findViewById(id);
      if (activityLoginPincodeAttemptsLabel == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode_button;
      Button activityLoginPincodeButton = (Button) rootView.findViewById(id);
      if (activityLoginPincodeButton == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode_error_label;
      TextView activityLoginPincodeErrorLabel = (TextView) rootView.findViewById(id);
      if (activityLoginPincodeErrorLabel == null) {
        break missingId;
      }

      // This wrapper and the EditText above are resolved separately, so whichever of them is
      // missing is reported under its own id.
      id = R.id.activity_login_pincode_input_l;
      TextInputLayout activityLoginPincodeInputL = (TextInputLayout) rootView.findViewById(id);
      if (activityLoginPincodeInputL == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode_l;
      RelativeLayout activityLoginPincodeL = (RelativeLayout) rootView.findViewById(id);
      if (activityLoginPincodeL == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode_lost_label;
      TextView activityLoginPincodeLostLabel = (TextView) rootView.findViewById(id);
      if (activityLoginPincodeLostLabel == null) {
        break missingId;
      }

      id = R.id.activity_login_pincode_text_below_label;
      TextView activityLoginPincodeTextBelowLabel = (TextView) rootView.findViewById(id);
      if (activityLoginPincodeTextBelowLabel == null) {
        break missingId;
      }

      id = R.id.activity_login_yes_network_common_layout;
      RelativeLayout activityLoginYesNetworkCommonLayout = (RelativeLayout) rootView.findViewById(id);
      if (activityLoginYesNetworkCommonLayout == null) {
        break missingId;
      }

      id = R.id.activity_pincode_login_header;
      TextView activityPincodeLoginHeader = (TextView) rootView.findViewById(id);
      if (activityPincodeLoginHeader == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = (TextView) rootView.findViewById(id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = (TextView) rootView.findViewById(id);
      if (loginLabel == null) {
        break missingId;
      }

      // The password and phone EditTexts are likewise looked up apart from their TextInputLayout
      // fields; all four ids must exist.
      id = R.id.login_password;
      EditText loginPassword = (EditText) rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_password_layout;
      TextInputLayout loginPasswordLayout = (TextInputLayout) rootView.findViewById(id);
      if (loginPasswordLayout == null) {
        break missingId;
      }

      id = R.id.login_phone;
      EditText loginPhone = (EditText) rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_phone_layout;
      TextInputLayout loginPhoneLayout = (TextInputLayout) rootView.findViewById(id);
      if (loginPhoneLayout == null) {
        break missingId;
      }

      id = R.id.login_restore_password;
      Button loginRestorePassword = (Button) rootView.findViewById(id);
      if (loginRestorePassword == null) {
        break missingId;
      }

      id = R.id.login_server_layout;
      // Looked up as a plain View because only its binding is kept. The null check comes first, so
      // a missing include is reported as login_server_layout.
      View loginServerLayout = rootView.findViewById(id);
      if (loginServerLayout == null) {
        break missingId;
      }
      // If this call throws, the exception propagates out of bind and the remaining progress bar
      // lookup is skipped.
      ViewServerSettingsBinding binding_loginServerLayout = ViewServerSettingsBinding.bind(loginServerLayout);

      id = R.id.wait_connection_progress_bar;
      ProgressBar waitConnectionProgressBar = (ProgressBar) rootView.findViewById(id);
      if (waitConnectionProgressBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order, which type checking cannot enforce between same-typed neighbours such as the many
      // TextViews and RelativeLayouts.
      return new ActivityLoginBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityLoginNoNetworkLayout, activityLoginOrigin,
          activityLoginPincode, activityLoginPincodeAttemptsLabel, activityLoginPincodeButton,
          activityLoginPincodeErrorLabel, activityLoginPincodeInputL, activityLoginPincodeL,
          activityLoginPincodeLostLabel, activityLoginPincodeTextBelowLabel,
          activityLoginYesNetworkCommonLayout, activityPincodeLoginHeader, errorLabel, loginButton,
          loginLabel, loginPassword, loginPasswordLayout, loginPhone, loginPhoneLayout,
          loginRestorePassword, binding_loginServerLayout, waitConnectionProgressBar);
    }
    // Example: if error_label is absent, id here is R.id.error_label and the message ends with its
    // resource name. Every lookup before it succeeded, and none after it was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
