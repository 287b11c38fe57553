/*
 * Binds the dialog_risk_quest_choose_services layout, exposing its LinearLayout root, three
 * TextViews and two CheckBoxes as final fields. inflate builds the view tree and passes its root
 * to bind. bind looks up the five children by ID in a fixed order and only then builds the
 * binding. A missing child ends in a NullPointerException naming its ID. The root is exposed
 * twice, through getRoot and through dialogSendRiskQuestionnaireSuccessMainLayout.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class DialogRiskQuestChooseServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRiskQuestChooseServicesCancel;

  @NonNull
  public final TextView dialogRiskQuestChooseServicesChoose;

  @NonNull
  public final TextView dialogRiskQuestChooseServicesHeader;

  @NonNull
  public final CheckBox dialogRiskQuestChooseServicesQ2A2Sub1;

  @NonNull
  public final CheckBox dialogRiskQuestChooseServicesQ2A2Sub2;

  /**
   * Same object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final LinearLayout dialogSendRiskQuestionnaireSuccessMainLayout;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded.
   */
  private DialogRiskQuestChooseServicesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRiskQuestChooseServicesCancel,
      @NonNull TextView dialogRiskQuestChooseServicesChoose,
      @NonNull TextView dialogRiskQuestChooseServicesHeader,
      @NonNull CheckBox dialogRiskQuestChooseServicesQ2A2Sub1,
      @NonNull CheckBox dialogRiskQuestChooseServicesQ2A2Sub2,
      @NonNull LinearLayout dialogSendRiskQuestionnaireSuccessMainLayout) {
    this.rootView = rootView;
    this.dialogRiskQuestChooseServicesCancel = dialogRiskQuestChooseServicesCancel;
    this.dialogRiskQuestChooseServicesChoose = dialogRiskQuestChooseServicesChoose;
    this.dialogRiskQuestChooseServicesHeader = dialogRiskQuestChooseServicesHeader;
    this.dialogRiskQuestChooseServicesQ2A2Sub1 = dialogRiskQuestChooseServicesQ2A2Sub1;
    this.dialogRiskQuestChooseServicesQ2A2Sub2 = dialogRiskQuestChooseServicesQ2A2Sub2;
    this.dialogSendRiskQuestionnaireSuccessMainLayout = dialogSendRiskQuestionnaireSuccessMainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRiskQuestChooseServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attachToRoot is false lets the inflater base the root's layout parameters
   * on parent; parent must be non-null whenever attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static DialogRiskQuestChooseServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_risk_quest_choose_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRiskQuestChooseServicesBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds exactly the ID that failed;
      // e.g. if both check boxes are absent, only dialog_risk_quest_choose_services_q2_a2_sub_1 is
      // reported, because the sub_2 lookup never runs.
      id = R.id.dialog_risk_quest_choose_services_cancel;
      TextView dialogRiskQuestChooseServicesCancel = rootView.findViewById(id);
      if (dialogRiskQuestChooseServicesCancel == null) {
        break missingId;
      }

      id = R.id.dialog_risk_quest_choose_services_choose;
      TextView dialogRiskQuestChooseServicesChoose = rootView.findViewById(id);
      if (dialogRiskQuestChooseServicesChoose == null) {
        break missingId;
      }

      id = R.id.dialog_risk_quest_choose_services_header;
      TextView dialogRiskQuestChooseServicesHeader = rootView.findViewById(id);
      if (dialogRiskQuestChooseServicesHeader == null) {
        break missingId;
      }

      id = R.id.dialog_risk_quest_choose_services_q2_a2_sub_1;
      CheckBox dialogRiskQuestChooseServicesQ2A2Sub1 = rootView.findViewById(id);
      if (dialogRiskQuestChooseServicesQ2A2Sub1 == null) {
        break missingId;
      }

      id = R.id.dialog_risk_quest_choose_services_q2_a2_sub_2;
      CheckBox dialogRiskQuestChooseServicesQ2A2Sub2 = rootView.findViewById(id);
      if (dialogRiskQuestChooseServicesQ2A2Sub2 == null) {
        break missingId;
      }

      // The root cast comes after the lookups here. A root of another type that also lacks a child
      // fails with the NullPointerException first. Otherwise the cast throws ClassCastException.
      LinearLayout dialogSendRiskQuestionnaireSuccessMainLayout = (LinearLayout) rootView;

      return new DialogRiskQuestChooseServicesBinding((LinearLayout) rootView,
          dialogRiskQuestChooseServicesCancel, dialogRiskQuestChooseServicesChoose,
          dialogRiskQuestChooseServicesHeader, dialogRiskQuestChooseServicesQ2A2Sub1,
          dialogRiskQuestChooseServicesQ2A2Sub2, dialogSendRiskQuestionnaireSuccessMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
