/*
 * Binds the receipt list item. inflate builds the layout and passes its RelativeLayout root to
 * bind, which finds the date and name TextViews and the ImageView by id and stores them with the
 * root in final fields. A missing view stops binding with a NullPointerException that names the
 * first absent id.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ListitemReceiptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listitemReceiptDate;

  @NonNull
  public final ImageView listitemReceiptImage;

  @NonNull
  public final TextView listitemReceiptName;

  private ListitemReceiptBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listitemReceiptDate, @NonNull ImageView listitemReceiptImage,
      @NonNull TextView listitemReceiptName) {
    this.rootView = rootView;
    this.listitemReceiptDate = listitemReceiptDate;
    this.listitemReceiptImage = listitemReceiptImage;
    this.listitemReceiptName = listitemReceiptName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent size the root's layout params
    // while the call still returns the item root. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.listitem_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemReceiptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run date, then image, then name. If both image and name are missing, the break after
    // image means the error names listitem_receipt_image only.
    missingId: {
      id = R.id.listitem_receipt_date;
      TextView listitemReceiptDate = rootView.findViewById(id);
      if (listitemReceiptDate == null) {
        break missingId;
      }

      id = R.id.listitem_receipt_image;
      ImageView listitemReceiptImage = rootView.findViewById(id);
      if (listitemReceiptImage == null) {
        break missingId;
      }

      id = R.id.listitem_receipt_name;
      TextView listitemReceiptName = rootView.findViewById(id);
      if (listitemReceiptName == null) {
        break missingId;
      }

      return new ListitemReceiptBinding((RelativeLayout) rootView, listitemReceiptDate,
          listitemReceiptImage, listitemReceiptName);
    }
    // The message carries the resource name of whichever id broke out above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
