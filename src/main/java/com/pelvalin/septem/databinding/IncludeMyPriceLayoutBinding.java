/*
 * Binds the price-entry layout: a ConstraintLayout root holding a Group, a TextInputLayout with an
 * EditText, two text views and a SwitchCompat. Callers use inflate, which inflates the layout and
 * calls bind, or call bind on an existing root. bind takes includeMyPriceLayoutRoot straight from
 * the root, then looks up the other six views by id in declaration order. It throws on the first
 * absent view, so every field of a returned binding is non-null.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.R;

public final class IncludeMyPriceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout includeMyPriceLayoutRoot;

  /**
   * A ConstraintLayout Group refers to other views instead of containing them. It is still a View,
   * so it is found and required like the others.
   */
  @NonNull
  public final Group myPrice;

  @NonNull
  public final TextView myPriceInRubles;

  @NonNull
  public final EditText myPriceInput;

  /**
   * myPriceInput and myPriceInputLayout are looked up independently by id. bind does not check
   * that the first sits inside the second.
   */
  @NonNull
  public final TextInputLayout myPriceInputLayout;

  @NonNull
  public final TextView showTv;

  @NonNull
  public final SwitchCompat switchMyPrice;

  private IncludeMyPriceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout includeMyPriceLayoutRoot, @NonNull Group myPrice,
      @NonNull TextView myPriceInRubles, @NonNull EditText myPriceInput,
      @NonNull TextInputLayout myPriceInputLayout, @NonNull TextView showTv,
      @NonNull SwitchCompat switchMyPrice) {
    this.rootView = rootView;
    this.includeMyPriceLayoutRoot = includeMyPriceLayoutRoot;
    this.myPrice = myPrice;
    this.myPriceInRubles = myPriceInRubles;
    this.myPriceInput = myPriceInput;
    this.myPriceInputLayout = myPriceInputLayout;
    this.showTv = showTv;
    this.switchMyPrice = switchMyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMyPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMyPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the ConstraintLayout root, which bind casts.
    View root = inflater.inflate(R.layout.include_my_price_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMyPriceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, with id still holding the failing lookup.
    // For example, a missing showTv is reported and switchMyPrice is never searched.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before the missing-view check is reached.
      ConstraintLayout includeMyPriceLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.myPrice;
      Group myPrice = rootView.findViewById(id);
      if (myPrice == null) {
        break missingId;
      }

      id = R.id.myPriceInRubles;
      TextView myPriceInRubles = rootView.findViewById(id);
      if (myPriceInRubles == null) {
        break missingId;
      }

      id = R.id.myPriceInput;
      EditText myPriceInput = rootView.findViewById(id);
      if (myPriceInput == null) {
        break missingId;
      }

      id = R.id.myPriceInputLayout;
      TextInputLayout myPriceInputLayout = rootView.findViewById(id);
      if (myPriceInputLayout == null) {
        break missingId;
      }

      id = R.id.showTv;
      TextView showTv = rootView.findViewById(id);
      if (showTv == null) {
        break missingId;
      }

      id = R.id.switchMyPrice;
      SwitchCompat switchMyPrice = rootView.findViewById(id);
      if (switchMyPrice == null) {
        break missingId;
      }

      return new IncludeMyPriceLayoutBinding((ConstraintLayout) rootView, includeMyPriceLayoutRoot,
          myPrice, myPriceInRubles, myPriceInput, myPriceInputLayout, showTv, switchMyPrice);
    }
    // Converts the failing id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
