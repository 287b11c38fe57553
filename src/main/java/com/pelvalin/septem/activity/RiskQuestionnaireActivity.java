/*
 * Runs a three-question risk questionnaire and sends the answers to a server only after an SMS
 * code is confirmed. Taps on answers fill the answers map under the keys "1", "2" and "3". They
 * also unlock the send button and scroll to the next question. Choosing the second answer of
 * question 2 opens a service dialog, and that choice decides whether question 3 is shown. The send
 * button requests an SMS code, shows VerifySMSCodeFragment, and on a confirmed code submits the
 * map. Success or a refusal then refreshes stored risk flags and either closes the screen or opens
 * BuyIdeaOneActivity.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.DialogRiskQuestChooseServices;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.HideRiskQuestLayoutEvent;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.SendRiskQuestionnaireModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.ClientIsPossibleFillFinanceRisk;
import com.pelvalin.septem.model.responses.GetClientFinanceRiskResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State is split between the view hierarchy and fields: the radio groups hold the current picks,
 * and answers holds what will be submitted. The hasRG flags and isNotThirdQuestion decide what
 * validation and the button area require.
 */
public class RiskQuestionnaireActivity extends BaseActivity {

    @BindViews({R.id.activity_questionnaire_q1, R.id.activity_questionnaire_q2, R.id.activity_questionnaire_q3})
    List<LinearLayout> mQuestionsLayoutsList;

    /**
     * The order q1, q2, q3 matters: validateRadioButtons treats the last index as question 3 and
     * skips it by starting one index lower.
     */
    @BindViews({R.id.activity_questionnaire_q1_radio_group, R.id.activity_questionnaire_q2_radio_group, R.id.activity_questionnaire_q3_radio_group})
    List<RadioGroup> questionsRGList;

    @BindView(R.id.activity_questionnaire_scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.activity_questionnaire_q1)
    LinearLayout q1Layout;

    @BindView(R.id.activity_questionnaire_q2)
    LinearLayout q2Layout;

    @BindView(R.id.activity_questionnaire_q3)
    LinearLayout q3Layout;

    @BindView(R.id.activity_questionnaire_q2_radio_group)
    RadioGroup q2Group;

    @BindView(R.id.activity_questionnaire_q3_radio_group)
    RadioGroup q3Group;

    @BindView(R.id.activity_questionnaire_send_data_button_layout)
    ViewGroup sendButtonViewGroup;

    @BindView(R.id.activity_questionnaire_cancel_viewgroup)
    ViewGroup cancelQuestionnaireViewGroup;

    @BindView(R.id.activity_questionnaire_q2_a2)
    RadioButton q2a2;

    @BindView(R.id.activity_questionnaire_q2_a1)
    RadioButton q2a1;

    @BindView(R.id.activity_questionnaire_veryfy_sms_code_fragment)
    ViewGroup verifySmsViewGroup;

    @BindView(R.id.risk_quest_q2_a2_service_type_title)
    TextView q2a2SelectedTypeTitle;

    /**
     * Values are answer letters as strings, except key "2", which holds a list of service strings
     * when the service dialog was used. Key "3" holds a fixed marker when question 3 does not
     * apply.
     */
    private HashMap<String, Object> answers;
    private Toolbar mToolbar;

    /**
     * The second answer of question 2 is left out of this list on purpose; its own click listener
     * in onCreate opens the service dialog instead.
     */
    @OnClick({R.id.activity_questionnaire_q1_a1, R.id.activity_questionnaire_q1_a2, R.id.activity_questionnaire_q1_a3,
            R.id.activity_questionnaire_q2_a1,
            R.id.activity_questionnaire_q3_a1, R.id.activity_questionnaire_q3_a2,  R.id.activity_questionnaire_q3_a3, R.id.activity_questionnaire_q3_a4,  R.id.activity_questionnaire_q3_a5})
    public void onTappedAnswerItem(RadioButton view) {
        // Each radio button sits in a RadioGroup inside the question's LinearLayout, whose first
        // child is the title TextView. The error set by validateRadioButtons is cleared once the
        // question is answered.
        TextView tw = (TextView) ((LinearLayout) (view.getParent()).getParent()).getChildAt(0);
        if (null != tw.getError()) {
            tw.setError(null);
        }

        changeQuestLayoutBackgroundColor(view);
        // Runs after the click, when the RadioGroup already reports this button as checked, so the
        // recorded letter matches the tap.
        setQuestionnaireUserAnswers13(view);

        // Picking the first answer of question 2 undoes any earlier service choice: question 3
        // returns, the dialog title is reset, and the service flags are cleared so the dialog
        // opens unchecked next time.
        if (view.getId() == R.id.activity_questionnaire_q2_a1) {
            showQuestion3Layout();
            isNotThirdQuestion = false;
            // Overwrites any list stored under "2" by the service dialog with a plain letter.
            answers.put("2", "А");
            q2a2SelectedTypeTitle.setText(getResources().getString(R.string.risk_quest_q2_a2_choose_service_type));
            isService1WasChecked = false;
            isService2WasChecked = false;
        }

        goToNextQuestionOrButton(view);
        checkRadioButtonsForSendButtonVisibility(view);
    }

    /**
     * Refusing goes straight to the server; the outcome is handled by
     * mRefuseClientFinanceRiskCallback.
     */
    @OnClick(R.id.activity_questionnaire_cancel)
    public void onCancelButtonTapped() {
        mModel.refuse_client_finance_risk(mRefuseClientFinanceRiskCallback);
    }

    private SMSCodeModel mSmsModel = new SMSCodeModel(this);

    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private Dialog mSmsProgress = null;
    private ViewGroup sendSmsViewGroup = null;
    private VerifySMSCodeFragment mVerifyFragment = null;

    private AbstractModelCallback<BaseResponse> mSendRiskQuestionnaireCallback = null;
    private AbstractModelCallback<BaseResponse> mRefuseClientFinanceRiskCallback = null;
    private SendRiskQuestionnaireModel mModel = null;
    private Dialog mSendRiskQuestionnaireProgress = null;

    private DialogRiskQuestChooseServices.DialogSendRiskQuestionnaireSuccessCallback mDialogRiskQuestChooseServicesCallback = null;
    private DialogRiskQuestChooseServices mDialogRiskQuestChooseServices = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;

    private Intent mIntent = null;

    /**
     * True only while question 2 holds the first service alone. In that state question 3 is
     * hidden, skipped by validation and left out of the send-button rules.
     */
    private boolean isNotThirdQuestion = false;
    /**
     * These flags are only ever set to true by the two check methods; hideQuestion3Layout is the
     * one place that resets hasRG3CheckedItem.
     */
    private boolean hasRG1CheckedItem = false;
    private boolean hasRG2CheckedItem = false;
    private boolean hasRG3CheckedItem = false;
    /**
     * Passed into the service dialog so it reopens with the previous choice ticked.
     */
    public boolean isService1WasChecked = false;
    public boolean isService2WasChecked = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_questionnaire;
    }

    private Button btnNext = null;
    private View.OnClickListener btnNextListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires window features to be requested before content is set, so this
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getLoaderManager();
        ButterKnife.bind(this);

        // The send button is looked up directly rather than bound, because its click listener is
        // swapped in and out to block repeat taps.
        btnNext = (Button) findViewById(R.id.activity_questionnaire_send_data_button);
        btnNextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are blocked until a send completes. The listener is put back by the SMS
                // callback's three outcomes, by onResume, and at once when nothing is sent.
                btnNext.setOnClickListener(null);
                if (isConnected()) {
                    if (validateRadioButtons()) {
                        // Any SMS request still pending is dropped first so only one callback
                        // answers. The same operation value 13 is later given to the verify
                        // fragment.
                        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                        mSmsModel.sendSMSCode(UrlHelper.getPhone(RiskQuestionnaireActivity.this), 13, mSmsCallback, false);
                    } else {
                        btnNext.setOnClickListener(btnNextListener);
                        Toast.makeText(RiskQuestionnaireActivity.this, "Необходимо ответить на все вопросы", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btnNext.setOnClickListener(btnNextListener);
                    Toast.makeText(RiskQuestionnaireActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // When the user opened the questionnaire on their own, the cancel area stays hidden for
        // the whole session. The check methods read the flag set here before showing it again.
        if (getIntent().hasExtra("user_init_fill_questionnaire")) {
            isNotShowCancelQuestionnaireViewGroup = true;
            cancelQuestionnaireViewGroup.setVisibility(View.GONE);
        } else {
            isNotShowCancelQuestionnaireViewGroup = false;
        }

        answers = new HashMap<String, Object>();
        mToolbar = (Toolbar) findViewById(R.id.activity_questionnaire_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        // Kept so success paths can reuse the launching Intent, with its extras, to start
        // BuyIdeaOneActivity.
        mIntent = getIntent();

        // Reacts only to becoming checked. This reaches checkRadioButtonsChecked even when the
        // check comes from code, not a tap.
        q2a1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkRadioButtonsChecked(compoundButton);
                }
            }
        });

        // mDialogRiskQuestChooseServicesCallback is assigned further down in onCreate, but the
        // field is read only when the click happens, so the dialog gets the real callback.
        q2a2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tw = (TextView) ((LinearLayout) (v.getParent()).getParent()).getChildAt(0);
                if (null != tw.getError()) {
                    tw.setError(null);
                }
                mDialogRiskQuestChooseServices = new DialogRiskQuestChooseServices(RiskQuestionnaireActivity.this, v, isService1WasChecked, isService2WasChecked, mDialogRiskQuestChooseServicesCallback);
                mDialogRiskQuestChooseServices.show();
            }
        });

        mModel = new SendRiskQuestionnaireModel(this);

        // Receives the dialog result. Empty service strings are left out of the list, so picking
        // only the second service stores a one-element list under "2".
        mDialogRiskQuestChooseServicesCallback = new DialogRiskQuestChooseServices.DialogSendRiskQuestionnaireSuccessCallback() {
            @Override
            public void onChooseService(String service1, String service2, String choosedServiceTypeTitle, View v, boolean isService1Checked, boolean isService2Checked) {
                isService1WasChecked = isService1Checked;
                isService2WasChecked = isService2Checked;
                q2a2SelectedTypeTitle.setText(choosedServiceTypeTitle);
                // setChecked does not fire click listeners, so the layout colour, button area and
                // scroll are updated explicitly at the end of this method.
                q2a2.setChecked(true);

                isNotThirdQuestion = false;
                // Only the first service chosen: the third question does not apply
                if (isService1Checked && !isService2Checked) {
                    hideQuestion3Layout();
                    isNotThirdQuestion = true;

                    // hideQuestion3Layout removes key "3", so the marker must be put after it, as
                    // here, or it would be lost.
                    q3Group.clearCheck();
                    answers.put("3", "Не применимо");
                }else{
                    isNotThirdQuestion = false;
                    showQuestion3Layout();
                }

                ArrayList<String> q2List = new ArrayList<String>();
                if(!"".equals(service1)){q2List.add(service1);}
                if(!"".equals(service2)){q2List.add(service2);}
                answers.put("2",q2List);

                changeQuestLayoutBackgroundColor(v);
                checkRadioButtonsForSendButtonVisibility(v);
                goToNextQuestionOrButton(v);
            }

            @Override
            public void onCancel(View v, boolean isService1Checked, boolean isService2Checked) {
                q2Group.clearCheck();
                q2a2SelectedTypeTitle.setText(getResources().getString(R.string.risk_quest_q2_a2_choose_service_type));
                q2Layout.setBackgroundColor(getResources().getColor(R.color.color_pale_gray_three));
            }
        };
        mSendRiskQuestionnaireProgress = DialogHelper.createProgressDilaogNotCancelable(this);

        // Stores the server risk code. A code of 0 clears the filled flag, and any other code sets
        // it.
        mGetClientFinanceRiskResponseCallback = new AbstractModelCallback<GetClientFinanceRiskResponse>() {
            @Override
            public void onSuccess(GetClientFinanceRiskResponse getClientFinanceRiskResponse) {
                if (getClientFinanceRiskResponse != null && getClientFinanceRiskResponse.finance_risk != null) {
                    RiskQuestionnaireHelper.saveUserRiskCode(getApplicationContext(), getClientFinanceRiskResponse.finance_risk.code);
                    if (getClientFinanceRiskResponse.finance_risk.code == 0) {
                        RiskQuestionnaireHelper.removeIsRiskQuestionnaireFilled(getApplicationContext());
                    } else {
                        RiskQuestionnaireHelper.saveIsRiskQuestionnaireFilled(getApplicationContext());
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onCancel() {

            }
        };

        // Stores whether the server still allows filling the questionnaire.
        mGetClientIsPossibleFillFinanceRiskCallback = new AbstractModelCallback<ClientIsPossibleFillFinanceRisk>() {
            @Override
            public void onSuccess(ClientIsPossibleFillFinanceRisk clientIsPossibleFillFinanceRisk) {
                RiskQuestionnaireHelper.saveIsPossibleFillFinanceRisk(getApplicationContext(), clientIsPossibleFillFinanceRisk.is_possible_fill_finance_risk);
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onCancel() {

            }
        };


        // Runs after the answers and SMS code were accepted by the server.
        mSendRiskQuestionnaireCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

                // Both refresh requests report through the shared callbacks above. The two flags
                // are also written directly below, so they are set even if a refresh fails.
                mModel.get_client_finance_risk(mGetClientFinanceRiskResponseCallback);
                mModel.get_client_is_possible_fill_finance_risk(mGetClientIsPossibleFillFinanceRiskCallback);

                mSendRiskQuestionnaireProgress.dismiss();

                RiskQuestionnaireHelper.saveIsRiskQuestionnaireFilled(getApplicationContext());
                RiskQuestionnaireHelper.saveIsPossibleFillFinanceRisk(getApplicationContext(), false);

                Toast.makeText(RiskQuestionnaireActivity.this, "Данные сохранены! Спасибо, что уделили нам время!", Toast.LENGTH_SHORT).show();

                // A user-started questionnaire just closes. Otherwise the flow continues to
                // BuyIdeaOneActivity with the original extras.
                if (getIntent().hasExtra("user_init_fill_questionnaire")) {
                    finish();
                } else {
                    gotoBuyIdeaOneActivity();
                    finish();
                }

                // Posted as sticky so a subscriber that registers after this screen closes still
                // receives it.
                EventBus.getDefault().postSticky(new HideRiskQuestLayoutEvent(true));
            }

            // The progress dialog is dismissed first on every path. Only a wrong SMS code updates
            // the attempt count in the fragment, and other business errors show nothing here.
            // Network errors keep the screen open for a retry, and any other error closes it.
            @Override
            public void onException(Exception e) {
                mSendRiskQuestionnaireProgress.dismiss();
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    }
                } else if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(RiskQuestionnaireActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RiskQuestionnaireActivity.this, "Не удалось отправить анкету", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // Mirrors the send success path without saving flags locally. The non-user-started case
        // opens BuyIdeaOneActivity marked as coming from a cancelled questionnaire.
        mRefuseClientFinanceRiskCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

                mModel.get_client_finance_risk(mGetClientFinanceRiskResponseCallback);
                mModel.get_client_is_possible_fill_finance_risk(mGetClientIsPossibleFillFinanceRiskCallback);

                if (getIntent().hasExtra("user_init_fill_questionnaire")) {
                    finish();
                } else {
                    gotoBuyIdeaOneActivityWithQuestCancel();
                    finish();
                }
            }

            @Override
            public void onException(Exception e) {
                // Either failure only shows a message; the screen stays open so the user can try
                // again.
                if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(RiskQuestionnaireActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RiskQuestionnaireActivity.this, "Не удалось выполнить запрос", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // A verified code triggers the actual submission of the answers map together with that
        // code.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerfySuccess(String smsCode) {
                mSendRiskQuestionnaireProgress.show();
                mModel.update_client_finance_risk(answers, smsCode, mSendRiskQuestionnaireCallback);
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        };

        // Every outcome of the SMS request, success, error or cancel, puts the send listener back.
        mSmsCallback = new SmsModelCallbackWithBlocking(this){
            @Override
            public void onSuccess(final SMSCodeResponse smsCodeResponse) {
                // A Handler built here uses the Looper of the thread running onSuccess. The
                // fragment setup runs as a later message on that loop, not inside the callback
                // itself.
                new Handler(){
                    @Override
                    public void handleMessage(Message msg){
                        if(msg.what == 1){
                            verifySmsViewGroup.setVisibility(View.VISIBLE);
                            mVerifyFragment = new VerifySMSCodeFragment();
                            mVerifyFragment.setOperationType(13);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            // The attempt count and resend interval come from the SMS response, so
                            // the fragment starts with the server limits.
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);
                            mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.activity_questionnaire_veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                        }
                    }
                }.sendEmptyMessage(1);
                btnNext.setOnClickListener(btnNextListener);
            }

            @Override
            public void onException(Exception e) {
                btnNext.setOnClickListener(btnNextListener);
                super.onException(e);
                // BusinessLogicException gets no message in this method. Network-type errors and
                // all others each get their own message.
                if (!(e instanceof BusinessLogicException)) {
                    if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                        Toast.makeText(RiskQuestionnaireActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RiskQuestionnaireActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onCancel() {
                btnNext.setOnClickListener(btnNextListener);
            }
        };

        // Cancelling the progress dialog also cancels the pending SMS request.
        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar close icon goes through onBackPressed so it gets the same slide-out
        // animation.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so it applies to the transition that closes this
        // screen.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // A pending SMS request is cancelled whenever the screen leaves the foreground.
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-arms the send button on every return. A request cut off in onPause might otherwise
        // leave the button without a listener.
        btnNext.setOnClickListener(btnNextListener);
        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    private void gotoBuyIdeaOneActivity() {
        // mIntent is the launching Intent, so all its extras pass on to BuyIdeaOneActivity
        // unchanged.
        mIntent.setClass(this, BuyIdeaOneActivity.class);
        startActivity(mIntent);
    }

    private void gotoBuyIdeaOneActivityWithQuestCancel() {
        mIntent.setClass(this, BuyIdeaOneActivity.class);
        // The extra is added to the same Intent object that getIntent returns.
        mIntent.putExtra("from_questionnaire_with_return", true);
        startActivity(mIntent);
        finish();
    }

    private boolean isNotShowCancelQuestionnaireViewGroup = false;
    /**
     * Records which groups have a checked button and then sets the button area. Without question
     * 3, questions 1 and 2 must both be answered; otherwise all three are needed. Flags never
     * return to false here, so an answer once seen keeps counting.
     */
    public void checkRadioButtonsChecked(View view) {
        for (int i = 0; i < questionsRGList.size(); i++) {
            RadioGroup rg = questionsRGList.get(i);
            for (int j = 0; j < rg.getChildCount(); j++) {
                if (rg.getChildAt(j) instanceof RadioButton) {
                    if (((RadioButton) rg.getChildAt(j)).isChecked()) {
                        switch (rg.getId()) {
                            case R.id.activity_questionnaire_q1_radio_group:
                                hasRG1CheckedItem = true;
                                break;
                            case R.id.activity_questionnaire_q2_radio_group:
                                hasRG2CheckedItem = true;
                                break;
                            case R.id.activity_questionnaire_q3_radio_group:
                                hasRG3CheckedItem = true;
                                break;
                        }
                        // Stops scanning this group after its first checked button, since a
                        // RadioGroup holds at most one.
                        break;
                    }
                }
            }
        }
        // In the no-third-question case nothing changes until both answers exist. That leaves the
        // button area as it was.
        if(isNotThirdQuestion){
            if (hasRG1CheckedItem && hasRG2CheckedItem) {
                cancelQuestionnaireViewGroup.setVisibility(View.GONE);
                sendButtonViewGroup.setVisibility(View.VISIBLE);
            }
        }else{
            if (hasRG1CheckedItem && hasRG2CheckedItem && hasRG3CheckedItem) {
                cancelQuestionnaireViewGroup.setVisibility(View.GONE);
                sendButtonViewGroup.setVisibility(View.VISIBLE);
            } else {
                if(!isNotShowCancelQuestionnaireViewGroup) cancelQuestionnaireViewGroup.setVisibility(View.VISIBLE);
                sendButtonViewGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same scan as checkRadioButtonsChecked, but any single answered question is enough to show
     * the send button area and hide the cancel area. For example, answering only question 1 makes
     * the send button visible.
     */
    public void checkRadioButtonsForSendButtonVisibility(View view) {
        for (int i = 0; i < questionsRGList.size(); i++) {
            RadioGroup rg = questionsRGList.get(i);
            for (int j = 0; j < rg.getChildCount(); j++) {
                if (rg.getChildAt(j) instanceof RadioButton) {
                    if (((RadioButton) rg.getChildAt(j)).isChecked()) {
                        switch (rg.getId()) {
                            case R.id.activity_questionnaire_q1_radio_group:
                                hasRG1CheckedItem = true;
                                break;
                            case R.id.activity_questionnaire_q2_radio_group:
                                hasRG2CheckedItem = true;
                                break;
                            case R.id.activity_questionnaire_q3_radio_group:
                                hasRG3CheckedItem = true;
                                break;
                        }
                        break;
                    }
                }
            }
        }
        if(isNotThirdQuestion) {
            if (hasRG1CheckedItem || hasRG2CheckedItem) {
                cancelQuestionnaireViewGroup.setVisibility(View.GONE);
                sendButtonViewGroup.setVisibility(View.VISIBLE);
            }
        }else{
            if (hasRG1CheckedItem || hasRG2CheckedItem || hasRG3CheckedItem) {
                cancelQuestionnaireViewGroup.setVisibility(View.GONE);
                sendButtonViewGroup.setVisibility(View.VISIBLE);
            } else {
                if(!isNotShowCancelQuestionnaireViewGroup) cancelQuestionnaireViewGroup.setVisibility(View.VISIBLE);
                sendButtonViewGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only if every required group has a checked button. Each unanswered one gets an
     * error on its title and a scroll request.
     */
    public boolean validateRadioButtons() {

        Boolean isRadioGroupsValidated = true;

        if(isNotThirdQuestion) {
            // Starting at size minus 2 skips index 2, the third question. With three groups the
            // loop checks indexes 1 and 0.
            for (int i = (questionsRGList.size() - 2); i >= 0; i--) {
                RadioGroup rg = questionsRGList.get(i);
                if (rg.getCheckedRadioButtonId() == -1) {
                    // And-ing with false makes the result false from the first empty group on;
                    // later groups cannot turn it back to true.
                    isRadioGroupsValidated = isRadioGroupsValidated & false;
                    ((TextView)((LinearLayout) rg.getParent()).getChildAt(0)).setError("Необходимо выбрать ответ");
                    final View finalNextFocusedView = (LinearLayout) rg.getParent();
                    // The groups are scanned from last to first, so the last queued scroll targets
                    // the topmost unanswered question. For example, if questions 1 and 3 are
                    // empty, the view scrolls to 3 and then ends at 1.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.smoothScrollTo(0, finalNextFocusedView.getTop());
                        }
                    });
                }
            }
        }else {
            for (int i = (questionsRGList.size() - 1); i >= 0; i--) {
                RadioGroup rg = questionsRGList.get(i);
                if (rg.getCheckedRadioButtonId() == -1) {
                    isRadioGroupsValidated = isRadioGroupsValidated & false;
                    ((TextView)((LinearLayout) rg.getParent()).getChildAt(0)).setError("Необходимо выбрать ответ");
                    final View finalNextFocusedView = (LinearLayout) rg.getParent();
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.smoothScrollTo(0, finalNextFocusedView.getTop());
                        }
                    });
                }
            }
        }
        return isRadioGroupsValidated;

    }

    /**
     * Finds the checked child's position and stores its letter under the question number. The
     * RadioGroup must already report the new check.
     */
    public void setQuestionnaireUserAnswers13(RadioButton view) {
        if (view != null) {
            RadioGroup rg = (RadioGroup) view.getParent();
            int checked = rg.getCheckedRadioButtonId();
            for (int i = 0; i < rg.getChildCount(); i++) {
                // The position counts every child of the group, not only radio buttons. The third
                // child checked gives index 3 and the third letter.
                if (rg.getChildAt(i).getId() == checked)
                    answers.put(getQuestionNumber(view), getUserAnswerAsString(i + 1));
            }
        }
    }

    /**
     * Maps positions 1 to 5 to answer letters. Any other position yields an empty string.
     */
    private String getUserAnswerAsString(int index) {
        String s = "";
        switch (index) {
            case 1:
                s = "А";
                break;
            case 2:
                s = "Б";
                break;
            case 3:
                s = "В";
                break;
            case 4:
                s = "Г";
                break;
            case 5:
                s = "Д";
                break;
        }
        return s;
    }

    /**
     * Reads the question from the id of the LinearLayout above the button's RadioGroup. A button
     * outside the three question layouts yields an empty string, which would become the map key.
     */
    public String getQuestionNumber(RadioButton view) {
        String s = "";
        if (view != null) {
            int id = ((LinearLayout) (view.getParent()).getParent()).getId();
            switch (id) {
                case R.id.activity_questionnaire_q1:
                    s = "1";
                    break;
                case R.id.activity_questionnaire_q2:
                    s = "2";
                    break;
                case R.id.activity_questionnaire_q3:
                    s = "3";
                    break;
            }
        }
        return s;
    }

    /**
     * White marks a question as answered. showQuestion3Layout and the dialog cancel path restore
     * the grey colour.
     */
    private void changeQuestLayoutBackgroundColor(View view) {
        ((LinearLayout) (view.getParent()).getParent()).setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Chooses the next target by the question the tapped view belongs to: question 1 leads to 2, 2
     * to 3, and 3 to the send button.
     */
    private void goToNextQuestionOrButton(View view) {
        int layoutId = ((LinearLayout) (view.getParent()).getParent()).getId();
        View tempFocusedView = null;
        switch (layoutId) {
            case R.id.activity_questionnaire_q1:
                tempFocusedView = q2Layout;
                break;
            case R.id.activity_questionnaire_q2:
                tempFocusedView = q3Layout;
                break;
            case R.id.activity_questionnaire_q3:
                tempFocusedView = btnNext;
                break;
        }
        final View finalNextFocusedView = tempFocusedView;
        // Posted so the scroll runs after pending layout changes, such as question 3 becoming
        // visible, have given views their positions.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (finalNextFocusedView != null) {
                    // The send button sits inside its own layout, so its top is not a scroll-view
                    // offset. The view is scrolled to the bottom instead.
                    if (!(finalNextFocusedView instanceof Button))
                        mScrollView.smoothScrollTo(0, finalNextFocusedView.getTop());
                    else
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    /**
     * Hiding also forgets any answer to question 3, both the checked button and the stored value.
     */
    private void hideQuestion3Layout(){
        q3Layout.setVisibility(View.GONE);
        q3Group.clearCheck();
        hasRG3CheckedItem = false;
        if(answers.get("3") != null){
            answers.remove("3");
        }
    }

    /**
     * The background is greyed again only if question 3 has no checked answer, so an answered
     * question keeps its white background.
     */
    private void showQuestion3Layout(){
        q3Layout.setVisibility(View.VISIBLE);
        if(q3Group.getCheckedRadioButtonId() == -1){
            q3Layout.setBackgroundColor(getResources().getColor(R.color.color_pale_gray_three));
        }
    }

    /**
     * Assigned in onCreate and shared by both the send and refuse success callbacks.
     */
    private AbstractModelCallback<GetClientFinanceRiskResponse> mGetClientFinanceRiskResponseCallback = null;
    private AbstractModelCallback<ClientIsPossibleFillFinanceRisk> mGetClientIsPossibleFillFinanceRiskCallback = null;

}
