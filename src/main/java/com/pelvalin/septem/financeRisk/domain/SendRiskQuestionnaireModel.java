/*
 * Runs three finance-risk requests through the activity's LoaderManager: sending questionnaire
 * answers with an SMS code, refusing the questionnaire, and fetching the client's current
 * finance-risk data. Each method wraps a blocking SeptemApi call in an AbstractLoaderCallback
 * whose run() returns the result. That callback's success, exception and cancel handlers pass
 * straight to the caller's callback. Each operation has its own loader id, so the three do not
 * replace each other. A repeated call on an existing id restarts the loader, so a fresh request is
 * made instead of redelivering the last result.
 */
package com.pelvalin.septem.financeRisk.domain;

import android.app.Activity;

import com.pelvalin.septem.App;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.financeRisk.data.ClientFinanceRiskResponse;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.UpdateFinanceRiskRequest;
import com.pelvalin.septem.model.responses.BaseResponse;

import java.util.Map;

public class SendRiskQuestionnaireModel extends AbstractModel {

    public SendRiskQuestionnaireModel(Activity context) {
        super(context);
    }

    public void updateClientFinanceRisk(final Map<String, Object> answers, final String smsCode, final AbstractModelCallback<BaseResponse> callback) {

        // The loader is fetched only to learn whether this id already has one, which decides
        // between restart and init below.
        AbstractLoader<BaseResponse> loader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(LoaderHelper.SEND_RISK_QUESTIONNAIRE_ANSWERS_LOADER_ID);

        AbstractLoaderCallback<BaseResponse> loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() {
                // The answers map and SMS code go into the request as given; nothing here checks
                // them.
                UpdateFinanceRiskRequest request = new UpdateFinanceRiskRequest(answers,smsCode);
                App.instance(SeptemApi.class)
                        .updateClientFinanceRisk(request)
                        .blockingAwait();
                // The call yields no body, so an empty BaseResponse marks success.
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

        // LoaderManager.initLoader on an existing id keeps that loader and may hand back its
        // earlier result, so an existing loader is restarted to force a new request.
        if (loader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_RISK_QUESTIONNAIRE_ANSWERS_LOADER_ID, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_RISK_QUESTIONNAIRE_ANSWERS_LOADER_ID, null, loaderCallback);
        }
    }
    public void refuseClientFinanceRisk(final AbstractModelCallback<BaseResponse> callback) {

        AbstractLoader<BaseResponse> loader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(LoaderHelper.REFUSE_CLIENT_FINANCE_RISK_LOADER_ID);

        AbstractLoaderCallback<BaseResponse> loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() {
                // Same pattern as the answers call but with no request body; the empty
                // BaseResponse again marks completion.
                App.instance(SeptemApi.class)
                        .refuseClientFinanceRisk()
                        .blockingAwait();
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

        if (loader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.REFUSE_CLIENT_FINANCE_RISK_LOADER_ID, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.REFUSE_CLIENT_FINANCE_RISK_LOADER_ID, null, loaderCallback);
        }
    }

    /**
     * Unlike the other two methods the API returns data here, so run() returns the blockingGet
     * result itself.
     */
    public void getClientFinanceRisk(final AbstractModelCallback<ClientFinanceRiskResponse> callback) {

        AbstractLoader<ClientFinanceRiskResponse> loader = (AbstractLoader<ClientFinanceRiskResponse>) mActivity.getLoaderManager().<ClientFinanceRiskResponse>getLoader(LoaderHelper.GET_CLIENT_FINANCE_RISK_LOADER_ID);

        AbstractLoaderCallback<ClientFinanceRiskResponse> loaderCallback = new AbstractLoaderCallback<ClientFinanceRiskResponse>(mActivity) {
            @Override
            public ClientFinanceRiskResponse run() {
                return App.instance(SeptemApi.class)
                        .clientFinanceRisk()
                        .blockingGet();
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(ClientFinanceRiskResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        if (loader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_CLIENT_FINANCE_RISK_LOADER_ID, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_CLIENT_FINANCE_RISK_LOADER_ID, null, loaderCallback);
        }
    }
}
