/*
 * Shows a signed document's HTML, fetched by its id, and lets the user have it sent by email.
 * BaseActivity supplies the layout through getLayoutResourceId. onCreate sets up the toolbar, two
 * cancellable progress dialogs and the model callbacks. onResume starts the fetch only while mBody
 * is empty, so after a successful load later resumes do not fetch again. The email button sends
 * the same document id through the model, but only when a connection is available. Dialogs are
 * hidden on pause and dismissed on stop.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.SignedDocsModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.types.SignedDocument;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DocumentViewActivity extends BaseActivity {

    public static final String TITLE_EXTRA_KEY = "title_key";
    public static final String SUBTITLE_EXTRA_KEY = "subtitle_key";
    public static final String DOCUMENT_ID_EXTRA_KEY = "document_id";

    private SignedDocsModel mDocsModel = new SignedDocsModel(this);

    private WebView mWebView;

    private Dialog mProgress = null;
    /**
     * An empty string means the document has not been loaded yet. onResume tests this before
     * fetching.
     */
    private String mBody = "";

    private Dialog mSendViaEmailProgress = null;

    private AbstractModelCallback<SignedDocument> mGetDocumentCallback = null;
    private AbstractModelCallback<BaseResponse> mSendViaEmailCallback = null;
    private int document_id;

    /**
     * Sets only the id and title extras. The subtitle is optional and is shown only when a caller
     * adds SUBTITLE_EXTRA_KEY itself.
     */
    public static Intent newIntent(Context context, int documentId, String title) {
        Intent intent = new Intent(context, DocumentViewActivity.class);
        intent.putExtra(DOCUMENT_ID_EXTRA_KEY, documentId);
        intent.putExtra(TITLE_EXTRA_KEY, title);
        return intent;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_document_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_document_view_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setTitle(getIntent().getStringExtra(TITLE_EXTRA_KEY));

            if (getIntent().hasExtra(SUBTITLE_EXTRA_KEY)) {
                getSupportActionBar().setSubtitle(getIntent().getStringExtra(SUBTITLE_EXTRA_KEY));
            }
        }

        // A missing id becomes 0, and that value is still sent to the model.
        document_id = getIntent().getIntExtra(DOCUMENT_ID_EXTRA_KEY, 0);

        // Cancelling this dialog aborts the fetch loader and closes the screen. Cancelling the
        // email dialog below only aborts the send and leaves the screen open.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mDocsModel.cancel(LoaderHelper.GET_DOCUMENT_LOADER_ID);
                finish();
            }
        });

        mSendViaEmailProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mDocsModel.cancel(LoaderHelper.SEND_SIGNED_DOCUMENT_BY_EMAIL_LOADER_ID);
            }
        });

        mWebView = (WebView) findViewById(R.id.activity_document_view_webview);

        mGetDocumentCallback = new AbstractModelCallback<SignedDocument>() {
            @Override
            public void onSuccess(SignedDocument signedDocument) {
                mProgress.dismiss();

                if (mWebView != null) {
                    // The HTML is loaded as UTF-8 text/html data, with empty strings for the base
                    // URL and the history URL.
                    mWebView.loadDataWithBaseURL("", signedDocument.content, "text/html", "UTF-8", "");
                }

                // Storing the content makes later onResume calls skip the fetch. If the server
                // returns empty content, mBody stays empty and the next resume fetches again.
                mBody = signedDocument.content;
            }

            @Override
            public void onException(Exception e) {
                // Network-type failures show a fixed short connectivity message. Any other
                // exception shows its own message for the longer duration.
                if (e instanceof UnknownHostException
                        || e instanceof ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {

                    Toast.makeText(DocumentViewActivity.this,
                            "Интернет соединение недоступно",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DocumentViewActivity.this,
                            e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // mBody is still empty after a failure, so the next onResume shows the dialog and
                // retries the fetch.
                mProgress.hide();
            }

            @Override
            public void onCancel() {
                // A cancelled fetch only hides the dialog. mBody stays empty, so the fetch repeats
                // on the next resume.
                mProgress.hide();
            }
        };

        mSendViaEmailCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mSendViaEmailProgress.hide();
                // The confirmation appends the address returned by UrlHelper.getEmail.
                Toast.makeText(DocumentViewActivity.this,
                        "Документ успешно отправлен на ваш email адрес: " + UrlHelper.getEmail(DocumentViewActivity.this),
                        Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onException(Exception e) {
                mSendViaEmailProgress.hide();
                if (e instanceof UnknownHostException
                        || e instanceof ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {

                    Toast.makeText(DocumentViewActivity.this,
                            "Интернет соединение недоступно",
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(DocumentViewActivity.this,
                            "Не удалось отправить документ",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        RelativeLayout sendEmail = (RelativeLayout) findViewById(R.id.activity_document_view_send_email);
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isConnected comes from BaseActivity. When offline, no request is made and only a
                // fixed message is shown.
                if (isConnected()) {
                    mSendViaEmailProgress.show();
                    // Uses the key from UrlHelper and the document id read in onCreate.
                    mDocsModel.send_signed_document_by_email(UrlHelper.getKey(DocumentViewActivity.this),
                            document_id,
                            mSendViaEmailCallback);
                } else {
                    Toast.makeText(DocumentViewActivity.this,
                            "Для продолжения необоздимо интернет соединение",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

    }

    /**
     * Dialogs are only hidden here, so returning to the screen keeps the same dialog objects. The
     * null checks cover dialogs that were never created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mProgress != null)
            mProgress.hide();
        if (mSendViaEmailProgress != null)
            mSendViaEmailProgress.hide();
    }

    /**
     * Dismissing on stop releases the dialogs' windows. onResume may call show on mProgress again
     * afterwards if the document is still missing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mProgress != null)
            mProgress.dismiss();
        if (mSendViaEmailProgress != null)
            mSendViaEmailProgress.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and on every resume until a document body has been stored.
        if (mBody.isEmpty()) {
            mProgress.show();
            mDocsModel.get_signed_document(UrlHelper.getKey(this),
                    document_id, mGetDocumentCallback);
        }
    }

    /**
     * Home triggers a back press, and the item is still passed to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
