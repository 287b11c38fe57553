/*
 * Shows the bank details for topping up one account, and lets the user save them to the gallery as
 * a screenshot or have them sent by email. onCreate reads the account id from the launching
 * Intent, which newIntent builds. It then creates two progress dialogs whose cancel actions cancel
 * the matching AccountModel loader, builds both callbacks, and only after that starts the details
 * request. On success the details callback fills eight text views; on failure it shows a toast and
 * finishes the activity. A send that the model still reports as running is restarted with the new
 * callback, and onPause dismisses both dialogs.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetReceiptDataResponse;
import com.pelvalin.septem.model.responses.SendReceiptResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ReceiptDataActivity extends BaseActivity {


    /**
     * One model serves both requests; each request is identified by its LoaderHelper id, and
     * cancel and isInProgress take that same id.
     */
    private AccountModel mModel = new AccountModel(this);
    /**
     * Pairs each progress dialog with its callback: the first pair belongs to the details request,
     * the second to sending the receipt.
     */
    private Dialog mReceiptProgress = null;
    private AbstractModelCallback<GetReceiptDataResponse> mReceiptCallback = null;

    private Dialog mSendReceiptProgress = null;
    private AbstractModelCallback<SendReceiptResponse> mSendReceiptCallback = null;

    /**
     * Stays -1 when no account_id extra was passed, and in that case -1 is sent to the model as
     * is.
     */
    private int mAccoundId = -1;

    /**
     * Stores the id under "account_id", the same key that onCreate reads back, so the title and
     * the requests depend on callers using this method or that key.
     */
    public static Intent newIntent(Context context, int accountId) {
        Intent intent = new Intent(context, ReceiptDataActivity.class);
        intent.putExtra("account_id", accountId);
        return intent;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_receipt_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar appearance
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_receiptdata_toolbar);
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The title suffix comes from setToolbarTitle; without an account_id extra it receives
            // -1, and the suffix is then an empty string.
            String title = "Пополнение счета " + setToolbarTitle(getIntent().hasExtra("account_id")? getIntent().getIntExtra("account_id", -1) : -1);
            setTitle(title);
        }

        // account id
        mAccoundId = getIntent().getIntExtra("account_id", -1);
        // Hands the id to the analytics helper before the screen_view event is reported on the
        // next line.
        AppAnalyticsHelper.setAccountId(mAccoundId);

        // yandex metrica analytics event
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.ASSET_ADD_FUND_SCR_LOADED_EP);

        //progress
        mReceiptProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_RECEIPT_DATA_LOADER_ID);
            }
        });

        mSendReceiptProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.SEND_RECEIPT_LOADER_ID);
            }
        });

        //callback
        mReceiptCallback = new AbstractModelCallback<GetReceiptDataResponse>() {
            @Override
            public void onSuccess(GetReceiptDataResponse getReceiptDataResponse) {
                // The incoming field values go straight into the views, so a null field shows as
                // empty text.
                mReceiptProgress.dismiss();

                TextView tvBank = (TextView) findViewById(R.id.activity_receipt_bank);
                TextView tvBic = (TextView) findViewById(R.id.activity_receipt_bic);
                TextView tvKor = (TextView) findViewById(R.id.activity_receipt_cor_schet);
                TextView tvRasch = (TextView) findViewById(R.id.activity_receipt_rasch_schet);
                TextView tvInn = (TextView) findViewById(R.id.activity_receipt_inn);
                TextView tvKpp = (TextView) findViewById(R.id.activity_receipt_kpp);
                TextView tvReceiver = (TextView) findViewById(R.id.activity_receipt_receiver);
                TextView tvPurepose = (TextView) findViewById(R.id.activity_receipt_purepose);

                tvBank.setText(getReceiptDataResponse.bank_name);
                tvBic.setText(getReceiptDataResponse.bic);
                tvKor.setText(getReceiptDataResponse.correspondent_account);
                tvRasch.setText(getReceiptDataResponse.settlement_account);
                tvInn.setText(getReceiptDataResponse.bank_inn);
                tvKpp.setText(getReceiptDataResponse.kpp);
                tvReceiver.setText(getReceiptDataResponse.recipient);
                tvPurepose.setText(getReceiptDataResponse.purpose);

            }

            @Override
            public void onException(Exception e) {
                // Network-type failures (unknown host, refused connection, timeout, interrupted
                // IO) get a short toast and every other failure gets a long one; both paths then
                // close the screen, because there are no details to show.
                mReceiptProgress.hide();

                if (e instanceof UnknownHostException || e instanceof ConnectException
                        || e instanceof SocketTimeoutException || e instanceof InterruptedIOException ) {
                    Toast.makeText(ReceiptDataActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReceiptDataActivity.this, "Не удалсь загрузить реквизиты", Toast.LENGTH_LONG).show();
                }

                finish();
            }

            @Override
            public void onCancel() {

            }
        };

        mSendReceiptCallback = new AbstractModelCallback<SendReceiptResponse>() {
            @Override
            public void onSuccess(SendReceiptResponse sendReceiptResponse) {
                mSendReceiptProgress.hide();
                // The confirmation names the e-mail address stored by UrlHelper, which is read
                // when the response arrives, not when the request was sent.
                Toast.makeText(ReceiptDataActivity.this, "Квитанция успешно отправлена на адрес: "+ UrlHelper.getEmail(ReceiptDataActivity.this), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException(Exception e) {
                mSendReceiptProgress.hide();
                Toast.makeText(ReceiptDataActivity.this, "Не удалось отправить квитанцию", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }
        };


        //checking internet connection
        if(isConnected()) {
            // The details request starts only when a connection is available; without one, a toast
            // is shown, the screen stays open and the fields stay empty.
            mReceiptProgress.show();
            mModel.getReceiptData(UrlHelper.getKey(this), mAccoundId, mReceiptCallback);
        }
        else {
            Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
        }

        // resume sending the receipt if it was in progress
        if(mModel.isInProgress(LoaderHelper.SEND_RECEIPT_LOADER_ID)) {
            // Re-issues a send that the model still reports as in progress, passing this
            // instance's callback so the result updates this screen and its dialog.
            mSendReceiptProgress.show();
            mModel.sendReceipt(UrlHelper.getKey(this), mAccoundId, mSendReceiptCallback);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_receipt_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // Three menu ids are handled here; the screenshot item returns true, while the email and
        // home items still pass the event on to super.
        int id = item.getItemId();
        if (id == R.id.action_screenshot) {

            //yandex metrica analytics event
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.ASSET_SAVE_TO_GALLERY_BTN_TAPPED_EP);

            Bitmap bitmap = takeScreenshot();
            // Saves the drawing-cache bitmap of the whole window into the MediaStore image
            // collection, with a fixed title and description.
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Реквизиты", "для пополнения счета");
            Toast.makeText(this, "Скриншот сохранен в галерею", Toast.LENGTH_LONG).show();
            result = true;
        } else if (id == R.id.action_email) {

            //yandex metrica analytics event
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.ASSET_SEND_EMAIL_BTN_TAPPED_EP);

            // Shows the send dialog before starting the request; the request result, or a cancel
            // of the dialog, ends it.
            mSendReceiptProgress.show();
            mModel.sendReceipt(UrlHelper.getKey(this), mAccoundId, mSendReceiptCallback);
            result = super.onOptionsItemSelected(item);
        } else if (id == android.R.id.home){

            // The Up arrow closes this screen instead of navigating to a parent.
            finish();
            result =  super.onOptionsItemSelected(item);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Turns on the drawing cache of the window's root view and returns that cached bitmap, so the
     * image covers the toolbar as well as the content.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the dialogs are dismissed here, not the requests, so a send that is still running
        // can be picked up again by onCreate.
        if (mReceiptProgress != null) {
            mReceiptProgress.dismiss();
        }
        if (mSendReceiptProgress != null) {
            mSendReceiptProgress.dismiss();
        }
    }

    /**
     * Despite the name, it only returns a string: the model's account type abbreviation for a real
     * id, or an empty string for -1.
     */
    private String setToolbarTitle(int accountId){

        return accountId != -1? mModel.getAccountTypeAbbreviationString( accountId) : "";
    }
}
