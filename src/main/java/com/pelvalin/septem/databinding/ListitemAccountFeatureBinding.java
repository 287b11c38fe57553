/*
 * Binds the account feature list item. inflate builds the view tree from the layout and hands its
 * root to bind, which looks up the single title TextView and wraps the root and the title in an
 * immutable holder. A missing title raises a NullPointerException naming the absent id, so a
 * layout edit that drops or renames it fails when bind runs, not later when the field is used.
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

public final class ListitemAccountFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listitemAccountFeatureTitle;

  private ListitemAccountFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listitemAccountFeatureTitle) {
    this.rootView = rootView;
    this.listitemAccountFeatureTitle = listitemAccountFeatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAccountFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAccountFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root, not the parent. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.listitem_account_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAccountFeatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listitem_account_feature_title;
      TextView listitemAccountFeatureTitle = rootView.findViewById(id);
      if (listitemAccountFeatureTitle == null) {
        break missingId;
      }

      return new ListitemAccountFeatureBinding((LinearLayout) rootView,
          listitemAccountFeatureTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
