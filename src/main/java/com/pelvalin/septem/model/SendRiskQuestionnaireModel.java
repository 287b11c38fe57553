/*
 * Four authenticated calls about a client's financial risk questionnaire: submitting answers
 * together with an SMS code, refusing to fill it, fetching it, and asking whether it may be
 * filled. Each method pairs a fixed loader id with an AbstractLoaderCallback whose run() builds a
 * request from the client id saved for the activity and serializes it with a Gson that writes
 * nulls. It then posts the request with the saved key in a "Token" Authorization header over the
 * shared OkHttp client and parses the reply with Jackson. A nonzero err_code is thrown as
 * BusinessLogicException, and the callback forwards success, exceptions and cancellation to the
 * caller's callback, cancelling the in-flight call first on cancel. Unlike SMSCodeModel, loaders
 * get null args and are restarted whenever one already exists, so each call sends a fresh request.
 */
package com.pelvalin.septem.model;

import android.app.Activity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.ClienRefuseFinanceRiskRequest;
import com.pelvalin.septem.model.requests.GetClientFinanceRiskRequest;
import com.pelvalin.septem.model.requests.SendRiskQuestionnaireRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.ClientIsPossibleFillFinanceRisk;
import com.pelvalin.septem.model.responses.GetClientFinanceRiskResponse;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SendRiskQuestionnaireModel extends AbstractModel {

    private Call mRequestCall = null;

    public SendRiskQuestionnaireModel(Activity activity) {
        super(activity);
    }

    /**
     * answers and smsCode are captured by the callback rather than stored in loader args; the
     * restart at the end is what makes a second submit run with the new values.
     */
    public void update_client_finance_risk(final HashMap<String, Object> answers, final String smsCode, final AbstractModelCallback<BaseResponse> callback) {
        int loaderID = LoaderHelper.SEND_RISK_QUESTIONNAIRE_ANSWERS_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            // Assigned in run() and read by onCancel; the null check there covers cancellation
            // before the call exists.
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {
                // serializeNulls keeps null values, for example an answer mapped to null, as
                // explicit JSON nulls instead of dropping those keys.
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = "";
                // The client id is read when run() executes on the loader, not when this method
                // was called.
                SendRiskQuestionnaireRequest sendRiskQuestionnaireRequest = new SendRiskQuestionnaireRequest(answers, smsCode, UrlHelper.getUserClientId(SendRiskQuestionnaireModel.this.mActivity));
                json = gson.toJson(sendRiskQuestionnaireRequest);

                RequestBody body = RequestBody.create(JSON, json);

                // Unlike sendSMSCode, the header is added here without checking whether the saved
                // key is empty.
                Request request = new Request.Builder()
                        .url(UrlHelper.getUpdateClientFinanceRiskUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(SendRiskQuestionnaireModel.this.mActivity))
                        .post(body)
                        .build();

                // store a call object for a calcnellation purposes
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                // Blocks until the reply arrives; cancelling the call from onCancel makes
                // execute() throw an IOException out of run().
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();

                // string() reads and closes the body, so it is read once and then parsed from the
                // string.
                String responseString = response.body().string();


                final BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);

                if(baseResponse.err_code != 0) {
                    // Only WRONG_SMS_CODE carries attempts_left into the exception; every other
                    // nonzero code uses the two-argument form with no count.
                    if(baseResponse.err_code == BusinessLogicException.WRONG_SMS_CODE) {
                        throw new BusinessLogicException(baseResponse.message, baseResponse.err_code, baseResponse.attempts_left);
                    } else {
                        throw new BusinessLogicException(baseResponse.message, baseResponse.err_code);
                    }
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
                if(requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        // With null args there is nothing to compare, so an existing loader is always restarted,
        // which re-posts the answers; initLoader is used only on the first call under this id.
        if(mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

    /**
     * The request body holds only the client id; unlike submitting answers, no SMS code is sent.
     */
    public void refuse_client_finance_risk(final AbstractModelCallback<BaseResponse> callback) {
        int loaderID = LoaderHelper.REFUSE_CLIENT_FINANCE_RISK_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = "";
                ClienRefuseFinanceRiskRequest sendRiskQuestionnaireRequest = new ClienRefuseFinanceRiskRequest(UrlHelper.getUserClientId(SendRiskQuestionnaireModel.this.mActivity));
                json = gson.toJson(sendRiskQuestionnaireRequest);

                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(UrlHelper.getRefuseClientFinanceRiskUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(SendRiskQuestionnaireModel.this.mActivity))
                        .post(body)
                        .build();

                // store a call object for a calcnellation purposes
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();

                String responseString = response.body().string();


                // Parsed into the same BaseResponse type as the answers submit, but here every
                // nonzero err_code, including a wrong SMS code, gets the two-argument exception
                // without attempts_left.
                final BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);

                if(baseResponse.err_code != 0) {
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
                if(requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        // Restarts any existing loader, so each call sends a new refusal request.
        if(mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

    /**
     * Fetches the client's questionnaire data by POSTing the client id, not by a GET query.
     */
    public void get_client_finance_risk(final AbstractModelCallback<GetClientFinanceRiskResponse> callback) {
        int loaderID = LoaderHelper.GET_CLIENT_FINANCE_RISK_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<GetClientFinanceRiskResponse> cb = new AbstractLoaderCallback<GetClientFinanceRiskResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public GetClientFinanceRiskResponse run() throws Exception {
                // The same request type, holding just the client id, is also used by
                // get_client_is_possible_fill_finance_risk; the two calls differ only in URL and
                // reply type.
                GetClientFinanceRiskRequest getClientFinanceRiskRequest = new GetClientFinanceRiskRequest(UrlHelper.getUserClientId(SendRiskQuestionnaireModel.this.mActivity));

                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(getClientFinanceRiskRequest);
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(UrlHelper.getClientFinanceRiskUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(SendRiskQuestionnaireModel.this.mActivity))
                        .post(body)
                        .build();

                // store a call object for a calcnellation purposes
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();
                // The body is read fully and closed before parsing; a reply that does not match
                // GetClientFinanceRiskResponse makes readValue throw, which leaves run() as an
                // exception.
                String responseString = response.body().string();


                ObjectMapper om = new ObjectMapper();
                final GetClientFinanceRiskResponse getClientFinanceRiskResponse = om.readValue(responseString, GetClientFinanceRiskResponse.class);

                // Any nonzero err_code is thrown with message and code only, so onSuccess receives
                // only replies whose err_code is 0.
                if(getClientFinanceRiskResponse.err_code != 0) {
                    throw new BusinessLogicException(getClientFinanceRiskResponse.message, getClientFinanceRiskResponse.err_code);
                }

                return getClientFinanceRiskResponse;
            }



            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetClientFinanceRiskResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                if(requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        // Restarts any existing loader, so repeated calls always fetch again instead of reusing a
        // cached result.
        if(mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

    /**
     * Asks the server whether this client may fill in the questionnaire, posting the same
     * client-id request used to fetch it but to a different URL.
     */
    public void get_client_is_possible_fill_finance_risk(final AbstractModelCallback<ClientIsPossibleFillFinanceRisk> callback) {
        int loaderID = LoaderHelper.GET_CLIENT_IS_POSSIBLE_FILL_FINANCE_RISK_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(loaderID);

        AbstractLoaderCallback<ClientIsPossibleFillFinanceRisk> cb = new AbstractLoaderCallback<ClientIsPossibleFillFinanceRisk>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public ClientIsPossibleFillFinanceRisk run() throws Exception {
                // we create a request object
                GetClientFinanceRiskRequest getClientFinanceRiskRequest = new GetClientFinanceRiskRequest(UrlHelper.getUserClientId(SendRiskQuestionnaireModel.this.mActivity));

                // serialize an object into JSON string
                Gson gson = new GsonBuilder().serializeNulls().create();
                String json = gson.toJson(getClientFinanceRiskRequest);
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(UrlHelper.getClientIsPossibleFillFinanceRiskUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(SendRiskQuestionnaireModel.this.mActivity))
                        .post(body)
                        .build();

                // store a call object for a calcnellation purposes
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();
                String responseString = response.body().string();


                ObjectMapper om = new ObjectMapper();
                // Jackson maps the reply onto ClientIsPossibleFillFinanceRisk, which is both the
                // parsed reply and the value passed to onSuccess.
                final ClientIsPossibleFillFinanceRisk getClientIsPossibleFillFinanceRiskResponse = om.readValue(responseString, ClientIsPossibleFillFinanceRisk.class);

                // A nonzero err_code means failure whatever the rest of the reply holds; only a
                // zero code reaches onSuccess.
                if(getClientIsPossibleFillFinanceRiskResponse.err_code != 0) {
                    throw new BusinessLogicException(getClientIsPossibleFillFinanceRiskResponse.message, getClientIsPossibleFillFinanceRiskResponse.err_code);
                }

                return getClientIsPossibleFillFinanceRiskResponse;
            }



            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(ClientIsPossibleFillFinanceRisk data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                if(requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };

        // As in the other methods, an existing loader is restarted with null args, so every call
        // sends a new check.
        if(mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }
}
