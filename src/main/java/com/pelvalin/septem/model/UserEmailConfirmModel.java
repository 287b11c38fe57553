/*
 * Runs three email-confirmation calls on SeptemApi, each as an Activity loader whose callback
 * relays the result or error to the caller's AbstractModelCallback. The two requests that send a
 * confirmation email share loader id 64, while the check of the confirmation status uses id 67.
 * Each method calls restartLoader when a loader with its id already exists and initLoader
 * otherwise, passing an empty Bundle as the arguments.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.pelvalin.septem.App;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.CheckEmailResponse;

public class UserEmailConfirmModel extends AbstractModel {

    public UserEmailConfirmModel(Activity activity) {
        super(activity);
    }

    /**
     * Запрос на отправку письма для подтверждения email
     */
    public void sendUserEmailConfirmationWithoutParams(
            final AbstractModelCallback<BaseResponse> callback) {

        Bundle bundle = new Bundle();

        // Id 64 is also used by sendRepeatEmail, so a loader left by either method counts as
        // existing here.
        AbstractLoader request = (AbstractLoader) mActivity.getLoaderManager().getLoader(64);

        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() {
                // This blocks until the Completable finishes; an error is thrown out of run
                // instead of reaching the return below.
                App.instance(SeptemApi.class)
                        .sendConfirmationEmail()
                        .blockingAwait();

                // The call has no response body, so an empty BaseResponse serves as the success
                // value.
                return new BaseResponse();
            }

            @Override
            public void onException(Exception exception) {
                callback.onException(exception);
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

        // restartLoader makes run execute again with this callback, whereas initLoader on an
        // existing id would reuse that loader instead of sending a fresh request.
        if (request != null) {
            mActivity.getLoaderManager().restartLoader(64, bundle, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(64, bundle, loaderCallback);
        }
    }

    /**
     * Запрос на отправку письма для подтверждения email
     */
    public void sendRepeatEmail(
            final AbstractModelCallback<BaseResponse> callback) {

        // This follows the same loader id and flow as sendUserEmailConfirmationWithoutParams, but
        // here the callback receives the BaseResponse that the server returns.
        Bundle bundle = new Bundle();

        AbstractLoader request = (AbstractLoader) mActivity.getLoaderManager().getLoader(64);

        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() {
                // blockingGet waits for the Single and returns its value, or throws its error out
                // of run.
                return App.instance(SeptemApi.class)
                        .sendRepeatEmail()
                        .blockingGet();
            }

            @Override
            public void onException(Exception exception) {
                callback.onException(exception);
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

        if (request != null) {
            // Restarting id 64 here also replaces a loader started by
            // sendUserEmailConfirmationWithoutParams, now running with this callback.
            mActivity.getLoaderManager().restartLoader(64, bundle, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(64, bundle, loaderCallback);
        }
    }

    /**
     * Asks the server whether the user's email is confirmed and hands back the CheckEmailResponse,
     * using loader id 67 so it does not collide with the sending requests.
     */
    public void checkUserEmailConfirmation(
            final AbstractModelCallback<CheckEmailResponse> callback) {

        Bundle bundle = new Bundle();

        AbstractLoader request = (AbstractLoader) mActivity.getLoaderManager().getLoader(67);

        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<CheckEmailResponse>(mActivity) {
            @Override
            public CheckEmailResponse run() {
                return App.instance(SeptemApi.class)
                        .checkEmail()
                        .blockingGet();
            }

            @Override
            public void onException(Exception exception) {
                callback.onException(exception);
            }

            @Override
            public void onSuccess(CheckEmailResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        if (request != null) {
            mActivity.getLoaderManager().restartLoader(67, bundle, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(67, bundle, loaderCallback);
        }
    }
}
