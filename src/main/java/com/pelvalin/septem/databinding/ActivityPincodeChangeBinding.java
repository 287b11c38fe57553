/*
 * Binds the activity_pincode_change layout: a RelativeLayout root holding a toolbar, a header and
 * text labels, an error label and an attempts label, an EditText, a TextInputLayout and a button.
 * inflate builds the tree and calls bind, which resolves the nine ids in a fixed order and stops
 * at the first missing one. When all nine are found, bind passes the views to the private
 * constructor. The object holds only final references and keeps no other state, so whatever code
 * holds the binding is responsible for what the views show.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivityPincodeChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

  @NonNull
  public final TextView activityChangePincodeAttemptsLabel;

  @NonNull
  public final Button activityChangePincodeButton;

  @NonNull
  public final TextView activityChangePincodeErrorLabel;

  @NonNull
  public final EditText activityChangePincodeEt;

  @NonNull
  public final TextView activityChangePincodeHeader;

  /**
   * Its type comes from the Material components library; if the view under this id is of another
   * class, bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final TextInputLayout activityChangePincodeL;

  @NonNull
  public final TextView activityChangePincodeTextLabel;

  /**
   * Unlike the other fields, this one is looked up by the plain id toolbar, and last in bind's
   * order.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * All arguments come from bind and are non-null by the time it gets here.
   */
  private ActivityPincodeChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
      @NonNull TextView activityChangePincodeAttemptsLabel, @NonNull Button activityChangePincodeButton,
      @NonNull TextView activityChangePincodeErrorLabel, @NonNull EditText activityChangePincodeEt,
      @NonNull TextView activityChangePincodeHeader, @NonNull TextInputLayout activityChangePincodeL,
      @NonNull TextView activityChangePincodeTextLabel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
    this.activityChangePincodeAttemptsLabel = activityChangePincodeAttemptsLabel;
    this.activityChangePincodeButton = activityChangePincodeButton;
    this.activityChangePincodeErrorLabel = activityChangePincodeErrorLabel;
    this.activityChangePincodeEt = activityChangePincodeEt;
    this.activityChangePincodeHeader = activityChangePincodeHeader;
    this.activityChangePincodeL = activityChangePincodeL;
    this.activityChangePincodeTextLabel = activityChangePincodeTextLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPincodeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must put getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPincodeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout's own top view, not parent, which is
    // what bind must search from.
    View root = inflater.inflate(R.layout.activity_pincode_change, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPincodeChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves it naming the missing view. With a layout
    // missing the error label, the first three lookups succeed and id becomes
    // activity_change_pincode_error_label. The break then skips the other five lookups and the
    // return, and the throw reports that name.
    missingId: {
      id = R.id.activity_buy_idea_two_connectivity_wrapper;
      RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
      if (activityBuyIdeaTwoConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_attempts_label;
      TextView activityChangePincodeAttemptsLabel = rootView.findViewById(id);
      if (activityChangePincodeAttemptsLabel == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_button;
      Button activityChangePincodeButton = rootView.findViewById(id);
      if (activityChangePincodeButton == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_error_label;
      TextView activityChangePincodeErrorLabel = rootView.findViewById(id);
      if (activityChangePincodeErrorLabel == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_et;
      EditText activityChangePincodeEt = rootView.findViewById(id);
      if (activityChangePincodeEt == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_header;
      TextView activityChangePincodeHeader = rootView.findViewById(id);
      if (activityChangePincodeHeader == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_l;
      TextInputLayout activityChangePincodeL = rootView.findViewById(id);
      if (activityChangePincodeL == null) {
        break missingId;
      }

      id = R.id.activity_change_pincode_text_label;
      TextView activityChangePincodeTextLabel = rootView.findViewById(id);
      if (activityChangePincodeTextLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Succeeds only if the layout's top view is a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivityPincodeChangeBinding((RelativeLayout) rootView,
          activityBuyIdeaTwoConnectivityWrapper, activityChangePincodeAttemptsLabel,
          activityChangePincodeButton, activityChangePincodeErrorLabel, activityChangePincodeEt,
          activityChangePincodeHeader, activityChangePincodeL, activityChangePincodeTextLabel,
          toolbar);
    }
    // Reached only via break; the resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
