/*
 * Loads support settings from the server with the stored key. It offers a loader-based version
 * that hands the response to a callback. It also offers a blocking version that runs on the
 * calling thread and saves three Telegram values through UrlHelper. Only the blocking version
 * saves anything, and only after a reply with err_code zero. AuthorizationModel calls the blocking
 * version from inside its own loader work.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvalin.septem.L;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.ApplicationSettingsResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ApplicationSettingsModel extends AbstractModel {

    public ApplicationSettingsModel(Activity activity) {
        super(activity);
    }

    /**
     * The args bundle is always empty. An existing loader is restarted only when its saved args
     * differ from an empty bundle; otherwise initLoader reuses it.
     */
    public void getSupportSettings(final AbstractModelCallback callback){
        Bundle b = new Bundle();
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(LoaderHelper.GET_SUPPORT_SETTINGS_LOADER_ID);
        AbstractLoaderCallback<ApplicationSettingsResponse> cb = new AbstractLoaderCallback<ApplicationSettingsResponse>(mActivity) {
            Call requestCall = null;

            @Override
            public ApplicationSettingsResponse run() throws Exception {

                Request request = new Request.Builder()
                        .url(UrlHelper.getSupportSettingsUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                        .get()
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responceString = response.body().string();
                L.d("ApplicationSettingsModel", responceString);

                ApplicationSettingsResponse applicationSettingsResponse = om.readValue(responceString, ApplicationSettingsResponse.class);
                // A non-zero err_code sends the server message to callback.onException instead of
                // onSuccess.
                if (applicationSettingsResponse.err_code != 0) {
                    throw new BusinessLogicException(applicationSettingsResponse.message);
                }
                return applicationSettingsResponse;
            }

            @Override
            public void onException(Exception e){
                callback.onException(e);
            }

            @Override
            public void onSuccess(ApplicationSettingsResponse data){
                callback.onSuccess(data);
            }

            @Override
            public void onCancel(){
                // requestCall is null until run() has built the call, so cancelling before that
                // only tells the callback.
                if (requestCall!=null){
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };
        AbstractLoader loader;
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())){
            loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_SUPPORT_SETTINGS_LOADER_ID, b, cb);
        } else {
            loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_SUPPORT_SETTINGS_LOADER_ID, b, cb);
        }
    }

    /**
     * Throws IOException for network and Jackson parse errors, because Jackson's processing
     * exceptions extend IOException. Throws BusinessLogicException when err_code is not zero.
     * Either way, nothing is saved.
     */
    public void getSupportSettings() throws IOException, BusinessLogicException {
        Request request = new Request.Builder()
                .url(UrlHelper.getSupportSettingsUrl())
                .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                .get()
                .build();
        Response response = OkHttpSingleton.getInstance().newCall(request).execute();
        ObjectMapper om = new ObjectMapper();
        String responceString = response.body().string();
        L.d("ApplicationSettingsModel", responceString);
        ApplicationSettingsResponse applicationSettingsResponse = om.readValue(responceString, ApplicationSettingsResponse.class);
        if (applicationSettingsResponse.err_code != 0) {
            throw new BusinessLogicException(applicationSettingsResponse.message);
        }
        // These three saves happen in this order only after the err_code check has passed. A
        // failure partway through can leave some of them saved.
        UrlHelper.saveTelegramDefaultMessage(applicationSettingsResponse.default_hello_message, mActivity);
        UrlHelper.saveTelegramSupportNick(applicationSettingsResponse.support_telegram_nick, mActivity);
        UrlHelper.saveTelegramSupportPhone(applicationSettingsResponse.support_telegram_phone, mActivity);
    }

}
