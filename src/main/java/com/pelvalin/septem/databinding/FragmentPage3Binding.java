/*
 * Binds the page 3 layout in the same way as page 2, but with a RelativeLayout root and five
 * looked-up children: a content layout, two images and two texts. inflate builds the tree from
 * R.layout.fragment_page_3 and calls bind, which throws naming the first missing id.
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

public final class FragmentPage3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout page3ContentLayout;

  @NonNull
  public final ImageView page3Iv1;

  @NonNull
  public final ImageView page3Iv2;

  /**
   * The same object as the private rootView, offered publicly under the layout's own name.
   */
  @NonNull
  public final RelativeLayout page3RootLayout;

  @NonNull
  public final TextView page3TV1;

  @NonNull
  public final TextView page3TV2;

  private FragmentPage3Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout page3ContentLayout, @NonNull ImageView page3Iv1,
      @NonNull ImageView page3Iv2, @NonNull RelativeLayout page3RootLayout,
      @NonNull TextView page3TV1, @NonNull TextView page3TV2) {
    this.rootView = rootView;
    this.page3ContentLayout = page3ContentLayout;
    this.page3Iv1 = page3Iv1;
    this.page3Iv2 = page3Iv2;
    this.page3RootLayout = page3RootLayout;
    this.page3TV1 = page3TV1;
    this.page3TV2 = page3TV2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout parameters; attaching, when asked, happens
    // on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_page_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPage3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.page3ContentLayout;
      LinearLayout page3ContentLayout = (LinearLayout) rootView.findViewById(id);
      if (page3ContentLayout == null) {
        break missingId;
      }

      id = R.id.page_3_iv_1;
      ImageView page3Iv1 = (ImageView) rootView.findViewById(id);
      if (page3Iv1 == null) {
        break missingId;
      }

      id = R.id.page_3_iv_2;
      ImageView page3Iv2 = (ImageView) rootView.findViewById(id);
      if (page3Iv2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it is never reported as missing. If the root is
      // not a RelativeLayout, the cast throws ClassCastException before page3TV1 and page3TV2 are
      // checked.
      RelativeLayout page3RootLayout = (RelativeLayout) rootView;

      id = R.id.page3TV1;
      TextView page3TV1 = (TextView) rootView.findViewById(id);
      if (page3TV1 == null) {
        break missingId;
      }

      id = R.id.page3TV2;
      TextView page3TV2 = (TextView) rootView.findViewById(id);
      if (page3TV2 == null) {
        break missingId;
      }

      return new FragmentPage3Binding((RelativeLayout) rootView, page3ContentLayout, page3Iv1,
          page3Iv2, page3RootLayout, page3TV1, page3TV2);
    }
    // For a missing page3TV2 the message is "Missing required view with ID: " followed by its
    // package:id/page3TV2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
