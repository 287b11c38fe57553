/*
 * Runs the last step of opening a client account: it shows the offer text, lets the user email it,
 * requests an SMS code and submits the registration once the code is verified. onCreate builds
 * every progress dialog and model callback up front, starts the offer download, and wires the
 * send-SMS button. A successful SMS request swaps the send-SMS panel for a VerifySMSCodeFragment.
 * A verified code goes either to a plain new-client registration or to the smev completion call,
 * chosen by two intent flags. Both paths end in AssetsActivity with the back stack cleared. The
 * anonymous callbacks read fields when they run, not when they are created, so fields assigned
 * later in onCreate are set by the time they fire.
 */
package com.pelvalin.septem.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import androidx.appcompat.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.FileHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.OfferModel;
import com.pelvalin.septem.model.RegistrationModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.SmevModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.GetEndUserOfferResponse;
import com.pelvalin.septem.model.responses.NewClientReposnse;
import com.pelvalin.septem.model.responses.NewClientSmevCheckResultResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.push.FirebaseInstncIdService;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

public class OfferActivity extends BaseActivity {

    private OfferModel mModel = new OfferModel(this);
    private WebView mWebView = null;
    private Dialog mOfferProgress = null;
    private AbstractModelCallback<GetEndUserOfferResponse> mOfferCallback = null;
    private AbstractModelCallback<NewClientSmevCheckResultResponse> mNewClientSmevCompleteCallback = null;
    /**
     * Holds the HTML of the offer once it has loaded; it stays empty until the offer callback
     * succeeds.
     */
    private String mBody = "";
    private String email = null;
    private Dialog mSendViaEmailProgress = null;
    private AbstractModelCallback<BaseResponse> mSendViaEmailCallback = null;

    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private Dialog mSmsProgress = null;

    private Button mSendSmsButton = null;
    private View.OnClickListener mSendSmsButtonListener = null;

    private TextView mPhone = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    private VerifySMSCodeFragment mVerifyFragment;

    private ViewGroup sendSmsViewGroup = null;
    private ViewGroup verifySmsViewGroup = null;

    private RegistrationModel mRegistrationModel = new RegistrationModel(this);
    private NewUserRequest mNewUserRequest = null;
    private AbstractModelCallback<NewClientReposnse> mNewClientCallback = null;
    private Dialog mNewClientProgress = null;

    /**
     * The last code the verify fragment accepted. It is saved in the instance state so that a
     * registration still running after recreation can be sent again with the same code.
     */
    private String mSmsCode = null;

    /**
     * Set from the "smev" and "smev_immediate" intent extras. If either is true, a verified code
     * goes to the smev completion call instead of the plain new-client registration.
     */
    boolean mFromSmev = false;
    boolean mFromSmevImmediate = false;
    private SmevModel mSmevModel = new SmevModel(this);

    /**
     * Sent with both registration requests. It is built once in onCreate from the push token and
     * getUniqueID().
     */
    private DeviceInfo mDeviceInfo = null;




    @Override
    protected int getLayoutResourceId() {return R.layout.activity_offer;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_offer_toolbar);
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getLoaderManager();


        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.OFFER_OPEN_EDO_SCR_LOADED_EP);


        // Restores the code written by either onSaveInstanceState overload, so the in-progress
        // registration check further down has a code to resend.
        if(savedInstanceState != null) {
            mSmsCode = savedInstanceState.getString("sms_code");
        }

        // A missing token is stored as an empty string, but mDeviceInfo gets the raw value, which
        // may be null.
        String fbt = FirebaseInstncIdService.getFirebaseToken();
        UrlHelper.saveActualFirebaseToken(((fbt == null) ? "" : fbt), this);
        UrlHelper.saveUniqueDeviceID(getUniqueID(), this);
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.registration_id = fbt;
        mDeviceInfo.device_id = getUniqueID();

        Log.d("Firebase Token"  , "Token " + (fbt == null ? "missing" : "present"));

        mFromSmev = getIntent().getBooleanExtra("smev", false);
        mFromSmevImmediate = getIntent().getBooleanExtra("smev_immediate", false);

        sendSmsViewGroup = (ViewGroup) findViewById(R.id.activity_offer_send_sms);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        // The intent must carry a NewUserRequest under this key. Without it the next line fails,
        // because the email address is taken from its client_info.
        mNewUserRequest = (NewUserRequest)(getIntent().getSerializableExtra("NEW_USER_REQUEST"));
        email = mNewUserRequest.client_info.email;
        // This progress dialog can be cancelled, and cancelling it cancels the send-offer loader.
        // The callback's onCancel is empty, so a cancelled send shows no message.
        mSendViaEmailProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.SEND_END_USER_OFFER_LOADER_ID);
            }
        });
        mSendViaEmailCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mSendViaEmailProgress.hide();
                Toast.makeText(OfferActivity.this, "Текст договора успешно отправлен на адрес: " + email, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException(Exception e) {
                mSendViaEmailProgress.hide();
                Toast.makeText(OfferActivity.this, "Не удалось отправить текст договора на адрес: " + email, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }
        };
        // Each tap shows the progress dialog and asks the model to mail the offer to the address
        // from the request. The callback hides the dialog and shows a success or failure toast
        // that includes the address.
        RelativeLayout sendEmail = (RelativeLayout) findViewById(R.id.activity_offer_send_email);
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFFER_SEND_EMAIL_BTN_TAPPED_EP);
                mSendViaEmailProgress.show();
                mModel.send_end_user_offer(email, mSendViaEmailCallback);
            }
        });


        mPhone = (TextView) findViewById(R.id.verify_phone);
        mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));

        mOfferProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_END_USER_OFFER_LOADER_ID);
            }
        });


        mWebView = (WebView) findViewById(R.id.activity_offer_webview);
        // The dialog is shown before the request starts. Cancelling it cancels the get-offer
        // loader, and onPause dismisses it.
        mOfferProgress.show();

        mOfferCallback = new AbstractModelCallback<GetEndUserOfferResponse>() {
            @Override
            public void onSuccess(GetEndUserOfferResponse o) {
                mOfferProgress.hide();
                // The offer arrives as an HTML string and is loaded with an empty base URL. It is
                // rendered only if the WebView was found in the layout.
                if (mWebView != null) mWebView.loadDataWithBaseURL("", o.body, "text/html", "UTF-8", "");
                mBody = o.body;
            }

            @Override
            public void onException(Exception e) {
                mOfferProgress.hide();
                Toast.makeText(OfferActivity.this, "Не удалось получить текст договора ЭДО", Toast.LENGTH_LONG).show();
                // Without the offer text the screen has nothing to show, so a failed download
                // closes the activity.
                finish();
            }

            @Override
            public void onCancel() {

            }

        };

        mModel.get_end_user_offer(mOfferCallback);



        // Handles the result of the smev completion call. The progress dialog it hides is the
        // non-cancelable mNewClientProgress, which is created further down but is assigned by the
        // time the callback runs.
        mNewClientSmevCompleteCallback = new AbstractModelCallback<NewClientSmevCheckResultResponse>() {
            @Override
            public void onSuccess(NewClientSmevCheckResultResponse o) {
                mNewClientProgress.hide();

                // Both outcomes clear the stored smev request id and the two sticky smev
                // broadcasts. Only a response that is both complete and verified saves the client
                // id and key.
                UrlHelper.saveUserRealMode(getApplicationContext());
                AppAnalyticsHelper.setUserMode(getApplicationContext());
                UrlHelper.removeSmevRequestId(OfferActivity.this);
                OfferActivity.this.removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
                OfferActivity.this.removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

                if(o.is_complete && o.is_verified) {
                    UrlHelper.saveClientId(o.client_id, OfferActivity.this);
                    UrlHelper.saveKey(o.key, OfferActivity.this);
                } else {
                    Toast.makeText(OfferActivity.this, "Данные отправленные в СМЭВ не корректны", Toast.LENGTH_SHORT).show();
                }
                // The user is sent to AssetsActivity even when the smev data was rejected, after
                // the toast above.
                Intent intent = new Intent(OfferActivity.this, AssetsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                OfferActivity.this.finish();
            }

            @Override
            public void onException(Exception e) {
                mNewClientProgress.hide();
                if(e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException)e;
                    // On a wrong code the fragment's attempt counter is set from the count the
                    // server reports, and the user stays on this screen to try again.
                    if(ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    } else

                    if(ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE_EXCEEDED) {
                        // When the attempts are used up, the server message is shown as a toast
                        // and nothing is cleared or navigated.
                        Toast.makeText(OfferActivity.this, ble.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other business error clears the smev state, then offers to email
                        // support; both dialog answers end in AssetsActivity.
                        UrlHelper.removeSmevRequestId(OfferActivity.this);
                        OfferActivity.this.removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
                        OfferActivity.this.removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
                        OfferActivity.this.showAlertDialog(ble.getMessage(), ble.getResponseString(), ble.getUserPhone());
                    }
                } else {
                    // Errors other than BusinessLogicException clear the same smev state and go
                    // straight to AssetsActivity with a failure toast.
                    UrlHelper.removeSmevRequestId(OfferActivity.this);
                    OfferActivity.this.removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
                    OfferActivity.this.removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
                    toAssetsWithFail("Не удалось завершить регистрацию через СМЭВ");
                }
            }

            @Override
            public void onCancel() {

            }

        };

        // Called by the verify fragment with the accepted code. The code is stored first so it
        // survives recreation, then the non-cancelable progress is shown while one of the two
        // registration calls runs.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerfySuccess(String sms_code) {
                mSmsCode = sms_code;
                mNewClientProgress.show();
                // The plain registration is used only when both smev flags are false. Otherwise
                // the smev request id saved earlier in UrlHelper is sent with the code.
                if(!mFromSmev && !mFromSmevImmediate) {
                    mRegistrationModel.new_client(mNewUserRequest, sms_code, mDeviceInfo, mNewClientCallback);
                } else {
                    mSmevModel.newClientSmevComplete(mNewUserRequest.client_info, UrlHelper.getSmevRequestId(OfferActivity.this),
                            sms_code , mDeviceInfo, mNewClientSmevCompleteCallback);
                }
            }

            @Override
            public void onException(Exception e) {

            }
        };




        // On success the user mode is saved and the user goes to AssetsActivity. The analytics
        // events are reported after finish() has been called.
        mNewClientCallback = new AbstractModelCallback<NewClientReposnse>() {
            @Override
            public void onSuccess(NewClientReposnse o) {

                UrlHelper.saveUserRealMode(getApplicationContext());
                AppAnalyticsHelper.setUserMode(getApplicationContext());

                mNewClientProgress.hide();
                Toast.makeText(OfferActivity.this, "Новый клиент успешно зарегистрирован", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(OfferActivity.this, AssetsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                OfferActivity.this.finish();

                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFFER_CORRECT_SMS_CODE_ENTERED_EP);
                AppAnalyticsHelper.reportYandexMetricaEvent("edo_successful", AppAnalyticsHelper.EDO_SUCCESSFUL_OFFER_CORRECT_SMS_CODE_ENTERED_EP);
            }

            @Override
            public void onException(Exception e) {
                mNewClientProgress.hide();
                // The error handling for wrong codes and exhausted attempts matches the smev
                // callback, but every other failure only shows a toast and leaves the user on this
                // screen.
                if(e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException)e;
                    if(ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    } else
                    if(ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE_EXCEEDED) {
                        Toast.makeText(OfferActivity.this, ble.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(OfferActivity.this, "Не удалось зарегистрировать нового клиента", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(OfferActivity.this, "Не удалось зарегистрировать нового клиента", Toast.LENGTH_LONG).show();
                }
            }

            // A cancelled registration closes the activity.
            @Override
            public void onCancel() {
                OfferActivity.this.finish();
            }
        };
        mNewClientProgress = DialogHelper.createProgressDilaogNotCancelable(this);


        // SmsModelCallbackWithBlocking takes the activity. On every outcome the send button's
        // listener is put back, undoing the detach done in the click handler.
        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(SMSCodeResponse o) {
                // The view swap is posted as message 1 to a new Handler, so it runs on a later
                // pass of the thread's message loop. The fragment gets the attempts left and the
                // resend interval from the response.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            sendSmsViewGroup.setVisibility(View.GONE);
                            verifySmsViewGroup.setVisibility(View.VISIBLE);
                            mVerifyFragment = new VerifySMSCodeFragment();
                            mVerifyFragment.setOperationType(8);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            mVerifyFragment.setAttemptsCount(o.attempts_left);
                            mVerifyFragment.setTimeout(o.sms_code_send_interval_seconds);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                        }
                    }
                }.sendEmptyMessage(1);
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onException(Exception e) {
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                super.onException(e);
                // Only exceptions that are not BusinessLogicException get this toast; the base
                // class call above still runs for all of them.
                if(!(e instanceof BusinessLogicException)) Toast.makeText(OfferActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);

            }
        };
        // Cancelling this dialog cancels the send-SMS loader.
        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        mSendSmsButton = (Button) findViewById(R.id.activity_offer_send_sms_button);
        mSendSmsButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detach the listener until the request finishes to block repeated taps
                mSendSmsButton.setOnClickListener(null);
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFFER_GET_SMS_CODE_BTN_TAPPED_EP);
                // Any earlier send-SMS loader is cancelled before a new request, so only one runs
                // at a time. If there is no connection, only a toast is shown, and the listener
                // stays detached until onResume attaches it again.
                if (isConnected()) {
                    mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                    mSmsModel.sendSMSCode(UrlHelper.getPhone(OfferActivity.this), 8, mSmsCallback, false);
                } else {
                    Toast.makeText(OfferActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // These two checks handle a loader that is still running when the activity is created
        // again. The SMS request is restarted from scratch, and the registration is issued again
        // with the code restored from the saved state, under the not-cancelable progress.
        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 8, mSmsCallback, false);
        }

        if(mRegistrationModel.isInProgress(LoaderHelper.NEW_CLIENT_LOADER_ID)) {
            mNewClientProgress.show();
            mRegistrationModel.new_client(mNewUserRequest, mSmsCode, mDeviceInfo, mNewClientCallback);
        }

        // After recreation the fragment manager may already hold a verify fragment. Keeping a
        // reference to it and giving it this instance's callback lets attempt updates and verified
        // codes reach the new activity.
        VerifySMSCodeFragment f = (VerifySMSCodeFragment) getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
        if(f != null) mVerifyFragment = f;
        if(f != null) f.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
    }

    @Override
    protected void onResume() {
        // The listener is attached again here because the click handler removes it, and onPause
        // cancels the SMS request, which may stop its callback from restoring it.
        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The offer dialog is dismissed on pause. Any pending SMS request is cancelled, so leaving
        // the screen does not leave a send running.
        if (mOfferProgress != null) mOfferProgress.dismiss();
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity is finished explicitly and plays a
        // slide-out animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both overloads store the same key so the code is restored whichever one the platform
        // calls.
        outState.putString("sms_code", mSmsCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("sms_code", mSmsCode);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Shows the failure message, then returns to AssetsActivity with CLEAR_TOP and closes this
     * screen.
     */
    private void toAssetsWithFail(String failMessage) {
        Toast.makeText(this, failMessage, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(OfferActivity.this, AssetsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the telephony device id when it is not null and falls back to
     * Settings.Secure.ANDROID_ID otherwise. The result is stored through UrlHelper and put into
     * mDeviceInfo.
     */
    private String getUniqueID(){

        final TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String myAndroidDeviceId = "";

        if (mTelephony.getDeviceId() != null){
            myAndroidDeviceId = mTelephony.getDeviceId();
        }else{
            myAndroidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return myAndroidDeviceId;
    }

    /**
     * True only when Wi-Fi network info exists and reports connected. The support report records
     * the answer as "yes" or "no".
     */
    public boolean isConnectedToWiFi() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    /**
     * Get IP address from first non-loopback address
     * @return  address or null
     */

    public String getLocalIpAddress(){
        // Returns the first non-loopback address in interface enumeration order, which may be IPv4
        // or IPv6. It returns null if no such address exists or the enumeration throws
        // SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.d("Error getting IP: ", ex.toString());
        }
        return null;
    }

    public void sendEmailWithErrorDetailsAttachment(final String responseString, final String userPhone){

        String supportEmail = UrlHelper.getSubBrokerEmail(getApplicationContext());

        // The time is formatted with the device's default time zone, using a 24-hour clock.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String errorDateAndTime = df.format(Calendar.getInstance().getTime());
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String appVersion = "6.85";
        String hasUserUsedWiFi;

        if (isConnectedToWiFi()){
            hasUserUsedWiFi = "yes";
        }else hasUserUsedWiFi = "no";

        String ipUserAddress = getLocalIpAddress();


        // The report's uid line holds the phone number taken from the exception. The ip line
        // prints "null" when getLocalIpAddress finds nothing.
        FileHelper.writeRegErrorInfo("В службу поддержки ООО ИК \"Пример Финанс\". КОНФИДЕНЦИАЛЬНО!"
                        + "\nПроизошла ошибка: При регистрации клиента." + "\n\nuid: "
                        + userPhone +  "\nos: " + osVersion + "\nver: " + appVersion + "\nip: "
                        + ipUserAddress + "\nwifi: " + hasUserUsedWiFi + "\n\n"
                        + "time: " + errorDateAndTime + "\n\n" + "response:\n" + responseString
                        + "\n\n" + "end of file!",
                "Техническая информация.txt");
        // The attachment is located by path, so this file name must match the one passed to
        // writeRegErrorInfo, and the database path must be where FileHelper writes it.
        final File regErrorInfoFile = new File(UrlHelper.getDatabasePath(), "Техническая информация.txt");

        // The support address comes from UrlHelper and is trimmed before use.
        EmailHelper.sendEmail(this, supportEmail.trim(), "Обращение в службу поддержки", "", regErrorInfoFile);

    }

    /**
     * Both buttons return to AssetsActivity with the failure toast. Only "yes" also builds the
     * error report and opens an email with it attached, and it does so after the navigation has
     * started.
     */
    public void showAlertDialog(final String failMessage, final String responseString, final String userPhone) {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);

        adBuilder.setTitle("Произошла ошибка при регистрации")
                .setMessage("Отправить сообщение в службу поддержки?")
                .setIcon(R.drawable.isin_icon)
                .setCancelable(true)
                .setPositiveButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                toAssetsWithFail(failMessage);
                                sendEmailWithErrorDetailsAttachment(responseString, userPhone);
                            }
                        })
                .setNegativeButton("Нет",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                toAssetsWithFail(failMessage);
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = adBuilder.create();
        alert.show();
    }

}
