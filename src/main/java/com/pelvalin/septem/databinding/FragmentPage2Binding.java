/*
 * Holds the page 2 layout's views as typed fields, built by inflate from R.layout.fragment_page_2
 * or by bind on an existing tree. bind looks up eight child ids in order and throws on the first
 * one absent. The root layout field is taken from the root itself rather than looked up.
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

public final class FragmentPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout page2ContentLayout;

  @NonNull
  public final ImageView page2Iv1;

  @NonNull
  public final ImageView page2Iv2;

  @NonNull
  public final ImageView page2Iv3;

  /**
   * Refers to the same object as rootView, exposed as a public field while rootView stays private
   * behind getRoot.
   */
  @NonNull
  public final LinearLayout page2RootLayout;

  @NonNull
  public final TextView page2TV1;

  @NonNull
  public final TextView page2TV2;

  @NonNull
  public final TextView page2TV3;

  @NonNull
  public final TextView page2TV4;

  private FragmentPage2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout page2ContentLayout, @NonNull ImageView page2Iv1,
      @NonNull ImageView page2Iv2, @NonNull ImageView page2Iv3,
      @NonNull LinearLayout page2RootLayout, @NonNull TextView page2TV1,
      @NonNull TextView page2TV2, @NonNull TextView page2TV3, @NonNull TextView page2TV4) {
    this.rootView = rootView;
    this.page2ContentLayout = page2ContentLayout;
    this.page2Iv1 = page2Iv1;
    this.page2Iv2 = page2Iv2;
    this.page2Iv3 = page2Iv3;
    this.page2RootLayout = page2RootLayout;
    this.page2TV1 = page2TV1;
    this.page2TV2 = page2TV2;
    this.page2TV3 = page2TV3;
    this.page2TV4 = page2TV4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches; the root is added by hand afterwards, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPage2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.page2ContentLayout;
      LinearLayout page2ContentLayout = (LinearLayout) rootView.findViewById(id);
      if (page2ContentLayout == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case fields, so page_2_iv_1 is stored as page2Iv1.
      id = R.id.page_2_iv_1;
      ImageView page2Iv1 = (ImageView) rootView.findViewById(id);
      if (page2Iv1 == null) {
        break missingId;
      }

      id = R.id.page_2_iv_2;
      ImageView page2Iv2 = (ImageView) rootView.findViewById(id);
      if (page2Iv2 == null) {
        break missingId;
      }

      id = R.id.page_2_iv_3;
      ImageView page2Iv3 = (ImageView) rootView.findViewById(id);
      if (page2Iv3 == null) {
        break missingId;
      }

      // No lookup here: the root itself is used and id is left unchanged, so this step can never
      // take the missing-id branch. The cast throws ClassCastException if the root is not a
      // LinearLayout, before any TextView below is checked.
      LinearLayout page2RootLayout = (LinearLayout) rootView;

      id = R.id.page2TV1;
      TextView page2TV1 = (TextView) rootView.findViewById(id);
      if (page2TV1 == null) {
        break missingId;
      }

      id = R.id.page2TV2;
      TextView page2TV2 = (TextView) rootView.findViewById(id);
      if (page2TV2 == null) {
        break missingId;
      }

      id = R.id.page2TV3;
      TextView page2TV3 = (TextView) rootView.findViewById(id);
      if (page2TV3 == null) {
        break missingId;
      }

      id = R.id.page2TV4;
      TextView page2TV4 = (TextView) rootView.findViewById(id);
      if (page2TV4 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once, already cast, as page2RootLayout.
      return new FragmentPage2Binding((LinearLayout) rootView, page2ContentLayout, page2Iv1,
          page2Iv2, page2Iv3, page2RootLayout, page2TV1, page2TV2, page2TV3, page2TV4);
    }
    // id holds the last id assigned before the break and is never the root's, since the root step
    // sets no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
