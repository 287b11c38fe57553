/*
 * Activates a promo code for a client through the activity's LoaderManager and reports the outcome
 * to the caller's callback. The loader callback's run method sends an authorized GET, parses the
 * JSON reply with Jackson and turns a nonzero err_code into a BusinessLogicException. Its other
 * overrides pass results, errors and cancellation straight to the caller.
 */
package com.pelvalin.septem.model;

import android.app.Activity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PromocodeModel extends AbstractModel {


    public PromocodeModel(Activity activity) {
        super(activity);
    }

    public void activate_promo(final String clientId, final String promoCode, final AbstractModelCallback<BaseResponse> callback){

        int loaderID = LoaderHelper.ACTIVATE_PROMOCODE_LOADER_ID;

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            // Kept on the callback so onCancel can abort the HTTP call that run started; it stays
            // null until run reaches newCall.
            Call requestCall = null;
            @Override
            public BaseResponse run() throws Exception {
                // The client id and code travel in the URL built by UrlHelper, and the stored key
                // goes in a Token Authorization header; there is no request body.
                final Request request = new Request.Builder().url(UrlHelper.getActivatePromocodeUrl(clientId, promoCode)).addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity)).get().build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();

                BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);

                // A nonzero err_code fails the activation with the server's message and code, even
                // when the reply parsed without error.
                if (baseResponse.err_code != 0){
                    throw new BusinessLogicException(baseResponse.message, baseResponse.err_code);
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

        // No arguments bundle is compared here, so an existing loader under this ID is always
        // restarted and each call sends a fresh request; initLoader runs only when no loader
        // exists yet.
        if (mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }

    }
}
