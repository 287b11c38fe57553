/*
 * Runs an ESIA login in a WebView inside a dialog and reports the outcome to an
 * OnEsiaDialogCallback. The caller opens it with show(callback), which stores the callback, and
 * then calls loadUrl, which clears cache, history and cookies before loading the start page.
 * shouldOverrideUrlLoading watches for REDIRECT_URI: a redirect containing "denied" is reported as
 * a refusal, otherwise code and state are parsed from the URL. Either outcome closes the dialog
 * and reports success or failure. A shared wait dialog covers page loads, and certificate errors
 * reveal an alert built into the layout.
 */
package com.pelvalin.septem.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.L;
import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.UrlHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Диалог авторизации через ЕСИА в WebView.
 */

public class EsiaDialog extends Dialog {

    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    private static final String LOG_TAG = "TwitterDialog";

    // Код авторизации.
    private static final Pattern sCodeRegex = Pattern.compile("code=([\\w\\d\\.\\-]+)");
    // Параметр state.
    private static final Pattern sStateRegex = Pattern.compile("state=([\\w\\d\\.\\-]+)");

    public static final String REDIRECT_URI = "septem://registration";
    public static final String CANCEL_URI = "tconnect://cancel";

    private OnEsiaDialogCallback mShareCallback;
    public WebView mWebView;
    /**
     * While true, show reports a failure instead of opening, and a parsed code is not passed to
     * onLoginSuccess.
     */
    private boolean mCanceled;
    /**
     * Set when the first REDIRECT_URI response is handled, so later redirects to it are not parsed
     * a second time.
     */
    private boolean mFlagIgnoreNewUrls = false;
    private LinearLayout mCertAlertL = null;
    private TextView mCertAlertContinue = null;
    private TextView mCertAlertCancel = null;
    private SslErrorHandler mHandler = null;

    // Конструктор
    public EsiaDialog(Activity context) {
        super(context);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener removes itself first, so a repeated cancel cannot report twice. The
                // dismiss() calls elsewhere do not trigger it, because Dialog runs this listener
                // only on cancel.
                setOnCancelListener(null);
                if (mShareCallback != null) {
                    // A null exception marks a user cancel, the same value the "denied" branch
                    // passes. Load errors and unparsable redirects pass a real Exception.
                    mShareCallback.onLoginFail(null);
                }
            }
        });
    }

    /**
     * Настройка WebView и обработка переходов.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_esia);
        setCancelable(true);
        mWebView = (WebView)findViewById(R.id.webview);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.clearSslPreferences();


        mCertAlertL = (LinearLayout)findViewById(R.id.certificate_alert);

        mCertAlertContinue = (TextView)findViewById(R.id.certificate_alert_continue);
        mCertAlertContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.proceed();
                mCertAlertL.setVisibility(View.GONE);
            }
        });

        mCertAlertCancel = (TextView)findViewById(R.id.certificate_alert_cancel);
        mCertAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.cancel();
                mCertAlertL.setVisibility(View.GONE);
            }
        });

        // One wait dialog serves every page load: it is shown on each page start and closed on
        // finish, on a certificate error or on a load error.
        final ProgressDialog progress = DialogHelper.waitDialog(getContext());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.d(LOG_TAG, "Началась загрузка страницы URL: " + url);
                progress.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.d(LOG_TAG, "Закончилась загрузка страницы URL: " + url);
                Handler lHandler = new Handler();
                // Scrolls the finished page back to its top after a 500 ms delay rather than
                // immediately.
                lHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.scrollTo(0, 0);
                    }
                }, 500);
                progress.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                L.w(LOG_TAG, "Ошибка сертификата: " + error);
                mHandler = handler;
                progress.dismiss();
                mCertAlertL.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                L.w(LOG_TAG, "ОШИБКА при загрузке URL: " + failingUrl);
                progress.dismiss();
                // A load error closes the dialog and reports the error description wrapped in an
                // Exception.
                dismiss();
                mShareCallback.onLoginFail(new Exception(description));
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                L.v(LOG_TAG, "Запроше переход на Url = " + url);
                // Checked before the ignore flag, so a refusal redirect is reported even after an
                // earlier redirect was handled.
                if (url.startsWith(REDIRECT_URI) && url.contains("denied")) {
                    // Пользователь отказался от авторизации
                    L.v(LOG_TAG, "Пользователь отказался от регистрации: " + url);
                    dismiss();
                    mShareCallback.onLoginFail(null);
                } else if (url.startsWith(REDIRECT_URI) && !mFlagIgnoreNewUrls){
                    // Получен ответ от ЕСИА - вытаскиваем необходимую нам инфу
                    L.v(LOG_TAG, "Получен Url логона: " + url);
                    // Прячем webview на всякий случай
                    mFlagIgnoreNewUrls = true;
                    mWebView.setVisibility(View.GONE);

                    Matcher codeM = sCodeRegex.matcher(url);
                    Matcher stateM = sStateRegex.matcher(url);

                    // Both parameters must be found. A URL with only one of them takes the failure
                    // branch.
                    if (codeM.find() && stateM.find()) {
                        String oCode = codeM.group(1);
                        String oState = stateM.group(1);
                        L.v(LOG_TAG, "Получены данные с ЕСИА");
                        if(!mCanceled && (mShareCallback != null)) {
                            dismiss();
                            mShareCallback.onLoginSuccess(oCode, oState);
                        }
                    } else {
                        dismiss();
                        mShareCallback.onLoginFail(new Exception("Login failed"));
                    }

                    // Returning true keeps the WebView from trying to load the custom-scheme
                    // redirect itself.
                    return true;
                } else {
                    L.v(LOG_TAG, "Игнорируем нажатие на ссылку");
                    // Returning false lets the WebView load the URL itself. This also happens to
                    // further REDIRECT_URI redirects once mFlagIgnoreNewUrls is set.
                    return false;
                }
                return true;
            }
        });
    }

    public void show(OnEsiaDialogCallback callback) {
        // Use this instead of Dialog.show(), because only this method stores the callback that the
        // handlers above report to.
        if (mCanceled)
            callback.onLoginFail(new RuntimeException("Dialog in canceled state"));
        else {
            mShareCallback = callback;
            super.show();
        }
    }

    /**
     * Загрузить URL в WebView.
     * @param url URL, который хотим загрузить.
     */
    public void loadUrl(String url) {
        // Clears cache, history and cookies first so pages and session cookies from an earlier
        // login are not reused. mWebView is assigned in onCreate, which runs when the dialog is
        // first shown, so call this after show(callback).
        mWebView.clearCache(true);
        mWebView.clearHistory();
        UrlHelper.clearCookies(getContext());
        mWebView.loadUrl(url);
    }

    /**
     * Callback результата авторизации.
     */
    public interface OnEsiaDialogCallback {
        void onLoginFail(final Exception e);
        void onLoginSuccess(final String code, final String state);
    }
}
