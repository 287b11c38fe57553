/*
 * Binds the activity_preorder_cancel layout, whose ConstraintLayout root holds a text view, a
 * frame container and two included sub-layouts. For each included layout, bind finds the include's
 * top view by id and wraps it with that sub-layout's own bind method, so callers reach nested
 * views through includeViewGetSms and includeViewToolbar. A missing id for any directly bound view
 * ends in the same labelled-block exception used by the other bindings.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityPreorderCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelInfo;

  @NonNull
  public final ViewGetSmsBinding includeViewGetSms;

  @NonNull
  public final ViewToolbarBinding includeViewToolbar;

  /**
   * Holds the same object as rootView, cast to ConstraintLayout; it needs no id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout verifySmsContainer;

  private ActivityPreorderCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelInfo, @NonNull ViewGetSmsBinding includeViewGetSms,
      @NonNull ViewToolbarBinding includeViewToolbar, @NonNull ConstraintLayout root,
      @NonNull FrameLayout verifySmsContainer) {
    this.rootView = rootView;
    this.cancelInfo = cancelInfo;
    this.includeViewGetSms = includeViewGetSms;
    this.includeViewToolbar = includeViewToolbar;
    this.root = root;
    this.verifySmsContainer = verifySmsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreorderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreorderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preorder_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreorderCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancelInfo;
      TextView cancelInfo = rootView.findViewById(id);
      if (cancelInfo == null) {
        break missingId;
      }

      id = R.id.include_view_get_sms;
      View includeViewGetSms = rootView.findViewById(id);
      if (includeViewGetSms == null) {
        break missingId;
      }
      // Hands the included view to ViewGetSmsBinding.bind; nothing here catches what that call
      // throws, so any exception from it passes straight to the caller.
      ViewGetSmsBinding binding_includeViewGetSms = ViewGetSmsBinding.bind(includeViewGetSms);

      id = R.id.include_view_toolbar;
      View includeViewToolbar = rootView.findViewById(id);
      if (includeViewToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_includeViewToolbar = ViewToolbarBinding.bind(includeViewToolbar);

      // A plain cast placed between lookups; it cannot trigger the break, only a
      // ClassCastException if the top view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.verifySmsContainer;
      FrameLayout verifySmsContainer = rootView.findViewById(id);
      if (verifySmsContainer == null) {
        break missingId;
      }

      // rootView is cast here and again for root, giving two references to one view.
      return new ActivityPreorderCancelBinding((ConstraintLayout) rootView, cancelInfo,
          binding_includeViewGetSms, binding_includeViewToolbar, root, verifySmsContainer);
    }
    // Reached only through a break; id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
