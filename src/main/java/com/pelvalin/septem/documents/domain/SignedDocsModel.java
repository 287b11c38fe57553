/*
 * Runs signed-document work through the activity's LoaderManager: fetching the document list,
 * fetching one document by id, and asking the server to email a document. Each method builds a
 * loader callback whose run makes a blocking call to the API or the repository. The callback's
 * onSuccess, onException and onCancel forward to the caller's AbstractModelCallback. Every
 * operation has its own fixed loader id, so a repeated call restarts the loader under that id
 * instead of creating a second one.
 */
package com.pelvalin.septem.documents.domain;

import android.app.Activity;

import com.pelvalin.septem.App;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.documents.data.SendSignedDocumentByEmailRequest;
import com.pelvalin.septem.documents.data.SignedDocument;
import com.pelvalin.septem.documents.data.SignedDocumentRepository;
import com.pelvalin.septem.documents.data.SignedDocumentsResponse;
import com.pelvalin.septem.documents.view.Document;
import com.pelvalin.septem.documents.view.SignedDocumentsMapper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;

import java.util.List;

public class SignedDocsModel extends AbstractModel {

    public SignedDocsModel(Activity activity) {
        super(activity);
    }

    /**
     * The list comes from a single API call and is converted into view-level Document items by
     * SignedDocumentsMapper.
     */
    public void signedDocuments(final AbstractModelCallback<List<Document>> callback) {
        AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_SIGNED_DOCUMENTS_LOADER_ID);
        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<List<Document>>(mActivity) {

            @Override
            public List<Document> run() {
                // blockingGet waits for the single response and rethrows its error, so failures
                // leave run as exceptions rather than as a returned value.
                SignedDocumentsResponse signedDocumentsResponse = App.instance(SeptemApi.class).signedDocuments().blockingGet();
                return App.instance(SignedDocumentsMapper.class).map(signedDocumentsResponse);
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(List<Document> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        // restartLoader is used when a loader already exists under this id, because initLoader
        // would reuse it and could hand back its old result instead of fetching again. initLoader
        // is used only when no loader exists yet.
        if (loader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_SIGNED_DOCUMENTS_LOADER_ID, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_SIGNED_DOCUMENTS_LOADER_ID, null, loaderCallback);
        }
    }

    /**
     * The callback captures documentId, so the loader fetches the id from the most recent call;
     * the id itself is not checked here.
     */
    public void signedDocument(final int documentId, final AbstractModelCallback<SignedDocument> callback) {
        AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_DOCUMENT_LOADER_ID);
        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<SignedDocument>(mActivity) {

            @Override
            public SignedDocument run() {
                // blockingFirst waits for the repository's first emission and ignores any later
                // ones. If the stream completes without emitting, it throws instead of returning
                // null.
                return App.instance(SignedDocumentRepository.class).document(documentId).blockingFirst();
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(SignedDocument data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        if (loader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_DOCUMENT_LOADER_ID, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_DOCUMENT_LOADER_ID, null, loaderCallback);
        }
    }

    /**
     * Success is reported with an empty BaseResponse, because the API call signals only completion
     * and carries no body.
     */
    public void sendSignedDocumentByEmail(final int documentId, final AbstractModelCallback<BaseResponse> callback) {
        AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_SIGNED_DOCUMENT_BY_EMAIL_LOADER_ID);
        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            @Override
            public BaseResponse run() {
                SendSignedDocumentByEmailRequest request = new SendSignedDocumentByEmailRequest(documentId);
                // blockingAwait returns once the request completes and throws if it fails, so the
                // new BaseResponse is reached only after a successful send.
                App.instance(SeptemApi.class).sendSignedDocumentByEmail(request).blockingAwait();
                return new BaseResponse();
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
                callback.onCancel();
            }
        };
        // This uses the same init-or-restart choice as the list, under the email-sending id, so a
        // repeated call starts a fresh send under that id.
        if (loader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_SIGNED_DOCUMENT_BY_EMAIL_LOADER_ID, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_SIGNED_DOCUMENT_BY_EMAIL_LOADER_ID, null, loaderCallback);
        }
    }
}
