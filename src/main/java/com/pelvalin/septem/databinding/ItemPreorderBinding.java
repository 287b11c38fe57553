/*
 * Wraps an inflated preorder row so callers reach its date, icon, price, status and type views
 * through final fields instead of repeated lookups. Either inflate builds the row from its layout
 * resource and hands it to bind, or bind is called directly on a row that was inflated elsewhere.
 * bind resolves each child by ID once and throws if any is absent, so every field of a constructed
 * instance is non-null.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Holds the five views of a preorder row, R.layout.item_preorder, under a LinearLayout root.
 */
public final class ItemPreorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView type;

  private ItemPreorderBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull ImageView icon, @NonNull TextView price, @NonNull TextView status, @NonNull TextView type) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.price = price;
    this.status = status;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater while attaching is done by hand, so the row still gets layout
   * params built for that parent. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ItemPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreorderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up. A break out of this block therefore leaves it naming
    // the first view not found, checked in the order date, icon, price, status, type.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The layout root must itself be a LinearLayout; any other root type fails this cast.
      return new ItemPreorderBinding((LinearLayout) rootView, date, icon, price, status, type);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
