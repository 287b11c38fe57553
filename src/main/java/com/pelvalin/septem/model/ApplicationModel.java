/*
 * Starts account-application requests through Android loaders. Each public method builds an
 * AbstractLoaderCallback whose run() makes one blocking request, and passes success, exception or
 * cancel on to the caller's AbstractModelCallback. The snake_case methods build OkHttp requests
 * with a "Token" header from the key they are given. They parse replies with Jackson and throw
 * BusinessLogicException when err_code is not zero. The camelCase methods call SeptemApi and wait
 * on its result. The two families share loader ids, so a call from one family can restart or reuse
 * the loader left by the other.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.App;
import com.pelvalin.septem.L;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.application.data.NewAccountConfirmRequest;
import com.pelvalin.septem.application.data.NewAccountConfirmResponse;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.NewAccountRequest;
import com.pelvalin.septem.model.requests.SendEndUserStatementRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.EndUserStatementResponse;
import com.pelvalin.septem.model.responses.GetEndUserStatementResponse;
import com.pelvalin.septem.model.responses.NewAccountResponse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApplicationModel extends AbstractModel {
    /**
     * The account-type codes 0 to 3 that getSlugByAccountType turns into the matching slug below.
     */
    public static final int ACCOUNT_DU = 0;
    public static final int ACCOUNT_BO = 1;
    public static final int ACCOUNT_IIS_DU = 2;
    public static final int ACCOUNT_IIS_BO = 3;

    public static final String ACCOUNT_SLUG_DU = "statement_du";
    public static final String ACCOUNT_SLUG_BO = "statement_bo";
    public static final String ACCOUNT_SLUG_IIS_DU = "statement_du_iis";
    public static final String ACCOUNT_SLUG_IIS_BO = "statement_bo_iis";

    /**
     * Example: ACCOUNT_IIS_DU (2) gives "statement_du_iis". Any value outside 0 to 3 gives null.
     */
    public static String getSlugByAccountType(int accountType){
        String slug = null;
        switch (accountType){
            case ACCOUNT_DU:{
                slug = ACCOUNT_SLUG_DU;
                break;
            }
            case ACCOUNT_BO:{
                slug = ACCOUNT_SLUG_BO;
                break;
            }
            case ACCOUNT_IIS_DU:{
                slug = ACCOUNT_SLUG_IIS_DU;
                break;
            }
            case ACCOUNT_IIS_BO:{
                slug = ACCOUNT_SLUG_IIS_BO;
                break;
            }
        }
        return slug;
    }

    public ApplicationModel(Activity activity) {
        super(activity);
    }

    /**
     * Fetches the statement for a slug with a GET request. The loader args hold only the slug,
     * which decides whether to restart or reuse the loader.
     */
    public void get_end_user_statement(final String slug, final String key, final AbstractModelCallback<GetEndUserStatementResponse> callback){
        Bundle b = new Bundle();
        b.putString("slug", slug);
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID);
        AbstractLoaderCallback<GetEndUserStatementResponse> cb = new AbstractLoaderCallback<GetEndUserStatementResponse>(mActivity) {
            // Kept so onCancel can cancel the request in progress. It stays null until run()
            // reaches newCall, so onCancel checks for that first.
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public GetEndUserStatementResponse run() throws Exception {

                Request request = new Request.Builder()
                        .url(UrlHelper.getEndUserStatementUrl(slug))
                        .addHeader("Authorization", "Token " + key)
                        .get()
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                // Reads the whole body into the response type. A non-zero err_code becomes an
                // exception carrying the first non_field_errors entry.
                GetEndUserStatementResponse getEndUserStatementResponse = om.readValue(response.body().string(), GetEndUserStatementResponse.class);
                if (getEndUserStatementResponse.err_code != 0) {
                    throw new BusinessLogicException(getEndUserStatementResponse.errors.non_field_errors[0]);
                }
                return getEndUserStatementResponse;
            }

            @Override
            public void onException(Exception e){
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetEndUserStatementResponse data){
                callback.onSuccess(data);
            }

            @Override
            public void onCancel(){
                if (requestCall!=null){
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };
        AbstractLoader loader;
        // The slug is in the bundle, so a new slug restarts the loader. The key lives only in
        // the callback and never takes part in the compare.
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())){
            loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID, b, cb);
        } else {
            // initLoader reuses a loader already registered under this id instead of making a new
            // one, so repeating the same slug may not send a new request.
            loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID, b, cb);
        }
    }

    /**
     * Takes key first and slug second, the reverse of get_end_user_statement. Callers must pass
     * them in this order.
     */
    public void send_end_user_statement(final String key, final String slug, final AbstractModelCallback<BaseResponse> callback){
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> loaderCallback = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {

                // Gson writes the slug into the JSON body of the POST.
                SendEndUserStatementRequest sendEndUserOfferRequest = new SendEndUserStatementRequest(slug);
                Gson gson = new Gson();
                String json = gson.toJson(sendEndUserOfferRequest);
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getSendEndUserStatementUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                BaseResponse baseResponse = om.readValue(response.body().string(), BaseResponse.class);
                // A non-zero err_code turns the server's message into a BusinessLogicException,
                // which reaches callback.onException.
                if (baseResponse.err_code != 0) {
                    throw new BusinessLogicException(baseResponse.message);
                }
                return baseResponse;
            }

            @Override
            public void onException(Exception e){
                callback.onException(e);
            }

            @Override
            public void onSuccess(BaseResponse data){
                callback.onSuccess(data);
            }

            @Override
            public void onCancel(){
                if (requestCall!=null){
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };
        AbstractLoader loader;
        // With null args there is nothing to compare. An existing loader is always restarted, so
        // each call sends again.
        if (mLoader != null){
            loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID, null, loaderCallback);
        } else {
            loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID, null, loaderCallback);
        }
    }

    /**
     * Applies for an account with the SMS code. All three request values go into the loader args,
     * so repeating the same values reuses the existing loader rather than sending again.
     */
    public void new_account(final int accountType, final String smsCode, final boolean haveAContractWithAnotherBroker, final String key, final AbstractModelCallback<NewAccountResponse> callback){
        Bundle b = new Bundle();
        b.putInt("accountType", accountType);
        b.putString("smsCode", smsCode);
        b.putBoolean("haveAContractWithAnotherBroker", haveAContractWithAnotherBroker);
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(LoaderHelper.NEW_ACCOUNT_LOADER_ID);
        AbstractLoaderCallback<NewAccountResponse> cb = new AbstractLoaderCallback<NewAccountResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public NewAccountResponse run() throws Exception {

                NewAccountRequest newAccountRequest = new NewAccountRequest(accountType, smsCode, haveAContractWithAnotherBroker);
                Gson gson = new Gson();
                String json = gson.toJson(newAccountRequest);
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getNewAccountUrl())
                        .addHeader("Authorization", "Token " +key)
                        .post(body)
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responceString = response.body().string();
                L.d("ApplicationModel" ,responceString);
                // Logs the raw body before parsing, so the logged text still shows when parsing
                // fails.
                NewAccountResponse newAccountResponse = om.readValue(responceString, NewAccountResponse.class);
                if (newAccountResponse.err_code != 0) {
                    // This exception also carries err_code and attempts_left so the caller can
                    // show how many code attempts remain.
                    throw new BusinessLogicException(newAccountResponse.message, newAccountResponse.err_code, newAccountResponse.attempts_left);
                }
                // The account id is saved only after a zero err_code, and before the result goes
                // back.
                UrlHelper.saveAccountId(newAccountResponse.account_id, mActivity);
                return newAccountResponse;
            }

            @Override
            public void onException(Exception e){
                callback.onException(e);
            }

            @Override
            public void onSuccess(NewAccountResponse data){
                callback.onSuccess(data);
            }

            @Override
            public void onCancel(){
                if (requestCall!=null){
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };
        AbstractLoader loader;
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())){
            loader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.NEW_ACCOUNT_LOADER_ID, b, cb);
        } else {
            loader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.NEW_ACCOUNT_LOADER_ID, b, cb);
        }
    }

    /**
     * Loads the statement for the account type through SeptemApi. Loader id 9, as get_end_user_statement.
     */
    public void endUserStatement(final int accountType, final AbstractModelCallback<EndUserStatementResponse> callback) {
        // The args key here is accountType, but get_end_user_statement stores "slug" under the
        // same loader id. Moving between the two methods therefore finds unequal args and restarts
        // the loader.
        Bundle b = new Bundle();
        b.putInt("accountType", accountType);
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID);
        AbstractLoaderCallback<EndUserStatementResponse> cb = new AbstractLoaderCallback<EndUserStatementResponse>(mActivity) {
            @Override
            public EndUserStatementResponse run() {
                // blockingGet waits for the API result. An unknown accountType sends a null slug.
                return App.instance(SeptemApi.class)
                        .endUserStatement(getSlugByAccountType(accountType)).blockingGet();
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(EndUserStatementResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID, b, cb);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID, b, cb);
        }
    }

    /**
     * Sends the statement by e-mail. Loader id 24; each call sends a new request.
     */
    public void sendEndUserStatement(final String slug, final AbstractModelCallback<BaseResponse> callback) {
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            @Override
            public BaseResponse run() {
                // blockingAwait gets no body back, so a new empty BaseResponse is returned to give
                // onSuccess a value. A failure comes out of blockingAwait as an exception instead.
                App.instance(SeptemApi.class)
                        .sendEndUserStatement(new com.pelvalin.septem.accounts.data.SendEndUserStatementRequest(slug))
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
        // Always restarts an existing loader with null args, so every call sends the statement
        // request again.
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID, null, cb);
        }
    }

    /**
     * Applies for a new account; the server answers with the SMS sent to confirm it. Loader id 10;
     * each call sends a new request.
     */
    public void newAccount(final int accountType, final boolean haveAContractWithAnotherBroker, final boolean cashUsageConfirmed,
                           final AbstractModelCallback<com.pelvalin.septem.application.data.NewAccountResponse> callback) {
        // Shares NEW_ACCOUNT_LOADER_ID with new_account. Because it restarts whenever a loader
        // exists, a call here replaces a loader that new_account left.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.NEW_ACCOUNT_LOADER_ID);
        AbstractLoaderCallback<com.pelvalin.septem.application.data.NewAccountResponse> cb =
                new AbstractLoaderCallback<com.pelvalin.septem.application.data.NewAccountResponse>(mActivity) {
            @Override
            public com.pelvalin.septem.application.data.NewAccountResponse run() {
                // Sends the account type and both flags, and waits for the API's
                // NewAccountResponse.
                return App.instance(SeptemApi.class)
                        .newAccount(new com.pelvalin.septem.application.data.NewAccountRequest(accountType, haveAContractWithAnotherBroker, cashUsageConfirmed))
                        .blockingGet();
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(com.pelvalin.septem.application.data.NewAccountResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.NEW_ACCOUNT_LOADER_ID, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.NEW_ACCOUNT_LOADER_ID, null, cb);
        }
    }

    /**
     * Confirms the new account with the SMS code. Loader id 11; each call sends a new request.
     */
    public void newAccountConfirm(final String smsCode, final int smsId,
                                  final AbstractModelCallback<NewAccountConfirmResponse> callback) {
        // This id is written as the literal 11 in getLoader, restartLoader and initLoader. All
        // three must stay the same or the method will miss its own loader.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(11);
        AbstractLoaderCallback<NewAccountConfirmResponse> cb = new AbstractLoaderCallback<NewAccountConfirmResponse>(mActivity) {
            @Override
            public NewAccountConfirmResponse run() {
                // Sends the code with smsId in one request and waits for the confirmation
                // response.
                return App.instance(SeptemApi.class)
                        .newAccountConfirm(new NewAccountConfirmRequest(smsCode, smsId))
                        .blockingGet();
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(NewAccountConfirmResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(11, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(11, null, cb);
        }
    }
}
