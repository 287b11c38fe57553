/*
 * Logs a user in. It posts the login and password, and on success saves the returned key and runs
 * two follow-up steps in the same run(). The key is saved first because the settings fetch reads
 * it back through UrlHelper.getKey. The support-settings refresh runs only when
 * ApplicationSettingsHelper says settings are not yet updated. Device registration runs on every
 * successful login. Failures in either follow-up are only logged, so the login still succeeds.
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
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.authorization.data.LoginRequest;
import com.pelvalin.septem.model.responses.LoginResponce;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AuthorizationModel extends AbstractModel {

    /**
     * Field initializers run after super(activity) returns, so both helper models get mActivity as
     * the superclass constructor left it.
     */
    private RegisterDeviceModel mRDModel = new RegisterDeviceModel(mActivity);
    private ApplicationSettingsModel mAppSettingsModel = new ApplicationSettingsModel(mActivity);

    public AuthorizationModel(Activity activity) {
        super(activity);
    }

    /**
     * The password and device info go into the loader args too. A repeated login with identical
     * values reuses the existing loader instead of restarting it.
     */
    public void login(final String login, final String password, final DeviceInfo deviceRequest, final AbstractModelCallback callback){
        Bundle b = new Bundle();
        b.putString("login", login);
        b.putString("password", password);
        b.putSerializable("device_info", deviceRequest);
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(LoaderHelper.LOGIN_LOADER_ID);
        AbstractLoaderCallback<LoginResponce> cb = new AbstractLoaderCallback<LoginResponce>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public LoginResponce run() throws Exception {

                LoginRequest loginRequest = new LoginRequest(login, password);
                // serializeNulls makes null fields appear as JSON null instead of being left out
                // of the body.
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                String json = gson.toJson(loginRequest);

                RequestBody body = RequestBody.create(JSON, json);

                // No Authorization header is sent, because this request is what gets the key.
                Request request = new Request.Builder()
                        .url(UrlHelper.getAuthUrl())
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                String responseString = response.body().string();
                ObjectMapper om = new ObjectMapper();
                LoginResponce lr = om.readValue(responseString, LoginResponce.class);
                if (lr.err_code != 0) {
                    // The error message is chosen in this order: the first non_field_errors entry,
                    // then a status-specific text (status 2 means the account is blocked, status 3
                    // means it is deleted), then a generic invalid-credentials text.
                    if (lr.errors != null && lr.errors.non_field_errors != null && lr.errors.non_field_errors.length > 0) {
                        throw new BusinessLogicException(lr.errors.non_field_errors[0]);
                    } else {
                        if (lr.status == 2){
                            throw new BusinessLogicException("Учетная запись заблокирована Брокером.");
                        } else if (lr.status == 3){
                            throw new BusinessLogicException("Учетная запись пользователя удалена.");
                        } else {
                            throw new BusinessLogicException("Невозможно войти с предоставленными учетными данными.");
                        }
                    }
                }
                // Must come before getSupportSettings, which builds its header from the saved key.
                UrlHelper.saveKey(lr.key, mActivity);
                if (!ApplicationSettingsHelper.isAppSettingsAlreadyUpdated(mActivity)){
                    try {
                        mAppSettingsModel.getSupportSettings();
                        // The update date is saved only when the fetch succeeds. A failed fetch
                        // leaves it unsaved, so a later login tries again.
                        ApplicationSettingsHelper.saveUpdateAppSettingsDate(ApplicationSettingsHelper.getCurrentDate(), mActivity);
                    } catch (Exception e){
                        Log.e("AuthorizationModel: ", e.toString());
                    }
                }
                try{
                    // Errors here are logged and ignored, so a failed device registration never
                    // fails the login itself.
                    mRDModel.registerDevice(deviceRequest);
                } catch (Exception e){
                    Log.e("AuthorizationModel: ", e.toString());
                }
                return lr;
            }

            @Override
            public void onException(Exception e){
                callback.onException(e);
            }

            @Override
            public void onSuccess(LoginResponce data){
                callback.onSuccess(data);
            }

            @Override
            public void onCancel(){
                // requestCall covers only the login request, so cancelling does not reach the
                // settings or registration calls made later in run().
                if (requestCall!=null){
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };
        AbstractLoader loader;
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())){
            loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.LOGIN_LOADER_ID, b, cb);
        } else {
            loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.LOGIN_LOADER_ID, b, cb);
        }
    }

}
