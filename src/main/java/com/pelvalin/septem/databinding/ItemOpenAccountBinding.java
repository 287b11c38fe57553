/*
 * Ties item_open_account to its view, whose root is itself the single TextView. bind needs no
 * lookup, and the root and openAccountItem fields hold the same view.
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

public final class ItemOpenAccountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView openAccountItem;

  private ItemOpenAccountBinding(@NonNull TextView rootView, @NonNull TextView openAccountItem) {
    this.rootView = rootView;
    this.openAccountItem = openAccountItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_open_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenAccountBinding bind(@NonNull View rootView) {
    // rootView is marked non-null, yet a null still fails here with a NullPointerException naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the inflated root is not a TextView.
    TextView openAccountItem = (TextView) rootView;

    return new ItemOpenAccountBinding((TextView) rootView, openAccountItem);
  }
}
