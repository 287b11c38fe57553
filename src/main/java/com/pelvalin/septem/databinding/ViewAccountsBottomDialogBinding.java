/*
 * Wraps the view_accounts_bottom_dialog layout, whose whole tree is one RecyclerView, so bind
 * needs no lookups and the accounts field is the root itself.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ViewAccountsBottomDialogBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView accounts;

  private ViewAccountsBottomDialogBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView accounts) {
    this.rootView = rootView;
    this.accounts = accounts;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountsBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountsBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_accounts_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountsBottomDialogBinding bind(@NonNull View rootView) {
    // This bind makes no findViewById call that would touch rootView first, so it checks for null
    // itself and names the parameter in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both accounts and the stored root are this one cast object; a root of any other type throws
    // ClassCastException.
    RecyclerView accounts = (RecyclerView) rootView;

    return new ViewAccountsBottomDialogBinding((RecyclerView) rootView, accounts);
  }
}
