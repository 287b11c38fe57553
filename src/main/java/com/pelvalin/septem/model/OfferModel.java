/*
 * Fetches an end-user offer from the server and sends an email address to it, each through the
 * activity's LoaderManager. Both loader callbacks run a blocking OkHttp call on the shared client
 * and parse the body with Jackson. They throw BusinessLogicException on a non-zero err_code and
 * forward success, failure and cancel to the caller's AbstractModelCallback. endUserOffer and
 * sendEndUserOffer are entry points over the two snake-case methods; endUserOffer also turns the
 * fetched response into an EndUserOfferResponse built from its body.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.SendEndUserOfferRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.EndUserOfferResponse;
import com.pelvalin.septem.model.responses.GetEndUserOfferResponse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OfferModel extends AbstractModel {


    public OfferModel(Activity activity) {
        super(activity);
    }


    public void get_end_user_offer(AbstractModelCallback<GetEndUserOfferResponse> callback) {

        // Left empty because the GET takes no parameters. When an existing loader's args are
        // equal, initLoader keeps that loader rather than restarting it.
        final Bundle args = new Bundle();

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_END_USER_OFFER_LOADER_ID);

        AbstractLoaderCallback<GetEndUserOfferResponse> loaderCallback = new AbstractLoaderCallback<GetEndUserOfferResponse>(mActivity) {

            // Shared between run() and onCancel; if onCancel comes before run() creates the call,
            // it is still null and only the caller is notified.
            Call requestCall = null;


            @Override
            public GetEndUserOfferResponse run() throws Exception {
                Request request = new Request.Builder()
                        .url(UrlHelper.getEndUserOfferUrl())
                        .get()
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);

                // Blocks until the response arrives. Success is judged only by err_code in the
                // body, never by the HTTP status.
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                GetEndUserOfferResponse getEndUserOfferResponse = om.readValue(response.body().string(), GetEndUserOfferResponse.class);
                if (getEndUserOfferResponse.err_code != 0) {
                    throw new BusinessLogicException(getEndUserOfferResponse.message);
                }
                return getEndUserOfferResponse;
            }
            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }
            @Override
            public void onSuccess(GetEndUserOfferResponse data) {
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

        if (mLoader != null && !equalBundles(args, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_END_USER_OFFER_LOADER_ID, args, loaderCallback);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_END_USER_OFFER_LOADER_ID, args, loaderCallback);
        }

    }


    /**
     * Posts the email as JSON to the send-offer URL; unlike get_end_user_offer, it builds no args
     * bundle.
     */
    public void send_end_user_offer(String email, AbstractModelCallback<BaseResponse> callback) {

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_END_USER_OFFER_LOADER_ID);

        AbstractLoaderCallback<BaseResponse> loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            Call requestCall = null;

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {

                // email is captured from the enclosing method, so the request uses the address
                // passed to the call that created this callback.
                SendEndUserOfferRequest sendEndUserOfferRequest = new SendEndUserOfferRequest(email);

                Gson gson = new Gson();

                String json = gson.toJson(sendEndUserOfferRequest);

                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(UrlHelper.getSendEndUserOfferUrl())
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();

                BaseResponse baseResponse = om.readValue(response.body().string(), BaseResponse.class);
                if (baseResponse.err_code != 0) {
                    throw new BusinessLogicException(baseResponse.message);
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

        // email is not in any args, so nothing is compared: any existing loader is restarted and
        // each call sends its own email. With an existing loader, initLoader would keep that
        // loader instead of starting a new request.
        if (mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_END_USER_OFFER_LOADER_ID, null, loaderCallback);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_END_USER_OFFER_LOADER_ID, null, loaderCallback);
        }

    }

    /**
     * Adapts get_end_user_offer: failures and cancels pass through unchanged, and on success only
     * data.body is kept, wrapped in a new EndUserOfferResponse.
     */
    public void endUserOffer(final AbstractModelCallback<EndUserOfferResponse> callback) {
        get_end_user_offer(new AbstractModelCallback<GetEndUserOfferResponse>() {
            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetEndUserOfferResponse data) {
                callback.onSuccess(new EndUserOfferResponse(data.body));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Alias for send_end_user_offer with the same loader behaviour, including the restart on every
     * call.
     */
    public void sendEndUserOffer(String email, AbstractModelCallback<BaseResponse> callback) {
        send_end_user_offer(email, callback);
    }
}
