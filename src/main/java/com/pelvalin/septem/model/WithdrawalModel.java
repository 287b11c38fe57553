/*
 * Sends the withdrawal, order-cancel and payout-preview requests to the server and passes each
 * outcome to an AbstractModelCallback. The three loader-based methods follow one pattern. Each
 * packs its arguments into a Bundle and builds a callback whose run() makes a blocking OkHttp call
 * with the stored token and parses the JSON reply with Jackson. It then starts that work under a
 * fixed loader ID through the activity's LoaderManager. A repeat call with matching stored
 * arguments attaches to the existing loader instead of sending a second request.
 * preCalculatePayout instead goes through SeptemApi with RxJava and uses no loader.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.App;
import com.pelvalin.septem.L;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.CancelOrderRequest;
import com.pelvalin.septem.model.requests.WithdrawalRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.PreCalculatePayoutResponse;
import com.pelvalin.septem.model.responses.PrecalculatePayoutResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WithdrawalModel extends AbstractModel {

	public WithdrawalModel(Activity activity) {
		super(activity);
	}

	public void withdrawal(
			final int accountId,
			final double amount,
			final int bankAccountId,
			final boolean closeAccount,
			final String smsCode,
			final AbstractModelCallback<BaseResponse> callback
			) {
		// These values become the loader's arguments, which the check at the end compares to
		// choose between reusing and restarting the loader.
		final Bundle b = new Bundle();
		b.putInt("accountId", accountId);
		b.putDouble("amount", amount);
		b.putInt("bankAccountId", bankAccountId);
		b.putBoolean("closeAccount", closeAccount);

		// Fetched only so its stored arguments can be compared; null if this activity has no
		// withdrawal loader yet.
		AbstractLoader<BaseResponse> mLoader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(
				LoaderHelper.WITHDRAW_LOADER_ID);
		AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {

			// Holds the in-flight call so onCancel can abort it; until run() reaches newCall it is
			// null, and a cancel then only reports to callback.
			Call requestCall = null;
			final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

			// Runs on the loader's background thread through loadInBackground, which is why the
			// blocking execute() is allowed; anything thrown here is stored by the loader and
			// later handed to onException.
			@Override
			public BaseResponse run() throws Exception {
				Gson gson = new Gson();
				WithdrawalRequest withdrawalRequest = new WithdrawalRequest(accountId, amount, bankAccountId, closeAccount, smsCode);
				String json = gson.toJson(withdrawalRequest);
				RequestBody body = RequestBody.create(JSON, json);

				Request request = new Request.Builder()
						.url(UrlHelper.getWithdrawalUrl())
						.addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
						.post(body)
						.build();
				requestCall = OkHttpSingleton.getInstance().newCall(request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				// The whole body is read at once, and the outcome is decided by err_code in that
				// body rather than by the HTTP status.
				String responceString = response.body().string();
				L.d("WithdrawalModel", responceString);
				BaseResponse baseResponse = om.readValue(
						responceString,
						BaseResponse.class);
				// A non-zero err_code such as 3 becomes a BusinessLogicException carrying message,
				// code and attempts_left, which onLoadFinished routes to callback.onException;
				// err_code 0 returns the response to onSuccess.
				if (baseResponse.err_code != 0){
					throw new BusinessLogicException(baseResponse.message, baseResponse.err_code, baseResponse.attempts_left);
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

			// Called from the loader's stop() while a load is pending, e.g. after
			// AbstractModel.cancel for this ID or a loader reset; cancelling the call makes the
			// blocking execute() in run() fail instead of waiting for the server.
			@Override
			public void onCancel() {
				if (requestCall != null) {
					requestCall.cancel();
				}
				callback.onCancel();
			}
		};

		// A live loader made for other values is restarted; getArgs() is null after a failed or
		// cancelled load, so even identical values restart. Otherwise initLoader creates the
		// loader or attaches this callback to the existing one without a new POST. E.g. amount
		// 100.0 while a 100.0 load runs reuses it, while 150.0 restarts.
		if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
			mLoader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().restartLoader(
					LoaderHelper.WITHDRAW_LOADER_ID,
					b, cb);
		} else {
			mLoader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().initLoader(
					LoaderHelper.WITHDRAW_LOADER_ID,
					b, cb);
		}
	}


	/**
	 * Same loader pattern as withdrawal under its own ID, with orderId as the only argument, so a
	 * different order restarts the loader.
	 */
	public void cancelOrder(
			final int orderId,
			final AbstractModelCallback<BaseResponse> callback
	) {
		final Bundle b = new Bundle();
		b.putInt("orderId", orderId);

		AbstractLoader<BaseResponse> mLoader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().<BaseResponse>getLoader(
				LoaderHelper.CANCEL_ORDER_LOADER_ID);
		AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {

			Call requestCall = null;
			final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

			@Override
			public BaseResponse run() throws Exception {
				Gson gson = new Gson();
				CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(orderId);
				String json = gson.toJson(cancelOrderRequest);
				RequestBody body = RequestBody.create(JSON, json);

				Request request = new Request.Builder()
						.url(UrlHelper.getCancelOrderUrl())
						.addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
						.post(body)
						.build();
				requestCall = OkHttpSingleton.getInstance().newCall(request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("WithdrawalModel", responceString);
				BaseResponse baseResponse = om.readValue(
						responceString,
						BaseResponse.class);
				if (baseResponse.err_code != 0){
					throw new BusinessLogicException(baseResponse.message, baseResponse.err_code, baseResponse.attempts_left);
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

		if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
			mLoader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().restartLoader(
					LoaderHelper.CANCEL_ORDER_LOADER_ID,
					b, cb);
		} else {
			mLoader = (AbstractLoader<BaseResponse>) mActivity.getLoaderManager().initLoader(
					LoaderHelper.CANCEL_ORDER_LOADER_ID,
					b, cb);
		}
	}


	/**
	 * Fetches a payout preview with a GET whose accountId and amount are built into the URL by
	 * UrlHelper, using the same err_code rule as the POST requests.
	 */
	public void precalculatePayout(
			final int accountId,
			final double amount,
			final AbstractModelCallback<PrecalculatePayoutResponse> callback
	) {
		final Bundle b = new Bundle();
		b.putInt("accountId", accountId);
		b.putDouble("amount", amount);

		AbstractLoader<PrecalculatePayoutResponse> mLoader = (AbstractLoader<PrecalculatePayoutResponse>)
				mActivity.getLoaderManager().<PrecalculatePayoutResponse>getLoader(LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID);

		AbstractLoaderCallback<PrecalculatePayoutResponse> cb = new AbstractLoaderCallback<PrecalculatePayoutResponse>(mActivity) {

			Call requestCall = null;
			final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

			@Override
			public PrecalculatePayoutResponse run() throws Exception {
				Request request = new Request.Builder()
						.url(UrlHelper.getPrecalculatePayoutUrl(accountId, amount))
						.addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
						.get()
						.build();
				requestCall = OkHttpSingleton.getInstance().newCall(request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("WithdrawalModel", responceString);
				PrecalculatePayoutResponse precalculatePayoutResponse = om.readValue(
						responceString,
						PrecalculatePayoutResponse.class);
				if (precalculatePayoutResponse.err_code != 0){
					throw new BusinessLogicException(precalculatePayoutResponse.message, precalculatePayoutResponse.err_code, precalculatePayoutResponse.attempts_left);
				}
				return precalculatePayoutResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(PrecalculatePayoutResponse data) {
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

		// A changed amount, e.g. 100.0 to 100.5, makes the Double values unequal and restarts the
		// loader, so each new amount is fetched.
		if (mLoader != null && !equalBundles(b, mLoader.getArgs())) {
			mLoader = (AbstractLoader<PrecalculatePayoutResponse>) mActivity.getLoaderManager().restartLoader(
					LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID,
					b, cb);
		} else {
			mLoader = (AbstractLoader<PrecalculatePayoutResponse>) mActivity.getLoaderManager().initLoader(
					LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID,
					b, cb);
		}
	}


	/**
	 * The newer screens' precalculation: the same request through SeptemApi, answered on the main
	 * thread.
	 */
	public void preCalculatePayout(int accountId, double amount, final AbstractModelCallback<PreCalculatePayoutResponse> callback) {
		// The call runs on the io scheduler and both lambdas on the main thread; a non-Exception
		// Throwable is wrapped so onException always receives an Exception, and onCancel is never
		// called here.
		App.instance(SeptemApi.class).preCalculatePayout(accountId, amount)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(callback::onSuccess,
						e -> callback.onException(e instanceof Exception ? (Exception) e : new Exception(e)));
	}

}
