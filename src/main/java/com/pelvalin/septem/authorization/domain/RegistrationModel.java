/*
 * Runs demo login, client creation, password reset and the registration data check, each through
 * its own LoaderHelper loader ID. Every public method puts its inputs into an args bundle and
 * builds an AbstractLoaderCallback whose run() makes a blocking SeptemApi call. The success,
 * exception and cancel overrides forward their values to the caller's callback unchanged. The
 * loader for that ID is reused through initLoader when none exists or equalBundles matches its
 * args, and restarted otherwise. Only demoLogin and newClient write tokens, through the shared
 * TokenRepository.
 */
package com.pelvalin.septem.authorization.domain;

import android.app.Activity;
import android.os.Bundle;

import com.pelvalin.septem.App;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.DemoLoginRequest;
import com.pelvalin.septem.authorization.data.DemoLoginResponse;
import com.pelvalin.septem.authorization.data.ResetPasswordRequest;
import com.pelvalin.septem.authorization.data.TokenRepository;
import com.pelvalin.septem.domain.format.PhoneFormat;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.CheckRegistrationDataRequest;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.NewClientResponse;
import com.pelvalin.septem.support.domain.ApplicationSettingsUseCase;

public class RegistrationModel extends AbstractModel {

    /**
     * Looked up from App once per model; demoLogin uses it to fetch support settings after the
     * demo token is stored.
     */
    private ApplicationSettingsUseCase mAppSettingsModel = App.instance(ApplicationSettingsUseCase.class);

    public RegistrationModel(Activity activity) {
        super(activity);
    }

    public void demoLogin(final AbstractModelCallback<DemoLoginResponse> callback) {
        // Args stays empty, so whether an existing demo loader is reused depends only on how
        // equalBundles compares it with that loader's args.
        Bundle args = new Bundle();

        AbstractLoader<DemoLoginResponse> loader = (AbstractLoader<DemoLoginResponse>) mActivity.getLoaderManager().<DemoLoginResponse>getLoader(LoaderHelper.DEMO_LOGIN_LOADER_ID);
        AbstractLoaderCallback<DemoLoginResponse> loaderLoginCallback = new AbstractLoaderCallback<DemoLoginResponse>(mActivity) {
            @Override
            public DemoLoginResponse run() throws Exception {
                DemoLoginRequest demoLoginRequest = new DemoLoginRequest("", "");
                DemoLoginResponse demoLoginResponse = App.instance(SeptemApi.class).demoLogin(demoLoginRequest).blockingGet();
                // Stored only as the demo token; auth state and the UrlHelper key are not touched
                // here.
                App.instance(TokenRepository.class).setDemoToken(demoLoginResponse.getToken());
                mAppSettingsModel.getSupportSettings(mActivity);
                return demoLoginResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(DemoLoginResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        if (loader == null || equalBundles(args, loader.getArgs())) {
            mActivity.getLoaderManager().initLoader(LoaderHelper.DEMO_LOGIN_LOADER_ID, args, loaderLoginCallback);
        } else {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.DEMO_LOGIN_LOADER_ID, args, loaderLoginCallback);
        }
    }

    public void newClient(final NewUserRequest newUserRequest, final String smsCode, final AbstractModelCallback<NewClientResponse> callback) {
        // The request and SMS code reach run() through the captured parameters. The SMS code and
        // request IDs also go into args, so a different attempt restarts loader 8.
        Bundle args = new Bundle();
        args.putString("sms_code", smsCode);
        args.putString("eid", String.valueOf(newUserRequest.getEId()));
        args.putString("request_id", String.valueOf(newUserRequest.getRequestId()));
        // Whatever loader last ran under NEW_CLIENT_LOADER_ID, or null on the first attempt.
        AbstractLoader<NewClientResponse> loader = (AbstractLoader<NewClientResponse>) mActivity.getLoaderManager().<NewClientResponse>getLoader(LoaderHelper.NEW_CLIENT_LOADER_ID);
        AbstractLoaderCallback<NewClientResponse> loaderNewClientCallback = new AbstractLoaderCallback<NewClientResponse>(mActivity) {
            @Override
            public NewClientResponse run() throws Exception {
                // A fresh request is built from the client info and IDs with smsCode added, so the
                // caller's request object is not modified by this line.
                NewUserRequest lNewUserRequest = new NewUserRequest(newUserRequest.getClientInfo(), newUserRequest.getEId(), newUserRequest.getRequestId(), smsCode);
                NewClientResponse newClientResponse = App.instance(SeptemApi.class).newClient(lNewUserRequest).blockingGet();
                // The server's key becomes the token in TokenRepository and UrlHelper, and only
                // then is the state set to AUTHORIZED. If the call fails, blockingGet throws and
                // none of these steps run.
                App.instance(TokenRepository.class).setToken(newClientResponse.getKey());
                UrlHelper.saveKey(newClientResponse.getKey(), mActivity);
                App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
                return newClientResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(NewClientResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

        };
        // Client info is not put into args, so attempts that differ only in client info give
        // equalBundles the same args.
        if (loader == null || equalBundles(args, loader.getArgs())) {
            mActivity.getLoaderManager().initLoader(LoaderHelper.NEW_CLIENT_LOADER_ID, args, loaderNewClientCallback);
        } else {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.NEW_CLIENT_LOADER_ID, args, loaderNewClientCallback);
        }
    }

    /**
     * Sends the phone and SMS code as given, without passing the phone through PhoneFormat.
     */
    public void resetPassword(final String phone, final String smsCode, final AbstractModelCallback<BaseResponse> callback) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        // Both values go into args, so a new phone or code restarts the reset loader instead of
        // reusing the existing one.
        args.putString("sms_code", smsCode);

        AbstractLoader<BaseResponse> loader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(LoaderHelper.RESET_PASSWORD_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> loaderRestPasswordCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() throws Exception {
                ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(phone, smsCode);
                return App.instance(SeptemApi.class).resetPassword(resetPasswordRequest).blockingGet();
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
        if (loader == null || equalBundles(args, loader.getArgs())) {
            mActivity.getLoaderManager().initLoader(LoaderHelper.RESET_PASSWORD_LOADER_ID, args, loaderRestPasswordCallback);
        } else {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.RESET_PASSWORD_LOADER_ID, args, loaderRestPasswordCallback);
        }
    }

    /**
     * Checks an email and phone pair with the server; the call returns no body, so success is
     * reported with a newly built BaseResponse.
     */
    public void checkRegistrationData(final String email, final String phone, final AbstractModelCallback<BaseResponse> callback) {
        Bundle args = new Bundle();
        args.putString("email", email);
        // Args keep the phone as typed, so the same number typed in another format gives different
        // args.
        args.putString("phone", phone);

        AbstractLoader<BaseResponse> loader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> loaderCheckCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() throws Exception {
                // Only the request body gets the phone passed through PhoneFormat.unformatted.
                CheckRegistrationDataRequest checkSmsCodeRequest = new CheckRegistrationDataRequest(email, PhoneFormat.unformatted(phone));
                // blockingAwait returns on completion and throws if the call fails, so reaching
                // the next line means the call completed without error.
                App.instance(SeptemApi.class).checkRegistrationData(checkSmsCodeRequest).blockingAwait();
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
        if (loader == null || equalBundles(args, loader.getArgs())) {
            mActivity.getLoaderManager().initLoader(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID, args, loaderCheckCallback);
        } else {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.CHECK_REGISTRATION_DATA_LOADER_ID, args, loaderCheckCallback);
        }
    }
}
