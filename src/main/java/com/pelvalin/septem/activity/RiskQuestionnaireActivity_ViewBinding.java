/*
 * Binds the views of a RiskQuestionnaireActivity's layout to that activity's fields and routes
 * answer and cancel clicks to its handler methods; unbind undoes all of it. The constructor finds
 * each view by resource id under the source view, casts it to the field's type and stores it on
 * the target. The q1, q3 and q2a1 answer buttons get a debouncing click listener that calls
 * onTappedAnswerItem, and the cancel view calls onCancelButtonTapped. Each clickable view is also
 * kept in a field of this class so unbind can detach its listener. unbind clears the target's
 * fields and listeners and works only once; a second call throws.
 */
package com.pelvalin.septem.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalin.septem.R;

public class RiskQuestionnaireActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared, which
   * unbind uses to reject a second call.
   */
  private RiskQuestionnaireActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their click listeners; each is set
   * once in the constructor.
   */
  private View q2a1View;

  private View q1a1View;

  private View q1a2View;

  private View q1a3View;

  private View q3a1View;

  private View q3a2View;

  private View q3a3View;

  private View q3a4View;

  private View q3a5View;

  private View cancelView;

  @UiThread
  public RiskQuestionnaireActivity_ViewBinding(RiskQuestionnaireActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskQuestionnaireActivity_ViewBinding(final RiskQuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // requested class; the quoted string only names the field in that error.
    target.q1Layout = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q1, "field 'q1Layout'", LinearLayout.class);
    target.q2Layout = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q2, "field 'q2Layout'", LinearLayout.class);
    target.q3Layout = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q3, "field 'q3Layout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.verifySmsViewGroup = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_veryfy_sms_code_fragment, "field 'verifySmsViewGroup'", ViewGroup.class);
    target.sendButtonViewGroup = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_send_data_button_layout, "field 'sendButtonViewGroup'", ViewGroup.class);
    target.cancelQuestionnaireViewGroup = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_cancel_viewgroup, "field 'cancelQuestionnaireViewGroup'", ViewGroup.class);
    // q2a1 is both a field and a click source, so it is found once as a plain View, then cast for
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q2_a1, "field 'q2a1' and method 'onTappedAnswerItem'");
    target.q2a1 = Utils.castView(view, R.id.activity_questionnaire_q2_a1, "field 'q2a1'", RadioButton.class);
    q2a1View = view;
    // The debouncing listener drops a repeat click that comes before the previous one is released,
    // so a fast double tap gives one onTappedAnswerItem call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast back to RadioButton for the handler's parameter; a view of
        // another type here would throw rather than call the handler.
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    target.q2a2 = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q2_a2, "field 'q2a2'", RadioButton.class);
    target.q2Group = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q2_radio_group, "field 'q2Group'", RadioGroup.class);
    target.q3Group = Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q3_radio_group, "field 'q3Group'", RadioGroup.class);
    target.q2a2SelectedTypeTitle = Utils.findRequiredViewAsType(source, R.id.risk_quest_q2_a2_service_type_title, "field 'q2a2SelectedTypeTitle'", TextView.class);
    // The q1 and q3 answer buttons are bound only for clicks, so no activity field holds them;
    // they share the same handler as q2a1.
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q1_a1, "method 'onTappedAnswerItem'");
    q1a1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q1_a2, "method 'onTappedAnswerItem'");
    q1a2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q1_a3, "method 'onTappedAnswerItem'");
    q1a3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q3_a1, "method 'onTappedAnswerItem'");
    q3a1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q3_a2, "method 'onTappedAnswerItem'");
    q3a2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q3_a3, "method 'onTappedAnswerItem'");
    q3a3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q3_a4, "method 'onTappedAnswerItem'");
    q3a4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_q3_a5, "method 'onTappedAnswerItem'");
    q3a5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTappedAnswerItem(Utils.castParam(p0, "doClick", 0, "onTappedAnswerItem", 0, RadioButton.class));
      }
    });
    // The cancel handler takes no parameter, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.activity_questionnaire_cancel, "method 'onCancelButtonTapped'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonTapped();
      }
    });
    // Builds the radio groups in question order q1, q2, q3, dropping nulls; since required lookups
    // throw instead of returning null, the list always holds three groups, the last two being the
    // same objects as q2Group and q3Group.
    target.questionsRGList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q1_radio_group, "field 'questionsRGList'", RadioGroup.class),
        Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q2_radio_group, "field 'questionsRGList'", RadioGroup.class),
        Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q3_radio_group, "field 'questionsRGList'", RadioGroup.class));
    // The question layouts in the same q1 to q3 order, matching questionsRGList index by index and
    // the q1Layout to q3Layout fields.
    target.mQuestionsLayoutsList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q1, "field 'mQuestionsLayoutsList'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q2, "field 'mQuestionsLayoutsList'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.activity_questionnaire_q3, "field 'mQuestionsLayoutsList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes any later unbind call hit the check
    // above and throw.
    RiskQuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so activity code that runs after unbind
    // must not touch them.
    target.q1Layout = null;
    target.q2Layout = null;
    target.q3Layout = null;
    target.mScrollView = null;
    target.verifySmsViewGroup = null;
    target.sendButtonViewGroup = null;
    target.cancelQuestionnaireViewGroup = null;
    target.q2a1 = null;
    target.q2a2 = null;
    target.q2Group = null;
    target.q3Group = null;
    target.q2a2SelectedTypeTitle = null;
    target.questionsRGList = null;
    target.mQuestionsLayoutsList = null;

    // Each listener is removed before its reference is dropped, so a view that outlives this
    // binding can no longer call into the activity.
    q2a1View.setOnClickListener(null);
    q2a1View = null;
    q1a1View.setOnClickListener(null);
    q1a1View = null;
    q1a2View.setOnClickListener(null);
    q1a2View = null;
    q1a3View.setOnClickListener(null);
    q1a3View = null;
    q3a1View.setOnClickListener(null);
    q3a1View = null;
    q3a2View.setOnClickListener(null);
    q3a2View = null;
    q3a3View.setOnClickListener(null);
    q3a3View = null;
    q3a4View.setOnClickListener(null);
    q3a4View = null;
    q3a5View.setOnClickListener(null);
    q3a5View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
