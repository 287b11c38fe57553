/*
 * Binds a layout whose only view is a TextView, exposed both as the root and as
 * accountSignedDocument. inflate forwards the inflated root to bind. bind looks nothing up by id,
 * so it cannot throw the missing-view error. It only rejects a null root or a root that is not a
 * TextView.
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

public final class ItemAccountSignedDocumentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView accountSignedDocument;

  private ItemAccountSignedDocumentBinding(@NonNull TextView rootView,
      @NonNull TextView accountSignedDocument) {
    this.rootView = rootView;
    this.accountSignedDocument = accountSignedDocument;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSignedDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSignedDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching means the inflater hands back the TextView itself rather than parent.
    View root = inflater.inflate(R.layout.item_account_signed_document, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSignedDocumentBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, and a binding with null fields would otherwise be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView accountSignedDocument = (TextView) rootView;

    return new ItemAccountSignedDocumentBinding((TextView) rootView, accountSignedDocument);
  }
}
