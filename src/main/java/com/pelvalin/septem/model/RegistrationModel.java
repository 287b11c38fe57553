/*
 * Handles sign-in and sign-up steps against the server: a demo login by phone and SMS code, new
 * client creation, a password reset, and a check of an email and phone pair. Each public method
 * packs its inputs into a Bundle and builds a loader callback whose run method POSTs JSON and
 * parses the reply with Jackson. A nonzero err_code becomes a BusinessLogicException, and the
 * loader is either restarted or reused depending on whether its saved args match. After a
 * successful login or sign-up, run saves credentials through UrlHelper and then, with the key
 * already stored, registers the device. Secondary steps log their failures and do not fail the
 * main result.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.ApplicationSettingsHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.CheckRegDataRequest;
import com.pelvalin.septem.model.requests.DemoLoginRequest;
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.DemoLoginResponce;
import com.pelvalin.septem.model.responses.NewClientReposnse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegistrationModel extends AbstractModel {

    /**
     * Field initializers run after super(activity) returns, so these helpers get mActivity as it
     * stands at that point. They are used synchronously from inside run.
     */
    private RegisterDeviceModel mRDModel = new RegisterDeviceModel(mActivity);
    private ApplicationSettingsModel mAppSettingsModel = new ApplicationSettingsModel(mActivity);

    public RegistrationModel(Activity activity) {
        super(activity);
    }

    public void demoLogin(final String phone, final String sms_code, final DeviceInfo deviceRequest, final AbstractModelCallback<DemoLoginResponce> callback) {

        // The phone, code and device info identify the request, so a repeat call with identical
        // values reuses the running or finished loader rather than logging in twice.
        Bundle b = new Bundle();
        b.putString("phone", phone);
        b.putString("sms_code", sms_code);
        b.putSerializable("device_info", deviceRequest);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.DEMO_LOGIN_LOADER_ID);

        AbstractLoaderCallback<DemoLoginResponce> cb = new AbstractLoaderCallback<DemoLoginResponce>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public DemoLoginResponce run() throws Exception {
                DemoLoginRequest demoLoginRequest = new DemoLoginRequest(phone, sms_code);

                Gson gson = new GsonBuilder().serializeNulls().create();

                String json = gson.toJson(demoLoginRequest);
                RequestBody body = RequestBody.create(JSON, json);
                // Unlike the device and promo requests, this POST has no Authorization header,
                // since no key has been stored yet.
                final Request request = new Request.Builder().url(UrlHelper.getDemoLoginUrl()).post(body).build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String s = response.body().string();

                DemoLoginResponce demoLoginResponce = om.readValue(s, DemoLoginResponce.class);

                // attempts_left from the reply is kept in the exception, so the caller can show
                // how many code entries remain.
                if (demoLoginResponce.err_code != 0)
                    throw new BusinessLogicException(demoLoginResponce.message, demoLoginResponce.err_code, demoLoginResponce.attempts_left);

                // The key has to be saved before registerDevice below, because that overload reads
                // it from UrlHelper; a client id of -1 is stored for a demo session.
                UrlHelper.saveClientId(-1, mActivity);
                UrlHelper.saveKey(demoLoginResponce.key, mActivity);
                UrlHelper.savePhone(phone, mActivity);

                // Settings are fetched at most once per stored update date; an error is logged,
                // and the date is then not saved, so a later login tries again.
                if (!ApplicationSettingsHelper.isAppSettingsAlreadyUpdated(mActivity)) {
                    try {
                        mAppSettingsModel.getSupportSettings();
                        ApplicationSettingsHelper.saveUpdateAppSettingsDate(ApplicationSettingsHelper.getCurrentDate(), mActivity);
                    } catch (Exception e) {
                        Log.e("RegistrationModel: ", e.toString());
                    }
                }

                // A failed device registration is only logged, and the login still succeeds.
                try {
                    mRDModel.registerDevice(deviceRequest);
                } catch (Exception e) {
                    Log.e("RegistrationModel: ", e.toString());
                }

                return demoLoginResponce;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(DemoLoginResponce data) {
                callback.onSuccess(data);
            }

            // Cancelling aborts only this loader's own request; the settings and device calls
            // inside run are not cancelled here.
            @Override
            public void onCancel() {
                if (requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.DEMO_LOGIN_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.DEMO_LOGIN_LOADER_ID, b, cb);
        }
    }

    public void new_client(final NewUserRequest newUserRequest, final String sms_code, final DeviceInfo deviceRequest, final AbstractModelCallback<NewClientReposnse> callback) {
        // Only sms_code goes into the bundle, so a repeat call with the same code reuses the
        // existing loader even if newUserRequest or deviceRequest differ.
        Bundle b = new Bundle();
        b.putString("sms_code", sms_code);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.NEW_CLIENT_LOADER_ID);

        AbstractLoaderCallback<NewClientReposnse> cb = new AbstractLoaderCallback<NewClientReposnse>(mActivity) {

            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public NewClientReposnse run() throws Exception {
                Gson gson = new Gson();
                // This writes the code into the caller's request object before serializing, so the
                // caller's object is changed. A plain Gson leaves out null fields.
                newUserRequest.sms_code = sms_code;
                String json = gson.toJson(newUserRequest);
                RequestBody body = RequestBody.create(JSON, json);
                final Request request = new Request.Builder().url(UrlHelper.getNewClientUrl()).post(body).build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                NewClientReposnse newClientReposnse = om.readValue(responseString, NewClientReposnse.class);

                if (newClientReposnse.err_code != 0) {
                    throw new BusinessLogicException(newClientReposnse.message, newClientReposnse.err_code, newClientReposnse.attempts_left);
                }

                // The key and client id are stored before device registration, which sends the new
                // key; a registration failure is only logged.
                UrlHelper.saveKey(newClientReposnse.key, mActivity);
                UrlHelper.saveClientId(newClientReposnse.client_id, mActivity);

                try {
                    mRDModel.registerDevice(deviceRequest);
                } catch (Exception e) {
                    Log.e("Device Registration: ", e.toString());
                }

                return newClientReposnse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(NewClientReposnse data) {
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

        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.NEW_CLIENT_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.NEW_CLIENT_LOADER_ID, b, cb);
        }
    }

    public void resetPassword(final String phone, final String sms_code, final AbstractModelCallback<BaseResponse> callback) {

        Bundle b = new Bundle();
        b.putString("phone", phone);
        b.putString("sms_code", sms_code);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.RESET_PASSWORD_LOADER_ID);

        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {

                // Brackets, hyphens and spaces are removed before sending, so "(123) 456-7890"
                // becomes "1234567890". Other characters such as a leading plus stay. The demo
                // login request shape is reused for the phone and code.
                DemoLoginRequest demoLoginRequest = new DemoLoginRequest(phone.replace("(", "").replace(")", "").replace("-", "").replace(" ", ""), sms_code);

                Gson gson = new Gson();
                String json = gson.toJson(demoLoginRequest);
                RequestBody body = RequestBody.create(JSON, json);
                final Request request = new Request.Builder().url(UrlHelper.getResetPasswordUrl()).post(body).build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                BaseResponse baseResponse = om.readValue(response.body().string(), BaseResponse.class);

                // A failed reset reports attempts_left as demoLogin does; a success stores nothing
                // locally and just returns the reply.
                if (baseResponse.err_code != 0)
                    throw new BusinessLogicException(baseResponse.message, baseResponse.err_code, baseResponse.attempts_left);


                return baseResponse;
            }


            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callback.onSuccess(baseResponse);
            }

            @Override
            public void onCancel() {
                if (requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.RESET_PASSWORD_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.RESET_PASSWORD_LOADER_ID, b, cb);
        }

    }

    public void checkRegistrationData(final String email, final String phone, final AbstractModelCallback<BaseResponse> callback){
        Bundle b = new Bundle();
        b.putString("email", email);
        b.putString("phone", phone);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID);

        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            
            @Override
            public BaseResponse run() throws Exception {
                Gson gson = new Gson();
                // Only the phone is normalized, with the same four characters removed; the email
                // is sent as given.
                CheckRegDataRequest checkRegDataRequest = new CheckRegDataRequest(email, phone.replace("(", "").replace(")", "").replace("-", "").replace(" ", ""));
                String json = gson.toJson(checkRegDataRequest);
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder().url(UrlHelper.getCheckRegDataUrl()).post(body).build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();

                BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);

                // Only the message is passed on here, so unlike the other methods the server's
                // err_code does not reach the caller.
                if (baseResponse.err_code != 0){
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

        // The bundle keeps the raw phone, so "(123) 456-7890" and "1234567890" count as different
        // args and restart the loader, even though both send the same phone.
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID, b, cb);
        }
    }

}
