/*
 * Binds the phone-change screen by finding its input, save, hint and SMS-verification widgets
 * under a RelativeLayout root and keeping them in final fields. inflate builds the tree and hands
 * it to bind, and bind can also be called on a tree inflated elsewhere. Lookups run in a fixed
 * order, and the first id not found aborts construction with an exception naming it. The
 * connectivity panel is an included layout and is exposed as its own binding object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding object for an included sub-layout, not a view. Its children are reached through it.
   */
  @NonNull
  public final IncludeConnectivityLayoutBinding connectivityPanel;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  /**
   * Same object as rootView. It is set by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView saveChangesHint;

  @NonNull
  public final ProgressBar smsProgressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout verifySmsContainer;

  private ActivityChangePhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeConnectivityLayoutBinding connectivityPanel,
      @NonNull EditText phoneInput, @NonNull TextInputLayout phoneInputLayout,
      @NonNull RelativeLayout root, @NonNull Button saveButton,
      @NonNull TextView saveChangesHint, @NonNull ProgressBar smsProgressBar,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout verifySmsContainer) {
    this.rootView = rootView;
    this.connectivityPanel = connectivityPanel;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.root = root;
    this.saveButton = saveButton;
    this.saveChangesHint = saveChangesHint;
    this.smsProgressBar = smsProgressBar;
    this.toolbar = toolbar;
    this.verifySmsContainer = verifySmsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent provide layout parameters while keeping the
    // returned view as the layout root. attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search, so after any break out of this block it identifies the
    // view that was not found. Once one lookup fails, the later ids are never checked.
    missingId: {
      id = R.id.connectivity_panel;
      View connectivityPanel = rootView.findViewById(id);
      if (connectivityPanel == null) {
        break missingId;
      }
      // Reached only when the include's root was found. The found view is passed to the included
      // layout's binding class before the remaining lookups.
      IncludeConnectivityLayoutBinding binding_connectivityPanel = IncludeConnectivityLayoutBinding.bind(connectivityPanel);

      id = R.id.phoneInput;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a RelativeLayout. The constructor
      // receives this same object twice, as rootView and as root.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveChangesHint;
      TextView saveChangesHint = rootView.findViewById(id);
      if (saveChangesHint == null) {
        break missingId;
      }

      id = R.id.smsProgressBar;
      ProgressBar smsProgressBar = rootView.findViewById(id);
      if (smsProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verifySmsContainer;
      RelativeLayout verifySmsContainer = rootView.findViewById(id);
      if (verifySmsContainer == null) {
        break missingId;
      }

      return new ActivityChangePhoneBinding((RelativeLayout) rootView, binding_connectivityPanel,
          phoneInput, phoneInputLayout, root, saveButton, saveChangesHint, smsProgressBar, toolbar,
          verifySmsContainer);
    }
    // Converts the failed id into its full resource name, so the exception message shows the entry
    // name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
