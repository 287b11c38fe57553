/*
 * Wraps the operations history layout's views in one object, with a typed, non-null field for each
 * view, so callers never look views up by id. Control enters through inflate, which builds the
 * tree from R.layout.fragment_operations_history, or through bind when the tree already exists.
 * Both paths end in bind, which resolves fifteen child ids against the root and hands them to the
 * private constructor. The fields never change after construction, and getRoot returns the tree's
 * top view.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;
import com.pelvalin.septem.vcl.ClearableAutoCompleteTextView;

public final class FragmentOperationsHistoryBinding implements ViewBinding {
  /**
   * The top view of the tree is private and reached only through getRoot. It is typed
   * RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final RecyclerView operationsList;

  @NonNull
  public final ImageView periodClearButton;

  @NonNull
  public final EditText periodEnd;

  @NonNull
  public final TextView periodLabel;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final EditText periodStart;

  @NonNull
  public final RelativeLayout placeholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ClearableAutoCompleteTextView search;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout selectPeriodLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarButtons;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor only stores them.
   */
  private FragmentOperationsHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dateLayout, @NonNull ImageView filterIcon,
      @NonNull RecyclerView operationsList, @NonNull ImageView periodClearButton,
      @NonNull EditText periodEnd, @NonNull TextView periodLabel,
      @NonNull LinearLayout periodLayout, @NonNull EditText periodStart,
      @NonNull RelativeLayout placeholder, @NonNull ProgressBar progressBar,
      @NonNull ClearableAutoCompleteTextView search, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout selectPeriodLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarButtons) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.filterIcon = filterIcon;
    this.operationsList = operationsList;
    this.periodClearButton = periodClearButton;
    this.periodEnd = periodEnd;
    this.periodLabel = periodLabel;
    this.periodLayout = periodLayout;
    this.periodStart = periodStart;
    this.placeholder = placeholder;
    this.progressBar = progressBar;
    this.search = search;
    this.searchIcon = searchIcon;
    this.selectPeriodLayout = selectPeriodLayout;
    this.toolbar = toolbar;
    this.toolbarButtons = toolbarButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOperationsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperationsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater uses the parent only to build the root's layout parameters and
    // returns the root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_operations_history, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; a null parent makes this throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout without one of the required ids
    // fails here.
    return bind(root);
  }

  @NonNull
  public static FragmentOperationsHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so after a null lookup and break, id still holds the id
    // that failed. findViewById searches the root and all its descendants, and each cast throws
    // ClassCastException if the view under that id has another type.
    missingId: {
      id = R.id.dateLayout;
      RelativeLayout dateLayout = (RelativeLayout) rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = (ImageView) rootView.findViewById(id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.operationsList;
      RecyclerView operationsList = (RecyclerView) rootView.findViewById(id);
      if (operationsList == null) {
        break missingId;
      }

      id = R.id.periodClearButton;
      ImageView periodClearButton = (ImageView) rootView.findViewById(id);
      if (periodClearButton == null) {
        break missingId;
      }

      id = R.id.periodEnd;
      EditText periodEnd = (EditText) rootView.findViewById(id);
      if (periodEnd == null) {
        break missingId;
      }

      id = R.id.periodLabel;
      TextView periodLabel = (TextView) rootView.findViewById(id);
      if (periodLabel == null) {
        break missingId;
      }

      id = R.id.periodLayout;
      LinearLayout periodLayout = (LinearLayout) rootView.findViewById(id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.periodStart;
      EditText periodStart = (EditText) rootView.findViewById(id);
      if (periodStart == null) {
        break missingId;
      }

      id = R.id.placeholder;
      RelativeLayout placeholder = (RelativeLayout) rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search;
      ClearableAutoCompleteTextView search = (ClearableAutoCompleteTextView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.selectPeriodLayout;
      RelativeLayout selectPeriodLayout = (RelativeLayout) rootView.findViewById(id);
      if (selectPeriodLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarButtons;
      LinearLayout toolbarButtons = (LinearLayout) rootView.findViewById(id);
      if (toolbarButtons == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is cast to RelativeLayout, so a
      // root of another type throws ClassCastException here even though every child was found.
      return new FragmentOperationsHistoryBinding((RelativeLayout) rootView, dateLayout, filterIcon,
          operationsList, periodClearButton, periodEnd, periodLabel, periodLayout, periodStart,
          placeholder, progressBar, search, searchIcon, selectPeriodLayout, toolbar, toolbarButtons
          );
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing toolbar
    // gives a message ending in id/toolbar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries the readable resource name instead of leaving
    // a null field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
