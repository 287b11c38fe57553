/*
 * Asks the server to send an SMS code to a phone number, and checks a code the user typed, each as
 * a background job run through the activity's LoaderManager under a fixed loader id. Each public
 * method packs its inputs into a Bundle, builds an AbstractLoaderCallback whose run() posts JSON
 * made with Gson over the shared OkHttp client and parses the reply with Jackson, then starts or
 * restarts the loader. A nonzero err_code in the reply is thrown from run() as a
 * BusinessLogicException. The callback forwards success, exceptions and cancellation to the
 * caller's callback, cancelling the stored in-flight HTTP call first on cancel.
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
import com.pelvalin.septem.model.requests.CheckSmsCodeRequest;
import com.pelvalin.septem.model.requests.SMSCodeRequest;
import com.pelvalin.septem.model.responses.CheckSmsCodeResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SMSCodeModel extends AbstractModel {

    private Call mRequestCall = null;

    /**
     * Values passed as op_type to sendSMSCode and sent unchanged in the request; the numbering has
     * gaps (no 2, 10 or 12), so they cannot be used as contiguous indices.
     */
    public static final int OPERATION_TYPE_DEFAULT = 0;
    public static final int OPERATION_TYPE_RESTORE_PASSWORD = 1;
    public static final int OPERATION_TYPE_BUY_IDEA = 3;
    public static final int OPERATION_TYPE_SELL_IDEA = 4;

    public static final int OPERATION_TYPE_DEMO_LOGIN = 5;
    public static final int OPERATION_TYPE_NEW_ACCOUNT = 6;
    public static final int OPERATION_TYPE_NEW_BANK_ACCOUNT = 7;
    public static final int OPERATION_TYPE_NEW_CLIENT = 8;
    public static final int OPERATION_TYPE_CHANGE_PERSONAL_INFO = 9;
    public static final int OPERATION_TYPE_WITHDRAWAL = 11;

    public static final int OPERATION_TYPE_SEND_RISK_QUESTIONNAIRE = 13;

    public SMSCodeModel(Activity activity) {
        super(activity);
    }

    /**
     * number and op_type go into the loader args so a later call can be compared with the running
     * loader; forceRestart sends a new request even when both match, for example to resend a code
     * to the same number.
     */
    public void sendSMSCode(final String number, final int op_type, final AbstractModelCallback<SMSCodeResponse> callback, boolean forceRestart) {
        Bundle args = new Bundle();
        args.putString("number", number);
        args.putInt("op_type", op_type);
        // Any loader already registered under this id decides below between restartLoader and
        // initLoader.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

        AbstractLoaderCallback<SMSCodeResponse> cb = new AbstractLoaderCallback<SMSCodeResponse>(mActivity) {
            // Set inside run() and read by onCancel; it is still null if cancellation comes before
            // the call is created, hence the null check there.
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public SMSCodeResponse run() throws Exception {
                // Strips parentheses, hyphens and spaces, so "(912) 345-67-89" is sent as
                // "9123456789"; other characters such as a leading + are kept. The Bundle args
                // still hold the unformatted input, so the loader comparison uses the raw string.
                SMSCodeRequest smsCodeRequest = new SMSCodeRequest(number.replace("(","").replace(")","").replace("-","").replace(" ",""), op_type);
                Gson gson = new Gson();
                String json = gson.toJson(smsCodeRequest);

                RequestBody body = RequestBody.create(JSON, json);

                // if we have saved some api key we send it into separate headers
                Request request = null;
                String key = UrlHelper.getKey(SMSCodeModel.this.mActivity);
                // An empty saved key means the request goes out with no Authorization header at
                // all, rather than with "Token " followed by nothing.
                if(!"".equals(key)) {
                    request = new Request.Builder()
                            .url(UrlHelper.getSendSMSCodeUrl())
                            .addHeader("Authorization", "Token " + key)
                            .post(body)
                            .build();
                } else {
                    request = new Request.Builder()
                            .url(UrlHelper.getSendSMSCodeUrl())
                            .post(body)
                            .build();
                }

                // store a call object for a calcnellation purposes
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                // execute() blocks until the reply arrives; cancelling the call from onCancel
                // makes it throw an IOException, which leaves run() as an exception.
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();

                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                String responseString = response.body().string();



                final SMSCodeResponse smsCodeResponse = om.readValue(responseString, SMSCodeResponse.class);

                // Only err_code decides success; the message, code and timeout_seconds from the
                // reply travel inside the exception to the caller's onException.
                if(smsCodeResponse.err_code != 0) {
                    throw new BusinessLogicException(smsCodeResponse.message, smsCodeResponse.err_code, smsCodeResponse.timeout_seconds);
                }

                return smsCodeResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(SMSCodeResponse data) {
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

        // Restarts when a loader exists and its number or op_type differ, or when forceRestart is
        // set. Otherwise initLoader reuses an existing loader under this id instead of running it
        // again, so two calls with the same number and op_type and forceRestart false send only
        // one SMS request.
        if(mLoader != null && (!equalBundles(args, mLoader.getArgs()) || forceRestart)) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.SEND_SMS_CODE_LOADER_ID, args, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.SEND_SMS_CODE_LOADER_ID, args, cb);
        }
    }

    /**
     * check_sms_code for the newer screens, which take the sms.data answer.
     */
    public void checkSmsCode(final String number, final String code, final AbstractModelCallback<com.pelvalin.septem.sms.data.CheckSmsCodeResponse> callback) {
        // Delegates to check_sms_code and converts the reply into the sms.data response type,
        // copying only attempts_left, err_code and message; exceptions and cancellation pass
        // through unchanged.
        check_sms_code(number, code, new AbstractModelCallback<CheckSmsCodeResponse>() {
            @Override
            public void onSuccess(CheckSmsCodeResponse data) {
                callback.onSuccess(new com.pelvalin.septem.sms.data.CheckSmsCodeResponse(data.attempts_left, data.err_code, data.message));
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Unlike sendSMSCode, the number is sent exactly as given, without stripping formatting
     * characters, and there is no forceRestart option.
     */
    public void check_sms_code(final String number,final String code, final AbstractModelCallback<CheckSmsCodeResponse> callback) {
        Bundle args = new Bundle();
        args.putString("number", number);
        args.putString("code", code);
        AbstractLoader mLoader = (AbstractLoader)mActivity.getLoaderManager().getLoader(LoaderHelper.CHECK_SMS_CODE_LOADER_ID);

        AbstractLoaderCallback<CheckSmsCodeResponse> cb = new AbstractLoaderCallback<CheckSmsCodeResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public CheckSmsCodeResponse run() throws Exception {
                CheckSmsCodeRequest smsCodeRequest = new CheckSmsCodeRequest(number, code);
                Gson gson = new Gson();
                String json = gson.toJson(smsCodeRequest);

                RequestBody body = RequestBody.create(JSON, json);

                Request request = null;
                UrlHelper.getKey(SMSCodeModel.this.mActivity);
                // The check request carries no Authorization header, whatever key is saved.
                request = new Request.Builder()
                        .url(UrlHelper.getCheckSMSCodeUrl())
                        .post(body)
                        .build();

                // store a call object to be able to cansel the call
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();

                CheckSmsCodeResponse checkSmsCodeResponse = om.readValue(response.body().string(), CheckSmsCodeResponse.class);

                if(checkSmsCodeResponse.err_code != 0) {
                    // The third argument here is attempts_left, where sendSMSCode passes
                    // timeout_seconds.
                    throw new BusinessLogicException(checkSmsCodeResponse.message, checkSmsCodeResponse.err_code, checkSmsCodeResponse.attempts_left);
                }

                return checkSmsCodeResponse;
            }


            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(CheckSmsCodeResponse data) {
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

        // Restarts only when the number or the code changed, so repeating an identical check goes
        // through initLoader and reuses the existing loader.
        if(mLoader != null && !equalBundles(args, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.CHECK_SMS_CODE_LOADER_ID, args, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.CHECK_SMS_CODE_LOADER_ID, args, cb);
        }
    }
}
