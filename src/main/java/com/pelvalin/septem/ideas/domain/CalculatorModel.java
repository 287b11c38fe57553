/*
 * Loads calculator data for an idea and an optional account through the Activity's LoaderManager,
 * under a fixed loader id from LoaderHelper. getCalculatorData packs both ids into a Bundle and
 * builds a loader callback. That callback's run step calls CacheUpdateHelper's check, then blocks
 * on the repository's first emission. Its other steps forward the outcome to the caller's
 * AbstractModelCallback. Comparing the new Bundle with the existing loader's arguments decides
 * whether the loader is reused or restarted.
 */
package com.pelvalin.septem.ideas.domain;

import android.app.Activity;
import android.os.Bundle;

import com.pelvalin.septem.App;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.ideas.data.CalculatorDataRepository;
import com.pelvalin.septem.ideas.data.CalculatorDataResponse;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;

public class CalculatorModel extends AbstractModel {

    public CalculatorModel(Activity activity) {
        super(activity);
    }

    public void getCalculatorData(final int ideaId, final int accountId,
                                  final AbstractModelCallback<CalculatorDataResponse> callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("ideaId", ideaId);
        bundle.putInt("accountId", accountId);
        AbstractLoader loader;

        // This is null when no loader with this id exists yet for the Activity, and that case goes
        // to initLoader below.
        loader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID);

        AbstractLoaderCallback<CalculatorDataResponse> callbacks = new AbstractLoaderCallback<CalculatorDataResponse>(mActivity) {
            @Override
            public CalculatorDataResponse run() {
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(CalculatorModel.this.mActivity.getApplicationContext());
                // A non-positive account id means no account filter
                Integer accountIdInteger = null;
                if (accountId > 0) {
                    accountIdInteger = accountId;
                }
                // blockingFirst waits on the current thread for the first emitted value and
                // rethrows an error if the observable emits one instead.
                return App.instance(CalculatorDataRepository.class)
                        .calculatorData(ideaId, accountIdInteger).blockingFirst();
            }

            // These three callbacks pass results, errors and cancellation straight to the caller's
            // callback without change.
            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(CalculatorDataResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        // ideaId and accountId are placed in the bundle, so both affect this check. initLoader keeps
        // an existing loader and its last result. restartLoader discards that loader and reloads.
        if (loader == null || equalBundles(bundle, loader.getArgs())) {
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID, bundle, callbacks);
        } else {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID, bundle, callbacks);
        }
    }
}
