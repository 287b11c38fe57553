/*
 * Shows two service checkboxes in a non-cancelable dialog and reports the user's pick to a
 * callback supplied by the caller. The constructor stores the earlier checked states and the
 * caller's view. onCreate inflates the layout, binds views through ButterKnife and restores those
 * states. The two bound buttons then pass the current selection, that same view and both checked
 * flags to onChooseService or onCancel. The header's error marker is set when Choose is tapped
 * with nothing checked, and it is cleared when a box becomes checked or Cancel is tapped.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalin.septem.R;

public class DialogRiskQuestChooseServices extends Dialog {

    public interface DialogSendRiskQuestionnaireSuccessCallback {
        void onChooseService(@Nullable String q2_a2_sub_1_type, @Nullable String q2_a2_sub_2_type, @Nullable String serviceTitle, View q2View, boolean isFirstChecked, boolean isSecondChecked);

        void onCancel(View q2View, boolean isFirstChecked, boolean isSecondChecked);
    }

    /**
     * Null is allowed; both button handlers then skip the callback.
     */
    private DialogSendRiskQuestionnaireSuccessCallback mCallback = null;

    @BindView(R.id.dialog_risk_quest_choose_services_cancel)
    TextView btnCancel;

    @BindView(R.id.dialog_risk_quest_choose_services_choose)
    TextView btnChoose;

    @BindView(R.id.dialog_risk_quest_choose_services_header)
    TextView dialogHeaderTv;

    @BindView(R.id.dialog_risk_quest_choose_services_q2_a2_sub_1)
    CheckBox checkBoxService1;

    @BindView(R.id.dialog_risk_quest_choose_services_q2_a2_sub_2)
    CheckBox checkBoxService2;

    /**
     * One listener is shared by both checkboxes, so checking either one clears the header error.
     */
    private CompoundButton.OnCheckedChangeListener mCheckboxiesCheckedChangeListener = null;

    /**
     * These are the initial checked states. Within this class they are read only in onCreate, so
     * changing them after the dialog is created does not move the boxes.
     */
    public boolean isService1WasChecked = false;
    public boolean isService2WasChecked = false;
    /**
     * Never read here, only handed back unchanged through both callback methods.
     */
    private View mQ2View;

    /**
     * No views exist yet; the saved states wait until onCreate has bound the checkboxes.
     */
    public DialogRiskQuestChooseServices(@NonNull Context context, View q2View, boolean isService1WasChecked, boolean isService2WasChecked, DialogSendRiskQuestionnaireSuccessCallback callback) {
        super(context);
        this.mCallback = callback;
        this.mQ2View = q2View;
        this.isService1WasChecked = isService1WasChecked;
        this.isService2WasChecked = isService2WasChecked;
    }

    @OnClick(R.id.dialog_risk_quest_choose_services_choose)
    public void onChooseButtonTapped() {
        // For any part that is not selected, the callback receives an empty string, not null.
        String serviceTitleAsString = "";
        String q2_a2_sub_1_type = "";
        String q2_a2_sub_2_type = "";

        // These locals shadow the public fields, which keep the states passed in at construction.
        boolean isService1WasChecked = checkBoxService1.isChecked();
        boolean isService2WasChecked = checkBoxService2.isChecked();

        // With nothing checked, the dialog stays open: the header gets an error marker and a short
        // toast is shown.
        if (!checkBoxService1.isChecked() && !checkBoxService2.isChecked()) {
            dialogHeaderTv.setError("");

            Toast.makeText(getContext(), "\u041D\u0435\u043E\u0431\u0445\u043E\u0434\u0438\u043C\u043E \u0432\u044B\u0431\u0440\u0430\u0442\u044C \u0432\u0438\u0434 \u0443\u0441\u043B\u0443\u0433", Toast.LENGTH_SHORT).show();
        } else {
            // Both boxes checked gives the title "text1, text2" and both type codes. One box
            // checked gives that box's title and code only, and the other code stays empty.
            if (checkBoxService1.isChecked() && checkBoxService2.isChecked()) {
                serviceTitleAsString = checkBoxService1.getText().toString() + ", " + checkBoxService2.getText().toString();
                q2_a2_sub_1_type = getUserAnswerAsString(1);
                q2_a2_sub_2_type = getUserAnswerAsString(2);
            } else if (checkBoxService1.isChecked() && !checkBoxService2.isChecked()) {
                serviceTitleAsString = checkBoxService1.getText().toString();
                q2_a2_sub_1_type = getUserAnswerAsString(1);
            } else if (!checkBoxService1.isChecked() && checkBoxService2.isChecked()) {
                serviceTitleAsString = checkBoxService2.getText().toString();
                q2_a2_sub_2_type = getUserAnswerAsString(2);
            }

            // The dialog is dismissed only when at least one box is checked.
            dismiss();
        }


        // Runs on every tap, also when nothing is checked; then all three strings are empty and
        // both flags are false.
        if (mCallback != null)
            mCallback.onChooseService(q2_a2_sub_1_type, q2_a2_sub_2_type, serviceTitleAsString, mQ2View, isService1WasChecked, isService2WasChecked);
    }

    /**
     * Reports the checkbox states as they are at the tap, which can differ from the values given
     * to the constructor.
     */
    @OnClick(R.id.dialog_risk_quest_choose_services_cancel)
    public void onCancelButtonTapped() {
        dismiss();

        // Removes any error marker left by an earlier Choose tap with nothing checked.
        dialogHeaderTv.setError(null);
        if (mCallback != null) {
            mCallback.onCancel(mQ2View, checkBoxService1.isChecked(), checkBoxService2.isChecked());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_risk_quest_choose_services);
        // Back and outside touches cannot close it, so the user leaves only through Choose or
        // Cancel.
        setCancelable(false);

        // Must follow setContentView, since the bound ids are looked up in the window's decor
        // view; a missing id fails here.
        ButterKnife.bind(this);

        mCheckboxiesCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a box that becomes checked clears the error; unchecking a box leaves the
                // error as it is.
                if (b)
                    dialogHeaderTv.setError(null);
            }
        };

        // The listener is attached before the states are restored, so restoring a box as checked
        // also fires it.
        checkBoxService1.setOnCheckedChangeListener(mCheckboxiesCheckedChangeListener);
        checkBoxService2.setOnCheckedChangeListener(mCheckboxiesCheckedChangeListener);
        checkBoxService1.setChecked(isService1WasChecked);
        checkBoxService2.setChecked(isService2WasChecked);

    }

    /**
     * Maps 1 and 2 to two fixed single-character codes; any other index gives an empty string.
     */
    private  String getUserAnswerAsString(int index) {
        String result = "";

        switch (index) {
            case 1:
                result = "\u0411";
                break;
            case 2:
                result = "\u0412";
                break;
            default:
                break;
        }

        return result;
    }
}
