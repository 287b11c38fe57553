/*
 * Connects a DialogRiskQuestChooseServices to its layout. The constructor finds each bound view,
 * stores it in the dialog's package-visible fields and routes the two button clicks to the
 * dialog's tap handlers; unbind undoes all of this. The one-argument form, the one
 * ButterKnife.bind(Dialog) uses, searches the dialog window's decor view, so it works only after
 * the dialog's content view is set.
 */
package com.pelvalin.septem.dialogs;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalin.septem.R;

public class DialogRiskQuestChooseServices_ViewBinding implements Unbinder {
  private DialogRiskQuestChooseServices target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View cancelView;
  private View chooseView;

  @UiThread
  public DialogRiskQuestChooseServices_ViewBinding(DialogRiskQuestChooseServices target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogRiskQuestChooseServices_ViewBinding(final DialogRiskQuestChooseServices target, View source) {
    this.target = target;

    View view;
    // Fails with this description when the layout has no view with this id; the same view serves
    // as both field and click target.
    view = Utils.findRequiredView(source, R.id.dialog_risk_quest_choose_services_cancel, "field 'btnCancel' and method 'onCancelButtonTapped'");
    target.btnCancel = Utils.castView(view, R.id.dialog_risk_quest_choose_services_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_risk_quest_choose_services_choose, "field 'btnChoose' and method 'onChooseButtonTapped'");
    target.btnChoose = Utils.castView(view, R.id.dialog_risk_quest_choose_services_choose, "field 'btnChoose'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseButtonTapped();
      }
    });
    // These three views are only stored, with a checked cast to their declared types.
    target.dialogHeaderTv = Utils.findRequiredViewAsType(source, R.id.dialog_risk_quest_choose_services_header, "field 'dialogHeaderTv'", TextView.class);
    target.checkBoxService1 = Utils.findRequiredViewAsType(source, R.id.dialog_risk_quest_choose_services_q2_a2_sub_1, "field 'checkBoxService1'", CheckBox.class);
    target.checkBoxService2 = Utils.findRequiredViewAsType(source, R.id.dialog_risk_quest_choose_services_q2_a2_sub_2, "field 'checkBoxService2'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRiskQuestChooseServices target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.btnCancel = null;
    target.btnChoose = null;
    target.dialogHeaderTv = null;
    target.checkBoxService1 = null;
    target.checkBoxService2 = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
