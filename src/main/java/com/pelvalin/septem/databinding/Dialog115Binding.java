/*
 * Binds the dialog_115 layout, a LinearLayout root with two required text views. bind finds them
 * in order and throws a NullPointerException naming the first missing id, and both inflate forms
 * go through bind.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class Dialog115Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialog15Ok;

  @NonNull
  public final TextView textView4;

  private Dialog115Binding(@NonNull LinearLayout rootView, @NonNull TextView dialog15Ok,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.dialog15Ok = dialog15Ok;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog115Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog115Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only supplies layout params; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_115, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * dialog_15_ok is checked before textView4. If both are absent, only dialog_15_ok is named, and
   * a root that is not a LinearLayout fails the cast at the return.
   */
  @NonNull
  public static Dialog115Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.dialog_15_ok;
      TextView dialog15Ok = rootView.findViewById(id);
      if (dialog15Ok == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      return new Dialog115Binding((LinearLayout) rootView, dialog15Ok, textView4);
    }
    // For example, when dialog_15_ok resolves but textView4 does not, id holds R.id.textView4 and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
