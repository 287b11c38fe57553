/*
 * Shows a button that starts enrolment in electronic document exchange (EDO) by one of two routes:
 * straight to the signing screen when a SMEV request id is saved, or otherwise through a dialog
 * offering the Gosuslugi (ESIA) route or the SMEV route. The ESIA route is a chain of callbacks
 * built in onActivityCreated. auth_esia fetches a login URL, EsiaDialog shows it, and the returned
 * code and state go to handle_esia_code, whose result either stores an existing account key and
 * reopens AssetsActivity or opens the contract-properties screen with a NewUserRequest. The
 * dialogs and callbacks are fields shared by these steps; onPause dismisses the dialogs, and
 * loaders still running after recreation are reattached. Registration failures can be sent to
 * support as an emailed text file.
 */
package com.pelvalin.septem.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.EdoContractPropsActivity;
import com.pelvalin.septem.activity.EdoContractPropsSmevActivity;
import com.pelvalin.septem.dialogs.AccountErrorDialog;
import com.pelvalin.septem.dialogs.EnterIntoEDODialog;
import com.pelvalin.septem.dialogs.EsiaDialog;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.FileHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.EsiaModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.AuthEsiaResponse;
import com.pelvalin.septem.model.responses.HandleEsiaCodeResponse;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Assets edo contract fragment.
 */
public class AssetsEdoFragment extends Fragment {

    /**
     * Keys for onSaveInstanceState; the ESIA code and state stored under ESIA_CODE and ESIA_STATE
     * are read back in onActivityCreated to resume a code exchange that was still running when the
     * fragment was recreated.
     */
    private static final String ENTER_INTO_EDO_CONTRACT_DIALOG_SHOWN = "ENTER_INTO_EDO_CONTRACT_DIALOG_SHOWN";
    private static final String ESIA_DIALOG_SHOWN = "ESIA_DIALOG_SHOWN";
    private static final String ESIA_CODE = "ESIA_CODE";
    private static final String ESIA_STATE = "ESIA_STATE";
    /**
     * Extra key under which the NewUserRequest built from the ESIA code response is passed to
     * EdoContractPropsActivity.
     */
    public static final String NEW_USER_REQUEST = "NEW_USER_REQUEST";

    /**
     * The edo_start deep link passes MainActivity.EDO_START_INTENT, which opens the EDO dialog.
     */
    public static AssetsEdoFragment newInstance(String edoStartIntent) {
        AssetsEdoFragment fragment = new AssetsEdoFragment();
        Bundle args = new Bundle();
        // The flag is true only for the exact text "EDO_START_INTENT"; null or any other value
        // gives false, because equals is called on the literal and so never dereferences a null
        // argument.
        args.putBoolean("show_enter_into_edo_dialog", "EDO_START_INTENT".equals(edoStartIntent));
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Details of the last untrusted-account failure, kept in fields because the support action of
     * mUntrustedEsiaDialog fires later than the error that supplied them.
     */
    private String  requestString, responseString, userPhone;

    private Button mEdoButton = null;
    private EnterIntoEDODialog.EnterIntoEDODialogCallback mEnterIntoEdoDialogCallback = null;
    private EnterIntoEDODialog mEnterIntoEdoDialog = null;
    private EsiaDialog mEsiaDialog = null;
    private EsiaModel mEsiaModel = null;
    private AbstractModelCallback<AuthEsiaResponse> mAuthEsiaCallback = null;
    private AbstractModelCallback<HandleEsiaCodeResponse> mHandleEsiaCallback = null;
    private Dialog mAuthEsiaProgress = null;
    private Dialog mHandleProgress = null;
    private EsiaDialog.OnEsiaDialogCallback mEsiaDialogCallback  = null;
    private String mEsiaCode = "";
    private String mEsiaState = "";
    private AccountErrorDialog mUntrustedEsiaDialog=null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_assets, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EsiaModel calls are addressed by LoaderHelper loader ids, which the cancel actions and
        // the in-progress checks below use to pick the ESIA authorisation request or the code
        // exchange.
        mEsiaModel = new EsiaModel(getActivity());

        mUntrustedEsiaDialog = new AccountErrorDialog(getActivity());
        mUntrustedEsiaDialog.setCallback(new AccountErrorDialog.DialogAccountErrorCallback() {
            @Override
            public void onSupport() {
                // Reads the fields set in onException at click time, so it sends the most recently
                // stored failure.
                sendEmailWithErrorDetailsAttachment(requestString,responseString,userPhone);
            }
            @Override
            public void onBack() {

            }
        });

        //--------------------------------------------------------------------
        //Edo Agreement Dialog

        mEdoButton =(Button)getView().findViewById(R.id.assets_edo_button);
        // mEnterIntoEdoDialog is assigned further down in this method, but a click can only be
        // handled after the method returns, so it is set by then.
        mEdoButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.EDO_AGREEMENT_DIALOG_EP);
                // Запуск процесса заключения ЭДО:
                // 1. Есть сохраненный SMEV id - сразу переходим на экран подписания;
                // 2. Нет SMEV id - показываем окно выбора gos или smev;
                String requesId = com.pelvalin.septem.helpers.UrlHelper.getSmevRequestId(getActivity());
                // An empty string from getSmevRequestId means no SMEV request is saved; any other
                // value skips the route choice.
                if (!"".equals(requesId)) {
                    Intent intent = new Intent(getActivity(), EdoContractPropsActivity.class);
                    intent.putExtra("smev_immediate", true);
                    startActivity(intent);
                } else {
                    mEnterIntoEdoDialog.show();
                }
            }
        });

        //--------------------------------------------------------------------
        //Handle Esia Code
        mHandleProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
            @Override
            public void run() {
                // Dismissing the code-exchange progress dialog cancels the matching loader, so no
                // result arrives afterwards.
                mEsiaModel.cancel(LoaderHelper.HANDLE_ESIA_CODE_LOADER_ID);
            }
        });

        mHandleEsiaCallback = new AbstractModelCallback<HandleEsiaCodeResponse>() {

            @Override
            public void onSuccess(HandleEsiaCodeResponse response) {
                mHandleProgress.hide();
                // A non-empty key means an account is already bound to this ESIA account. It saves
                // origin 0 and the key, reopens AssetsActivity with CLEAR_TOP and finishes the
                // current activity; the return keeps the new-user path below from also running.
                if(response.key != null && !response.key.isEmpty()){
                    UrlHelper.saveOrigin(0, getActivity());
                    UrlHelper.saveKey(response.key, getActivity());
                    Toast.makeText(getActivity(), "У вас уже есть учетная запись, привязанная к данному аккаунту Госуслуг", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), AssetsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }
                // Otherwise the client info and e_id go to EdoContractPropsActivity in a
                // NewUserRequest, and the current activity stays open beneath it.
                NewUserRequest newUserRequest = new NewUserRequest();
                newUserRequest.client_info = response.client_info;
                newUserRequest.e_id =  response.e_id;
                Intent intent = new Intent(getActivity(), EdoContractPropsActivity.class);
                intent.putExtra(NEW_USER_REQUEST, newUserRequest);
                getActivity().startActivity(intent);

            }

            @Override
            public void onException(Exception e) {
                mHandleProgress.hide();
                // For a business error, the untrusted-account code keeps its details in fields and
                // shows mUntrustedEsiaDialog, while any other code passes them straight to the
                // support prompt. The toast below runs for every exception, business or not.
                if(e instanceof BusinessLogicException ) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    if(ble.getErrorCode() == EsiaModel.UNTRUSTED_ESIA_ACCOUNT) {
                        requestString = ble.getRequestString();
                        responseString = ble.getResponseString();
                        userPhone = ble.getUserPhone();
                        mUntrustedEsiaDialog.show();
                    }  else {
                        showAlertDialog(ble.getRequestString(),ble.getResponseString(),ble.getUserPhone());
                    }

                }
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
            }
        };

        //--------------------------------------------------------------------
        //Esia dialog

        mEsiaDialog = new EsiaDialog(getActivity());
        mEsiaDialogCallback = new EsiaDialog.OnEsiaDialogCallback() {

            @Override
            public void onLoginSuccess(String code, String state) {
               // Code and state are stored before the request so that onSaveInstanceState can
               // persist them if the fragment is recreated while the exchange is running.
               mEsiaCode = code;
               mEsiaState = state;
               mHandleProgress.show();
               mEsiaModel.handle_esia_code(code, state, mHandleEsiaCallback);
            }

            @Override
            public void onLoginFail(Exception e) {
                Toast.makeText(getActivity(), "Не удалсь авторизоваться в ЕСИА", Toast.LENGTH_LONG).show();
            }

       };

        //--------------------------------------------------------------------
        //Authorize in Esia

        mAuthEsiaProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
            @Override
            public void run() {
                // Dismissing the authorisation progress dialog cancels the request for the ESIA
                // login URL.
                mEsiaModel.cancel(LoaderHelper.AUTH_ESIA_LOADER_ID);
            }
        });

        mAuthEsiaCallback = new AbstractModelCallback<AuthEsiaResponse>() {

            @Override
            public void onSuccess(AuthEsiaResponse response) {
                mAuthEsiaProgress.hide();

                // The dialog is given its callback before the URL loads, so the login result
                // reaches onLoginSuccess or onLoginFail.
                mEsiaDialog.show(mEsiaDialogCallback);
                mEsiaDialog.loadUrl(response.url);
            }

            @Override
            public void onException(Exception e) {
                mAuthEsiaProgress.hide();
                // These four I/O exception types produce the short no-connection message; anything
                // else is reported as a failure to obtain the ESIA URL.
                if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(getActivity(), "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }  else {
                    Toast.makeText(getActivity(), "Не удалось получить URL ЕСИА", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancel() {
            }
        };

        mEnterIntoEdoDialogCallback = new EnterIntoEDODialog.EnterIntoEDODialogCallback(){
            @Override
            public void onThroughGos() {
                // Closes the choice dialog and requests the ESIA login URL; the reply arrives in
                // mAuthEsiaCallback.
                mEnterIntoEdoDialog.dismiss();
                mAuthEsiaProgress.show();
                mEsiaModel.auth_esia(mAuthEsiaCallback);
            }

            @Override
            public void onThroughSmev(){
                // Активация ЭДО через smev;
                mEnterIntoEdoDialog.dismiss();
                Intent intent = new Intent(getActivity(), EdoContractPropsSmevActivity.class);
                getActivity().startActivity(intent);
            }
        };

        // Built last because it needs mEnterIntoEdoDialogCallback, which exists only from this
        // point.
        mEnterIntoEdoDialog = new EnterIntoEDODialog(getActivity(), mEnterIntoEdoDialogCallback);

        //resume tasks still in progress after recreation
        if (mEsiaModel.isInProgress(LoaderHelper.AUTH_ESIA_LOADER_ID)) {
            mAuthEsiaProgress.show();
            mEsiaModel.auth_esia(mAuthEsiaCallback);
        }

        if (savedInstanceState != null && mEsiaModel.isInProgress(LoaderHelper.HANDLE_ESIA_CODE_LOADER_ID)) {
            mHandleProgress.show();
            mEsiaModel.handle_esia_code(savedInstanceState.getString(ESIA_CODE), savedInstanceState.getString(ESIA_STATE), mHandleEsiaCallback);
        }

        //show EnterIntoEDODialog with a delay when requested by arguments
        Bundle args = getArguments();
        if (args!=null) {
            boolean showEnterIntoEdoDialog = getArguments().getBoolean("show_enter_into_edo_dialog");
            if (showEnterIntoEdoDialog) {
                // The Handler binds to the looper of the thread that creates it, which here is the
                // main thread, so the dialog is shown on the UI thread about 500 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnterIntoEdoDialog.show();
                    }
                }, 500);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Called after onActivityCreated has created both dialogs, which these calls depend on.
        outState.putBoolean(ENTER_INTO_EDO_CONTRACT_DIALOG_SHOWN, mEnterIntoEdoDialog.isShowing());
        outState.putBoolean(ESIA_DIALOG_SHOWN, mEsiaDialog.isShowing());
        outState.putString(ESIA_CODE, mEsiaCode);
        outState.putString(ESIA_STATE, mEsiaState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each check covers a pause before onActivityCreated has assigned the field. Dialogs are
        // dismissed rather than hidden so that none is left attached to the window.
        if (mEnterIntoEdoDialog != null) {
            mEnterIntoEdoDialog.dismiss();
        }

        if (mAuthEsiaProgress != null) {
            mAuthEsiaProgress.dismiss();
        }

        if (mEsiaDialog != null) {
            mEsiaDialog.dismiss();
        }

        if (mHandleProgress != null) {
            mHandleProgress.dismiss();
        }

        if (mUntrustedEsiaDialog != null) {
            mUntrustedEsiaDialog.dismiss();
        }

    }

    public boolean isConnectedToWiFi() {
        // Asks only about the Wi-Fi network type; a missing NetworkInfo, as on a device without
        // Wi-Fi, yields false.
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    /**
     * Returns the first non-loopback address found in interface enumeration order, which may be
     * IPv4 or IPv6; it returns null when no such address exists or a SocketException occurs.
     */
    public String getLocalIpAddress() {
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

    /**
     * Assembles a plain-text report and writes it through FileHelper under a fixed file name. It
     * then opens that same name in UrlHelper.getDatabasePath() and attaches it to an email
     * addressed to the sub-broker support address.
     */
    public void sendEmailWithErrorDetailsAttachment(String requestString, final String responseString, String userPhone){
        String supportEmail = UrlHelper.getSubBrokerEmail(getContext());
        // Formats in the device's default time zone, for example 14:05:09 for five past two in the
        // afternoon.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String errorDateAndTime = df.format(Calendar.getInstance().getTime());
        String osVersion = "Android "+ Build.VERSION.RELEASE;
        String appVersion = "6.85";
        String ipUserAddress, hasUserUsedWiFi;

        if (isConnectedToWiFi()) {hasUserUsedWiFi = "yes";} else {hasUserUsedWiFi = "no";};
        // A null address appears in the report as the text "null", because string concatenation
        // converts null that way.
        ipUserAddress = getLocalIpAddress();

        FileHelper.writeRegErrorInfo("В службу поддержки ООО ИК \"Пример Инвест\". КОНФИДЕНЦИАЛЬНО!\n" +
                "Произошла ошибка: При регистрации клиента.\n" +
                "\n"+
                "uid: "+ userPhone+"\n"+
                "os: "+ osVersion +"\n"+
                "ver: "+ appVersion +"\n"+
                "ip: "+ ipUserAddress +"\n"+
                "wifi: "+ hasUserUsedWiFi +"\n"+
                "\n"+
                "time: "+ errorDateAndTime+"\n"+
                "\n"+
                "request:"+"\n"+ requestString +"\n"+
                "\n"+
                "response:"+"\n"+ responseString +"\n"+
                "\n"+
                "end of file!","Техническая информация.txt");

        File regErrorInfoFile = new File(UrlHelper.getDatabasePath(), "Техническая информация.txt");

        // Trimmed because the stored support address may carry surrounding whitespace.
        EmailHelper.sendEmail(getActivity(), supportEmail.trim(), "Обращение в службу поддержки", "", regErrorInfoFile);
    }

    /**
     * The prompt is not cancelable, so only its two buttons close it. The positive button
     * dismisses it first and then sends the report with the values captured when the prompt was
     * built.
     */
    public void showAlertDialog(final String requestString, final String responseString, final String userPhone){
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());

        adBuilder.setTitle("Произошла ошибка при регистрации")
                .setMessage("Отправить сообщение в службу поддержки?")
                .setIcon(R.drawable.isin_icon)
                .setCancelable(false)
                .setPositiveButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sendEmailWithErrorDetailsAttachment(requestString, responseString, userPhone);
                            }
                        })
                .setNegativeButton("Нет",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = adBuilder.create();
        alert.show();
    }
}
