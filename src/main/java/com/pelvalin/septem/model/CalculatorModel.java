/*
 * Loads three calculator values, max_scale, income and max_second_scale, for one pair of idea and
 * account, and caches them per pair in the caclulator_data table. The first successful network
 * load for a pair sets a CacheUpdateHelper flag keyed by that pair. After that, run() reads the
 * stored row instead of calling the server. A nonzero err_code throws BusinessLogicException
 * before anything is stored.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;
import com.pelvalin.septem.model.responses.GetCaclulatorDataResponse;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps no state of its own; it works through mActivity from AbstractModel.
 */
public class CalculatorModel extends AbstractModel {

    public CalculatorModel(Activity activity) {
        super(activity);
    }

    /**
     * The loader bundle carries ideaId and account_id. It is compared below to decide between restarting and
     * reusing loader 17.
     */
    public void getCaluclatorData(final String key, final int ideaId, final int account_id, final AbstractModelCallback<GetCaclulatorDataResponse> callback) {
        Bundle b = new Bundle();
        b.putInt("ideaId", ideaId);
        b.putInt("account_id", account_id);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID);
        AbstractLoaderCallback<GetCaclulatorDataResponse> cb = new AbstractLoaderCallback<GetCaclulatorDataResponse>(mActivity) {

            Call requestCall = null;

            @Override
            public GetCaclulatorDataResponse run() throws Exception {

                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(CalculatorModel.this.mActivity);

                // The flag key combines the method name with ideaId and account_id, so each pair
                // is cached on its own; onSuccess checks and saves the same combination.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(CalculatorModel.this.mActivity, "getCaluclatorData", ideaId, account_id)) {

                    Request request = new Request.Builder()
                            .url(UrlHelper.getCalculatorDataUrl(ideaId, account_id))
                            .addHeader("Authorization", "Token " + key)
                            .get()
                            .build();
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    Response response = requestCall.execute();
                    ObjectMapper om = new ObjectMapper();
                    String s = response.body().string();
                    GetCaclulatorDataResponse getCaclulatorDataResponse = om.readValue(s, GetCaclulatorDataResponse.class);

                    if (getCaclulatorDataResponse.err_code != 0) {

                        throw new BusinessLogicException(getCaclulatorDataResponse.message);

                    }

                    // Only this pair's row is deleted and re-inserted, inside one transaction, so
                    // rows for other pairs stay and this pair keeps a single row.
                    DB.septem().beginTransaction();
                    try {

                        DB.septem().execSQL("delete from caclulator_data where idea_id = ? and account_id = ?",
                                new String[]{String.valueOf(ideaId), String.valueOf(account_id)});

                        // Doubles are stored as strings, e.g. an income of 12.5 as "12.5", and the
                        // cached path parses them back with Double.parseDouble.
                        DB.septem().execSQL("insert into caclulator_data(idea_id, account_id, max_scale, income, max_second_scale) values (?, ?, ?, ?, ?)",
                                new String[]{
                                        String.valueOf(ideaId),
                                        String.valueOf(account_id),
                                        String.valueOf(getCaclulatorDataResponse.max_scale),
                                        String.valueOf(getCaclulatorDataResponse.income),
                                        String.valueOf(getCaclulatorDataResponse.max_second_scale),
                                });

                        DB.septem().setTransactionSuccessful();
                    } finally {
                        DB.septem().endTransaction();
                    }

                    return getCaclulatorDataResponse;

                } else {

                    // Data was cached earlier: read it from the local table
                    GetCaclulatorDataResponse getCaclulatorDataResponse = new GetCaclulatorDataResponse();
                    Cursor cursor = DB.septem().query(Sql.create("select * from caclulator_data where idea_id = ? and account_id = ?",
                            new String[]{String.valueOf(ideaId), String.valueOf(account_id)}));
                    // If no row matches, the three fields keep the values new
                    // GetCaclulatorDataResponse() gave them and no error is raised.
                    if (cursor.moveToFirst()) {
                        getCaclulatorDataResponse.max_scale = Double.parseDouble(cursor.getString(cursor.getColumnIndex("max_scale")));
                        getCaclulatorDataResponse.income = Double.parseDouble(cursor.getString(cursor.getColumnIndex("income")));
                        getCaclulatorDataResponse.max_second_scale = Double.parseDouble(cursor.getString(cursor.getColumnIndex("max_second_scale")));
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    return getCaclulatorDataResponse;
                }


            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetCaclulatorDataResponse data) {
                callback.onSuccess(data);
                // After a network load this saves the pair's flag; after a cached read the flag is
                // already set and nothing changes.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(CalculatorModel.this.mActivity, "getCaluclatorData", ideaId, account_id)) {
                    CacheUpdateHelper.saveSuccessSavingToDB(CalculatorModel.this.mActivity, "getCaluclatorData", ideaId, account_id);
                }
            }

            @Override
            public void onCancel() {
                // requestCall is null when the answer came from the table, so only the caller is
                // notified.
                if (requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };


        // The loader restarts only when ideaId or account_id differs from the existing loader's args.
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID, b, cb);
        } else {
            // Reached when no loader exists or its args hold the same pair. In the second case,
            // LoaderManager keeps the existing loader with cb as its callbacks and may hand back
            // that loader's last result rather than running run() again.
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID, b, cb);
        }

    }

}
