/*
 * Runs two HTTP requests through the activity's LoaderManager: auth_esia sends a GET to the auth
 * URL, and handle_esia_code posts a code and state. Each method builds an anonymous
 * AbstractLoaderCallback whose run() executes the request on the shared OkHttp client, parses the
 * body with Jackson and throws BusinessLogicException when err_code is non-zero. onSuccess,
 * onException and onCancel forward to the caller's AbstractModelCallback. A loader already
 * registered under the method's id is restarted only when its args differ from the new ones;
 * otherwise initLoader keeps it.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.HandleEsiaCodeRequest;
import com.pelvalin.septem.model.responses.AuthEsiaResponse;
import com.pelvalin.septem.model.responses.HandleEsiaCodeResponse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EsiaModel extends AbstractModel {

    /**
     * Code given to the BusinessLogicException that handle_esia_code throws when the server
     * reports the account as not trusted, so callers can tell that case from other failures.
     */
    public static final int UNTRUSTED_ESIA_ACCOUNT = 10001;


    public EsiaModel(Activity activity) {
        super(activity);
    }

    public void auth_esia(AbstractModelCallback<AuthEsiaResponse> callback) {

        final Bundle args = new Bundle();

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.AUTH_ESIA_LOADER_ID);

        AbstractLoaderCallback<AuthEsiaResponse> loaderCallback = new AbstractLoaderCallback<AuthEsiaResponse>(mActivity) {

            // Held by the callback so that onCancel can cancel the request that run() started; it
            // stays null until run() creates the call.
            Call requestCall = null;


            @Override
            public AuthEsiaResponse run() throws Exception {
                Request request = new Request.Builder()
                        .url(UrlHelper.getAuthEsiaUrl())
                        .get()
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);

                // Blocks until the response arrives. The HTTP status is never examined; only
                // err_code in the parsed body decides success.
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                // body().string() reads the whole body once, and Jackson maps it to
                // AuthEsiaResponse; a body that does not parse makes readValue throw out of run().
                AuthEsiaResponse authEsiaResponse = om.readValue(response.body().string(), AuthEsiaResponse.class);
                if (authEsiaResponse.err_code != 0) {
                    throw new BusinessLogicException(authEsiaResponse.message);
                }
                return authEsiaResponse;
            }
            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }
            @Override
            public void onSuccess(AuthEsiaResponse data) {
                callback.onSuccess(data);
            }
            @Override
            public void onCancel() {
                if (requestCall != null) {
                    // Cancelling the OkHttp call makes an execute() still blocked in run() throw
                    // an IOException; the caller is then told through onCancel.
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        // restartLoader drops the existing loader and starts a fresh one with the new args.
        // initLoader reuses a loader already registered under the id, or creates one if there is
        // none.
        if (mLoader != null && !equalBundles(args, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.AUTH_ESIA_LOADER_ID, args, loaderCallback);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.AUTH_ESIA_LOADER_ID, args, loaderCallback);
        }

    }


    public void handle_esia_code(final String code, final String state, AbstractModelCallback<HandleEsiaCodeResponse> callback) {

        final Bundle args = new Bundle();
        // Putting code and state in args means a second call with the same pair reuses the loader,
        // while a different value restarts it. For example, code "a" with state "s" twice keeps
        // one loader, and a later code "b" restarts it.
        args.putString("code", code);
        args.putString("state", state);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.HANDLE_ESIA_CODE_LOADER_ID);

        AbstractLoaderCallback<HandleEsiaCodeResponse> loaderCallback = new AbstractLoaderCallback<HandleEsiaCodeResponse>(mActivity) {

            Call requestCall = null;

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public HandleEsiaCodeResponse run() throws Exception {

                // The request constructor takes state before code, the reverse of the order in
                // which they are put into args.
                HandleEsiaCodeRequest handleEsiaCodeRequest = new HandleEsiaCodeRequest(state, code);

                Gson gson = new Gson();

                String json = gson.toJson(handleEsiaCodeRequest);

                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(UrlHelper.getHandleEsiaCodeUrl())
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();

                String responseString = response.body().string();

                HandleEsiaCodeResponse handleEsiaCodeResponse = om.readValue(responseString, HandleEsiaCodeResponse.class);
                if (handleEsiaCodeResponse.err_code != 0) {
                    // Besides the server's message, the exception carries the sent json, the raw
                    // response text and the value of UrlHelper.getPhone for the activity.
                    throw new BusinessLogicException(handleEsiaCodeResponse.message, json, responseString, UrlHelper.getPhone(EsiaModel.this.mActivity));
                }
                // Reached only when err_code is 0, so an error response never gets here. A
                // response with err_code 0 but trusted false still fails, with the fixed message
                // and UNTRUSTED_ESIA_ACCOUNT as its code.
                if (!handleEsiaCodeResponse.trusted) {
                    throw new BusinessLogicException("Запись гос.услуг не подтверждена", UNTRUSTED_ESIA_ACCOUNT, json, responseString, UrlHelper.getPhone(EsiaModel.this.mActivity));
                }

                return handleEsiaCodeResponse;
            }
            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }
            @Override
            public void onSuccess(HandleEsiaCodeResponse data) {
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

        if (mLoader != null && !equalBundles(args, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.HANDLE_ESIA_CODE_LOADER_ID, args, loaderCallback);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.HANDLE_ESIA_CODE_LOADER_ID, args, loaderCallback);
        }

    }

}
