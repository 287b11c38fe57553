/*
 * Registers the device's details with the server by POSTing a RegisterDeviceRequest serialized by
 * Gson and reading the reply with Jackson. One overload runs through the activity's LoaderManager
 * and reports to a callback. Two blocking overloads run on the calling thread and signal failure
 * only by throwing, using either the stored key or a key passed in. RegistrationModel calls the
 * blocking form from inside its own loaders right after it saves a new key.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.model.requests.RegisterDeviceRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.RegisterDeviceResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterDeviceModel extends AbstractModel {
    private final MediaType mJSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set by both blocking overloads to the call each one most recently started, so the two share
     * this field.
     */
    private Call mRequestCall = null;
    public RegisterDeviceModel(Activity activity) {
        super(activity);
    }

    /**
     * The callback is a raw AbstractModelCallback, so it receives the RegisterDeviceResponse
     * without a type check.
     */
    public void registerDevice(final DeviceInfo deviceInfo, final AbstractModelCallback callback){
        // The bundle holds the stored key and the device info, and is used only to decide whether
        // an existing loader's request matches. The run method reads deviceInfo from the enclosing
        // parameter and fetches the key again itself.
        Bundle b = new Bundle();
        b.putString("authKey", UrlHelper.getKey(mActivity));
        b.putSerializable("device_info", deviceInfo);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.REGISTER_DEVICE_LOADER_ID);

        AbstractLoaderCallback<RegisterDeviceResponse> cb = new AbstractLoaderCallback<RegisterDeviceResponse>(mActivity) {

            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public RegisterDeviceResponse run() throws Exception {
                RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest(deviceInfo);

                // serializeNulls makes Gson write unset fields of the request as JSON null instead
                // of leaving them out.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(registerDeviceRequest);
                RequestBody body = RequestBody.create(JSON, json);
                final Request request = new Request.Builder().url(UrlHelper.getRegisterDeviceUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity)).post(body).build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();
                String responseString = response.body().string();
                ObjectMapper om = new ObjectMapper();
                RegisterDeviceResponse lr = om.readValue(responseString, RegisterDeviceResponse.class);

                // On error the same text is parsed again as BaseResponse, and its message and code
                // go into the exception.
                if (lr.err_code != 0) {
                    BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);
                    throw new BusinessLogicException(baseResponse.message, baseResponse.err_code);
                }
                return lr;
            }


            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(RegisterDeviceResponse data) {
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

        // A loader whose saved args differ from this bundle, say after the stored key changed, is
        // restarted with a new request. Otherwise initLoader reuses an existing loader under this
        // ID rather than posting again.
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.REGISTER_DEVICE_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.REGISTER_DEVICE_LOADER_ID, b, cb);
        }
    }

    /**
     * Blocks until the server answers and returns nothing; a normal return means err_code was 0.
     * It reads the key from UrlHelper at call time, so a key must already be saved.
     */
    public void registerDevice(final DeviceInfo deviceInfo) throws IOException, BusinessLogicException {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest(deviceInfo);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(registerDeviceRequest);
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder().url(UrlHelper.getRegisterDeviceUrl())
                .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity)).post(body).build();

        mRequestCall = OkHttpSingleton.getInstance().newCall(request);
        Response response = mRequestCall.execute();
        String responseString = response.body().string();
        ObjectMapper om = new ObjectMapper();
        BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);
        if (baseResponse.err_code != 0) {
            throw new BusinessLogicException(baseResponse.message, baseResponse.err_code);
        }
    }

    /**
     * The same as the overload above, except that the Authorization header uses the key given here
     * rather than the one stored through UrlHelper.
     */
    public void registerDevice(final DeviceInfo deviceInfo, String key) throws IOException, BusinessLogicException {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest(deviceInfo);

        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(registerDeviceRequest);
        RequestBody body = RequestBody.create(JSON, json);
        final Request request = new Request.Builder().url(UrlHelper.getRegisterDeviceUrl())
                .addHeader("Authorization", "Token " + key).post(body).build();

        mRequestCall = OkHttpSingleton.getInstance().newCall(request);
        Response response = mRequestCall.execute();
        String responseString = response.body().string();
        ObjectMapper om = new ObjectMapper();
        BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);
        if (baseResponse.err_code != 0) {
            throw new BusinessLogicException(baseResponse.message, baseResponse.err_code);
        }
    }
}
