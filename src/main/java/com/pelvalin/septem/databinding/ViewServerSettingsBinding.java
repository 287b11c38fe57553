/*
 * Wraps the server-settings layout by resolving nine required child views, plus the root, into
 * final fields. A NullPointerException naming the first absent id is thrown if any lookup fails.
 * The inflate overloads inflate the layout and hand its root to bind, which can also take an
 * already inflated root. The root must be a LinearLayout, because both rootView and
 * loginServerLayout come from casting it.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ViewServerSettingsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView currentAddress;

  @NonNull
  public final TextView currentAddressTitle;

  @NonNull
  public final CheckBox defaultSeverCheckbox;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout loginServerLayout;

  @NonNull
  public final EditText port;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView serverAccordionImage;

  @NonNull
  public final LinearLayout serverAccordionLayout;

  @NonNull
  public final EditText url;

  private ViewServerSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView currentAddress, @NonNull TextView currentAddressTitle,
      @NonNull CheckBox defaultSeverCheckbox, @NonNull LinearLayout loginServerLayout,
      @NonNull EditText port, @NonNull Button saveButton, @NonNull ImageView serverAccordionImage,
      @NonNull LinearLayout serverAccordionLayout, @NonNull EditText url) {
    this.rootView = rootView;
    this.content = content;
    this.currentAddress = currentAddress;
    this.currentAddressTitle = currentAddressTitle;
    this.defaultSeverCheckbox = defaultSeverCheckbox;
    this.loginServerLayout = loginServerLayout;
    this.port = port;
    this.saveButton = saveButton;
    this.serverAccordionImage = serverAccordionImage;
    this.serverAccordionLayout = serverAccordionLayout;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind needs. The
    // parent only supplies layout params here and is attached afterward when requested.
    View root = inflater.inflate(R.layout.view_server_settings, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServerSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in a fixed order and the first null one ends the block. For example, a layout
    // lacking both port and url reports only port, because port is checked first.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currentAddress;
      TextView currentAddress = rootView.findViewById(id);
      if (currentAddress == null) {
        break missingId;
      }

      id = R.id.currentAddressTitle;
      TextView currentAddressTitle = rootView.findViewById(id);
      if (currentAddressTitle == null) {
        break missingId;
      }

      id = R.id.defaultSeverCheckbox;
      CheckBox defaultSeverCheckbox = rootView.findViewById(id);
      if (defaultSeverCheckbox == null) {
        break missingId;
      }

      // No lookup and no id update happen here: the root itself serves as this view. A root that
      // is not a LinearLayout fails with ClassCastException rather than with the missing-view
      // error.
      LinearLayout loginServerLayout = (LinearLayout) rootView;

      id = R.id.port;
      EditText port = rootView.findViewById(id);
      if (port == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.serverAccordionImage;
      ImageView serverAccordionImage = rootView.findViewById(id);
      if (serverAccordionImage == null) {
        break missingId;
      }

      id = R.id.serverAccordionLayout;
      LinearLayout serverAccordionLayout = rootView.findViewById(id);
      if (serverAccordionLayout == null) {
        break missingId;
      }

      id = R.id.url;
      EditText url = rootView.findViewById(id);
      if (url == null) {
        break missingId;
      }

      return new ViewServerSettingsBinding((LinearLayout) rootView, content, currentAddress,
          currentAddressTitle, defaultSeverCheckbox, loginServerLayout, port, saveButton,
          serverAccordionImage, serverAccordionLayout, url);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
