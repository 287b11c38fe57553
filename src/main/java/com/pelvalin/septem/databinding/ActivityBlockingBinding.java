/*
 * Binds the activity_blocking layout, whose root is a RelativeLayout, to typed fields for its
 * message, its timer and its two buttons. Both inflate methods build the tree and defer to bind.
 * bind looks up six views by ID, throws with the name of the first one that is missing, and
 * otherwise builds the binding.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityBlockingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, not to a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityBlocking;

  @NonNull
  public final TextView blockingMessage;

  @NonNull
  public final TextView blockingTimerHeader;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final TextView timerText;

  private ActivityBlockingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityBlocking, @NonNull TextView blockingMessage,
      @NonNull TextView blockingTimerHeader, @NonNull Button continueButton,
      @NonNull Button supportButton, @NonNull LinearLayout timer, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.activityBlocking = activityBlocking;
    this.blockingMessage = blockingMessage;
    this.blockingTimerHeader = blockingTimerHeader;
    this.continueButton = continueButton;
    this.supportButton = supportButton;
    this.timer = timer;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here either. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_blocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockingBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException before the missing-view checks; no ID lookup is done for it.
    RelativeLayout activityBlocking = (RelativeLayout) rootView;

    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null. If timer is absent, the four views before it are found, id
    // ends as R.id.timer and the error below names it, and timer_text is never checked.
    missingId: {
      id = R.id.blocking_message;
      TextView blockingMessage = rootView.findViewById(id);
      if (blockingMessage == null) {
        break missingId;
      }

      id = R.id.blocking_timer_header;
      TextView blockingTimerHeader = rootView.findViewById(id);
      if (blockingTimerHeader == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.support_button;
      Button supportButton = rootView.findViewById(id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.timer;
      LinearLayout timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      // The root is passed twice here, once as rootView and once as activityBlocking.
      return new ActivityBlockingBinding((RelativeLayout) rootView, activityBlocking,
          blockingMessage, blockingTimerHeader, continueButton, supportButton, timer, timerText);
    }
    // id still holds the failed lookup's ID, because each step assigns it before calling
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
