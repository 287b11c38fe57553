/*
 * Shows the user's signed documents in a list and opens a chosen one in DocumentViewActivity.
 * onCreate wires the list to a cursor adapter that starts empty, shows a cancellable progress
 * dialog, and asks SignedDocsModel for the documents using the stored key. The callback either
 * swaps the returned cursor into the adapter or reports the failure in a toast. A click reads the
 * tapped row from the adapter's cursor and turns its id, doc_type and account_number into intent
 * extras. The lifecycle methods hide or dismiss the dialog, and onDestroy releases the cursor.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.SignedDocumentsAdapter;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.SignedDocsModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SignedDocumentsListActivity extends BaseActivity {

    /**
     * Progress dialog shown while the list loads; cancelling it cancels the signed-documents
     * loader through mModel.
     */
    private Dialog mProgress = null;
    private AbstractModelCallback<Cursor> mCallback = null;
    private SignedDocsModel mModel;
    private SignedDocumentsAdapter mAdapter;
    private ListView mListView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_signed_documents_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_signed_documents_list_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.USER_DOCS_SCR_LOADED_EP);

        mModel = new SignedDocsModel(this);
        // Built with a null cursor, so the list stays empty until onSuccess hands over the loaded
        // one.
        mAdapter = new SignedDocumentsAdapter(this, null, false);
        mListView = (ListView) findViewById(R.id.signed_documents_list);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SignedDocumentsListActivity.this, DocumentViewActivity.class);
                // The adapter's own cursor is moved to the tapped row before any of its columns
                // are read.
                Cursor cursor = mAdapter.getCursor();
                cursor.moveToPosition(position);
                TextView docNameView = (TextView) view.findViewById(R.id.listitem_doc_name);

                intent.putExtra("document_id", cursor.getInt(cursor.getColumnIndex("id")));

                // The title keeps this generic default unless doc_type matches one of the two
                // known values, case-insensitively; a null or empty type keeps the default. For
                // example, doc_type JOIN_STATEMENT with a non-empty account_number gives the
                // join-statement title plus that number as subtitle_key, while offer_edo never
                // gets a subtitle.
                String docTitle = "Документ";

                String doc_type = cursor.getString(cursor.getColumnIndex("doc_type"));
                if (doc_type != null && !doc_type.isEmpty()) {
                    if (doc_type.equalsIgnoreCase("offer_edo")) {
                        docTitle = "Оферта договора ЭДО";

                    } else if (doc_type.equalsIgnoreCase("join_statement")) {
                        docTitle = "Заявление о присоединении";
                        String docNumber = cursor.getString(cursor.getColumnIndex("account_number"));
                        if (docNumber != null && !docNumber.isEmpty()) {
                            intent.putExtra("subtitle_key", docNumber);
                        }
                    }
                }
                intent.putExtra("title_key", docTitle);
                startActivity(intent);
                // The chosen title also goes to analytics after the next screen has been started.
                AppAnalyticsHelper.setUserDocTitle(docTitle);
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",AppAnalyticsHelper.USER_DOC_ITEM_BTN_TAPPED_EP);
            }
        });

        // The Runnable is what cancelling the dialog runs: it stops the pending request by its
        // loader id.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_SIGNED_DOCUMENTS_LOADER_ID);
            }
        });

        mCallback = new AbstractModelCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                // On success the new cursor is swapped in; changeCursor also closes whatever
                // cursor the adapter held before.
                mProgress.dismiss();
                mAdapter.changeCursor(cursor);
            }

            @Override
            public void onException(Exception e) {
                mProgress.hide();
                // Network-level failures get a short connectivity toast and any other exception
                // gets a longer load-failure toast; the list keeps whatever it showed before.
                if (e instanceof UnknownHostException ||
                        e instanceof ConnectException ||
                        e instanceof SocketTimeoutException ||
                        e instanceof InterruptedIOException) {
                    Toast.makeText(SignedDocumentsListActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SignedDocumentsListActivity.this, "Не удалось загрузить список документов", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mProgress.hide();
            }
        };
        // The dialog is shown before the request starts, so each callback path has a dialog to
        // hide or dismiss.
        mProgress.show();
        mModel.signed_documents(UrlHelper.getKey(this), mCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only hides the dialog so the same object can be shown again, while onStop
        // dismisses it outright.
        if (mProgress != null) {
            mProgress.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // changeCursor(null) closes the cursor the adapter last received.
        mAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through onBackPressed so it gets the same slide-out animation; the
        // item then still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after the back navigation so the closing transition slides in from the left
        // and out to the right.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }
}
