/*
 * Holds typed references to the views of the empty account layout, whose NestedScrollView root is
 * exposed both through getRoot and as the public root field. bind looks up an image view, a button
 * and a RecyclerView in that order and throws NullPointerException naming the first one absent.
 * Only after all three are found is the root cast, so a wrong root type surfaces as
 * ClassCastException rather than a missing-view error.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentEmptyAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final Button fillButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; both come from the single root passed to bind.
   */
  @NonNull
  public final NestedScrollView root;

  private FragmentEmptyAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView accountIcon, @NonNull Button fillButton,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView root) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.fillButton = fillButton;
    this.recyclerView = recyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // If fillButton is absent, accountIcon has already been found, id holds the fillButton id at
      // the break and the message names fillButton.
      id = R.id.accountIcon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.fillButton;
      Button fillButton = rootView.findViewById(id);
      if (fillButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast placed after all lookups: when a view is missing, the exception names that view even
      // if the root type would also be wrong.
      NestedScrollView root = (NestedScrollView) rootView;

      return new FragmentEmptyAccountBinding((NestedScrollView) rootView, accountIcon, fillButton,
          recyclerView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
