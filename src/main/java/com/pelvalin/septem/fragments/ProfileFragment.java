/*
 * Shows the signed-in user's profile screen and switches between a full-account layout and a demo
 * layout, depending on whether the received user info is non-demo and has client info. User info
 * reaches the fragment either through setUserInfo before its views exist or through a
 * GotUserInfoEvent on the EventBus while started. Either way setProfileContent fills name and
 * phone and requests bank accounts, whose callback rebuilds the account rows, deferred through the
 * onResume runnable when the fragment is not added. Promocode entry runs from the enter dialog,
 * through onActivatePromocodeTapped, to PromocodeModel, and back to mActivatePromocodeCallback,
 * which updates the dialog. Logout clears pincode flags, keys and caches and restarts at the
 * splash screen.
 */
package com.pelvalin.septem.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.BankAccountInfoActivity;
import com.pelvalin.septem.activity.MyProfileActivity;
import com.pelvalin.septem.activity.NewBankAccountActivity;
import com.pelvalin.septem.activity.PincodeChangeActivity;
import com.pelvalin.septem.activity.ProfileTariffsActivity;
import com.pelvalin.septem.activity.RiskQuestionnaireActivity;
import com.pelvalin.septem.activity.SignedDocumentsListActivity;
import com.pelvalin.septem.activity.SplashActivity;
import com.pelvalin.septem.activity.SupportActivity;
import com.pelvalin.septem.dialogs.EnterPromocodeDialogFragment;
import com.pelvalin.septem.dialogs.NewBankAccountDialog;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.HideRiskQuestLayoutEvent;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.BankAccountModel;
import com.pelvalin.septem.model.GotUserInfoEvent;
import com.pelvalin.septem.model.PromocodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.GetBankAccountsResponse;
import com.pelvalin.septem.model.responses.GetUserInfoResponse;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.pincodelogin.PincodeCryptoHelper;
import com.pelvalin.septem.pincodelogin.PincodeHelper;
import com.pelvalin.septem.tutorialnew.TutorialActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the promocode enter dialog, which it shows with itself as target
 * fragment.
 */
public class ProfileFragment extends Fragment implements EnterPromocodeDialogFragment.OnActivatePromocodeListener{

    /**
     * Separates "no info yet", where both layouts keep their XML visibility, from "info received",
     * where exactly one of them is shown even if the info is null.
     */
    private boolean isUserInfoReceived = false;
    private GetUserInfoResponse mUserInfo;
    private View mMainLayout;
    private View mDemoLayout;
    /**
     * Stays false until some user info has been applied, so before that the support screen is told
     * non-demo.
     */
    private boolean isDemoMode;
    private SharedPreferences mPreferences;
    /**
     * Only the presence of this key is checked, never its stored value.
     */
    private static final String IS_USER_USE_PINCODE_LOGIN = "is_user_use_pincode_login";
    private BankAccountModel mBankAccountModel;
    private LinearLayout mBankAccountsHolder;
    /**
     * Latest accounts response; row click handlers index into this array, so it must be the one
     * the current rows were built from.
     */
    private GetBankAccountsResponse mBankAccountsResponse;
    private LinearLayout mRiskQuestArea = null;
    private LinearLayout mRiskQuestAreaWithDevider = null;
    private TextView mRiskQuestText = null;

    private LinearLayout mRootlayout = null;

    private PincodeCryptoHelper mPincodeCryptoHelper = null;
    private PincodeHelper mPincodeHelper = null;
    private LinearLayout mPromocodeClickableArea = null;

    private AbstractModelCallback<BaseResponse> mActivatePromocodeCallback;
    private Dialog mPromocodeProgress = null;
    private PromocodeModel mPromocodeModel = null;
    private DialogFragment mPromocodeEnterDialog;
    /**
     * Replaced with a new instance on each tap of the promocode row; the activation callbacks act
     * on whichever instance is stored here.
     */
    private EnterPromocodeDialogFragment mEnterPromocodeDialogFragment = null;
    /**
     * One builder shared by every success dialog; each showing sets message, cancelability and
     * button again before create().
     */
    private AlertDialog.Builder mDialogBuilder;
    private Dialog mPromocodeEnterSuccessDialog;

    private static final String PROMOCODE_DIALOG_FRAGMENT_TAG = "promocode_dialog_fragment_tag";

    /**
     * Only stores the info and changes no views; it takes effect when onActivityCreated reads
     * these fields.
     */
    public void setUserInfo(GetUserInfoResponse userInfo) {
        isUserInfoReceived = true;
        mUserInfo = userInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(this.getClass().toString(),"savedInstanceState=" + savedInstanceState);
        // These helpers must exist before the listeners and callbacks below run; the pincode
        // helper works on the same default preferences that isUserUsePincodeLogin reads.
        mBankAccountModel = new BankAccountModel(getActivity());
        mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mPincodeCryptoHelper = new PincodeCryptoHelper(getContext());
        mPincodeHelper = new PincodeHelper(getContext(), mPreferences, mPincodeCryptoHelper);
        mDialogBuilder = new AlertDialog.Builder(getContext());

        mGetBankAccountsCallback = new AbstractModelCallback<GetBankAccountsResponse>() {
            @Override
            public void onSuccess(GetBankAccountsResponse getBankAccountsResponse) {
                // Goes through setBankAccounts so a response that arrives while the fragment is
                // not added is held until onAttach.
                setBankAccounts(getBankAccountsResponse);
            }
            @Override
            public void onException(Exception e) {
                // Only non-business failures show the load-failure toast, and only while an
                // activity is attached.
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException e1 = (BusinessLogicException) e;
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Не удалось загрузить счета", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // The progress dialog is shown only from onActivatePromocodeTapped, which creates
        // mPromocodeModel first if needed. So this cancel
        // action never sees a null model.
        mPromocodeProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
            @Override
            public void run() {
                // Cancelling the progress dialog cancels the loader registered under the promocode
                // activation id.
                mPromocodeModel.cancel(LoaderHelper.ACTIVATE_PROMOCODE_LOADER_ID);
            }
        });

        // Success runs in this order: hide the progress, close the enter dialog, then show the
        // success dialog whose OK switches tabs.
        mActivatePromocodeCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // hide() keeps the progress dialog instance, so the next activation can call
                // show() on it again.
                mPromocodeProgress.hide();
                mEnterPromocodeDialogFragment.dismissEnterPromocodeDialog();
                showPromocodeEnterSuccessDialog();
            }

            @Override
            public void onException(Exception e) {
                mPromocodeProgress.hide();
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    // Error code 120 keeps the enter dialog open and marks its input. Any other
                    // business error closes the dialog. Exceptions that are not
                    // BusinessLogicException hide the progress and show a toast, and the dialog stays open.
                    if(ble.getErrorCode() == BusinessLogicException.WRONG_PROMOCODE) {
                        // error message will be shown over input field of promocode in an enter promocode dialog
                        mEnterPromocodeDialogFragment.showWrongCodeMessage();
                        // The server's message is also shown as a toast, next to the inline marker
                        // on the input.
                        Toast.makeText(getActivity(), ble.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        mEnterPromocodeDialogFragment.dismissEnterPromocodeDialog();
                        Toast.makeText(getActivity(), ble.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-business failures leave the enter dialog open, so the user can retry the
                    // same code.
                    Toast.makeText(getActivity(), "Не удалось активировать промокод", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        };


        // getView() is non-null here because onCreateView has already returned the inflated root.
        mRootlayout = (LinearLayout) getView().findViewById(R.id.profile_fragment_root_layout);
        userName = (TextView) getView().findViewById(R.id.profile_user_name_tv);
        userPhone = (TextView) getView().findViewById(R.id.profile_user_phone_tv);
        mDemoLayout = getView().findViewById(R.id.demo_account_layout);
        mMainLayout = getView().findViewById(R.id.main_account_layout);
        clientInfoArea = (LinearLayout) getView().findViewById(R.id.profile_client_info_clickable_area);
        mChangePinTv = (TextView) getView().findViewById(R.id.fragment_profile_change_pin_tv);

        LinearLayout tariffsArea = (LinearLayout) getView().findViewById(R.id.profile_tariffs_clickable_area);
        mPromocodeClickableArea = (LinearLayout) getView().findViewById(R.id.profile_promocode_clickable_area);
        LinearLayout documentsArea = (LinearLayout) getView().findViewById(R.id.profile_documents_clickable_area);

        mRiskQuestAreaWithDevider = (LinearLayout) getView().findViewById(R.id.profile_risk_questionnaire_clickable_area_common_with_devider);
        mRiskQuestArea = (LinearLayout) getView().findViewById(R.id.profile_risk_questionnaire_clickable_area);
        mRiskQuestText = (TextView) getView().findViewById(R.id.profile_risk_questionnaire_text);
        LinearLayout supportArea = (LinearLayout) getView().findViewById(R.id.profile_support_clickable_area);
        LinearLayout tutorialArea = (LinearLayout) getView().findViewById(R.id.tutorial_clickable_area);
        LinearLayout tutorialAreaDemoMode = (LinearLayout) getView().findViewById(R.id.tutorial_clickable_area_demo_mode);
        LinearLayout logoutArea = (LinearLayout) getView().findViewById(R.id.logout_clickable_area);

        LinearLayout supportAreaDemoMode = (LinearLayout) getView().findViewById(R.id.profile_support_clickable_area_demo);
        LinearLayout logoutAreaDemoMode = (LinearLayout) getView().findViewById(R.id.logout_clickable_area_demo);

        addNewBankAccount = (TextView) getView().findViewById(R.id.profile_add_bank_account);
        mBankAccountsHolder = (LinearLayout) getView().findViewById(R.id.profile_bank_accounts_ll);

        // Demo is chosen when the info is null, has demo_mode true, or lacks client_info; for
        // example a non-demo response with client_info null still shows the demo layout.
        if (isUserInfoReceived) {
            if (mUserInfo != null && mUserInfo.demo_mode == false && mUserInfo.client_info != null) {
                mMainLayout.setVisibility(View.VISIBLE);
                mDemoLayout.setVisibility(View.GONE);
                isDemoMode = false;
                setProfileContent(userName, userPhone, clientInfoArea, addNewBankAccount, mUserInfo);
            } else {
                mMainLayout.setVisibility(View.GONE);
                mDemoLayout.setVisibility(View.VISIBLE);
                isDemoMode = true;
            }
        }
        // Evaluated in both modes, because the risk area is looked up outside the main/demo
        // switch.
        setRiskQuestAreaVisibilityAndText();

        // Shown only when the pincode-login preference key exists.
        if (isUserUsePincodeLogin()) {
            mChangePinTv.setVisibility(View.VISIBLE);
        } else {
            mChangePinTv.setVisibility(View.GONE);
        }
        // Each navigation row starts its screen from the host activity and plays the same
        // slide-in-right/slide-out-left transition.
        mChangePinTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PincodeChangeActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        tariffsArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProfileTariffsActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        mPromocodeClickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromocodeEnterDialog();
            }
        });

        documentsArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignedDocumentsListActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        mRiskQuestArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RiskQuestionnaireActivity.class);
                // Adds a string extra whose value equals its key.
                intent.putExtra("user_init_fill_questionnaire", "user_init_fill_questionnaire");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        supportArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SupportActivity.class);
                // The support screen is told the current mode. It is false only after real user
                // info was applied in onActivityCreated or GotUserInfoEvent.
                intent.putExtra("isDemoMode", isDemoMode);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        // Demo-mode copy of the support row, with the same behaviour and the same isDemoMode
        // extra.
        supportAreaDemoMode.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SupportActivity.class);
                intent.putExtra("isDemoMode", isDemoMode);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        tutorialArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent(
                        "screen_view",
                        AppAnalyticsHelper.TUTORIAL_BTN_TAPPED_EP);
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                // Passes the number 2000 under the page_loops_2000 key to the tutorial.
                intent.putExtra("page_loops_2000", 2000);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        tutorialAreaDemoMode.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent(
                        "screen_view",
                        AppAnalyticsHelper.TUTORIAL_BTN_TAPPED_EP);
                Intent intent = new Intent(getActivity(), TutorialActivity.class);
                intent.putExtra("page_loops_2000", 2000);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        // Both logout rows, main and demo, go through the same confirmation in exitButtonTapped.
        logoutArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitButtonTapped();
            }
        });

        logoutAreaDemoMode.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitButtonTapped();
            }
        });
    }

    /**
     * View references set in onActivityCreated and passed back into setProfileContent from both
     * info paths.
     */
    TextView userName;
    TextView userPhone;
    LinearLayout clientInfoArea;
    TextView addNewBankAccount;
    private AbstractModelCallback<GetBankAccountsResponse> mGetBankAccountsCallback;
    private TextView mChangePinTv;
    private NewBankAccountDialog mNewBankAccountDialog;
    private NewBankAccountDialog.NewBankAccountDialogCallback mNewBankAccountDialogCallback;

    /**
     * Precondition: mmUserInfo.client_info is non-null; both callers check this before calling.
     * Each call sends a new accounts request and replaces the two click listeners so they capture
     * the latest info.
     */
    public void setProfileContent(
            TextView userName, TextView userPhone,
            LinearLayout clientInfoArea, TextView addNewBankAccount,
            final GetUserInfoResponse mmUserInfo) {

        // Name is shown as last name, a space, then first name.
        userName.setText(mmUserInfo.client_info.last_name + " " + mmUserInfo.client_info.first_name);
        userPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(mmUserInfo.client_info.phone));

        // The request is authorised with the key from UrlHelper; its result arrives in
        // mGetBankAccountsCallback.
        mBankAccountModel.get_bank_accounts(UrlHelper.getKey(getActivity()), mGetBankAccountsCallback);

        clientInfoArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyProfileActivity.class);
                intent.putExtra("client_info_key", mmUserInfo.client_info);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });

        addNewBankAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent(
                        "screen_view",
                        AppAnalyticsHelper.NEW_CARD_OR_ACCOUNT_BTN_TAPPED_EP);
                Intent intent = new Intent(getActivity(), NewBankAccountActivity.class);
                // Opens the new-account screen with activity_mode_key set to 0.
                intent.putExtra("activity_mode_key", 0);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop, so GotUserInfoEvent handlers
        // always find the views set. Registering also delivers any pending sticky
        // HideRiskQuestLayoutEvent at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Removes the sticky risk event so the next registration does not replay it.
        HideRiskQuestLayoutEvent stickyEvent = EventBus.getDefault().getStickyEvent(HideRiskQuestLayoutEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * When not added, only the most recent deferred response is kept, because each one overwrites
     * the onResume runnable.
     */
    private void setBankAccounts(final GetBankAccountsResponse bankAccounts) {
        if(isAdded()){
            setFactBankAccounts(bankAccounts);
        }else{

            //Deferred until the fragment is attached
            onResume=new Runnable() {
                @Override
                public void run() {

                    setFactBankAccounts(bankAccounts);
                }
            };

        }
    }

    private void setFactBankAccounts(GetBankAccountsResponse bankAccounts) {

        // Stored before the rows are built, so their click handlers read the same array.
        mBankAccountsResponse = bankAccounts;
        // Clearing first means a repeated response replaces the rows instead of appending
        // duplicates.
        mBankAccountsHolder.removeAllViews();
        // A null array leaves the holder empty; an empty array does the same.
        if (mBankAccountsResponse.bank_accounts != null) {
            for (int i = 0; i < mBankAccountsResponse.bank_accounts.length; i++) {
                final BankAccount bankAccountItem = mBankAccountsResponse.bank_accounts[i];
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View bankAccountView = inflater.inflate(R.layout.listitem_bank_account, mBankAccountsHolder, false);
                ((TextView)bankAccountView.findViewById(R.id.bank_account_name)).setText(bankAccountItem.bank_name);
                ((TextView)bankAccountView.findViewById(R.id.bank_account_settlement)).setText(bankAccountItem.settlement_account);
                // view id holds the account index plus one
                bankAccountView.setId(i + 1);
                bankAccountView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && mBankAccountsResponse != null
                                && mBankAccountsResponse.bank_accounts != null) {
                            // Maps the row id back to its index: the third row has id 3 and reads
                            // bank_accounts[2].
                            BankAccount selectedBankAccountItem = mBankAccountsResponse.bank_accounts[v.getId() - 1];
                            Intent intent = new Intent(getActivity(), BankAccountInfoActivity.class);
                            intent.putExtra("bank_account_key", selectedBankAccountItem);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
                        }
                    }
                });
                mBankAccountsHolder.addView(bankAccountView);
            }
        }
    }

    /**
     * Asks for confirmation first; cancelling only logs an analytics event and closes the dialog.
     */
    private void exitButtonTapped() {

        AppAnalyticsHelper.reportYandexMetricaEvent(
                "custom_event",
                AppAnalyticsHelper.EXIT_PROFILE_BTN_TAPPED_EP);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.exit_dialog_message);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.exit_dialog_positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        AppAnalyticsHelper.reportYandexMetricaEvent(
                                "custom_event",
                                AppAnalyticsHelper.EXIT_PROFILE_DLG_EXIT_BTN_TAPPED_EP);

                        // Pincode and fingerprint flags are cleared before the activity check, so
                        // they are removed even if the fragment is already detached.
                        mPincodeHelper.removeIsUserUsePincodeLogin();
                        mPincodeHelper.removeIsUserUseFingerPrint();
                        mPincodeHelper.removeWasShownFingerPrintWelcomeDialog();
                        dialog.dismiss();
                        if (getActivity() != null) {
                            // Clears the stored key, writes origin 1 and client id -1, and wipes
                            // cached preferences and table data before restarting.
                            UrlHelper.removeKey(getActivity());
                            UrlHelper.saveOrigin(1, getActivity());
                            UrlHelper.saveClientId(-1, getActivity());
                            CacheUpdateHelper.forceClearCachePreferences(getActivity());
                            CacheUpdateHelper.clearDataInTables();

                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            // NEW_TASK together with CLEAR_TASK starts the splash screen as the
                            // root of a fresh task and finishes the existing activities, so Back
                            // cannot return to the profile.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
        builder.setNegativeButton(
                R.string.exit_dialog_negative,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        AppAnalyticsHelper.reportYandexMetricaEvent(
                                "custom_event",
                                AppAnalyticsHelper.EXIT_PROFILE_DLG_CANCEL_BTN_TAPPED_EP);
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress dialog is dismissed whenever the screen pauses; the next activation calls
        // show() on it again.
        if (mPromocodeProgress != null) {
            mPromocodeProgress.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, for example after returning from the risk questionnaire
        // screen.
        setRiskQuestAreaVisibilityAndText();
    }

    /**
     * Filled and refillable gives the update text. Risk code 0 or -1 while not filled gives the
     * fill text; for example code -1 and not filled shows the fill text. Any other case hides the
     * whole area with its divider. The text branches do not change visibility, so an area hidden
     * here stays GONE for this view.
     */
    public void setRiskQuestAreaVisibilityAndText() {

        if (RiskQuestionnaireHelper.isPossibleFillFinanceRisk(getContext()) &&
                RiskQuestionnaireHelper.isRiskQuestionnaireFilled(getContext())) {
            mRiskQuestText.setText(getResources().
                    getString(R.string.risk_quest_update_refill_questionnaire_text_in_user_profile));
        } else if ((RiskQuestionnaireHelper.getUserRiskCode(getContext()) == 0 ||
                RiskQuestionnaireHelper.getUserRiskCode(getContext()) == -1) &&
                    !RiskQuestionnaireHelper.isRiskQuestionnaireFilled(getContext())) {
            mRiskQuestText.setText(getResources().
                    getString(R.string.risk_quest_fill_questionnaire_text_in_user_profile));
        } else {
            mRiskQuestAreaWithDevider.setVisibility(View.GONE);
        }
        // Requests a new layout pass after the text or visibility change.
        mRootlayout.requestLayout();
    }

    /**
     * Pending account rendering from setBankAccounts; run once and cleared on the next attach.
     */
    public Runnable onResume=null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(onResume!=null){
            onResume.run();
            onResume=null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotUserInfoEvent event) {
        mUserInfo = event.getGetUserInfoResponse();
        isUserInfoReceived = true;
        if (mUserInfo != null && !mUserInfo.demo_mode && mUserInfo.client_info != null) {
            mMainLayout.setVisibility(View.VISIBLE);
            mDemoLayout.setVisibility(View.GONE);
            isDemoMode = false;
            setProfileContent(userName, userPhone, clientInfoArea, addNewBankAccount, mUserInfo);
        } else {
            mMainLayout.setVisibility(View.GONE);
            mDemoLayout.setVisibility(View.VISIBLE);
            isDemoMode = true;
        }
    }

    /**
     * True as soon as the key exists, whatever value it holds.
     */
    public boolean isUserUsePincodeLogin() {
        return mPreferences.contains(IS_USER_USE_PINCODE_LOGIN);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HideRiskQuestLayoutEvent event) {
        setRiskQuestAreaVisibilityAndText();
    }

    /**
     * The model is created lazily. A fresh dialog is created on each tap and shown under the tag
     * that onActivatePromocodeTapped later searches by.
     */
    private void showPromocodeEnterDialog() {
        if (mPromocodeModel == null) { mPromocodeModel = new PromocodeModel(getActivity()); }
        mEnterPromocodeDialogFragment = new EnterPromocodeDialogFragment();
        mEnterPromocodeDialogFragment.setTargetFragment(this, 0);
        mEnterPromocodeDialogFragment.show(getFragmentManager(), PROMOCODE_DIALOG_FRAGMENT_TAG);
    }

    private void showPromocodeEnterSuccessDialog() {
        // Reconfigures the shared builder; setCancelable(false) means only the OK button closes
        // this dialog.
        mDialogBuilder.setMessage("Промокод активирован");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK casts the host to AssetsActivity and forces tab 1, so this dialog needs that
                // activity as host.
                dialog.dismiss();
                ((AssetsActivity)getActivity()).forceTab(1);
            }
        });
        AlertDialog dialog = mDialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onActivatePromocodeTapped(String promocode) {
        if (mPromocodeModel == null) { mPromocodeModel = new PromocodeModel(getActivity()); }
        if (mEnterPromocodeDialogFragment == null) {
            mEnterPromocodeDialogFragment = (EnterPromocodeDialogFragment) getFragmentManager().findFragmentByTag(PROMOCODE_DIALOG_FRAGMENT_TAG);
        }
        mPromocodeProgress.show();
        mPromocodeModel.activate_promo(
                String.valueOf(UrlHelper.getUserClientId(getContext())),
                promocode, mActivatePromocodeCallback);
    }
}
