/*
 * Sends the client's cash-usage confirmation, together with an SMS code, for every account that
 * AccountModel reports as not yet confirmed. The work runs through an Activity LoaderManager
 * loader with id 71. The loader's run step builds the request, blocks until the API call completes
 * and then invalidates the accounts repository. Its success, error or cancel is relayed unchanged
 * to the caller's callback.
 */
package com.pelvalin.septem.model;

import android.app.Activity;

import com.pelvalin.septem.App;
import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.domain.AccountModel;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.UpdateAccountCashUsageRequest;
import com.pelvalin.septem.model.responses.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class DSAgreementModel extends AbstractModel {

    public DSAgreementModel(Activity activity) {
        super(activity);
    }

    public void updateAccountCashUsage(
            final int clientId,
            final String smsCode,
            final AbstractModelCallback<BaseResponse> callback) {

        // Whether a loader is already registered under id 71 decides between restarting it and
        // initialising it below.
        AbstractLoader request = (AbstractLoader) mActivity.getLoaderManager().getLoader(71);

        AbstractLoaderCallback loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() {
                // Example: if the unconfirmed ids are 5 and 9, accounts becomes [[5, true], [9,
                // true]]; with no ids, an empty list is sent.
                List<List<Object>> accounts = new ArrayList<>();
                // each entry is a pair: [account id, usage confirmed]
                for (int accountIdToUsageConfirmed : AccountModel.getCashUsageNotConfirmedIds()) {
                    List<Object> account = new ArrayList<>();
                    account.add(accountIdToUsageConfirmed);
                    account.add(true);
                    accounts.add(account);
                }
                final UpdateAccountCashUsageRequest updateAccountCashUsageRequest = new UpdateAccountCashUsageRequest(clientId, smsCode, accounts);
                App.instance(SeptemApi.class)
                        .updateAccountCashUsage(updateAccountCashUsageRequest)
                        .blockingAwait();
                // This is reached only after blockingAwait returns, because a failed call throws
                // out of run first, so the repository is invalidated only when the update call
                // completed without error.
                App.instance(AccountsRepository.class).invalidate();
                // The completable call returns no body, so an empty BaseResponse serves as the
                // success value.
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

        if (request != null) {
            mActivity.getLoaderManager().restartLoader(71, null, loaderCallback);
        } else {
            mActivity.getLoaderManager().initLoader(71, null, loaderCallback);
        }
    }
}
