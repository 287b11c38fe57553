/*
 * Runs a new-client flow against the server in three steps. newClientSmev posts client info and an
 * SMS code, retrying the call, and saves the returned request id. newClientSmevCheckResult checks
 * a request id once, blocking the calling thread. newClientSmevComplete posts the final request
 * and then registers the device with the key the server returns. The two loader-based steps share
 * the same plumbing: a fixed loader ID, a Bundle of serializable args, and an onCancel that
 * cancels the live OkHttp call. Nonzero server codes become BusinessLogicException carrying the
 * code, attempts left or field errors, the raw response and the stored phone.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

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
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.model.requests.NewClientSmevCheckResult;
import com.pelvalin.septem.model.requests.NewClientSmevCompleteRequest;
import com.pelvalin.septem.model.requests.NewClientSmevRequest;
import com.pelvalin.septem.model.responses.ClientInfo;
import com.pelvalin.septem.model.responses.NewClientSmevCheckResultResponse;
import com.pelvalin.septem.model.responses.SmevNewClientResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SmevModel extends AbstractModel {
    /**
     * Used only inside the completion step's run() to register the device once the server has
     * returned a key.
     */
    private RegisterDeviceModel mRDModel;

    public SmevModel(Activity activity) {
        super(activity);
        mRDModel = new RegisterDeviceModel(mActivity);
    }

    public void newClientSmev(ClientInfo client_info, String smsCode,
                              final AbstractModelCallback<SmevNewClientResponse> callback) {
        // Passed as loader args; run() below reads client_info and smsCode from the enclosing
        // parameters, not from this Bundle.
        Bundle b = new Bundle();
        b.putSerializable("client_info", client_info);

        int loaderID = LoaderHelper.SMEV_NEW_CLIENT_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);
        AbstractLoaderCallback<SmevNewClientResponse> cb = new AbstractLoaderCallback<SmevNewClientResponse>(mActivity) {

            Call requestCall = null;

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public SmevNewClientResponse run() throws Exception {
                Gson gson = new Gson();
                NewClientSmevRequest newClientSmevRequest = new NewClientSmevRequest(client_info, smsCode);
                String json = gson.toJson(newClientSmevRequest);

                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getNewClientSmevUrl())
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = null;

                boolean exceptionHappened = false;

                int count = 0;

                // up to three attempts; the last failure or an interruption is rethrown
                do
                {
                    // Reset on each pass so that a success after an earlier failure ends the loop.
                    exceptionHappened = false;
                    try {
                        response = requestCall.execute();
                    } catch (Exception e) {
                        // A cancelled call is rethrown at once instead of retried. Trace: a
                        // failure at count 0 retries and count becomes 1, a failure at 1 retries
                        // and count becomes 2, and a failure at 2 is rethrown.
                        if (count == 2 || e instanceof InterruptedException || requestCall.isCanceled())
                        {
                            throw e;
                        } else {
                            exceptionHappened = true;
                            // An OkHttp Call can be executed only once, so each retry needs a
                            // fresh clone. Assigning it back to requestCall lets onCancel cancel
                            // the attempt that is running.
                            requestCall = requestCall.clone();
                        }
                    }
                } while (++count < 3 && exceptionHappened);

                // Every failed attempt either retried or threw, so when the loop ends response
                // holds a completed reply.
                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                SmevNewClientResponse smevNewClientResponse = om.readValue(responseString, SmevNewClientResponse.class);

                if (smevNewClientResponse.err_code != 0) {
                    // For this code the exception carries the server's field errors; any other
                    // nonzero code carries attempts_left instead.
                    if (smevNewClientResponse.err_code == BusinessLogicException.WRONG_SMEV_INN_SNILS) {
                        throw new BusinessLogicException(smevNewClientResponse.message,
                                smevNewClientResponse.err_code, smevNewClientResponse.errors, responseString,
                                UrlHelper.getPhone(SmevModel.this.mActivity));
                    } else {
                        throw new BusinessLogicException(smevNewClientResponse.message,
                                smevNewClientResponse.err_code, smevNewClientResponse.attempts_left, responseString,
                                UrlHelper.getPhone(SmevModel.this.mActivity));
                    }
                }

                // Reached only when err_code is 0; the request id is stored through UrlHelper
                // before the response is returned.
                UrlHelper.saveSmevRequestId(smevNewClientResponse.request_id, SmevModel.this.mActivity);

                return smevNewClientResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(SmevNewClientResponse data) {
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
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, b, cb);
        } else {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, b, cb);
        }
    }

    /**
     * Synchronous, with no loader and no cancel handle, so it blocks the thread it is called on.
     * Network failures surface as IOException, and a nonzero err_code surfaces as
     * BusinessLogicException with the message only.
     */
    public NewClientSmevCheckResultResponse newClientSmevCheckResult(String requestId) throws IOException, BusinessLogicException {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        Gson gson = new Gson();
        NewClientSmevCheckResult newClientSmevCheckResult = new NewClientSmevCheckResult(requestId);
        String json = gson.toJson(newClientSmevCheckResult);

        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(UrlHelper.getNewClientSmevCheckResultUrl())
                .post(body)
                .build();

        Response response = OkHttpSingleton.getInstance().newCall(request).execute();

        ObjectMapper om = new ObjectMapper();
        String responseString = response.body().string();
        NewClientSmevCheckResultResponse newClientSmevCheckResultResponse = om.readValue(responseString, NewClientSmevCheckResultResponse.class);

        if (newClientSmevCheckResultResponse.err_code != 0) {
            throw new BusinessLogicException(newClientSmevCheckResultResponse.message);
        }

        return newClientSmevCheckResultResponse;
    }

    public void newClientSmevComplete(ClientInfo client_info, String requestId, String smsCode, DeviceInfo deviceRequest,
                                      final AbstractModelCallback<NewClientSmevCheckResultResponse> callback) {
        // Both objects go into the loader args, but run() uses the captured parameters directly.
        Bundle b = new Bundle();
        b.putSerializable("client_info", client_info);
        b.putSerializable("device_info", deviceRequest);

        int loaderID = LoaderHelper.NEW_CLIENT_SMEV_COMPLETE_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);
        AbstractLoaderCallback<NewClientSmevCheckResultResponse> cb = new AbstractLoaderCallback<NewClientSmevCheckResultResponse>(mActivity) {

            Call requestCall = null;

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public NewClientSmevCheckResultResponse run() throws Exception {
                Gson gson = new Gson();
                NewClientSmevCompleteRequest newClientSmevCompleteRequest = new NewClientSmevCompleteRequest(client_info, requestId, smsCode);
                String json = gson.toJson(newClientSmevCompleteRequest);

                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getNewClientSmevCompleteUrl())
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                NewClientSmevCheckResultResponse newClientSmevCheckResultResponse = om.readValue(responseString, NewClientSmevCheckResultResponse.class);

                // On a nonzero code the exception carries attempts_left, and device registration
                // below is skipped.
                if (newClientSmevCheckResultResponse.err_code != 0) {
                    throw new BusinessLogicException(newClientSmevCheckResultResponse.message,
                            newClientSmevCheckResultResponse.err_code, newClientSmevCheckResultResponse.attempts_left,
                            responseString, UrlHelper.getPhone(SmevModel.this.mActivity));
                }

                // Registration uses the key from the completion response. Its failure is only
                // logged, so the completion still reaches onSuccess.
                try {
                    mRDModel.registerDevice(deviceRequest, newClientSmevCheckResultResponse.key);
                } catch (Exception ex) {
                    Log.e("Device Registration: ", ex.toString());
                }
                return newClientSmevCheckResultResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(NewClientSmevCheckResultResponse data) {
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
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, b, cb);
        } else {
            AbstractLoader loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, b, cb);
        }
    }

    /**
     * Completion for callers that keep no DeviceInfo: the device is registered with the stored
     * Firebase token and device id.
     */
    public void newClientSmevComplete(ClientInfo client_info, String requestId, String smsCode,
                                      final AbstractModelCallback<NewClientSmevCheckResultResponse> callback) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.registration_id = UrlHelper.getActualFirebaseToken(mActivity);
        deviceInfo.device_id = UrlHelper.getUniqueDeviceID(mActivity);
        newClientSmevComplete(client_info, requestId, smsCode, deviceInfo, callback);
    }
}
