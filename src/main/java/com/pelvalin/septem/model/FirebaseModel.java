/*
 * Sends a device's new Firebase registration token to the server. The token goes either through a
 * loader (the overload taking a callback) or directly (the three-argument overload, which blocks).
 * The loader callback's run() just calls the blocking overload. That overload posts the device id
 * and token as JSON, with the auth key in an Authorization header, and throws
 * BusinessLogicException with the server's err_code when it is non-zero. Both paths share
 * mRequestCall, which onCancel cancels.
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
import com.pelvalin.septem.model.requests.SendFirebaseTokenRequest;
import com.pelvalin.septem.model.responses.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirebaseModel extends AbstractModel {


    private final MediaType mJSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Overwritten each time the blocking overload starts a request and never cleared. onCancel
     * therefore cancels the most recent call made by this model instance, whichever path started
     * it; it is null before the first request.
     */
    private Call mRequestCall = null;


    public FirebaseModel(Activity activity) {
        super(activity);
    }


    public void sendTokenToServer(final String authKey, final String deviceId, final String newToken, AbstractModelCallback<BaseResponse> callback) {

        final Bundle args = new Bundle();
        // authKey is put into args, though it is not sent in the body, so a change of key, device
        // id or token makes the args differ and restarts the loader.
        args.putString("authKey", authKey);
        args.putString("device_id", deviceId);
        args.putString("new_registration_id", newToken);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_FIREBASE_TOKEN_TO_SERVER_LOADER_ID);

        AbstractLoaderCallback<BaseResponse> loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() throws Exception {
                // Delegates to the blocking overload, so both paths share one way of building the
                // request and handling errors.
                return sendTokenToServer(authKey, deviceId, newToken);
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
                if (mRequestCall != null) {
                    mRequestCall.cancel();
                }
                callback.onCancel();
            }
        };

        if (mLoader != null && !equalBundles(args, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_FIREBASE_TOKEN_TO_SERVER_LOADER_ID, args, loaderCallback);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_FIREBASE_TOKEN_TO_SERVER_LOADER_ID, args, loaderCallback);
        }

    }


    /**
     * Blocks until the response arrives. IOException from execute(), parsing failures and
     * BusinessLogicException all propagate to the caller.
     */
    public BaseResponse sendTokenToServer(String authKey, String deviceId, String newToken) throws IOException, BusinessLogicException {

        SendFirebaseTokenRequest stRequest = new SendFirebaseTokenRequest(deviceId, newToken);

        Gson gson = new Gson();

        String json = gson.toJson(stRequest);

        RequestBody body = RequestBody.create(mJSON, json);

        // The key travels as "Token " followed by authKey in the Authorization header; the JSON
        // body holds only the device id and token.
        Request request = new Request.Builder()
                .url(UrlHelper.getRefreshNotificationFirebaseTokenUrl())
                .addHeader("Authorization", "Token " + authKey)
                .post(body)
                .build();

        mRequestCall = OkHttpSingleton.getInstance().newCall(request);

        Response response = mRequestCall.execute();

        String responseString = response.body().string();

        ObjectMapper om = new ObjectMapper();

        BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);

        if (baseResponse.err_code != 0) {
            // The server's err_code is passed into the exception along with its message, so
            // callers can branch on the code.
            throw new BusinessLogicException(baseResponse.message, baseResponse.err_code);
        }

        return baseResponse;
    }

}
