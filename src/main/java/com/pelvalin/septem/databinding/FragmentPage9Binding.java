/*
 * Holds typed references to the views of the fragment_page_9 layout so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass it to bind, which can also
 * be called directly on a tree built elsewhere. bind finds each required child by id and throws,
 * naming the first absent view, so an instance only exists when every view was found.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentPage9Binding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; page9RootLayout refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView page9Iv1;

  @NonNull
  public final RelativeLayout page9Iv1Layout;

  @NonNull
  public final ImageView page9Iv2;

  /**
   * Never looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout page9RootLayout;

  @NonNull
  public final TextView page9TV1;

  @NonNull
  public final TextView page9TV2;

  @NonNull
  public final TextView page9TV3;

  @NonNull
  public final TextView page9TV4;

  private FragmentPage9Binding(@NonNull LinearLayout rootView, @NonNull ImageView page9Iv1,
      @NonNull RelativeLayout page9Iv1Layout, @NonNull ImageView page9Iv2,
      @NonNull LinearLayout page9RootLayout, @NonNull TextView page9TV1,
      @NonNull TextView page9TV2, @NonNull TextView page9TV3, @NonNull TextView page9TV4) {
    this.rootView = rootView;
    this.page9Iv1 = page9Iv1;
    this.page9Iv1Layout = page9Iv1Layout;
    this.page9Iv2 = page9Iv2;
    this.page9RootLayout = page9RootLayout;
    this.page9TV1 = page9TV1;
    this.page9TV2 = page9TV2;
    this.page9TV3 = page9TV3;
    this.page9TV4 = page9TV4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPage9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPage9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, and returns the inflated root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_page_9, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPage9Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.page_9_iv_1;
      ImageView page9Iv1 = (ImageView) rootView.findViewById(id);
      if (page9Iv1 == null) {
        break missingId;
      }

      id = R.id.page_9_iv_1_layout;
      RelativeLayout page9Iv1Layout = (RelativeLayout) rootView.findViewById(id);
      if (page9Iv1Layout == null) {
        break missingId;
      }

      id = R.id.page_9_iv_2;
      ImageView page9Iv2 = (ImageView) rootView.findViewById(id);
      if (page9Iv2 == null) {
        break missingId;
      }

      // The root doubles as this field; this cast, like the one in the return below, throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout page9RootLayout = (LinearLayout) rootView;

      id = R.id.page9TV1;
      TextView page9TV1 = (TextView) rootView.findViewById(id);
      if (page9TV1 == null) {
        break missingId;
      }

      id = R.id.page9TV2;
      TextView page9TV2 = (TextView) rootView.findViewById(id);
      if (page9TV2 == null) {
        break missingId;
      }

      id = R.id.page9TV3;
      TextView page9TV3 = (TextView) rootView.findViewById(id);
      if (page9TV3 == null) {
        break missingId;
      }

      id = R.id.page9TV4;
      TextView page9TV4 = (TextView) rootView.findViewById(id);
      if (page9TV4 == null) {
        break missingId;
      }

      return new FragmentPage9Binding((LinearLayout) rootView, page9Iv1, page9Iv1Layout, page9Iv2,
          page9RootLayout, page9TV1, page9TV2, page9TV3, page9TV4);
    }
    // id still holds the last id tried, so if only page_9_iv_2 is absent the message ends with its
    // package-qualified name, in the form package:id/page_9_iv_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
