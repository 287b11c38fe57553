/*
 * Wraps the questionnaire layout so callers reach each of its views through a typed field instead
 * of repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up every
 * view by id in a fixed order. Only when all are present does it hand them to the private
 * constructor, which stores them in final fields. The binding keeps no other state, and getRoot
 * returns the same root view that bind received.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class ActivityQuestionnaireBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as RelativeLayout because bind casts the
   * root it receives to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view that bind found for the matching R.id entry. None can be null
   * after construction, because bind throws before calling the constructor if any lookup fails.
   */
  @NonNull
  public final LinearLayout activityOfferSmsContainer;

  @NonNull
  public final TextView activityQuestionnaireCancel;

  @NonNull
  public final TextView activityQuestionnaireCancelText;

  @NonNull
  public final LinearLayout activityQuestionnaireCancelViewgroup;

  @NonNull
  public final RelativeLayout activityQuestionnaireConnectivityWrapper;

  @NonNull
  public final LinearLayout activityQuestionnaireQ1;

  /**
   * The three answer buttons of the first question and their RadioGroup are separate fields.
   * Nothing here links a button to its group, so the chosen answer has to be read from the views
   * themselves.
   */
  @NonNull
  public final RadioButton activityQuestionnaireQ1A1;

  @NonNull
  public final RadioButton activityQuestionnaireQ1A2;

  @NonNull
  public final RadioButton activityQuestionnaireQ1A3;

  @NonNull
  public final RadioGroup activityQuestionnaireQ1RadioGroup;

  @NonNull
  public final LinearLayout activityQuestionnaireQ2;

  /**
   * The second question has two answer buttons, A1 and A2, plus its RadioGroup below.
   */
  @NonNull
  public final RadioButton activityQuestionnaireQ2A1;

  @NonNull
  public final RadioButton activityQuestionnaireQ2A2;

  @NonNull
  public final RadioGroup activityQuestionnaireQ2RadioGroup;

  @NonNull
  public final LinearLayout activityQuestionnaireQ3;

  /**
   * The third question has five answer buttons, A1 through A5, followed by its RadioGroup.
   */
  @NonNull
  public final RadioButton activityQuestionnaireQ3A1;

  @NonNull
  public final RadioButton activityQuestionnaireQ3A2;

  @NonNull
  public final RadioButton activityQuestionnaireQ3A3;

  @NonNull
  public final RadioButton activityQuestionnaireQ3A4;

  @NonNull
  public final RadioButton activityQuestionnaireQ3A5;

  @NonNull
  public final RadioGroup activityQuestionnaireQ3RadioGroup;

  @NonNull
  public final LinearLayout activityQuestionnaireQuestionsLayout;

  @NonNull
  public final ScrollView activityQuestionnaireScrollView;

  @NonNull
  public final Button activityQuestionnaireSendDataButton;

  @NonNull
  public final LinearLayout activityQuestionnaireSendDataButtonLayout;

  @NonNull
  public final LinearLayout activityQuestionnaireTitleLayout;

  @NonNull
  public final Toolbar activityQuestionnaireToolbar;

  @NonNull
  public final RelativeLayout activityQuestionnaireVeryfySmsCodeFragment;

  @NonNull
  public final TextView riskQuestQ2A2ServiceTypeTitle;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView8;

  /**
   * Parameters arrive in the same order as the arguments at the end of bind. Several share a type:
   * ten are RadioButtons and five are TextViews. Swapping two of the same type still compiles but
   * binds the wrong view to a field.
   */
  private ActivityQuestionnaireBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityOfferSmsContainer,
      @NonNull TextView activityQuestionnaireCancel,
      @NonNull TextView activityQuestionnaireCancelText,
      @NonNull LinearLayout activityQuestionnaireCancelViewgroup,
      @NonNull RelativeLayout activityQuestionnaireConnectivityWrapper,
      @NonNull LinearLayout activityQuestionnaireQ1, @NonNull RadioButton activityQuestionnaireQ1A1,
      @NonNull RadioButton activityQuestionnaireQ1A2, @NonNull RadioButton activityQuestionnaireQ1A3,
      @NonNull RadioGroup activityQuestionnaireQ1RadioGroup,
      @NonNull LinearLayout activityQuestionnaireQ2, @NonNull RadioButton activityQuestionnaireQ2A1,
      @NonNull RadioButton activityQuestionnaireQ2A2,
      @NonNull RadioGroup activityQuestionnaireQ2RadioGroup,
      @NonNull LinearLayout activityQuestionnaireQ3, @NonNull RadioButton activityQuestionnaireQ3A1,
      @NonNull RadioButton activityQuestionnaireQ3A2, @NonNull RadioButton activityQuestionnaireQ3A3,
      @NonNull RadioButton activityQuestionnaireQ3A4, @NonNull RadioButton activityQuestionnaireQ3A5,
      @NonNull RadioGroup activityQuestionnaireQ3RadioGroup,
      @NonNull LinearLayout activityQuestionnaireQuestionsLayout,
      @NonNull ScrollView activityQuestionnaireScrollView,
      @NonNull Button activityQuestionnaireSendDataButton,
      @NonNull LinearLayout activityQuestionnaireSendDataButtonLayout,
      @NonNull LinearLayout activityQuestionnaireTitleLayout,
      @NonNull Toolbar activityQuestionnaireToolbar,
      @NonNull RelativeLayout activityQuestionnaireVeryfySmsCodeFragment,
      @NonNull TextView riskQuestQ2A2ServiceTypeTitle, @NonNull TextView textView3,
      @NonNull TextView textView8) {
    // Only assignments happen here: no view is checked or changed, so every field points to the
    // exact instance that bind found.
    this.rootView = rootView;
    this.activityOfferSmsContainer = activityOfferSmsContainer;
    this.activityQuestionnaireCancel = activityQuestionnaireCancel;
    this.activityQuestionnaireCancelText = activityQuestionnaireCancelText;
    this.activityQuestionnaireCancelViewgroup = activityQuestionnaireCancelViewgroup;
    this.activityQuestionnaireConnectivityWrapper = activityQuestionnaireConnectivityWrapper;
    this.activityQuestionnaireQ1 = activityQuestionnaireQ1;
    this.activityQuestionnaireQ1A1 = activityQuestionnaireQ1A1;
    this.activityQuestionnaireQ1A2 = activityQuestionnaireQ1A2;
    this.activityQuestionnaireQ1A3 = activityQuestionnaireQ1A3;
    this.activityQuestionnaireQ1RadioGroup = activityQuestionnaireQ1RadioGroup;
    this.activityQuestionnaireQ2 = activityQuestionnaireQ2;
    this.activityQuestionnaireQ2A1 = activityQuestionnaireQ2A1;
    this.activityQuestionnaireQ2A2 = activityQuestionnaireQ2A2;
    this.activityQuestionnaireQ2RadioGroup = activityQuestionnaireQ2RadioGroup;
    this.activityQuestionnaireQ3 = activityQuestionnaireQ3;
    this.activityQuestionnaireQ3A1 = activityQuestionnaireQ3A1;
    this.activityQuestionnaireQ3A2 = activityQuestionnaireQ3A2;
    this.activityQuestionnaireQ3A3 = activityQuestionnaireQ3A3;
    this.activityQuestionnaireQ3A4 = activityQuestionnaireQ3A4;
    this.activityQuestionnaireQ3A5 = activityQuestionnaireQ3A5;
    this.activityQuestionnaireQ3RadioGroup = activityQuestionnaireQ3RadioGroup;
    this.activityQuestionnaireQuestionsLayout = activityQuestionnaireQuestionsLayout;
    this.activityQuestionnaireScrollView = activityQuestionnaireScrollView;
    this.activityQuestionnaireSendDataButton = activityQuestionnaireSendDataButton;
    this.activityQuestionnaireSendDataButtonLayout = activityQuestionnaireSendDataButtonLayout;
    this.activityQuestionnaireTitleLayout = activityQuestionnaireTitleLayout;
    this.activityQuestionnaireToolbar = activityQuestionnaireToolbar;
    this.activityQuestionnaireVeryfySmsCodeFragment = activityQuestionnaireVeryfySmsCodeFragment;
    this.riskQuestQ2A2ServiceTypeTitle = riskQuestQ2A2ServiceTypeTitle;
    this.textView3 = textView3;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that bind received, typed as the layout's root class.
    return rootView;
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent from which to build LayoutParams. The
    // layout_* attributes on the layout's root are therefore not applied until the caller adds the
    // view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot: with true, LayoutInflater returns the parent rather
    // than the inflated view, and bind needs the layout's own root. Passing the parent still lets
    // the inflater create LayoutParams that match it.
    View root = inflater.inflate(R.layout.activity_questionnaire, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; when attachToParent is true, parent must be
      // non-null or this call throws.
      parent.addView(root);
    }
    // The view is already added to parent before the lookups run, so if bind throws for a missing
    // view, the inflated root stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionnaireBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Labeled block: every failed lookup breaks out of it to the throw below, while the success
    // path returns from inside. The code after the block therefore runs only for a missing view.
    missingId: {
      id = R.id.activity_offer_sms_container;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. A view with the right id but a different class fails with ClassCastException at this
      // assignment, not with the missing-view message.
      LinearLayout activityOfferSmsContainer = rootView.findViewById(id);
      if (activityOfferSmsContainer == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_cancel;
      TextView activityQuestionnaireCancel = rootView.findViewById(id);
      if (activityQuestionnaireCancel == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_cancel_text;
      TextView activityQuestionnaireCancelText = rootView.findViewById(id);
      if (activityQuestionnaireCancelText == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_cancel_viewgroup;
      LinearLayout activityQuestionnaireCancelViewgroup = rootView.findViewById(id);
      if (activityQuestionnaireCancelViewgroup == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_connectivity_wrapper;
      RelativeLayout activityQuestionnaireConnectivityWrapper = rootView.findViewById(id);
      if (activityQuestionnaireConnectivityWrapper == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q1;
      LinearLayout activityQuestionnaireQ1 = rootView.findViewById(id);
      if (activityQuestionnaireQ1 == null) {
        break missingId;
      }

      // The lookup order decides which missing id is reported. If both
      // activity_questionnaire_q1_a2 and the toolbar are absent, only q1_a2 is named, because its
      // check breaks out first.
      id = R.id.activity_questionnaire_q1_a1;
      RadioButton activityQuestionnaireQ1A1 = rootView.findViewById(id);
      if (activityQuestionnaireQ1A1 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q1_a2;
      RadioButton activityQuestionnaireQ1A2 = rootView.findViewById(id);
      if (activityQuestionnaireQ1A2 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q1_a3;
      RadioButton activityQuestionnaireQ1A3 = rootView.findViewById(id);
      if (activityQuestionnaireQ1A3 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q1_radio_group;
      RadioGroup activityQuestionnaireQ1RadioGroup = rootView.findViewById(id);
      if (activityQuestionnaireQ1RadioGroup == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q2;
      LinearLayout activityQuestionnaireQ2 = rootView.findViewById(id);
      if (activityQuestionnaireQ2 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q2_a1;
      RadioButton activityQuestionnaireQ2A1 = rootView.findViewById(id);
      if (activityQuestionnaireQ2A1 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q2_a2;
      RadioButton activityQuestionnaireQ2A2 = rootView.findViewById(id);
      if (activityQuestionnaireQ2A2 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q2_radio_group;
      RadioGroup activityQuestionnaireQ2RadioGroup = rootView.findViewById(id);
      if (activityQuestionnaireQ2RadioGroup == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3;
      LinearLayout activityQuestionnaireQ3 = rootView.findViewById(id);
      if (activityQuestionnaireQ3 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3_a1;
      RadioButton activityQuestionnaireQ3A1 = rootView.findViewById(id);
      if (activityQuestionnaireQ3A1 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3_a2;
      RadioButton activityQuestionnaireQ3A2 = rootView.findViewById(id);
      if (activityQuestionnaireQ3A2 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3_a3;
      RadioButton activityQuestionnaireQ3A3 = rootView.findViewById(id);
      if (activityQuestionnaireQ3A3 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3_a4;
      RadioButton activityQuestionnaireQ3A4 = rootView.findViewById(id);
      if (activityQuestionnaireQ3A4 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3_a5;
      RadioButton activityQuestionnaireQ3A5 = rootView.findViewById(id);
      if (activityQuestionnaireQ3A5 == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_q3_radio_group;
      RadioGroup activityQuestionnaireQ3RadioGroup = rootView.findViewById(id);
      if (activityQuestionnaireQ3RadioGroup == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_questions_layout;
      LinearLayout activityQuestionnaireQuestionsLayout = rootView.findViewById(id);
      if (activityQuestionnaireQuestionsLayout == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_scroll_view;
      ScrollView activityQuestionnaireScrollView = rootView.findViewById(id);
      if (activityQuestionnaireScrollView == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_send_data_button;
      Button activityQuestionnaireSendDataButton = rootView.findViewById(id);
      if (activityQuestionnaireSendDataButton == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_send_data_button_layout;
      LinearLayout activityQuestionnaireSendDataButtonLayout = rootView.findViewById(id);
      if (activityQuestionnaireSendDataButtonLayout == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_title_layout;
      LinearLayout activityQuestionnaireTitleLayout = rootView.findViewById(id);
      if (activityQuestionnaireTitleLayout == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_toolbar;
      Toolbar activityQuestionnaireToolbar = rootView.findViewById(id);
      if (activityQuestionnaireToolbar == null) {
        break missingId;
      }

      id = R.id.activity_questionnaire_veryfy_sms_code_fragment;
      RelativeLayout activityQuestionnaireVeryfySmsCodeFragment = rootView.findViewById(id);
      if (activityQuestionnaireVeryfySmsCodeFragment == null) {
        break missingId;
      }

      id = R.id.risk_quest_q2_a2_service_type_title;
      TextView riskQuestQ2A2ServiceTypeTitle = rootView.findViewById(id);
      if (riskQuestQ2A2ServiceTypeTitle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a RelativeLayout; any other root class fails
      // here with ClassCastException even after every id was found.
      return new ActivityQuestionnaireBinding((RelativeLayout) rootView, activityOfferSmsContainer,
          activityQuestionnaireCancel, activityQuestionnaireCancelText,
          activityQuestionnaireCancelViewgroup, activityQuestionnaireConnectivityWrapper,
          activityQuestionnaireQ1, activityQuestionnaireQ1A1, activityQuestionnaireQ1A2,
          activityQuestionnaireQ1A3, activityQuestionnaireQ1RadioGroup, activityQuestionnaireQ2,
          activityQuestionnaireQ2A1, activityQuestionnaireQ2A2, activityQuestionnaireQ2RadioGroup,
          activityQuestionnaireQ3, activityQuestionnaireQ3A1, activityQuestionnaireQ3A2,
          activityQuestionnaireQ3A3, activityQuestionnaireQ3A4, activityQuestionnaireQ3A5,
          activityQuestionnaireQ3RadioGroup, activityQuestionnaireQuestionsLayout,
          activityQuestionnaireScrollView, activityQuestionnaireSendDataButton,
          activityQuestionnaireSendDataButtonLayout, activityQuestionnaireTitleLayout,
          activityQuestionnaireToolbar, activityQuestionnaireVeryfySmsCodeFragment,
          riskQuestQ2A2ServiceTypeTitle, textView3, textView8);
    }
    // id still holds the last value assigned before the break, which is the id of the failed
    // lookup. Example: if activity_questionnaire_q2 is absent, the ten earlier lookups succeed and
    // id is set to R.id.activity_questionnaire_q2. getResourceName then yields a name of the form
    // package:id/activity_questionnaire_q2 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of yielding null or a partial binding, so
    // inflate and bind either return a complete binding or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
