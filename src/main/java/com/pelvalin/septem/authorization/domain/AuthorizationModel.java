/*
 * Signs a user in with login and password through the loader for LoaderHelper.LOGIN_LOADER_ID.
 * login puts the credentials into an args bundle and wraps a blocking SeptemApi call in an
 * AbstractLoaderCallback. Its run() rejects blocked and deleted profiles. Otherwise it stores the
 * token in TokenRepository and UrlHelper, marks AuthState.AUTHORIZED and requests support
 * settings. The success, exception and cancel overrides pass their values straight to the caller's
 * AbstractModelCallback.
 */
package com.pelvalin.septem.authorization.domain;

import android.app.Activity;
import android.os.Bundle;

import com.pelvalin.septem.App;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.LoginRequest;
import com.pelvalin.septem.authorization.data.LoginResponse;
import com.pelvalin.septem.authorization.data.ProfileStatus;
import com.pelvalin.septem.authorization.data.TokenRepository;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.support.domain.ApplicationSettingsUseCase;

public class AuthorizationModel extends AbstractModel {
    /**
     * Looked up from App once, when the model is built; run() uses it after a successful login to
     * fetch support settings for mActivity.
     */
    private ApplicationSettingsUseCase mAppSettingsModel = App.instance(ApplicationSettingsUseCase.class);

    public AuthorizationModel(Activity activity) {
        super(activity);
    }

    public void login(final String login, final String password, final AbstractModelCallback callback) {
        Bundle args = new Bundle();
        args.putString("login", login);
        args.putString("password", password);

        // Null until a login loader has been created for this activity; otherwise it still holds
        // the args of the earlier attempt.
        AbstractLoader<LoginResponse> loader = (AbstractLoader<LoginResponse>) mActivity.getLoaderManager().<LoginResponse>getLoader(LoaderHelper.LOGIN_LOADER_ID);
        AbstractLoaderCallback<LoginResponse> loaderLoginCallback = new AbstractLoaderCallback<LoginResponse>(mActivity) {
            @Override
            public LoginResponse run() throws Exception {
                LoginRequest loginRequest = new LoginRequest(login, password);
                LoginResponse loginResponse = App.instance(SeptemApi.class).login(loginRequest).blockingGet();

                // The status checks run before anything is saved, so a blocked or deleted profile
                // leaves no token and no auth state behind.
                if (loginResponse.getStatus() == ProfileStatus.BLOCKED.getStatus()) {
                    throw new BlockedProfileException();
                }

                if (loginResponse.getStatus() == ProfileStatus.DELETED.getStatus()) {
                    throw new DeletedProfileException();
                }
                App.instance(TokenRepository.class).setToken(loginResponse.getToken());
                // The older models (SMS codes, withdrawals, bank accounts) read the token from here.
                UrlHelper.saveKey(loginResponse.getToken(), mActivity);
                // Auth state is set only after both token stores hold the new token.
                App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
                mAppSettingsModel.getSupportSettings(mActivity);
                return loginResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(LoginResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        // initLoader keeps an existing loader with this ID and ignores new args, so it is used
        // only when there is none or equalBundles reports the same login and password. Any other
        // pair goes through restartLoader, which drops the old loader and starts a new one.
        if (loader == null || equalBundles(args, loader.getArgs())) {
            mActivity.getLoaderManager().initLoader(LoaderHelper.LOGIN_LOADER_ID, args, loaderLoginCallback);
        } else {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.LOGIN_LOADER_ID, args, loaderLoginCallback);
        }
    }

}
