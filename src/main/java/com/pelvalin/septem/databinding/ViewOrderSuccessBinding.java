/*
 * Binds the view_order_success layout: a ConstraintLayout holding a scroll view, an image, texts,
 * three buttons, a progress bar and three Barrier helpers. inflate creates the tree and passes the
 * root to bind. bind looks up thirteen children in a fixed order and throws naming the first
 * absent one, so the private constructor only runs with every field non-null. The root also fills
 * container, so getRoot and container return one object.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ViewOrderSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button assetsButton;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  /**
   * Barriers are looked up and checked like any child, so removing one from the layout makes bind
   * throw even though it is only a constraint helper.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrierButton;

  @NonNull
  public final Barrier barrierTop;

  /**
   * Not found by id: bind sets it to the root cast, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button ideasButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView orderInfo;

  @NonNull
  public final Button preordersButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private ViewOrderSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button assetsButton,
      @NonNull TextView balance, @NonNull TextView balanceLabel, @NonNull Barrier barrier,
      @NonNull Barrier barrierButton, @NonNull Barrier barrierTop,
      @NonNull ConstraintLayout container, @NonNull ScrollView content, @NonNull Button ideasButton,
      @NonNull ImageView image, @NonNull TextView orderInfo, @NonNull Button preordersButton,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.assetsButton = assetsButton;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.barrier = barrier;
    this.barrierButton = barrierButton;
    this.barrierTop = barrierTop;
    this.container = container;
    this.content = content;
    this.ideasButton = ideasButton;
    this.image = image;
    this.orderInfo = orderInfo;
    this.preordersButton = preordersButton;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done below, and only when
    // requested.
    View root = inflater.inflate(R.layout.view_order_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.assetsButton;
      Button assetsButton = rootView.findViewById(id);
      if (assetsButton == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceLabel;
      TextView balanceLabel = rootView.findViewById(id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierButton;
      Barrier barrierButton = rootView.findViewById(id);
      if (barrierButton == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = rootView.findViewById(id);
      if (barrierTop == null) {
        break missingId;
      }

      // The cast sits between the barrier and content lookups; it changes nothing in the failure
      // order, but a non-ConstraintLayout root throws ClassCastException here if the first six
      // children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups continue after the cast; id is reassigned before each one, so the catch-all
      // message below always reports the child that was actually checked last.
      id = R.id.content;
      ScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ideasButton;
      Button ideasButton = rootView.findViewById(id);
      if (ideasButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.orderInfo;
      TextView orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.preordersButton;
      Button preordersButton = rootView.findViewById(id);
      if (preordersButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as container, so the
      // holder keeps no extra view.
      return new ViewOrderSuccessBinding((ConstraintLayout) rootView, assetsButton, balance,
          balanceLabel, barrier, barrierButton, barrierTop, container, content, ideasButton, image,
          orderInfo, preordersButton, progressBar, title);
    }
    // id holds the first failing id in check order; for example, if image and title are both
    // absent, the lookup stops at image, the tenth check, and the message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
