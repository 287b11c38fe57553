/*
 * Binds the view_order_failure layout: a LinearLayout with two buttons and an info text. inflate
 * builds the tree and passes the root to bind. bind resolves assetsButton, ideasButton and info in
 * that order and throws on the first absent one, so the private constructor only receives non-null
 * views.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ViewOrderFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button assetsButton;

  @NonNull
  public final Button ideasButton;

  @NonNull
  public final TextView info;

  /**
   * The same object as rootView and getRoot, filled by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout root;

  private ViewOrderFailureBinding(@NonNull LinearLayout rootView, @NonNull Button assetsButton,
      @NonNull Button ideasButton, @NonNull TextView info, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.assetsButton = assetsButton;
    this.ideasButton = ideasButton;
    this.info = info;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching waits for the flag check below.
    View root = inflater.inflate(R.layout.view_order_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderFailureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.assetsButton;
      Button assetsButton = rootView.findViewById(id);
      if (assetsButton == null) {
        break missingId;
      }

      id = R.id.ideasButton;
      Button ideasButton = rootView.findViewById(id);
      if (ideasButton == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      // Taken after all lookups, so ClassCastException for a non-LinearLayout root only arises
      // once every child exists.
      LinearLayout root = (LinearLayout) rootView;

      return new ViewOrderFailureBinding((LinearLayout) rootView, assetsButton, ideasButton, info,
          root);
    }
    // With both buttons missing, id was last set to assetsButton before the break, so the message
    // names assetsButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
