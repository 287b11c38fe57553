/*
 * Binds the item_empty_account_about_replenishment layout, whose root is itself the only bound
 * view: a single TextView. No child lookup takes place, so bind never reports a missing id. It
 * fails only on a null or non-TextView argument.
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

public final class ItemEmptyAccountAboutReplenishmentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, so text set through either reference changes the one
   * view.
   */
  @NonNull
  public final TextView aboutReplenishment;

  private ItemEmptyAccountAboutReplenishmentBinding(@NonNull TextView rootView,
      @NonNull TextView aboutReplenishment) {
    this.rootView = rootView;
    this.aboutReplenishment = aboutReplenishment;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyAccountAboutReplenishmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyAccountAboutReplenishmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.item_empty_account_about_replenishment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyAccountAboutReplenishmentBinding bind(@NonNull View rootView) {
    // Checks the argument directly, since there is no findViewById step that could report a
    // missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is anything but a TextView.
    TextView aboutReplenishment = (TextView) rootView;

    return new ItemEmptyAccountAboutReplenishmentBinding((TextView) rootView, aboutReplenishment);
  }
}
