/*
 * Wraps three signed-document server calls in loaders started through the activity's
 * LoaderManager, reporting results through an AbstractModelCallback. Each public method builds an
 * AbstractLoaderCallback whose run() does the work, then starts it under a fixed loader ID,
 * restarting if a loader with that ID already exists. The list and single-document calls keep
 * server data in SQLite tables. A CacheUpdateHelper flag decides whether run() fetches from the
 * network or only reads the table, and onSuccess sets that flag after the caller has been
 * notified. The email call has no cache, and cancelling cancels the OkHttp call if one was
 * started.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.GetDocumentResponse;
import com.pelvalin.septem.model.responses.GetSignedDocumentsResponse;
import com.pelvalin.septem.model.types.SignedDocument;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignedDocsModel extends AbstractModel{

    public SignedDocsModel(Activity activity) {
        super(activity);
    }

/*
signed_documents()
Method: GET
Headers: Authorization: Token TOKEN
Body:
    Нет
*/
    public void signed_documents(final String key, final AbstractModelCallback<Cursor> callback) {

        // The loader ID is fixed for this operation, so a second call while a loader with this ID
        // exists goes through restartLoader below instead of initLoader.
        final int loaderID = LoaderHelper.GET_SIGNED_DOCUMENTS_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<Cursor> cb = new AbstractLoaderCallback<Cursor>(mActivity) {

            // Kept on the callback so onCancel can reach the call that run() creates; it stays
            // null on the cache path and before the request is built, which onCancel checks for.
            Call requestCall = null;

            @Override
            public Cursor run() throws Exception {
                // Runs before the flag check so that any cache preferences it clears are already
                // gone when the "signed_documents" flag is read, forcing a fresh download.
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(SignedDocsModel.this.mActivity);

                // A false flag means fetch from the server and rewrite the table; a true flag
                // means the table is read as it is, with no network call.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(SignedDocsModel.this.mActivity, "signed_documents")) {
                    Request request = new Request.Builder()
                            .url(UrlHelper.getSignedDocumentsUrl())
                            .addHeader("Authorization", "Token " + key)
                            .get()
                            .build();

                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    // Synchronous call; a network failure throws out of run() before anything in
                    // the database is touched.
                    Response response = requestCall.execute();

                    ObjectMapper om = new ObjectMapper();
                    String responseString = response.body().string();
                    GetSignedDocumentsResponse documentsResponse = om.readValue(responseString, GetSignedDocumentsResponse.class);

                    // Any nonzero err_code is treated as a server-side failure and thrown with the
                    // server's message, so the cached table keeps its previous rows.
                    if (documentsResponse.err_code != 0) {
                        throw new BusinessLogicException(documentsResponse.message);
                    }

                    // The delete and all inserts share one transaction: if any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back, restoring
                    // the old rows. For 3 documents the commit holds one delete and three inserts
                    // together.
                    DB.septem().beginTransaction();
                    try {
                        DB.septem().execSQL("delete from signed_documents", new String[] {});
                        for (SignedDocument document : documentsResponse.documents) {
                            // The numeric id is stored as its string form, and the response's
                            // sign_datetime goes into the sign_date column of this table.
                            DB.septem().execSQL("insert into signed_documents(id, sign_date, doc_type, account_number) values (?, ?, ?, ?)"
                                    , new String[] {String.valueOf(document.id),
                                            document.sign_datetime,
                                            document.doc_type,
                                            document.account_number}
                            );
                        }
                        DB.septem().setTransactionSuccessful();
                    } finally {
                        DB.septem().endTransaction();
                    }

                    // Both branches run the same query, newest id first, and hand the cursor to
                    // the callback still open.
                    return DB.septem().query(Sql.create("select * from signed_documents order by id desc"));
                } else {
                    return DB.septem().query(Sql.create("select * from signed_documents order by id desc"));
                }
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(Cursor data) {
                // The caller is notified first, and the cache flag is set afterwards. A run that
                // threw never reaches here, so the flag is set only after a successful fetch, and
                // the check skips re-saving after a cache read.
                callback.onSuccess(data);

                if (!CacheUpdateHelper.isDataAlreadySavedInDB(SignedDocsModel.this.mActivity, "signed_documents")) {
                    CacheUpdateHelper.saveSuccessSavingToDB(SignedDocsModel.this.mActivity, "signed_documents");
                }
            }

            @Override
            public void onCancel() {
                // Null when the cache path was taken or cancellation came before the request was
                // created.
                if (requestCall != null) {
                    requestCall.cancel();
                }

                callback.onCancel();
            }
        };

        if (mLoader != null) {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

/*
get_signed_document()
Method: GET
Headers: Authorization: Token TOKEN
Body:
    Нет
*/
    public void get_signed_document(final String key, final int document_id, final AbstractModelCallback<SignedDocument> callback) {
        // Same loader pattern as the list call, but one loader ID is shared by every document id,
        // so asking for another document restarts this loader.
        final int loaderID = LoaderHelper.GET_DOCUMENT_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<SignedDocument> cb = new AbstractLoaderCallback<SignedDocument>(mActivity) {

            Call requestCall = null;

            @Override
            public SignedDocument run() throws Exception {
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(SignedDocsModel.this.mActivity);

                // The flag is keyed by name plus document_id, so each document is downloaded once
                // and then read from the signed_document table.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(SignedDocsModel.this.mActivity, "get_signed_document", Integer.valueOf(document_id))) {
                    Request request = new Request.Builder()
                            .url(UrlHelper.getDocumentUrl(document_id))
                            .addHeader("Authorization", "Token " + key)
                            .get()
                            .build();

                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    Response response = requestCall.execute();

                    ObjectMapper om = new ObjectMapper();
                    String responseString = response.body().string();
                    GetDocumentResponse documentResponse = om.readValue(responseString, GetDocumentResponse.class);

                    if (documentResponse.err_code != 0) {
                        throw new BusinessLogicException(documentResponse.message);
                    }

                    DB.septem().beginTransaction();
                    try {
                        // Only the row for the requested id is replaced, inside one transaction so
                        // a failed insert leaves the old row in place.
                        DB.septem().execSQL("delete from signed_document where id = ?", new String[] {String.valueOf(document_id)});
                        DB.septem().execSQL("insert into signed_document(id, sign_datetime, doc_type, account_number, content) values (?, ?, ?, ?, ?)"
                                , new String[] {String.valueOf(documentResponse.id),
                                        documentResponse.sign_date,
                                        documentResponse.doc_type,
                                        documentResponse.account_number,
                                        documentResponse.content}
                        );
                        DB.septem().setTransactionSuccessful();
                    } finally {
                        DB.septem().endTransaction();
                    }

                    // Built from the response rather than re-read from the table; account_number
                    // is stored in the table but not copied into this object.
                    SignedDocument signedDocument = new SignedDocument();
                    signedDocument.id = documentResponse.id;
                    signedDocument.sign_datetime = documentResponse.sign_date;
                    signedDocument.doc_type = documentResponse.doc_type;
                    signedDocument.content = documentResponse.content;

                    return signedDocument;
                } else {
                    // Cache path: if no row matches, moveToFirst is false and an empty
                    // SignedDocument with default fields is returned instead of an error.
                    Cursor cursor = DB.septem().query(Sql.create("select * from signed_document where id = ?", new String[]{String.valueOf(document_id)}));
                    SignedDocument signedDocument = new SignedDocument();

                    if (cursor.moveToFirst()) {
                        // The id is read back as text and parsed, since it was written as a
                        // string.
                        signedDocument.id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                        signedDocument.sign_datetime = cursor.getString(cursor.getColumnIndex("sign_datetime"));
                        signedDocument.doc_type = cursor.getString(cursor.getColumnIndex("doc_type"));
                        signedDocument.content = cursor.getString(cursor.getColumnIndex("content"));
                    }
                    // Closed here because the values are copied out, unlike the list call, which
                    // returns its cursor.
                    cursor.close();
                    return signedDocument;
                }
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(SignedDocument data) {
                callback.onSuccess(data);

                // Same order as the list call: notify the caller, then mark this document id as
                // cached.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(SignedDocsModel.this.mActivity, "get_signed_document", Integer.valueOf(document_id))) {
                    CacheUpdateHelper.saveSuccessSavingToDB(SignedDocsModel.this.mActivity, "get_signed_document", Integer.valueOf(document_id));
                }
            }

            @Override
            public void onCancel() {
                if (requestCall != null) {
                    requestCall.cancel();
                }

                callback.onCancel();
            }
        };

        if (mLoader != null) {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }



/*
send_signed_document_by_email()
Method: POST
Headers: Authorization: Token TOKEN
Тело:
    {
        "document_id": <DOCUMENT_ID>
    }
*/

    public void send_signed_document_by_email(final String key, final int document_id, final AbstractModelCallback<BaseResponse> callback) {
        // No cache and no flag: every run posts the request to the server.
        final int loaderID = LoaderHelper.SEND_SIGNED_DOCUMENT_BY_EMAIL_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            Call requestCall = null;

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {
                // Built by concatenation; document_id is an int, so for 42 the body is
                // {"document_id":42}.
                String json = "{" +
                        "\"document_id\":" + document_id +
                        "}";

                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getSendSignedDocumentByEmailUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);

                // Success only when err_code is 0; otherwise the server's message is thrown to
                // onException.
                if (baseResponse.err_code != 0) {
                    throw new BusinessLogicException(baseResponse.message);
                }
                return baseResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(BaseResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                if (requestCall != null) {
                    requestCall.cancel();
                }

                callback.onCancel();
            }
        };

        if (mLoader != null) {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }
}
