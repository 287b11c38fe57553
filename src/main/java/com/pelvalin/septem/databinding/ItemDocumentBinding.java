/*
 * Binds the item_document layout, a RelativeLayout root with an image view between two text views
 * in the lookup order. inflate creates the tree, adds it to the parent only on request, then calls
 * bind. bind checks documentDate, documentIcon and documentName in that order and returns a holder
 * only when all three resolve; otherwise it throws with the first missing id's resource name.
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

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView documentDate;

  @NonNull
  public final ImageView documentIcon;

  @NonNull
  public final TextView documentName;

  private ItemDocumentBinding(@NonNull RelativeLayout rootView, @NonNull TextView documentDate,
      @NonNull ImageView documentIcon, @NonNull TextView documentName) {
    this.rootView = rootView;
    this.documentDate = documentDate;
    this.documentIcon = documentIcon;
    this.documentName = documentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a parentless root whose XML layout_* attributes the inflater has not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater pick layout params for that
    // parent without adding the view; the add happens only in the branch below.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out before the next assignment to id, so the id reported is the
    // first absent one in the order date, icon, name.
    missingId: {
      id = R.id.documentDate;
      TextView documentDate = rootView.findViewById(id);
      if (documentDate == null) {
        break missingId;
      }

      id = R.id.documentIcon;
      ImageView documentIcon = rootView.findViewById(id);
      if (documentIcon == null) {
        break missingId;
      }

      id = R.id.documentName;
      TextView documentName = rootView.findViewById(id);
      if (documentName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root fails with
      // ClassCastException.
      return new ItemDocumentBinding((RelativeLayout) rootView, documentDate, documentIcon,
          documentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
