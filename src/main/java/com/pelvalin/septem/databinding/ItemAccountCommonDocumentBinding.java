/*
 * Binds a layout made of a single TextView, so the root and accountCommonDocument are one object.
 * There is no id lookup. bind only rejects a null root and casts it, so a root that is not a
 * TextView fails with ClassCastException, and any TextView root binds.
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

public final class ItemAccountCommonDocumentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView accountCommonDocument;

  private ItemAccountCommonDocumentBinding(@NonNull TextView rootView,
      @NonNull TextView accountCommonDocument) {
    this.rootView = rootView;
    this.accountCommonDocument = accountCommonDocument;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCommonDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCommonDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the TextView itself, because attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_account_common_document, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCommonDocumentBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a binding with null fields would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView accountCommonDocument = (TextView) rootView;

    return new ItemAccountCommonDocumentBinding((TextView) rootView, accountCommonDocument);
  }
}
