/*
 * Runs the main screen: three pages (assets, ideas, profile) in a ViewPager, switched by a custom
 * tab bar, plus a toolbar and options menu for single-account actions such as withdrawal, history,
 * top-up and account info. onCreate builds the progress dialogs and model callbacks, starts the
 * user-info load and applies the saved tab. onResume then loads accounts, or reuses the cached
 * response, and uploads picked receipts if a pick is pending. Account and user-info results go to
 * the pager adapter and are posted on EventBus. The active tab lives in the shared
 * MainPagerStateHolder, and InvokeEdoStateHolder makes sure an EDO launch or SMEV result dialog is
 * triggered only once. A receiver registered in onResume and removed in onPause shows the SMEV
 * success or fail dialog when those broadcasts arrive.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.AssetsFragmentPagerAdapter;
import com.pelvalin.septem.dialogs.AccountTypeDialog;
import com.pelvalin.septem.dialogs.DialogSmevFail;
import com.pelvalin.septem.dialogs.DialogSmevSuccess;
import com.pelvalin.septem.dialogs.DialogWithdrawWarningOne;
import com.pelvalin.septem.fragments.AccountsFragment;
import com.pelvalin.septem.fragments.FillAccountFragment;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.FileHelper;
import com.pelvalin.septem.helpers.InvokeEdoStateHolder;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.MainPagerStateHolder;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.GotUserInfoEvent;
import com.pelvalin.septem.model.ProfileModel;
import com.pelvalin.septem.model.SendRiskQuestionnaireModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.AddClientreceiptsResponse;
import com.pelvalin.septem.model.responses.ClientIsPossibleFillFinanceRisk;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapperEvent;
import com.pelvalin.septem.model.responses.GetClientFinanceRiskResponse;
import com.pelvalin.septem.model.responses.GetUserInfoResponse;
import com.pelvalin.septem.periodic.AlarmManagerHelper;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ViewPager page listener and as the delegate for the fill-account and accounts
 * fragments, which call back into uploadClientReceipts, refreshData, onRefresh and
 * onRefreshCancel.
 */
public class AssetsActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, FillAccountFragment.FillAccountFragmentDelegate,
        AccountsFragment.RefreshFragmentDelegate {
    //---
    public static AssetsActivity sAssetsActivity;

    /**
     * Static flags recording whether the profile page or the assets page was last selected; both
     * stay false until onPageSelected first runs.
     */
    public static boolean isProfileScreenActive = false;
    public static boolean isOpenAccountScreenActive = false;

    /**
     * The pager has no adapter until the first accounts response arrives, so setCurrentItem before
     * that point does not move to any page.
     */
    private ViewPager viewPager;
    private AssetsFragmentPagerAdapter mAdapter;
    /**
     * Both models are created with this activity and report their results through the
     * AbstractModelCallback objects built in onCreate.
     */
    private AccountModel mModel = new AccountModel(this);
    private ProfileModel mProfileModel = new ProfileModel(this);

    /**
     * Callback for every accounts load; it is assigned in onCreate, so onResume, refreshData and
     * onRefresh can only use it after onCreate has run.
     */
    private AbstractModelCallback<GetAccountsResponseWrapper> mCallback = null;
    private Dialog mProgress = null;

    private Dialog mUserInfoProgress = null;
    private AbstractModelCallback<GetUserInfoResponse> mUserInfoCallback = null;
    //---
    private boolean needUploadReceipts = false;
    /**
     * Set to true by uploadClientReceipts; the next onResume then uploads mArrayUri instead of
     * reloading accounts, and resets the flag first.
     */
    private AbstractModelCallback<AddClientreceiptsResponse> mUploadReceiptsCallback = null;
    private Dialog mUploadProgress = null;
    /**
     * Receipt URIs from the last picker result; cleared and refilled on each pick, and read only
     * by the upload call in onResume.
     */
    private ArrayList<Uri> mArrayUri;

    /**
     * Summary balance from the latest accounts response; passed to OperationsHistoryActivity.
     */
    private double mBalance;

    //--- Tabs:
    private ViewGroup mAssetsTab = null;
    private ViewGroup mIdeasTab = null;
    private ViewGroup mProfileTab = null;
    /**
     * Indexed by tab position 0, 1, 2, in the same order as the icon and label id arrays and the
     * pager pages.
     */
    private ViewGroup[] mTabs = null;

    @Override
    protected int getLayoutResourceId() {
        // Layout id supplied to BaseActivity through this override.
        return R.layout.activity_asstets;
    }

    private Toolbar mToolbar = null;
    /**
     * Drawables for the selected state, indexed by tab position like mTabs.
     */
    private final int[] mActiveIcons = new int[]{
            R.drawable.actives_icon_active,
            R.drawable.ideas_icon_active,
            R.drawable.profile_icon_inactive
    };

    /**
     * Drawables for the unselected state, one per tab position.
     */
    private final int[] mInactiveIcons = new int[]{
            R.drawable.actives_icon_inactive,
            R.drawable.ideas_icon_inactive,
            R.drawable.profile_icon_inactive
    };

    /**
     * View ids looked up inside each tab's ViewGroup, so the icon and label of tab N are found
     * only inside mTabs[N].
     */
    private final int[] mIconsIds = new int[]{
            R.id.activity_assets_tab_assets_icon,
            R.id.activity_assets_tab_ideas_icon,
            R.id.activity_assets_tab_profile_icon
    };

    private final int[] mLabelIds = new int[]{
            R.id.activity_assets_tab_assets_label,
            R.id.activity_assets_tab_ideas_label,
            R.id.activity_assets_tab_profile_label
    };

    /**
     * Looked up in onCreate and again after each accounts load; its visibility is set both by
     * setAddButtonVisibility and by onCreateOptionsMenu.
     */
    private ImageView mAddAccountButton = null;
    private AccountTypeDialog mAccountTypeDialog = null;

    private AccountTypeDialog.DialogAccountTypeCallback mAccountTypeDialogCallback = null;
    /**
     * Starts at 1 and is replaced in onCreate by UrlHelper.getOrigin. A client id of -1 together
     * with an origin other than 0 marks a demo user, and that hides the add button and the menu.
     */
    private int mOrigin = 1;

    /**
     * Latest accounts response; null until the first success. getSingleAccountId,
     * getSingleAccountStatus, getSignleAccountType and several menu actions read its cursor
     * without a null check on the wrapper.
     */
    private GetAccountsResponseWrapper mGetAccountsResponseWrapper = null;

    //---
    private DialogSmevSuccess mDialogSmevSuccess = null;
    private DialogSmevFail mDialogSmevFail = null;
    private SmevReceiver mSmevReceiver = null;


    /**
     * Kept for analytics in onPageSelected; while it is null, the ideas and profile page events
     * are not reported.
     */
    private GetUserInfoResponse mUserInfoResponse = null;


    private DialogWithdrawWarningOne mDialogWithdrawWarningOne = null;
    private DialogWithdrawWarningOne.DialogWithdrawErrorCallback mDialogWithdrawErrorCallback = null;

    private SendRiskQuestionnaireModel mSendRiskQuestionnaireModel = new SendRiskQuestionnaireModel(this);
    private AbstractModelCallback<GetClientFinanceRiskResponse> mGetClientFinanceRiskResponseCallback = null;
    private AbstractModelCallback<ClientIsPossibleFillFinanceRisk> mGetClientIsPossibleFillFinanceRiskCallback = null;
    private Dialog mClientFinanceRiskProgress = null;
    private Dialog mClientIsPossibleFillFinanceRiskProgress = null;
    /**
     * Result of onCreateOptionsMenu, recomputed from true on every call.
     */
    boolean isShowOptionsMenu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager();
        // Published for getInstance; onDestroy clears it only if it still points to this instance.
        sAssetsActivity = this;

        //---
        mOrigin = UrlHelper.getOrigin(this);

        //---
        if ( getIntent().hasExtra("active_tab") == true ) {
            // An explicit "active_tab" extra overrides the tab stored in the shared holder; the
            // default 1 is never used because hasExtra is checked first.
            MainPagerStateHolder.getInstance().setActiveTab(getIntent().getIntExtra("active_tab", 1));
        }

        //---
        com.pelvalin.septem.splash.view.SplashActivity.isFirstTimeUser = false;

        //---
        mAccountTypeDialogCallback = new AccountTypeDialog.DialogAccountTypeCallback() {
            @Override
            public void OnAccountType(int accountType) {
                // Only account types 1 and 3 open the account screen; any other type chosen in the
                // dialog does nothing.
                switch (accountType) {
                    case 1:
                    case 3:
                        showOpenAccountActivity(accountType);
                        break;
                }
            }
        };

        mAccountTypeDialog = new AccountTypeDialog(this, mAccountTypeDialogCallback);

        //--- Toolbar:
        mToolbar = (Toolbar) findViewById(R.id.activity_assets_toolbar);

        // Without a toolbar, mAddAccountButton stays null here and is only found later, when
        // accounts arrive.
        if ( mToolbar != null ) {
            setSupportActionBar(mToolbar);

            mAddAccountButton = (ImageView) findViewById(R.id.activity_assets_toolbar_add_account);
            if ( mAddAccountButton != null ) {
                mAddAccountButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click dismisses the current dialog and shows a freshly built one
                        // with the same callback.
                        if ( mAccountTypeDialog != null ) {
                            mAccountTypeDialog.dismiss();
                            mAccountTypeDialog = new AccountTypeDialog(AssetsActivity.this, mAccountTypeDialogCallback);
                        }

                        mAccountTypeDialog.show();

                    }
                });
            }
        }

        //--- Tabs:
        mAssetsTab = (ViewGroup) findViewById(R.id.activity_assets_tab_assets);
        mIdeasTab = (ViewGroup) findViewById(R.id.activity_assets_tab_ideas);
        mProfileTab = (ViewGroup) findViewById(R.id.activity_assets_tab_profile);
        // Array order fixes the mapping from tab position to view and must match the icon, label
        // and pager order.
        mTabs = new ViewGroup[]{ mAssetsTab, mIdeasTab, mProfileTab };

        // Tab clicks go through forceTab, which restyles all three tabs, updates the title and
        // moves the pager.
        mAssetsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceTab(0);
            }
        });

        mIdeasTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceTab(1);
            }
        });

        mProfileTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceTab(2);
            }
        });

        //--- Pager
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(this);

        // Created now but attached to the pager only when accounts data exists, in the accounts
        // callback or in onResume.
        mAdapter = new AssetsFragmentPagerAdapter(getSupportFragmentManager(), this, mOrigin);

        mCallback = new AbstractModelCallback<GetAccountsResponseWrapper>() {
            @Override
            public void onSuccess(GetAccountsResponseWrapper data) {
                // The response is cached first so that getSingle* and the menu methods, run by the
                // invalidate below, see the new data.
                mGetAccountsResponseWrapper = data;
                //---
                mProgress.dismiss();

                //--- get balance
                mBalance = data.summary.balance;
                //--- Fill the viewpager:
                EventBus.getDefault().post(new GetAccountsResponseWrapperEvent(data));

                // The first response attaches the adapter; later ones only refresh it with the new
                // data.
                if ( viewPager.getAdapter() == null ) {
                    mAdapter.setParams(data);
                    viewPager.setAdapter(mAdapter);
                } else {
                    mAdapter.setParams(data);
                    mAdapter.notifyDataSetChanged();
                }

                // Rebuilds the options menu, because whether it appears depends on accountsCount
                // and the single account's status.
                supportInvalidateOptionsMenu();

                //---
                mAddAccountButton = (ImageView) findViewById(R.id.activity_assets_toolbar_add_account);

                //---
                setAddButtonVisibility();

                //---
                setTabActive( MainPagerStateHolder.getInstance().getActiveTab() );
                // The stored tab is applied again here because setCurrentItem made before the
                // adapter existed had no pages to move to.
                Log.i("pager", "accounts received active=" + MainPagerStateHolder.getInstance().getActiveTab());

                //---
                if ( getIntent().hasExtra("show_enter_into_edo_dialog") == true ) {
                    // Removing the extra from the activity's intent means later accounts loads no
                    // longer see it.
                    getIntent().removeExtra("show_enter_into_edo_dialog");
                }
            }

            @Override
            public void onException(Exception e) {
                mProgress.dismiss();

                // Connectivity-type failures (unknown host, refused connection, timeout,
                // interrupted I/O) get a short connection toast; every other exception gets a
                // longer load-failure toast.
                if (e instanceof UnknownHostException || e instanceof ConnectException ||
                        e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(AssetsActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(AssetsActivity.this, "Не удалось загрузить счета", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // The Runnable given to this dialog cancels the accounts loader; the other progress
        // dialogs below follow the same pattern, each with its own loader id.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_ACCOUNTS_LOADER_ID);
            }
        });

        mUploadProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.ADD_CLIENT_RECEIPT_LOADER_ID);
            }
        });

        mUploadReceiptsCallback = new AbstractModelCallback<AddClientreceiptsResponse>() {
            @Override
            public void onSuccess(AddClientreceiptsResponse addClientreceiptsResponse) {
                // The upload dialog is only hidden here; onPause dismisses it.
                mUploadProgress.hide();
                Toast.makeText(AssetsActivity.this, "Квитанции успешно загружены на сервер", Toast.LENGTH_LONG).show();

                // The adapter is refreshed on success, failure and cancel alike, so the fragments
                // redraw whatever the upload result.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(Exception e) {
                mUploadProgress.hide();
                Toast.makeText(AssetsActivity.this, "Не удалось загрузить квитанции на сервер", Toast.LENGTH_LONG).show();

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mUserInfoProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mProfileModel.cancel(LoaderHelper.GET_USER_INFO_LOADER_ID);
            }
        });

        mClientFinanceRiskProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSendRiskQuestionnaireModel.cancel(LoaderHelper.GET_CLIENT_FINANCE_RISK_LOADER_ID);
            }
        });

        mClientIsPossibleFillFinanceRiskProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSendRiskQuestionnaireModel.cancel(LoaderHelper.GET_CLIENT_IS_POSSIBLE_FILL_FINANCE_RISK_LOADER_ID);
            }
        });

        mGetClientFinanceRiskResponseCallback = new AbstractModelCallback<GetClientFinanceRiskResponse>() {
            @Override
            public void onSuccess(GetClientFinanceRiskResponse getClientFinanceRiskResponse) {
                mClientFinanceRiskProgress.hide();
                // The stored risk code follows the server: code 0 clears the "questionnaire
                // filled" flag, and any other code, for example 2, sets it. Nothing is stored if
                // the response or its finance_risk is null.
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
                mClientFinanceRiskProgress.hide();
                e.printStackTrace();
            }

            @Override
            public void onCancel() {

            }
        };

        mGetClientIsPossibleFillFinanceRiskCallback = new AbstractModelCallback<ClientIsPossibleFillFinanceRisk>() {
            @Override
            public void onSuccess(ClientIsPossibleFillFinanceRisk clientIsPossibleFillFinanceRisk) {
                mClientIsPossibleFillFinanceRiskProgress.hide();
                // Stores the server's answer on whether the risk questionnaire may be filled, for
                // later reads through RiskQuestionnaireHelper.
                RiskQuestionnaireHelper.saveIsPossibleFillFinanceRisk(getApplicationContext(), clientIsPossibleFillFinanceRisk.is_possible_fill_finance_risk);
            }

            @Override
            public void onException(Exception e) {
                mClientIsPossibleFillFinanceRiskProgress.hide();
                e.printStackTrace();
            }

            @Override
            public void onCancel() {

            }
        };

        mUserInfoCallback = new AbstractModelCallback<GetUserInfoResponse>() {
            @Override
            public void onSuccess(GetUserInfoResponse getUserInfoResponse) {
                // On success the response is kept for analytics, handed to the adapter, saved as
                // user mode "demo" or "real", and posted to EventBus subscribers.
                mUserInfoProgress.dismiss();
                //---
                mUserInfoResponse = getUserInfoResponse;
                mAdapter.setUserInfo(getUserInfoResponse);

                UrlHelper.saveUserMode(getApplicationContext(), getUserInfoResponse.demo_mode ? "demo" : "real");
                EventBus.getDefault().post(new GotUserInfoEvent(getUserInfoResponse));

                // При заходе в активность проверяем статус заполнения анкеты риска в сервисе и записываем поле isRiskQuestionnaireFilled в зависимости от полученного результата
                if (getUserInfoResponse != null && getUserInfoResponse.demo_mode == false) {
                    // For non-demo users, contact data is saved and both risk requests are
                    // started; their callbacks update the questionnaire flags on their own.
                    UrlHelper.saveEmail(getUserInfoResponse.client_info.email, AssetsActivity.this);
                    UrlHelper.savePhone(getUserInfoResponse.client_info.phone, AssetsActivity.this);
                    mSendRiskQuestionnaireModel.get_client_finance_risk(mGetClientFinanceRiskResponseCallback);
                    mSendRiskQuestionnaireModel.get_client_is_possible_fill_finance_risk(mGetClientIsPossibleFillFinanceRiskCallback);
                }
            }

            @Override
            public void onException(Exception e) {
                mUserInfoProgress.dismiss();
            }

            @Override
            public void onCancel() {

            }
        };

        // Starts the user-info load with the stored key; mUserInfoCallback handles the result.
        mProfileModel.getUserInfo(UrlHelper.getKey(this), mUserInfoCallback, false);

        //---
        forceTab( MainPagerStateHolder.getInstance().getActiveTab() );
        Log.i("pager", "end on create active=" + MainPagerStateHolder.getInstance().getActiveTab());

        //-----
        mDialogSmevSuccess = new DialogSmevSuccess(this, new DialogSmevSuccess.DialogSmevSuccessCallback() {
            @Override
            public void onContinue() {
                if ( mAdapter != null ) {
                    mAdapter.notifyDataSetChanged();
                }

                NewUserRequest newUserRequest = FileHelper.readNewUserRequest("clientInfo.srl");
                if ( newUserRequest != null ) {
                    Intent intent = new Intent(AssetsActivity.this, EdoContractPropsActivity.class);
                    intent.putExtra("NEW_USER_REQUEST", newUserRequest);
                    intent.putExtra("smev", true);
                    startActivity(intent);
                }
            }
        });

        // The sticky fail broadcast and the saved request id are both removed before the SMEV EDO
        // screen starts, so neither isStickyIntentExists nor the receiver sees this result again.
        mDialogSmevFail = new DialogSmevFail(this, new DialogSmevFail.DialogSmevFailCallback() {
            @Override
            public void onCheck() {
                //--- Удаляем липкий Intent:
                removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

                //--- Удаляем ID запроса в SMEV из настроек:
                UrlHelper.removeSmevRequestId(AssetsActivity.this);

                //--- Запускаем активити ЭДО:
                Intent intent = new Intent(AssetsActivity.this, EdoContractPropsSmevActivity.class);
                startActivity(intent);
            }
        });

        // EDO is started automatically only when no SMEV success or fail broadcast is pending and
        // the shared holder has not yet been marked. Marking it here also stops the receiver from
        // showing a dialog later in the same process.
        if ( isStickyIntentExists() == false ) {
            if ( InvokeEdoStateHolder.getInstance().getInvoke() == false ) {
                invokeEdo();
                InvokeEdoStateHolder.getInstance().setInvoke(true);
            }
        }

        //----
        mDialogWithdrawErrorCallback = new DialogWithdrawWarningOne.DialogWithdrawErrorCallback() {
            @Override
            public void onContinue() {
                goToNextActivityWithdrawIISContractType();
            }
        };
    }

    //---
    private int getSingleAccountId() {
        // Returns the id of the cursor's first row, or -1 when there is no cursor or it is empty.
        // It moves the cursor to the first row and needs mGetAccountsResponseWrapper to be
        // non-null.
        int res = -1;

        if ( mGetAccountsResponseWrapper.cursor != null ) {
            if ( mGetAccountsResponseWrapper.cursor.moveToFirst() ) {
                res = mGetAccountsResponseWrapper.cursor.getInt(mGetAccountsResponseWrapper.cursor.getColumnIndex("id"));
            }
        }

        return res;
    }

    private void setAddButtonVisibility() {
        // Hidden only for demo users. For example, client id -1 with origin 1 gives GONE, while
        // client id -1 with origin 0 gives VISIBLE.
        if ( UrlHelper.getClientId(this) == -1 && mOrigin != 0 ) {
            mAddAccountButton.setVisibility(View.GONE);
        } else {
            mAddAccountButton.setVisibility(View.VISIBLE);
        }
    }

    private void showOpenAccountActivity(int accountType) {
        // Opens the account screen in "open" mode for the chosen type, sliding in from the right.
        Intent intent = new Intent(this, AccountAboutActivity.class);

        intent.putExtra("account_type", accountType);
        intent.putExtra("option", "open");
        startActivity(intent);

        overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
    }

    private void setTabActive(int position) {
        // The holder is written first, so the menu rebuild that forceTab requests afterward reads
        // the new tab.
        MainPagerStateHolder.getInstance().setActiveTab(position);
        Log.i("pager", "set TabActive active=" + MainPagerStateHolder.getInstance().getActiveTab());
        mTabs[ position ].setBackground( getResources().getDrawable(R.drawable.tab_background) );

        ((ImageView) mTabs[ position ].findViewById(mIconsIds[position]))
                .setImageDrawable(getResources().getDrawable(mActiveIcons[position]));

        ((TextView) mTabs[ position ].findViewById(mLabelIds[position]))
                .setTextColor(getResources().getColor(android.R.color.white));

        // Moving the pager calls onPageSelected only when the page actually changes, and that
        // callback's forceTab then asks for the same page, so the calls do not loop.
        viewPager.setCurrentItem( position );
    }

    private void setTabInactive(int position) {
        // Restores the unselected look only; it does not touch the holder or the pager.
        mTabs[ position ].setBackgroundColor( getResources().getColor(R.color.color_blue_two) );

        ((ImageView) mTabs[ position ].findViewById(mIconsIds[position]))
                .setImageDrawable(getResources().getDrawable(mInactiveIcons[position]));

        ((TextView) mTabs[ position ].findViewById(mLabelIds[position]))
                .setTextColor(getResources().getColor(R.color.color_tab_text_inactive));
    }

    //-------------- ViewPager.OnPageChangeListener ----------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Handles positions 0 to 2 by deactivating the other two tabs, activating this one and setting
     * its title. Any other position changes nothing except the menu rebuild.
     */
    public void forceTab(int position) {
        Log.i("pager", "force tab active=" + MainPagerStateHolder.getInstance().getActiveTab() + " position=" + position);

        switch (position) {
            case 0:
                setTabInactive(1);
                setTabInactive(2);
                setTabActive(0);
                setTitle(R.string.title_activity_asstets);
                break;
            case 1:
                setTabInactive(0);
                setTabInactive(2);
                setTabActive(1);
                setTitle(R.string.title_activity_asstets_ideas);
                break;
            case 2:
                setTabInactive(0);
                setTabInactive(1);
                setTabActive(2);
                setTitle(R.string.title_activity_asstets_profile);
                break;
        }

        // The menu depends on the active tab (tabs 1 and 2 hide it), so it is rebuilt after every
        // tab change.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and tab clicks both arrive here through forceTab. The page flags and analytics
        // events are set only on this path.
        Log.i("pager", "onPageSelected active=" + MainPagerStateHolder.getInstance().getActiveTab() + " position=" + position);
        forceTab(position);

        switch (position) {
            case 0:
                // Page 0 marks the assets screen as active and reports its event no matter whether
                // user info has loaded.
                isOpenAccountScreenActive = true;
                isProfileScreenActive = false;
                //--- Report event:
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.ASSETS_SCR_LOADED_EP);
                break;

            case 1:
                isOpenAccountScreenActive = false;
                isProfileScreenActive = false;
               //--- Report event:
                AppAnalyticsHelper.setUserId(UrlHelper.getPhone(this));
                AppAnalyticsHelper.setAccountId(UrlHelper.getCurrentAccount(this));
                AppAnalyticsHelper.setUserAccountBalance(mModel.getAccountBalance(UrlHelper.getCurrentAccount(this)));

                if ( mUserInfoResponse != null ) {
                    if ( mUserInfoResponse.demo_mode == true ) {
                        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.IDEAS_SCR_LOADED_EP);
                    } else {
                        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.IDEAS_SCR_ASSET_FUND_LOADED_EP);
                    }
                }
                break;

            case 2:
                isOpenAccountScreenActive = false;
                isProfileScreenActive = true;
                //--- Report event:
                if ( mUserInfoResponse != null ) {
                    // The profile page reports its balance and event only after user info has
                    // loaded; demo and non-demo users get different events.
                    AppAnalyticsHelper.setUserAccountBalance(mModel.getAccountBalance(UrlHelper.getCurrentAccount(this)));
                    if (mUserInfoResponse.demo_mode == true) {
                        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.PROFILE_SCR_LOADED_EP);
                    } else {
                        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.PROFILE_NO_DEMO_SCR_LOADED_EP);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //--- Method to start EDO automatically if SMEV request ID exists:
    private void invokeEdo() {
        // The Handler is created on the calling thread, the main thread in onCreate and onRestart.
        // The check runs 500 ms later and reads the request id only then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //--- Check if request ID is not empty, then start the EDO activity.
                String requestId = UrlHelper.getSmevRequestId(AssetsActivity.this);
                // A stored SMEV request id means a check is still pending, so a repeating check is
                // scheduled and the EDO screen opens in immediate mode.
                if ( "".equals( requestId ) == false ) {
                    // 15 × 60 × 1000 = 900,000 ms, the value passed to the alarm helper.
                    AlarmManagerHelper.scheduleAlarm(AssetsActivity.this, 15 * 60 * 1000L); // set alarm to 15 min
                    Intent intent = new Intent(AssetsActivity.this, EdoContractPropsActivity.class);
                    intent.putExtra("smev_immediate", true);
                    startActivity(intent);
                }
            }
        }, 500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Unlike onCreate, this path calls invokeEdo without checking the sticky broadcast or the
        // InvokeEdoStateHolder flag.
        invokeEdo();
    }

    //--- Check if invoked by SMEV broadcast:
    private boolean isStickyIntentExists() {
        // Registering a null receiver only returns the current sticky intent that matches the
        // filter, if there is one; nothing stays registered.
        boolean res = false;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sparun.septem.ACTION_SMEV_SUCCESS");
        intentFilter.addAction("com.sparun.septem.ACTION_SMEV_FAIL");
        Intent stickyIntent = registerReceiver(null, intentFilter);

        if ( stickyIntent != null ) {
            res = true;
        }

        return res;
    }

    //---
    @Override
    protected void onResume() {
        super.onResume();

        // Cached accounts with a cursor are handed to the adapter at once; without them, the
        // progress dialog is shown and a load starts.
        if ( mGetAccountsResponseWrapper != null && mGetAccountsResponseWrapper.cursor != null ) {
            if ( viewPager.getAdapter() == null ) {
                mAdapter.setParams(mGetAccountsResponseWrapper);
                viewPager.setAdapter(mAdapter);
            } else {
                mAdapter.setParams(mGetAccountsResponseWrapper);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mProgress.show();
            mModel.getAccounts(UrlHelper.getKey(this), mCallback);
        }

        //--- Register broadcast reciever:
        if ( mSmevReceiver == null ) {
            // One receiver instance is reused; each registration here is paired with the
            // unregisterReceiver call in onPause.
            mSmevReceiver = new SmevReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sparun.septem.ACTION_SMEV_SUCCESS");
        intentFilter.addAction("com.sparun.septem.ACTION_SMEV_FAIL");
        registerReceiver(mSmevReceiver, intentFilter);

        // After a receipt pick, this resume uploads the URIs to the account id stored in
        // UrlHelper. The flag is cleared before the call, so each pick is uploaded once.
        if (!needUploadReceipts) {
            mProgress.show();
            mModel.getAccounts(UrlHelper.getKey(this), mCallback);
        } else {
            needUploadReceipts = false;
            mUploadProgress.show();
            mModel.addClientReceipts(UrlHelper.getKey(this), UrlHelper.getAccountId(this), mArrayUri, mUploadReceiptsCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //---
        unregisterReceiver(mSmevReceiver);

        if (mProgress != null) {
            mProgress.dismiss();
        }

        if (mUploadProgress != null) {
            mUploadProgress.dismiss();
        }

        if ( mAccountTypeDialog != null ) {
            mAccountTypeDialog.dismiss();
        }

        if ( mUserInfoProgress != null ) {
            mUserInfoProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference in its onCreate, so only
        // this instance's own reference is cleared.
        if ( sAssetsActivity == this ) {
            sAssetsActivity = null;
        }
        super.onDestroy();
    }

    //---
    private boolean isDemouser() {
        // Same demo rule as setAddButtonVisibility, except that the origin is read again from
        // UrlHelper instead of taken from mOrigin.
        return UrlHelper.getClientId(this) == -1 && UrlHelper.getOrigin(this) != 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The result is true only if none of the checks below clears it. It stays true only on the
        // branch that inflates the menu, so the platform prepares and shows the menu only when
        // R.menu.menu_asstets is present.
        isShowOptionsMenu = true;

        // Demo users and tabs 1 and 2 hide the add button and the menu.
        if ( isDemouser() == true || MainPagerStateHolder.getInstance().getActiveTab() == 2 || MainPagerStateHolder.getInstance().getActiveTab() == 1 ) {
            mAddAccountButton.setVisibility(View.GONE);
            isShowOptionsMenu &= false;
        } else {
            mAddAccountButton.setVisibility(View.VISIBLE);
        }

        //---------
        if ( mGetAccountsResponseWrapper != null && mGetAccountsResponseWrapper.accountsCount == 1 ) {
            // With exactly one account, a status other than 1 hides the menu. For example, tab 0,
            // non-demo, one account with status 2: the menu is inflated but false is returned.
            if ( getSingleAccountStatus() != 1 ) {
                isShowOptionsMenu &= false;
            }
        }

        // The menu is inflated only for a non-demo user whose accounts have loaded and number
        // exactly one.
        if ( UrlHelper.getClientId(this) == -1 && mOrigin != 0 || mGetAccountsResponseWrapper == null || mGetAccountsResponseWrapper.accountsCount != 1 ) {
            isShowOptionsMenu &= false;
        } else {
            getMenuInflater().inflate(R.menu.menu_asstets, menu);
            isShowOptionsMenu &= true;
        }

        return isShowOptionsMenu;
    }

    public int getSingleAccountStatus() {
        // Status of the first cursor row, or -1 when the cursor is missing or empty; the cursor is
        // left on its first row. The wrapper must be non-null.
        int res = -1;

        if ( mGetAccountsResponseWrapper.cursor != null ) {
            if ( mGetAccountsResponseWrapper.cursor.moveToFirst() == true ) {
                res = mGetAccountsResponseWrapper.cursor.getInt( mGetAccountsResponseWrapper.cursor.getColumnIndex("status") );
            }
        }

        return res;
    }

    //---
    public int getSignleAccountType() {
        // Contract type of the first cursor row, or -1 when there is none; it moves the cursor to
        // the first row, like getSingleAccountStatus.
        int res = -1;

        if ( mGetAccountsResponseWrapper.cursor != null ) {
            if ( mGetAccountsResponseWrapper.cursor.moveToFirst() == true ) {
                res = mGetAccountsResponseWrapper.cursor.getInt( mGetAccountsResponseWrapper.cursor.getColumnIndex("contract_type") );
            }
        }

        return res;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //--- Set withdraw menu item color:
        MenuItem mi = menu.findItem(R.id.action_withdraw);

        SpannableString menuDisabledTitle = new SpannableString(mi.getTitle());
        // Both titles cover the whole text: the disabled one carries a gray span, and the enabled
        // one is a copy of it with a black span added over the same range.
        menuDisabledTitle.setSpan(new ForegroundColorSpan(Color.GRAY) , 0, menuDisabledTitle.length(), 0);

        SpannableString menuEnabledTitle = new SpannableString(menuDisabledTitle);
        menuEnabledTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0,menuEnabledTitle.length(),0);

        // Withdrawal is disabled only for a single active account (status 1) whose balance is zero
        // or less. For example, a balance of 0.0 disables it and a balance of 150.0 enables it.
        if (mGetAccountsResponseWrapper != null && mGetAccountsResponseWrapper.accountsCount == 1
                && getSingleAccountStatus() == 1 && mGetAccountsResponseWrapper.summary.balance <= 0) {
            mi.setEnabled(false);
            mi.setTitle(menuDisabledTitle);
        } else {
            mi.setEnabled(true);
            mi.setTitle(menuEnabledTitle);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            //--- 'Вывод средств':
            case R.id.action_withdraw: {
                int accountType = getSignleAccountType();
                //--- Account types 0 and 1 go straight to bank account selection,
                //--- others check whether the three-year contract period has expired:
                if ((accountType == 0) ||
                        (accountType == 1)) {
                    Intent intent = new Intent(AssetsActivity.this, SelectBankAccountActivity.class);
                    intent.putExtra("account_id", getSingleAccountId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                }
                else {
                    // The warning countdown runs to three years after the contract date. Without a
                    // contract date, the flow goes straight to the next withdrawal step.
                    Date accountContractDate = mModel.getAccountContractDate( getSingleAccountId() );

                    if ( accountContractDate != null ) {
                        Calendar taxDeductionAvailableDateCalendar = Calendar.getInstance();
                        taxDeductionAvailableDateCalendar.setTime(accountContractDate);
                        taxDeductionAvailableDateCalendar.add(Calendar.YEAR, 3);

                        Calendar startOfCurrentDateCalendar = Calendar.getInstance();
                        startOfCurrentDateCalendar.setTime(new Date());

                        // Counting starts at midnight today, so the time of day at which the menu
                        // is opened does not change the day count.
                        startOfCurrentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        startOfCurrentDateCalendar.set(Calendar.MINUTE, 0);
                        startOfCurrentDateCalendar.set(Calendar.SECOND, 0);
                        startOfCurrentDateCalendar.set(Calendar.MILLISECOND, 0);
                        // The interval is divided by 86,400,000, the milliseconds in a day, and
                        // truncated. For example, a contract made two years ago gives about 365,
                        // and the warning shows that number; zero or less skips the warning.
                        int mDaysBeforeUsingTaxDeduction = (int) (DateTimeHelper.getDateInterval(startOfCurrentDateCalendar.getTime(), taxDeductionAvailableDateCalendar.getTime()) / 86400000L);

                        if ( mDaysBeforeUsingTaxDeduction > 0 ) {
                            mDialogWithdrawWarningOne = new DialogWithdrawWarningOne(AssetsActivity.this, mDialogWithdrawErrorCallback, mDaysBeforeUsingTaxDeduction);

                            mDialogWithdrawWarningOne.show();
                        }
                        else {
                            goToNextActivityWithdrawIISContractType();
                        }
                    }
                    else {
                        goToNextActivityWithdrawIISContractType();
                    }
                }
            } break;

            //--- 'История операций':
            case R.id.action_operations_history: {
                // History opens only for exactly one account, using the first row's id and the
                // balance from the latest accounts response.
                if (mGetAccountsResponseWrapper.accountsCount == 1) {
                    mGetAccountsResponseWrapper.cursor.moveToFirst();
                    int account_id = mGetAccountsResponseWrapper.cursor.getInt(mGetAccountsResponseWrapper.cursor.getColumnIndex("id"));
                    Intent intent = new Intent(this, OperationsHistoryActivity.class);
                    intent.putExtra("account_id", account_id);
                    intent.putExtra("balance", mBalance);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                }
            }
            break;
            //--- 'Пополнить счет':
            case R.id.action_fill_account:
                Intent intent = new Intent(this, ReceiptDataActivity.class);
                // With no account rows, getSingleAccountId gives -1, and that value is passed on
                // as the account id.
                int accountId = getSingleAccountId();
                intent.putExtra("account_id", accountId);
                startActivity(intent);
                break;

            //--- 'Информация о счете':
            case R.id.action_account_information:
                // Runs only when the cursor has exactly one row, and reads contract_type at the
                // cursor's current position.
                if ( mGetAccountsResponseWrapper.cursor != null ) {
                    if ( mGetAccountsResponseWrapper.cursor.getCount() == 1 ) {
                        int accountType = mGetAccountsResponseWrapper.cursor.getInt(mGetAccountsResponseWrapper.cursor.getColumnIndex("contract_type"));
                        Intent i = new Intent(this, AccountAboutActivity.class);
                        i.putExtra("account_type", accountType);
                        startActivity(i);
                        overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                    }
                }
                break;
        }

        // Every item, handled or not, also goes through the superclass method, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }


    private void goToNextActivityWithdrawIISContractType() {
        // Accounts that still hold assets go to the second withdrawal warning first; those with
        // none go straight to choosing a bank account. Both screens get the single account's id
        // and type.
        AccountModel am = new AccountModel(AssetsActivity.this);

        if (am.getAssetsCount(getSingleAccountId()) > 0) {
            Intent intent = new Intent(this, WithdrawWarningTwoActivity.class);
            intent.putExtra("account_id", getSingleAccountId());
            intent.putExtra("account_type", getSignleAccountType());
            startActivity(intent);
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        }
        else {
            Intent intent = new Intent(this, SelectBankAccountActivity.class);
            intent.putExtra("account_id", getSingleAccountId());
            intent.putExtra("account_type", getSignleAccountType());
            startActivity(intent);
            overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
        }
    }


    //-------------- RefreshFragmentDelegate ----------------------------------
    @Override
    public void refreshData() {
        // Reloads accounts without showing the progress dialog, and only when isConnected reports
        // a connection; otherwise a toast asks for a connection.
        if ( isConnected() ) {
            mModel.getAccounts(UrlHelper.getKey(this), mCallback);
        } else {
            Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
        }
    }

    //-------------- FillAccountFragmentDelegate ----------------------------------
    @Override
    public void uploadClientReceipts(Intent data) {
        // Collects the picked receipt URIs; the upload itself waits for the next onResume, which
        // sees needUploadReceipts.
        if (mArrayUri == null) {
            mArrayUri = new ArrayList<>();
        }

        mArrayUri.clear();

        // A single-item result in getData is used before clip data. For example, a multi-select of
        // three images with no getData yields three URIs.
        if (data.getData() != null) {
            Uri mImageUri=data.getData();
            mArrayUri.add(mImageUri);
        } else {
            if (data.getClipData() != null) {
                ClipData mClipData=data.getClipData();
                mArrayUri.clear();
                for (int i = 0; i < mClipData.getItemCount(); i++) {

                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    mArrayUri.add(uri);
                }
            }
        }
        // If neither getData nor clip data is present, the list stays empty, but an upload is
        // still requested.
        needUploadReceipts = true;
    }


    //-------------- RefreshFragmentDelegate ----------------------------------
    @Override
    public void onRefresh() {
        // Same reload-or-toast behaviour as refreshData, for the fragment's pull-to-refresh.
        if ( isConnected() ) {
            mModel.getAccounts(UrlHelper.getKey(this), mCallback);
        } else {
            Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefreshCancel() {
        // Stops the refresh's load through the model, by loader id.
        mModel.cancel(LoaderHelper.GET_ACCOUNT_LOADER_ID);
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this screen.
        moveTaskToBack(true);
    }

    //-- Receiver
    public class SmevReceiver extends BroadcastReceiver {
        /**
         * Acts only while a SMEV request id is stored. A success action shows the success dialog
         * and a fail action shows the fail dialog, each only if the shared holder is not yet
         * marked, and then it marks the holder. Any other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //---
            String requestId = UrlHelper.getSmevRequestId(AssetsActivity.this);

            if ( "".equals( requestId ) == false ) {
                if ("com.sparun.septem.ACTION_SMEV_SUCCESS".equals(intent.getAction())) {
                    // show mSmevSuccessDialog
                    if (InvokeEdoStateHolder.getInstance().getInvoke() == false) {
                        mDialogSmevSuccess.show();
                        InvokeEdoStateHolder.getInstance().setInvoke(true);
                    }
                } else {
                    if ("com.sparun.septem.ACTION_SMEV_FAIL".equals(intent.getAction())) {
                        // show mSmevFailDialog
                        if (InvokeEdoStateHolder.getInstance().getInvoke() == false) {
                            mDialogSmevFail.show();
                            InvokeEdoStateHolder.getInstance().setInvoke(true);
                        }
                    }
                }
            }
        }
    }

    //---
    public static AssetsActivity getInstance() {
        // Returns null before any instance is created and after the instance it points to has been
        // destroyed.
        return sAssetsActivity;
    }
}
