/*
 * Binds the assets layout: a LinearLayout root and two buttons, assetsEdoButton and
 * assetsEdoButtonSigninAsClient. inflate passes the new root to bind, which finds both buttons by
 * id and throws a NullPointerException naming the first missing one.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentAssetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button assetsEdoButton;

  @NonNull
  public final Button assetsEdoButtonSigninAsClient;

  private FragmentAssetsBinding(@NonNull LinearLayout rootView, @NonNull Button assetsEdoButton,
      @NonNull Button assetsEdoButtonSigninAsClient) {
    this.rootView = rootView;
    this.assetsEdoButton = assetsEdoButton;
    this.assetsEdoButtonSigninAsClient = assetsEdoButtonSigninAsClient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself. A true attachToParent adds the root to
    // parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.assets_edo_button;
      Button assetsEdoButton = rootView.findViewById(id);
      if (assetsEdoButton == null) {
        break missingId;
      }

      id = R.id.assets_edo_button_signin_as_client;
      Button assetsEdoButtonSigninAsClient = rootView.findViewById(id);
      if (assetsEdoButtonSigninAsClient == null) {
        break missingId;
      }

      // Reached only when both buttons were found. The LinearLayout cast can still fail with
      // ClassCastException if bind was given a view of another class.
      return new FragmentAssetsBinding((LinearLayout) rootView, assetsEdoButton,
          assetsEdoButtonSigninAsClient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
