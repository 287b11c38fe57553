/*
 * Binds a single-TextView layout in which the root is also accountFeature. bind does no child
 * lookups. It rejects a null root and casts the root to TextView, so a root of any other class
 * fails with ClassCastException.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ItemAccountFeatureBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView accountFeature;

  private ItemAccountFeatureBinding(@NonNull TextView rootView,
      @NonNull TextView accountFeature) {
    this.rootView = rootView;
    this.accountFeature = accountFeature;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the TextView root itself, which bind casts.
    View root = inflater.inflate(R.layout.item_account_feature, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountFeatureBinding bind(@NonNull View rootView) {
    // A null cast would pass silently, so this check is what keeps the fields of the returned
    // binding non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView accountFeature = (TextView) rootView;

    return new ItemAccountFeatureBinding((TextView) rootView, accountFeature);
  }
}
