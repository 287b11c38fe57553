/*
 * Wraps the activity_address layout with typed fields for its input field, clear icon,
 * RecyclerView and toolbar under a LinearLayout root. inflate inflates detached and forwards to
 * bind. bind fills the fields or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the layout root doubles as this field, so it is never looked up by
   * id.
   */
  @NonNull
  public final LinearLayout activityNewKladrResults;

  @NonNull
  public final EditText addressInputView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityNewKladrResults, @NonNull EditText addressInputView,
      @NonNull ImageView clearIcon, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityNewKladrResults = activityNewKladrResults;
    this.addressInputView = addressInputView;
    this.clearIcon = clearIcon;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation with addView rather than through the inflater, so
    // bind always receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any id is assigned. It cannot break out of the block, so no path
      // reaches the error message with id unset.
      LinearLayout activityNewKladrResults = (LinearLayout) rootView;

      id = R.id.addressInputView;
      EditText addressInputView = (EditText) rootView.findViewById(id);
      if (addressInputView == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = (ImageView) rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      // If the input field and icon exist but recyclerView does not, the block exits here and the
      // exception names R.id.recyclerView's resource name.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAddressBinding((LinearLayout) rootView, activityNewKladrResults,
          addressInputView, clearIcon, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
