/*
 * Reads and caches account-related data. Calls to the HTTP API go through OkHttp with a "Token"
 * Authorization header. Jackson parses each reply, and a nonzero err_code becomes a
 * BusinessLogicException. Many results are copied into local tables through DB.septem(). Each
 * async method builds an args Bundle and wraps its blocking work in an AbstractLoaderCallback
 * whose run() returns the result, which is passed on to the caller's AbstractModelCallback. It
 * then starts or restarts the loader with a fixed id from LoaderHelper. Several loaders check a
 * CacheUpdateHelper flag: when the flag is set they rebuild the result from the tables, otherwise
 * they fetch, rewrite the tables and set the flag in onSuccess. Synchronous helpers read single
 * values from the account and asset tables, and getAccounts also drives a per-account deposit
 * check that feeds analytics.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.pelvalin.septem.App;
import com.pelvalin.septem.L;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.exception.NotDataFoundException;
import com.pelvalin.septem.helpers.AccountsResponseWrapperSingleton;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UriHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;
import com.pelvalin.septem.model.requests.AccountDeposingSummaryUpdateRequest;
import com.pelvalin.septem.model.requests.SellAssetRequest;
import com.pelvalin.septem.model.requests.SendReceiptRequest;
import com.pelvalin.septem.model.requests.SetCurrentAccountRequest;
import com.pelvalin.septem.model.responses.AccountDeposingSummaryUpdateResponse;
import com.pelvalin.septem.model.responses.AccountDescriptionsResponse;
import com.pelvalin.septem.model.responses.AddClientreceiptsResponse;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.BuySellResponse;
import com.pelvalin.septem.model.responses.Get4InfoResponse;
import com.pelvalin.septem.model.responses.GetAccountTaxesInfoResponse;
import com.pelvalin.septem.model.responses.GetAccountsResponse;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;
import com.pelvalin.septem.model.responses.GetAssetInfoResponse;
import com.pelvalin.septem.model.responses.GetAssetsResponse;
import com.pelvalin.septem.model.responses.GetAssetsResponseWrapper;
import com.pelvalin.septem.model.responses.GetClientReceiptsResponse;
import com.pelvalin.septem.model.responses.GetReceiptDataResponse;
import com.pelvalin.septem.model.responses.GetStrategyDescriptionsResponse;
import com.pelvalin.septem.model.responses.SendReceiptResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class AccountModel extends AbstractModel {
	/**
	 * Contract type codes 0 to 3 are the values that the account_name CASE in the account queries
	 * and the switches in the contract-type label methods turn into text.
	 */
	public static final int ACCOUNT_TYPE_DU = 0;
	public static final int ACCOUNT_TYPE_BO = 1;
	public static final int ACCOUNT_TYPE_IISDU = 2;
	public static final int ACCOUNT_TYPE_IISBO = 3;
	/**
	 * Process-wide flag that handleAccountDeposin sets to true when any account reports a nonzero
	 * deposit amount; no code in this class sets it back to false.
	 */
	public static boolean isAccountAmount = false;
	/**
	 * Twenty-four placeholders; the argument array built in getAssets must list its values in
	 * exactly this column order, from id through text_description.
	 */
	private static final String SQL_INSERT_IDEA_INFO = "INSERT INTO idea_info(id, matdays, display_order, idea_yield, bid_price, offer_price, image_url, payout_r, payout_p, payment_date, payment_number, payments_total, coupons_count_in_current_year, name, type, status, bid_volume, offer_volume, level, security_id, last_update, color, bgcolor, text_description) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Eighteen placeholders with account_id last; getAssets binds accountId there so that its
	 * "delete from asset where account_id = ?" finds these rows on the next refresh.
	 */
	private static final String SQL_INSERT_ASSET = "INSERT INTO asset(asset_id,idea_info_id,volume,avg_price,total_accured_interest,paid_coupon_yield,repaid_face_value,avg_time,total_value,current_yield_market, current_yield_bid, current_yield_offer, current_yield_last, fin_result_market, fin_result_bid, fin_result_offer, fin_result_last, account_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * The volume getAccountIdeaVolume found last; 0 when no row matched.
	 */
	public int accountIdeaVolume;

	public AccountModel(Activity activity) {
		super(activity);
	}

	/**
	 * Fetches the payment details for accountId and keeps them as the only row of receipt_data. An
	 * existing loader is restarted only when its args hold a different accountId; otherwise
	 * initLoader keeps the existing loader.
	 */
	public void getReceiptData(final String key, final int accountId,
			final AbstractModelCallback<GetReceiptDataResponse> callback) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<GetReceiptDataResponse> mLoader = (AbstractLoader<GetReceiptDataResponse>) mActivity
				.getLoaderManager().<GetReceiptDataResponse>getLoader(LoaderHelper.GET_RECEIPT_DATA_LOADER_ID);

		AbstractLoaderCallback<GetReceiptDataResponse> cb = new AbstractLoaderCallback<GetReceiptDataResponse>(
				this.mActivity) {

			// Assigned inside run() so that onCancel can abort the HTTP call in flight; it stays
			// null if cancellation arrives before the request is created.
			Call requestCall = null;

			@Override
			public GetReceiptDataResponse run() throws Exception {
				Request request = new Request.Builder()
						.url(UrlHelper.getReceiptDataUrl(accountId))
						.addHeader("Authorization", "Token " + key).get()
						.build();
				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				// The body is read once into a string, because an OkHttp response body can be
				// consumed only once and here it is both logged and parsed.
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				GetReceiptDataResponse getReceiptDataResponse = om.readValue(
						responceString, GetReceiptDataResponse.class);

				// A nonzero err_code throws the server message as a BusinessLogicException before
				// any table is touched, so a rejected request leaves the old receipt_data row in
				// place.
				if (getReceiptDataResponse.err_code != 0)
					throw new BusinessLogicException(
							getReceiptDataResponse.message);
				// The delete and the insert share one transaction: if the insert throws,
				// endTransaction runs without setTransactionSuccessful and the previous row is
				// kept.
				DB.septem().beginTransaction();
				try {
					DB.septem().execSQL("delete from receipt_data", new String[0]);
					DB.septem()
							.execSQL(
									"insert into receipt_data(correspondent_account, purpose, bank_name, bic, kpp, settlement_account, recipient, bank_inn) values (?, ?, ?, ?, ?, ?, ?, ?)",
									new String[] {
											getReceiptDataResponse.correspondent_account,
											getReceiptDataResponse.purpose,
											getReceiptDataResponse.bank_name,
											getReceiptDataResponse.bic,
											getReceiptDataResponse.kpp,
											getReceiptDataResponse.settlement_account,
											getReceiptDataResponse.recipient,
											getReceiptDataResponse.bank_inn });
					DB.septem().setTransactionSuccessful();
				} finally {
					DB.septem().endTransaction();
				}

				return getReceiptDataResponse;
			}

			@Override
			public void onException(Exception e) {
				// Any exception from run() reaches the caller here, including the
				// BusinessLogicException raised for a nonzero err_code.
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetReceiptDataResponse data) {
				callback.onSuccess(data);
			}

			// Cancelling the OkHttp call makes the blocking execute() in run() fail; the caller is
			// then told about the cancel.
			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		// Restart applies only when a loader already exists and equalBundles reports different
		// args; a first call or identical args go through initLoader.
		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<GetReceiptDataResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.GET_RECEIPT_DATA_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<GetReceiptDataResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.GET_RECEIPT_DATA_LOADER_ID, b, cb);
	}

	/**
	 * Uploads every image Uri as a JPEG part of one multipart POST, together with account_id. A
	 * single unreadable image aborts the whole upload before any request is sent.
	 */
	public void addClientReceipts(final String key, final int accountId,
			final ArrayList<Uri> images,
			final AbstractModelCallback<AddClientreceiptsResponse> callback) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<AddClientreceiptsResponse> mLoader = (AbstractLoader<AddClientreceiptsResponse>) mActivity
				.getLoaderManager().<AddClientreceiptsResponse>getLoader(LoaderHelper.ADD_CLIENT_RECEIPT_LOADER_ID);

		AbstractLoaderCallback<AddClientreceiptsResponse> cb = new AbstractLoaderCallback<AddClientreceiptsResponse>(
				this.mActivity) {

			Call requestCall = null;
			final MediaType JSON = MediaType
					.parse("application/json; charset=utf-8");
			private final MediaType MEDIA_TYPE_JPEG = MediaType
					.parse("image/jpeg");

			@Override
			public AddClientreceiptsResponse run() throws Exception {

				// The form starts with the account_id field, so an empty image list still posts a
				// valid form holding only that field.
				final MultipartBody.Builder builder = new MultipartBody.Builder()
						.setType(MultipartBody.FORM).addFormDataPart(
								"account_id", String.valueOf(accountId));

				// Parts are named by list position, so three images become plat_por_0.jpg,
				// plat_por_1.jpg and plat_por_2.jpg.
				for (int i = 0; i < images.size(); i++) {
					String path = UriHelper.getPath(mActivity,
							images.get(i));
					// Both a Uri that cannot be resolved to a path and a path with no file behind
					// it raise the same "cannot get the file path" BusinessLogicException.
					if (path == null)
						throw new BusinessLogicException(
								"Не удается получить путь до файла");
					File imageFile = new File(path);
					if (!imageFile.exists())
						throw new BusinessLogicException(
								"Не удается получить путь до файла");

					byte[] byteArray;
					try {
						// The image is decoded and re-encoded at quality 100 so every part is JPEG
						// whatever the source format. If decodeFile returns null, the compress
						// call throws, and the catch turns that into the "cannot load file"
						// exception.
						Bitmap bmp = BitmapFactory.decodeFile(path);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byteArray = stream.toByteArray();
					} catch (Exception ex) {
						throw new BusinessLogicException(
								"Не удается загрузить файл");
					}
					builder.addFormDataPart("images", "plat_por_" + i + ".jpg",
							RequestBody.create(MEDIA_TYPE_JPEG, byteArray));

				}
				RequestBody body = builder.build();

				Request request = new Request.Builder()
						.url(UrlHelper.getAddClientReceiptsUrl())
						.addHeader("Authorization", "Token " + key).post(body)
						.build();

				bodyToString(request);

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				AddClientreceiptsResponse addClientreceiptsResponse = om
						.readValue(responceString,
								AddClientreceiptsResponse.class);

				// A server-side rejection surfaces as BusinessLogicException with the server
				// message, after the upload has already been sent.
				if (addClientreceiptsResponse.err_code != 0)
					throw new BusinessLogicException(
							addClientreceiptsResponse.message);

				return addClientreceiptsResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(AddClientreceiptsResponse data) {
				callback.onSuccess(data);

			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		// Unlike most loaders here, any existing loader is restarted whatever its args, so each
		// call uploads the images again.
		if (mLoader != null)
			mLoader = (AbstractLoader<AddClientreceiptsResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.ADD_CLIENT_RECEIPT_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<AddClientreceiptsResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.ADD_CLIENT_RECEIPT_LOADER_ID, b, cb);
	}

	/**
	 * Builds a copy of the request and writes its body into an in-memory okio Buffer, returning it
	 * decoded as UTF-8; an IOException while writing leaves the fixed fallback text.
	 */
	private static String bodyToString(final Request request) {
		String s = "did not work";
		try {
			final Request copy = request.newBuilder().build();
			final Buffer buffer = new Buffer();
			copy.body().writeTo(buffer);
			s = buffer.readUtf8();
		} catch (final IOException e) {
		}
		return s;
	}

	/**
	 * Posts a JSON SendReceiptRequest for accountId; nothing is stored locally, and the parsed
	 * response goes straight to the callback.
	 */
	public void sendReceipt(final String key, final int accountId,
			final AbstractModelCallback<SendReceiptResponse> callback) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<SendReceiptResponse> mLoader = (AbstractLoader<SendReceiptResponse>) mActivity
				.getLoaderManager().<SendReceiptResponse>getLoader(
						LoaderHelper.SEND_RECEIPT_LOADER_ID);

		AbstractLoaderCallback<SendReceiptResponse> cb = new AbstractLoaderCallback<SendReceiptResponse>(
				this.mActivity) {

			Call requestCall = null;
			final MediaType JSON = MediaType
					.parse("application/json; charset=utf-8");

			@Override
			public SendReceiptResponse run() throws Exception {
				Gson gson = new Gson();
				SendReceiptRequest sendReceiptRequest = new SendReceiptRequest(
						accountId);

				// Gson serialises the request object, and the body is sent with the JSON UTF-8
				// media type declared in the callback.
				String json = gson.toJson(sendReceiptRequest);
				RequestBody body = RequestBody.create(JSON, json);

				Request request = new Request.Builder()
						.url(UrlHelper.getSendReceiptUrl())
						.addHeader("Authorization", "Token " + key).post(body)
						.build();

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				SendReceiptResponse sendReceiptResponse = om.readValue(
						responceString, SendReceiptResponse.class);

				if (sendReceiptResponse.err_code != 0)
					throw new BusinessLogicException(
							sendReceiptResponse.message);

				return sendReceiptResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(SendReceiptResponse data) {
				callback.onSuccess(data);

			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<SendReceiptResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.SEND_RECEIPT_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<SendReceiptResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.SEND_RECEIPT_LOADER_ID, b, cb);
	}

	/**
	 * Replaces the whole client_receipt table with the receipts returned for accountId and returns
	 * a cursor over that table, ordered by account_receipt_id.
	 */
	public void getClientReceipts(final String key, final int accountId,
			final AbstractModelCallback<Cursor> callback, boolean forceLoad) {

		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<Cursor> mLoader = (AbstractLoader<Cursor>) mActivity
				.getLoaderManager().<Cursor>getLoader(LoaderHelper.GET_CLIENT_RECEIPTS_LOADER_ID);

		AbstractLoaderCallback<Cursor> cb = new AbstractLoaderCallback<Cursor>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public Cursor run() throws Exception {
				Request request = new Request.Builder()
						.url(UrlHelper.getClientReceiptsUrl(accountId))
						.addHeader("Authorization", "Token " + key).get()
						.build();

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				GetClientReceiptsResponse getClientReceiptsResponse = om
						.readValue(responceString,
								GetClientReceiptsResponse.class);

				if (getClientReceiptsResponse.err_code != 0)
					throw new BusinessLogicException(
							getClientReceiptsResponse.message);

				DB.septem().beginTransaction();
				try {
					// The delete has no account filter, so after this call the table holds only
					// the receipts of the last accountId fetched.
					DB.septem().execSQL("delete from client_receipt", new String[0]);
					// An empty account_receipts array commits an empty table, and the returned
					// cursor then has no rows.
					for (GetClientReceiptsResponse.AccountReceipt receipt : getClientReceiptsResponse.account_receipts) {
						DB.septem()
								.execSQL(
										"insert into client_receipt(account_receipt_id, created, image_name, image_url) values (?, ?, ?, ?)",
										new String[] {
												String.valueOf(receipt.account_receipt_id),
												receipt.created,
												receipt.image_name,
												receipt.image_url });
					}
					DB.septem().setTransactionSuccessful();
				} finally {
					DB.septem().endTransaction();
				}
				// The cursor is opened after the transaction is committed and is handed to the
				// callback, which then owns it.
				Cursor c = DB.septem()
						.query(Sql.create("select * from client_receipt order by account_receipt_id"));
				return c;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(Cursor data) {
				callback.onSuccess(data);

			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		// forceLoad restarts the loader even when the args match, which forces a new network fetch
		// and table rewrite.
		if ((mLoader != null && !equalBundles(b, mLoader.getArgs())) || forceLoad)
			mLoader = (AbstractLoader<Cursor>) mActivity.getLoaderManager()
					.restartLoader(LoaderHelper.GET_CLIENT_RECEIPTS_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<Cursor>) mActivity.getLoaderManager()
					.initLoader(LoaderHelper.GET_CLIENT_RECEIPTS_LOADER_ID, b, cb);

	}

	/**
	 * Loads the account list from the server or, when the getAccounts cache flag is set, from the
	 * account and accounts_summary tables. It returns a wrapper with a cursor over accounts of
	 * status 1 or 4, the overall summary and the row count. The wrapper is also stored in
	 * AccountsResponseWrapperSingleton.
	 */
	public void getAccounts(final String key,
			final AbstractModelCallback<GetAccountsResponseWrapper> callback) {
		// With null args, whether an existing loader is restarted depends only on how equalBundles
		// compares null with that loader's args.
		Bundle b = null;

		AbstractLoader<GetAccountsResponseWrapper> mLoader = (AbstractLoader<GetAccountsResponseWrapper>) mActivity
				.getLoaderManager().<GetAccountsResponseWrapper>getLoader(
						LoaderHelper.GET_ACCOUNTS_LOADER_ID);

		AbstractLoaderCallback<GetAccountsResponseWrapper> cb = new AbstractLoaderCallback<GetAccountsResponseWrapper>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetAccountsResponseWrapper run() throws Exception {

				// Runs before the flag check below, so any cache preferences it clears already
				// count for this same load.
				CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);

				GetAccountsResponseWrapper w;

				// The flag is only read here. It is written in onSuccess, so a run that throws
				// leaves it unset and the next call fetches again.
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getAccounts")) {
					Request request = new Request.Builder()
							.url(UrlHelper.getAccountsUrl())
							.addHeader("Authorization", "Token " + key).get()
							.build();

					this.requestCall = OkHttpSingleton.getInstance()
							.newCall(request);
					Response response = requestCall.execute();
					ObjectMapper om = new ObjectMapper();
					String responceString = response.body().string();
					L.d("AccountModel", responceString);
					GetAccountsResponse getAccountsResponse = om.readValue(
							responceString, GetAccountsResponse.class);

					if (getAccountsResponse.err_code != 0)
						throw new BusinessLogicException(
								getAccountsResponse.message);

					// The current account id is saved before any table write, so it is kept even
					// if a later database step throws.
					UrlHelper.saveCurrentAccount(getAccountsResponse.current_account_id, mActivity);

					DB.septem().beginTransaction();
					try {
						DB.septem().execSQL("delete from account", new String[0]);

						// Every account in the response is stored whatever its status; the 1 or 4
						// status filter is applied only by the queries that read the table.
						for (GetAccountsResponse.Account acc : getAccountsResponse.accounts) {
							DB.septem()
									.execSQL(
											"insert into account(id, status, balance, total_value, income_total, income_total_percent, income_year, income_year_percent, contract_number, contract_type, contract_date, full_name ) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
											new String[] {
													String.valueOf(acc.id),
													String.valueOf(acc.status),
													String.valueOf(acc.summary.balance),
													String.valueOf(acc.summary.total_value),
													String.valueOf(acc.summary.income_total),
													String.valueOf(acc.summary.income_total_percent),
													String.valueOf(acc.summary.income_year),
													String.valueOf(acc.summary.income_year_percent),
													acc.account_info.contract_number,
													String.valueOf(acc.account_info.contract_type),
													acc.account_info.contract_date,
													acc.account_info.full_name });
						}
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}

					// The summary table is rewritten in its own transaction: if this step fails,
					// the new account rows are already committed while accounts_summary keeps its
					// old row.
					DB.septem().beginTransaction();
					try {
						DB.septem().execSQL("delete from accounts_summary", new String[0]);

						DB.septem()
								.execSQL(
										"insert into accounts_summary(balance, total_value, income_total, income_total_percent, income_year, income_year_percent) values (?, ?, ?, ?, ?, ?)",
										new String[] {
												String.valueOf(getAccountsResponse.summary.balance),
												String.valueOf(getAccountsResponse.summary.total_value),
												String.valueOf(getAccountsResponse.summary.income_total),
												String.valueOf(getAccountsResponse.summary.income_total_percent),
												String.valueOf(getAccountsResponse.summary.income_year),
												String.valueOf(getAccountsResponse.summary.income_year_percent) });
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}

					// The CASE adds an account_name label from contract_type, and types outside 0
					// to 3 get NULL. Rows are ordered by total_value descending, then by label
					// with localized collation, then by id. For example, two accounts each worth
					// 500, of types 0 and 1, come out as "Счёт БО" before "Счёт ДУ".
					Cursor c = DB
							.septem()
							.query(Sql.create("select *, case when contract_type = 0 then 'Счёт ДУ' when contract_type = 1 then 'Счёт БО' when contract_type = 2 then 'ИИС ДУ' when contract_type = 3 then 'ИИС БО'  end as account_name  from account where status in (1,4) order by total_value desc, account_name collate localized asc, id asc"));

					w = new GetAccountsResponseWrapper();
					w.cursor = c;

					// The summary is taken from the parsed response, not re-read from
					// accounts_summary.
					w.summary = getAccountsResponse.summary;
					if (c != null)
						w.accountsCount = c.getCount();
					else
						w.accountsCount = 0;

					// The deposit requests run synchronously inside this load, two per account, so
					// their network time adds to it. Failures for single accounts are caught there
					// and do not fail getAccounts.
					handleAccountDeposin(getAccountsResponse.accounts);

					// Published for other code before returning; the cache path below publishes
					// its rebuilt wrapper the same way.
					AccountsResponseWrapperSingleton
							.setGetAccountsResponseWrapperSingleton(w);		
				} else {
					// Cache path: rebuilds the same wrapper shape from the tables without any
					// network call for the account list itself.
					w = new GetAccountsResponseWrapper();
					Cursor c = DB
							.septem()
							.query(Sql.create("select *, case when contract_type = 0 then 'Счёт ДУ' when contract_type = 1 then 'Счёт БО' when contract_type = 2 then 'ИИС ДУ' when contract_type = 3 then 'ИИС БО'  end as account_name  from account where status in (1,4) order by total_value desc, account_name collate localized asc, id asc"));
					w.cursor = c;
					Cursor summaryCursor = DB.septem().query(
							Sql.create("select * from accounts_summary"));
					GetAccountsResponse.Summary summary = new GetAccountsResponse.Summary();
					GetAccountsResponse.Account[] accounts = null;
					// Values were stored as text via String.valueOf and are parsed back with
					// Double.parseDouble; w.summary is assigned only when accounts_summary has a
					// row.
					if (summaryCursor.moveToFirst()) {
						summary.balance = Double.parseDouble(summaryCursor.getString(summaryCursor
								.getColumnIndex("balance")));

						summary.total_value = Double.parseDouble(summaryCursor.getString(summaryCursor
								.getColumnIndex("total_value")));

						summary.income_total = Double.parseDouble(summaryCursor.getString(summaryCursor
								.getColumnIndex("income_total")));
						summary.income_total_percent = Double.parseDouble(summaryCursor.getString(summaryCursor
								.getColumnIndex("income_total_percent")));

						summary.income_year = Double.parseDouble(summaryCursor.getString(summaryCursor
								.getColumnIndex("income_year")));
						summary.income_year_percent = Double.parseDouble(summaryCursor.getString(summaryCursor
								.getColumnIndex("income_year_percent")));
						
						w.summary = summary;
					}
					summaryCursor.close();

					if (c != null)
						w.accountsCount = c.getCount();
					else
						w.accountsCount = 0;

					// The rebuilt array is sized from the filtered cursor, so it holds only
					// accounts of status 1 or 4, while the network path passes every account in
					// the response to handleAccountDeposin.
					if(c != null) {
						accounts = new GetAccountsResponse.Account[c.getCount()];
						if (c.moveToFirst()) {
							do {
								GetAccountsResponse.Account account = new GetAccountsResponse.Account();
								GetAccountsResponse.Summary accountSummary = new GetAccountsResponse.Summary();
								GetAccountsResponse.Account.AccountInfo accountInfo = new GetAccountsResponse.Account.AccountInfo();
								account.id = c.getInt(c.getColumnIndex("id"));
								account.status = c.getInt(c.getColumnIndex("status"));

								accountSummary.balance = Double.parseDouble(c.getString(c.getColumnIndex("balance")));

								accountSummary.total_value = Double.parseDouble(c.getString(c.getColumnIndex("total_value")));

								accountSummary.income_total = Double.parseDouble(c.getString(c.getColumnIndex("income_total")));

								accountSummary.income_total_percent = Double.parseDouble(c.getString(c.getColumnIndex("income_total_percent")));

								accountSummary.income_year = Double.parseDouble(c.getString(c.getColumnIndex("income_year")));

								accountSummary.income_year_percent = Double.parseDouble(c.getString(c.getColumnIndex("income_year_percent")));

								accountInfo.contract_number = c.getString(c.getColumnIndex("contract_number"));

								accountInfo.contract_type = c.getInt(c.getColumnIndex("contract_type"));

								accountInfo.contract_date = c.getString(c.getColumnIndex("contract_date"));

								accountInfo.full_name = c.getString(c.getColumnIndex("full_name"));

								account.summary = accountSummary;
								account.account_info = accountInfo;
								// Indexing by cursor position fills the array in query order.
								// After the loop the cursor sits past its last row, so readers of
								// w.cursor must move it before reading.
								accounts[c.getPosition()] = account;
							} while (c.moveToNext());
						}
							handleAccountDeposin(accounts);
					}
					AccountsResponseWrapperSingleton.setGetAccountsResponseWrapperSingleton(w);
				}
				return w;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetAccountsResponseWrapper data) {
				// The callback runs first, and the flag is set only after a successful run; a
				// later call then takes the cache path until the flag is cleared.
				callback.onSuccess(data);

				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getAccounts")) {
					CacheUpdateHelper.saveSuccessSavingToDB(mActivity, "getAccounts");
				}
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<GetAccountsResponseWrapper>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.GET_ACCOUNTS_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<GetAccountsResponseWrapper>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.GET_ACCOUNTS_LOADER_ID, b, cb);
	}

	/**
	 * Returns the stored contract_number for account_id. Any exception from the single-value query
	 * is printed and gives the empty string.
	 */
	public String getContractNumber(int account_id) {
		String contractNumber = "";
		try {
			contractNumber = DB
					.septem()
					.queryStrSingleValue(
							Sql.create(
									"select contract_number from account where id = ?",
									new String[] { String.valueOf(account_id) }));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return contractNumber;
	}

	/**
	 * Async reader of the cached account list, using the same filter and order as getAccounts; it
	 * never touches the network.
	 */
	public void getAccountsFromDb(
			final AbstractModelCallback<Cursor> callback) {
		Bundle b = null;

		AbstractLoader<Cursor> mLoader = (AbstractLoader<Cursor>) mActivity
				.getLoaderManager().<Cursor>getLoader(
						LoaderHelper.GET_ACCOUNT_FROM_DB_LOADER_ID);

		AbstractLoaderCallback<Cursor> cb = new AbstractLoaderCallback<Cursor>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public Cursor run() throws Exception {

				Cursor c = DB
						.septem()
						.query(Sql.create("select *, case when contract_type = 0 then 'Счёт ДУ' when contract_type = 1 then 'Счёт БО' when contract_type = 2 then 'ИИС ДУ' when contract_type = 3 then 'ИИС БО'  end as account_name  from account where status in (1,4) order by total_value desc, account_name collate localized asc, id asc"));

				return c;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(Cursor cursor) {
				callback.onSuccess(cursor);

			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<Cursor>) mActivity.getLoaderManager()
					.restartLoader(LoaderHelper.GET_ACCOUNT_FROM_DB_LOADER_ID, b,
							cb);
		else
			mLoader = (AbstractLoader<Cursor>) mActivity.getLoaderManager()
					.initLoader(LoaderHelper.GET_ACCOUNT_FROM_DB_LOADER_ID, b, cb);
	}

	/**
	 * Same query run on the calling thread; the caller owns the returned cursor and must close it.
	 */
	public Cursor getAccountsFromDb() {
		Cursor c = DB
				.septem()
				.query(Sql.create("select *, case when contract_type = 0 then 'Счёт ДУ' when contract_type = 1 then 'Счёт БО' when contract_type = 2 then 'ИИС ДУ' when contract_type = 3 then 'ИИС БО'  end as account_name  from account where status in (1,4) order by total_value desc, account_name collate localized asc, id asc"));

		return c;
	}

	/**
	 * Always fetches the asset details from the server, sorts the coupons and returns them; no
	 * table is written and no cache flag is read.
	 */
	public void getAssetInfo(
			final int assetId,
			final String key,
			final AbstractModelCallback<GetAssetInfoResponse> callback,
			boolean bForceReload) {

		Bundle b = new Bundle();
		b.putInt("assetId", assetId);

		AbstractLoader<GetAssetInfoResponse> mLoader = (AbstractLoader<GetAssetInfoResponse>) mActivity
				.getLoaderManager().<GetAssetInfoResponse>getLoader(
						LoaderHelper.ASSET_INFO_LOADER_ID);

		AbstractLoaderCallback<GetAssetInfoResponse> cb = new AbstractLoaderCallback<GetAssetInfoResponse>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetAssetInfoResponse run() throws Exception {
				Request request = new Request.Builder()
						.url(UrlHelper.getAssetInfoUrl(assetId))
						.addHeader("Authorization", "Token " + key).get()
						.build();

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				GetAssetInfoResponse getAssetsInfoResponse = om.readValue(
						responceString, GetAssetInfoResponse.class);

				if (getAssetsInfoResponse.err_code != 0)
					throw new BusinessLogicException(
							getAssetsInfoResponse.message);

				// Sorting happens before the response reaches the callback, so callers always see
				// repayment entries after the coupons of the same date.
				sortCoupons(getAssetsInfoResponse.coupons);

				return getAssetsInfoResponse;

			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetAssetInfoResponse data) {
				callback.onSuccess(data);
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		// bForceReload restarts the loader even when the args match, which forces a new request.
		if ((mLoader != null && !equalBundles(b, mLoader.getArgs()))
				|| bForceReload)
			mLoader = (AbstractLoader<GetAssetInfoResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.ASSET_INFO_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<GetAssetInfoResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.ASSET_INFO_LOADER_ID, b, cb);
	}

	/**
	 * Cached variant. The cache flag is keyed by accountId and assetId, while the assets_info and
	 * coupons rows are keyed by asset_id alone.
	 */
	public void getAssetInfo(
			final int accountId,
			final int assetId,
			final String key,
			final AbstractModelCallback<GetAssetInfoResponse> callback,
			boolean bForceReload) {

		// Only assetId goes into the args, and both overloads share ASSET_INFO_LOADER_ID. A call
		// for the same asset under another accountId therefore keeps the existing loader unless
		// bForceReload is set.
		Bundle b = new Bundle();
		b.putInt("assetId", assetId);

		AbstractLoader<GetAssetInfoResponse> mLoader = (AbstractLoader<GetAssetInfoResponse>) mActivity
				.getLoaderManager().<GetAssetInfoResponse>getLoader(
						LoaderHelper.ASSET_INFO_LOADER_ID);

		AbstractLoaderCallback<GetAssetInfoResponse> cb = new AbstractLoaderCallback<GetAssetInfoResponse>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetAssetInfoResponse run() throws Exception {

				CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);
				GetAssetInfoResponse getAssetsInfoResponse;

				// The flag check uses both ids, so the same asset under a second account is
				// fetched again and overwrites the rows stored for the first.
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getAssetInfo", accountId, assetId)) {
					Request request = new Request.Builder()
							.url(UrlHelper.getAssetInfoUrl(assetId))
							.addHeader("Authorization", "Token " + key).get()
							.build();

					this.requestCall = OkHttpSingleton.getInstance()
							.newCall(request);
					Response response = requestCall.execute();
					ObjectMapper om = new ObjectMapper();
					String responceString = response.body().string();
					L.d("AccountModel", responceString);
					getAssetsInfoResponse = om.readValue(responceString,
							GetAssetInfoResponse.class);

					if (getAssetsInfoResponse.err_code != 0)
						throw new BusinessLogicException(
								getAssetsInfoResponse.message);

					// Coupons are sorted before they are stored, so the rows go into the table in
					// display order and the cache path does not sort them again.
					sortCoupons(getAssetsInfoResponse.coupons);

					// The delete is by asset_id only, replacing whatever was stored for this asset
					// under any account.
					DB.septem().beginTransaction();
					try {
						DB.septem().execSQL(
								"delete from assets_info where asset_id = ?",
								new String[] { String.valueOf(assetId) });

						// String.valueOf turns every field into text, including strings. A null
						// string field becomes the text "null", and the cache path reads it back
						// as that text.
						DB.septem()
								.execSQL(
										"insert into assets_info(account_id, asset_id, short_name, isin, issuer_industry, issuer_logo, rating, income_to_repayment_info_amount, yield_value, date_text, current_income_info_amount, next_payment_amount, next_payment_date, investment_amount, present_value, offer_price, asset_yield) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
										new String[] {
												String.valueOf(accountId),
												String.valueOf(getAssetsInfoResponse.asset_id),
												String.valueOf(getAssetsInfoResponse.security_info.short_name),
												String.valueOf(getAssetsInfoResponse.security_info.isin),
												String.valueOf(getAssetsInfoResponse.security_info.issuer_industry),
												String.valueOf(getAssetsInfoResponse.security_info.issuer_logo),
												String.valueOf(getAssetsInfoResponse.security_info.rating),
												String.valueOf(getAssetsInfoResponse.income_to_repayment_info.amount),
												String.valueOf(getAssetsInfoResponse.income_to_repayment_info.yield_value),
												String.valueOf(getAssetsInfoResponse.income_to_repayment_info.date_text),
												String.valueOf(getAssetsInfoResponse.current_income_info.amount),
												String.valueOf(getAssetsInfoResponse.current_income_info.next_payment_amount),
												String.valueOf(getAssetsInfoResponse.current_income_info.next_payment_date),
												String.valueOf(getAssetsInfoResponse.current_income_info.investment_amount),
												String.valueOf(getAssetsInfoResponse.current_income_info.present_value),
												String.valueOf(getAssetsInfoResponse.current_prices_info.offer_price),
												String.valueOf(getAssetsInfoResponse.current_prices_info.asset_yield) });
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}

					// Coupons are replaced in a second transaction; if it fails, the assets_info
					// row above is already committed.
					DB.septem().beginTransaction();
					try {
						DB.septem().execSQL("delete from coupons where asset_id = ?",
								new String[] { String.valueOf(assetId) });

						// income_diagram_part is stored as 1 or 0, and the cache path turns it
						// back into a boolean by comparing it with 1.
						for (GetAssetInfoResponse.Coupon coupon : getAssetsInfoResponse.coupons) {
							DB.septem()
									.execSQL(
											"insert into coupons(asset_id, title, date, amount, percent_text, time_position, income_diagram_part) values (?, ?, ?, ?, ?, ?, ?)",
											new String[] {
													String.valueOf(assetId),
													String.valueOf(coupon.title),
													String.valueOf(coupon.date),
													String.valueOf(coupon.amount),
													String.valueOf(coupon.percent_text),
													String.valueOf(coupon.time_position),
													String.valueOf(coupon.income_diagram_part ? 1 : 0) });
						}

						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}
				} else {
					// Fills the nested info objects of a fresh response field by field. If no
					// assets_info row exists they keep their initial values, and asset_id stays
					// unset.
					getAssetsInfoResponse = new GetAssetInfoResponse();

					Cursor assetInfoCursor = DB.septem().query(
							Sql.create("select * from assets_info where asset_id = ?",
									new String[] { String.valueOf(assetId) }));
					if (assetInfoCursor.moveToFirst()) {

						getAssetsInfoResponse.asset_id = Integer.parseInt(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("asset_id")));
						getAssetsInfoResponse.security_info.short_name = assetInfoCursor.getString(assetInfoCursor.getColumnIndex("short_name"));
						getAssetsInfoResponse.security_info.isin = assetInfoCursor.getString(assetInfoCursor.getColumnIndex("isin"));
						getAssetsInfoResponse.security_info.issuer_industry = assetInfoCursor.getString(assetInfoCursor.getColumnIndex("issuer_industry"));
						getAssetsInfoResponse.security_info.issuer_logo = assetInfoCursor.getString(assetInfoCursor.getColumnIndex("issuer_logo"));
						getAssetsInfoResponse.security_info.rating = Float.parseFloat(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("rating")));
						getAssetsInfoResponse.income_to_repayment_info.amount = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("income_to_repayment_info_amount")));
						getAssetsInfoResponse.income_to_repayment_info.yield_value = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("yield_value")));
						getAssetsInfoResponse.income_to_repayment_info.date_text = assetInfoCursor.getString(assetInfoCursor.getColumnIndex("date_text"));
						getAssetsInfoResponse.current_income_info.amount = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("current_income_info_amount")));
						getAssetsInfoResponse.current_income_info.next_payment_amount = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("next_payment_amount")));
						getAssetsInfoResponse.current_income_info.next_payment_date = assetInfoCursor.getString(assetInfoCursor.getColumnIndex("next_payment_date"));
						getAssetsInfoResponse.current_income_info.investment_amount = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("investment_amount")));
						getAssetsInfoResponse.current_income_info.present_value = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("present_value")));
						getAssetsInfoResponse.current_prices_info.offer_price = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("offer_price")));
						getAssetsInfoResponse.current_prices_info.asset_yield = Double.parseDouble(assetInfoCursor.getString(assetInfoCursor.getColumnIndex("asset_yield")));
					}

					if (assetInfoCursor != null)
						assetInfoCursor.close();

					Cursor couponsCursor = DB.septem().query(
							Sql.create("select * from coupons where asset_id = ?",
									new String[] { String.valueOf(assetId) }));

					// The array is sized from the coupon row count, so zero cached coupons give an
					// empty array rather than null.
					GetAssetInfoResponse.Coupon coupons[] = new GetAssetInfoResponse.Coupon[couponsCursor.getCount()];
					if (couponsCursor.moveToFirst()) {
						do {
							GetAssetInfoResponse.Coupon coupon = new GetAssetInfoResponse.Coupon();
							coupon.title = couponsCursor.getString(couponsCursor.getColumnIndex("title"));
							coupon.date = couponsCursor.getString(couponsCursor.getColumnIndex("date"));
							coupon.amount = Double.parseDouble(couponsCursor.getString(couponsCursor.getColumnIndex("amount")));
							coupon.percent_text = couponsCursor.getString(couponsCursor.getColumnIndex("percent_text"));
							coupon.time_position = Integer.parseInt(couponsCursor.getString(couponsCursor.getColumnIndex("time_position")));
							coupon.income_diagram_part = (Integer.parseInt(couponsCursor.getString(couponsCursor.getColumnIndex("income_diagram_part"))) == 1);

							coupons[couponsCursor.getPosition()] = coupon;
						} while (couponsCursor.moveToNext());
					}

					if (couponsCursor != null)
						couponsCursor.close();

					getAssetsInfoResponse.coupons = coupons;
				}

				return getAssetsInfoResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetAssetInfoResponse data) {
				callback.onSuccess(data);
				// The flag is written only after a successful run, using the same accountId and
				// assetId pair that run() checked.
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getAssetInfo", accountId, assetId)) {
					CacheUpdateHelper.saveSuccessSavingToDB(mActivity, "getAssetInfo", accountId, assetId);
				}
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if ((mLoader != null && !equalBundles(b, mLoader.getArgs()))
				|| bForceReload)
			mLoader = (AbstractLoader<GetAssetInfoResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.ASSET_INFO_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<GetAssetInfoResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.ASSET_INFO_LOADER_ID, b, cb);
	}

	// Moves a repayment entry behind the other coupons paid on the same date.
	private void sortCoupons(GetAssetInfoResponse.Coupon coupons[]) {
		// Insertion-style pass: an entry moves left only while the one before it is titled
		// "Погашение", it is not, and both share a date. For example, [Погашение d, coupon d,
		// coupon d] becomes [coupon d, Погашение d, coupon d] at i=1 and [coupon d, coupon d,
		// Погашение d] at i=2. Entries on other dates never move. The array must be non-null, and
		// the titles and dates compared must be non-null.
		for (int i = 1; i < coupons.length; i++)
			for (int j = i; j > 0
					&& coupons[j - 1].title.equals("Погашение")
					&& !coupons[j].title.equals("Погашение")
					&& coupons[j - 1].date
							.equals(coupons[j].date); j--) {
				GetAssetInfoResponse.Coupon couponTemp = coupons[j];
				coupons[j] = coupons[j - 1];
				coupons[j - 1] = couponTemp;
			}
	}

	/**
	 * Returns the assets of accountId as a cursor joining asset with idea_info, plus the account
	 * info and the asset count. The data comes from the server or, when the per-account getAssets
	 * flag is set, from the cached tables.
	 */
	public void getAssets(
			final int accountId,
			final String key,
			final AbstractModelCallback<GetAssetsResponseWrapper> callback,
			boolean bForceReload) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<GetAssetsResponseWrapper> mLoader = (AbstractLoader<GetAssetsResponseWrapper>) mActivity
				.getLoaderManager().<GetAssetsResponseWrapper>getLoader(
						LoaderHelper.GET_ASSETS_LOADER_ID);

		AbstractLoaderCallback<GetAssetsResponseWrapper> cb = new AbstractLoaderCallback<GetAssetsResponseWrapper>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetAssetsResponseWrapper run() throws Exception {

				// Called before the flag check, in the same order as the other cached loaders.
				CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);
				GetAssetsResponseWrapper w;

				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getAssets", accountId)) {
					Request request = new Request.Builder()
							.url(UrlHelper.getAssetsUrl(accountId))
							.addHeader("Authorization", "Token " + key).get()
							.build();

					this.requestCall = OkHttpSingleton.getInstance()
							.newCall(request);
					Response response = requestCall.execute();
					ObjectMapper om = new ObjectMapper();
					String responceString = response.body().string();
					L.d("AccountModel", responceString);
					GetAssetsResponse getAssetsResponse = om.readValue(
							responceString, GetAssetsResponse.class);

					if (getAssetsResponse.err_code != 0)
						throw new BusinessLogicException(getAssetsResponse.message);

					DB.septem().beginTransaction();
					try {

						// Only this account's asset rows are removed, so cached assets of other
						// accounts stay untouched.
						DB.septem().execSQL("delete from asset where account_id = ?",
								new String[] { String.valueOf(accountId) });

						for (GetAssetsResponse.AssetsInfo.AssetInfo asset : getAssetsResponse.assets_info.assets) {

							DB.septem()
									.execSQL(
											SQL_INSERT_ASSET,
											new String[] {
													String.valueOf(asset.asset_id),
													String.valueOf(asset.idea_info.id),
													String.valueOf(asset.volume),
													String.valueOf(asset.avg_price),
													String.valueOf(asset.total_accrued_interest),
													String.valueOf(asset.paid_coupon_yield),
													String.valueOf(asset.repaid_face_value),
													String.valueOf(asset.avg_time),
													String.valueOf(asset.total_value),
													String.valueOf(asset.current_yield.market),
													String.valueOf(asset.current_yield.bid),
													String.valueOf(asset.current_yield.offer),
													String.valueOf(asset.current_yield.last),
													String.valueOf(asset.fin_result.market),
													String.valueOf(asset.fin_result.bid),
													String.valueOf(asset.fin_result.offer),
													String.valueOf(asset.fin_result.last),
													String.valueOf(accountId)
											});

							// idea_info rows are shared by id across accounts, so each asset
							// replaces the row of its idea; when several assets point to one idea,
							// the last one written wins.
							DB.septem().execSQL("delete from idea_info where id = ?",
									new String[] { String.valueOf(asset.idea_info.id) });
							// When next_coupon is missing, its six columns, payout_r through
							// coupons_count_in_current_year, are bound as SQL NULL rather than the
							// text "null".
							DB.septem().execSQL(
									SQL_INSERT_IDEA_INFO,
									new String[] {
											String.valueOf(asset.idea_info.id),
											String.valueOf(asset.idea_info.matdays),
											String.valueOf(asset.idea_info.display_order),
											String.valueOf(asset.idea_info.idea_yield),
											String.valueOf(asset.idea_info.bid_price),
											String.valueOf(asset.idea_info.offer_price),
											asset.idea_info.image_url,
											asset.idea_info.next_coupon == null ? null
													: String.valueOf(asset.idea_info.next_coupon.payout_r),
											asset.idea_info.next_coupon == null ? null
													: String.valueOf(asset.idea_info.next_coupon.payout_p),
											asset.idea_info.next_coupon == null ? null
													: asset.idea_info.next_coupon.payment_date,
											asset.idea_info.next_coupon == null ? null
													: String.valueOf(asset.idea_info.next_coupon.payment_number),
											asset.idea_info.next_coupon == null ? null
													: String.valueOf(asset.idea_info.next_coupon.payments_total),
											asset.idea_info.next_coupon == null ? null
													: String.valueOf(asset.idea_info.next_coupon.coupons_count_in_current_year),
											asset.idea_info.name,
											String.valueOf(asset.idea_info.type),
											String.valueOf(asset.idea_info.status),
											String.valueOf(asset.idea_info.bid_volume),
											String.valueOf(asset.idea_info.offer_volume),
											String.valueOf(asset.idea_info.level),
											String.valueOf(asset.idea_info.security_id),
											asset.idea_info.last_update,
											asset.idea_info.color, asset.idea_info.bgcolor,
											asset.idea_info.text_description });
						}
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}

					// assets_info_two keeps one row per account, holding the balance and contract
					// fields that the cache path needs to rebuild assetsInfo.
					DB.septem().beginTransaction();
					try {
						DB.septem().execSQL("delete from assets_info_two where account_id = ?",
								new String[] { String.valueOf(accountId) });

						DB.septem()
								.execSQL(
										"insert into assets_info_two(account_id, balance, contract_number, contract_type, contract_date, full_name) values (?, ?, ?, ?, ?, ?)",
										new String[] {
												String.valueOf(accountId),
												String.valueOf(getAssetsResponse.assets_info.balance),
												String.valueOf(getAssetsResponse.assets_info.account_info.contract_number),
												String.valueOf(getAssetsResponse.assets_info.account_info.contract_type),
												String.valueOf(getAssetsResponse.assets_info.account_info.contract_date),
												String.valueOf(getAssetsResponse.assets_info.account_info.full_name)
										});

						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}

					// Stores the server's asset count so the cache path can report the same
					// assetsCount without the assets array; a response with 4 assets stores 4.
					DB.septem().beginTransaction();
					try {

						DB.septem().execSQL("delete from assets_info_assets_length where account_id = ?",
								new String[] { String.valueOf(accountId) });
						DB.septem().execSQL(
								"insert into assets_info_assets_length(account_id, assets_length) values (?, ?)",
								new String[] { String.valueOf(accountId),
										String.valueOf(getAssetsResponse.assets_info.assets.length) });
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}

					// The inner join drops any asset whose idea_info row is missing, and rows are
					// ordered by the asset's total_value, highest first.
					Cursor c = DB
							.septem()
							.query(Sql.create(
									"select ii.*, a.* from asset a, idea_info ii where ii.id = a.idea_info_id and a.account_id = ? order by a.total_value desc",
									new String[] { String.valueOf(accountId) }));

					w = new GetAssetsResponseWrapper();
					w.cursor = c;
					w.assetsInfo = getAssetsResponse.assets_info;
					w.assetsCount = getAssetsResponse.assets_info.assets.length;
					// The array is cleared after its length is saved, so the cursor is the only
					// source of per-asset data, the same shape that the cache path returns.
					w.assetsInfo.assets = null;
				} else {

					Cursor assetsCursor = DB
							.septem()
							.query(Sql.create(
									"select ii.*, a.* from asset a, idea_info ii where ii.id = a.idea_info_id and a.account_id = ? order by a.total_value desc",
									new String[] { String.valueOf(accountId) }));

					Cursor assetsInfoCursor = DB.septem().query(
							Sql.create("select * from assets_info_two where account_id = ?",
									new String[] { String.valueOf(accountId) }));

					Cursor assetInfoLengthCursor = DB.septem().query(
							Sql.create("select * from assets_info_assets_length where account_id = ?",
									new String[] { String.valueOf(accountId) }));
					// Stays 0 when no length row exists for this account.
					int assetInfolength = 0;
					if (assetInfoLengthCursor.moveToFirst()) {
						assetInfolength = Integer.parseInt(assetInfoLengthCursor.getString(assetInfoLengthCursor.getColumnIndex("assets_length")));
					}

					GetAssetsResponse.AssetsInfo assetsInfo = new GetAssetsResponse.AssetsInfo();

					// Without an assets_info_two row, assetsInfo keeps its initial field values;
					// with one, account_id and contract_type are parsed back from their stored
					// text.
					if (assetsInfoCursor.moveToFirst()) {
						assetsInfo.account_id = Integer.parseInt(assetsInfoCursor.getString(assetsInfoCursor.getColumnIndex("account_id")));

						assetsInfo.balance = Double.parseDouble(assetsInfoCursor.getString(assetsInfoCursor.getColumnIndex("balance")));

						assetsInfo.account_info.contract_number = assetsInfoCursor.getString(assetsInfoCursor.getColumnIndex("contract_number"));

						assetsInfo.account_info.contract_type = Integer.parseInt(assetsInfoCursor.getString(assetsInfoCursor.getColumnIndex("contract_type")));

						assetsInfo.account_info.contract_date = assetsInfoCursor.getString(assetsInfoCursor.getColumnIndex("contract_date"));

						assetsInfo.account_info.full_name = assetsInfoCursor.getString(assetsInfoCursor.getColumnIndex("full_name"));
						
					}
					// Only the two helper cursors are closed here; assetsCursor is returned in the
					// wrapper and is closed by its consumer.
					assetsInfoCursor.close();
					assetInfoLengthCursor.close();
					w = new GetAssetsResponseWrapper();
					w.cursor = assetsCursor;
					w.assetsInfo = assetsInfo;
					w.assetsCount = assetInfolength;
					w.assetsInfo.assets = null;
				}
				return w;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetAssetsResponseWrapper data) {
				callback.onSuccess(data);

				// Marks the per-account cache only after a successful delivery, so a failed fetch
				// is retried on the next call.
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getAssets", accountId)) {
					CacheUpdateHelper.saveSuccessSavingToDB(mActivity, "getAssets", accountId);
				}
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if ((mLoader != null && !equalBundles(b, mLoader.getArgs()))
				|| bForceReload)
			mLoader = (AbstractLoader<GetAssetsResponseWrapper>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.GET_ASSETS_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<GetAssetsResponseWrapper>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.GET_ASSETS_LOADER_ID, b, cb);
	}

	/**
	 * Only NotDataFoundException is caught. In that case the volume is 0. Other exceptions
	 * propagate to the caller.
	 */
	public int getAccountIdeaVolume(int ideaId) {
		try {
			// The query is not filtered by account, so asset rows of any account holding this idea
			// can match.
			accountIdeaVolume = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select a.volume from asset a where a.idea_info_id = ?",
									new String[] { String.valueOf(ideaId) }))
					.intValue();
		} catch (NotDataFoundException e) {
			e.printStackTrace();
			accountIdeaVolume = 0;
		}
		return accountIdeaVolume;
	}

	/**
	 * Fetches the 4info endpoint with the given token and passes the parsed response on; nothing
	 * is cached. The args bundle is always empty, so without forceReload an existing loader is
	 * kept.
	 */
	public void get4Info(
			final String key,
			final AbstractModelCallback<Get4InfoResponse> callback,
			boolean forceReload) {
		Bundle b = new Bundle();

		AbstractLoader<Get4InfoResponse> mLoader = (AbstractLoader<Get4InfoResponse>) mActivity
				.getLoaderManager().<Get4InfoResponse>getLoader(
						LoaderHelper.GET_4INFO_LOADER_ID);

		AbstractLoaderCallback<Get4InfoResponse> cb = new AbstractLoaderCallback<Get4InfoResponse>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public Get4InfoResponse run() throws Exception {

				Request request = new Request.Builder()
						.url(UrlHelper.get4InfoUrl())
						.addHeader("Authorization", "Token " + key).get()
						.build();

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				Get4InfoResponse get4InfoResponse = om.readValue(responceString,
						Get4InfoResponse.class);

				if (get4InfoResponse.err_code != 0)
					throw new BusinessLogicException(get4InfoResponse.message);

				return get4InfoResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(Get4InfoResponse data) {
				callback.onSuccess(data);

			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if ((mLoader != null && !equalBundles(b, mLoader.getArgs()))
				|| forceReload)
			mLoader = (AbstractLoader<Get4InfoResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.GET_4INFO_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<Get4InfoResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.GET_4INFO_LOADER_ID, b, cb);
	}

	/**
	 * Reads one account row from the local table only, with no network call. If no row has this
	 * id, onSuccess receives null.
	 */
	public void getAccount(
			final int accountId,
			final AbstractModelCallback<GetAccountsResponse.Summary> callback,
			boolean forceReload) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<GetAccountsResponse.Summary> mLoader = (AbstractLoader<GetAccountsResponse.Summary>) mActivity
				.getLoaderManager().<GetAccountsResponse.Summary>getLoader(
						LoaderHelper.GET_ACCOUNT_LOADER_ID);

		AbstractLoaderCallback<GetAccountsResponse.Summary> cb = new AbstractLoaderCallback<GetAccountsResponse.Summary>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetAccountsResponse.Summary run() throws Exception {
				GetAccountsResponse.Summary accountSummary = null;
				Cursor c = null;
				try {
					c = DB
							.septem()
							.query(Sql.create(
									"select * from account where id = ?",
									new String[] { String.valueOf(accountId) }));

					if (c.moveToFirst()) {
						// Only balance, total_value, income_total and income_total_percent are
						// filled; the yearly fields keep their defaults.
						accountSummary = new GetAccountsResponse.Summary();

						accountSummary.balance = c.getDouble(c
								.getColumnIndex("balance"));
						accountSummary.total_value = c.getDouble(c
								.getColumnIndex("total_value"));
						accountSummary.income_total = c.getDouble(c
								.getColumnIndex("income_total"));
						accountSummary.income_total_percent = c.getDouble(c
								.getColumnIndex("income_total_percent"));

					}
				} finally {
					// The cursor is closed in finally because only copied values leave this
					// method, and the close also runs when a read throws.
					if (c != null)
						c.close();
				}

				return accountSummary;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetAccountsResponse.Summary data) {
				callback.onSuccess(data);
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		// Restarts when the accountId differs or forceReload is set, which re-reads the table.
		if ((mLoader != null && !equalBundles(b, mLoader.getArgs()))
				|| forceReload)
			mLoader = (AbstractLoader<GetAccountsResponse.Summary>) mActivity
					.getLoaderManager()
					.restartLoader(LoaderHelper.GET_ACCOUNT_LOADER_ID, b,
							cb);
		else
			mLoader = (AbstractLoader<GetAccountsResponse.Summary>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.GET_ACCOUNT_LOADER_ID, b, cb);

	}

	/**
	 * The code stays -1 when the query throws, and -1 falls through the switch to the empty
	 * string. For example, contract_type 2 gives "ИИС ДУ".
	 */
	public String getAccountTypeAbbreviationString(int account_id) {
		int contractTypeId = -1;
		try {
			contractTypeId = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select contract_type from account where id = ?",
									new String[] { String.valueOf(account_id) }))
					.intValue();
		} catch (Exception e) {
		}
		String s = "";
		switch (contractTypeId) {
		case 0:
			s = "ДУ";
			break;
		case 1:
			s = "БО";
			break;
		case 2:
			s = "ИИС ДУ";
			break;
		case 3:
			s = "ИИС БО";
			break;
		}
		return s;
	}

	/**
	 * Same lookup, returning the longer labels; for example, type 1 gives "Счёт БО". Unknown or
	 * unreadable types give the empty string.
	 */
	public String getContractTypeString(int account_id) {
		int contractTypeId = -1;
		try {
			contractTypeId = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select contract_type from account where id = ?",
									new String[] { String.valueOf(account_id) }))
					.intValue();
		} catch (Exception e) {
		}
		String s = "";
		switch (contractTypeId) {
		case 0:
			s = "Счёт ДУ";
			break;
		case 1:
			s = "Счёт БО";
			break;
		case 2:
			s = "Счёт ИИС ДУ";
			break;
		case 3:
			s = "Счёт ИИС БО";
			break;
		}
		return s;
	}

	/**
	 * Returns the same short labels as getAccountTypeAbbreviationString for the same account_id.
	 */
	public String getContractTypeString(int account_id, int hasAccountAlready) {
		int contractTypeId = -1;
		try {
			contractTypeId = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select contract_type from account where id = ?",
									new String[] { String.valueOf(account_id) }))
					.intValue();
		} catch (Exception e) {
		}
		String s = "";
		switch (contractTypeId) {
		case 0:
			s = "ДУ";
			break;
		case 1:
			s = "БО";
			break;
		case 2:
			s = "ИИС ДУ";
			break;
		case 3:
			s = "ИИС БО";
			break;
		}
		return s;
	}

	/**
	 * Returns the raw contract_type code, or -1 when the query throws.
	 */
	public int getContractType(int account_id) {
		int contractTypeId = -1;
		try {
			contractTypeId = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select contract_type from account where id = ?",
									new String[] { String.valueOf(account_id) }))
					.intValue();
		} catch (Exception e) {
		}

		return contractTypeId;
	}

	/**
	 * Counts accounts of the type across every status, closed ones included. It returns false when
	 * the count is zero or the query throws, since the count then stays -1.
	 */
	public boolean hasAccountType(int accountType) {

		boolean b = false;

		int count = -1;
		try {
			count = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select count(*) from account where contract_type = ?",
									new String[] { String.valueOf(accountType) }))
					.intValue();
		} catch (Exception e) {
		}
		if (count <= 0)
			return b;
		b = true;
		return b;
	}

	/**
	 * True when accounts of accountType outnumber those of the same type with status 3: 2 accounts
	 * with 1 closed gives true, and 1 with 1 closed gives false. A failed query leaves its count
	 * at -1, so a failed total gives false, while a failed closed count makes any total of 0 or
	 * more give true.
	 */
	public boolean hasOpenIISAccount(int accountType) {
		boolean b = true;

		int accountByTypeCount = -1;
		try {
			accountByTypeCount = DB.septem().queryLongSingleValue(
					Sql.create("select count(*) from account where contract_type = ?",
							new String[] { String.valueOf(accountType) }))
					.intValue();

		} catch (Exception e) {
		}
		
		return accountByTypeCount > getCountClosedAccounts(accountType);
	}

	/**
	 * Counts accounts of the type with status 3, returning -1 when the query throws.
	 */
	public int getCountClosedAccounts(int accountType) {
		int count = -1;
		try {
			count = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select count(*) from account where status = 3 and contract_type = ?",
									new String[] { String.valueOf(accountType) }))
					.intValue();
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * Sums total_value over accounts of status 1 or 4, giving 0 when the query throws.
	 */
	public double getAllAccoutsTotalValue() {
		double count = 0;
		try {
			count = DB.septem().queryDoubleSingleValue(
					Sql.create("select sum(total_value) from account where status in (1,4)",
							new String[0]));
		} catch (Exception e) {
		}

		return count;
	}

	/**
	 * Counts accounts of status 1 or 4, giving 0 when the query throws.
	 */
	public int getAccountCount() {
		int count = 0;
		try {
			count = DB
					.septem()
					.queryLongSingleValue(
							Sql.create("select count(*) from account where status in (1,4)",
									new String[0])).intValue();
		} catch (Exception e) {
		}
		return count;

	}

	/**
	 * Fetches strategy descriptions for accountId from the server on every load, with no local
	 * table or cache flag.
	 */
	public void getStrategyDescriptions(
			final String key,
			final int accountId,
			final AbstractModelCallback<GetStrategyDescriptionsResponse> callback) {
		Bundle b = new Bundle();
		// The loader args hold the key and the accountId, so a call with a different accountId
		// restarts the loader.
		b.putString("key", key);
		b.putInt("accountId", accountId);

		AbstractLoader<GetStrategyDescriptionsResponse> mLoader = (AbstractLoader<GetStrategyDescriptionsResponse>) mActivity
				.getLoaderManager().<GetStrategyDescriptionsResponse>getLoader(
						LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID);

		AbstractLoaderCallback<GetStrategyDescriptionsResponse> cb = new AbstractLoaderCallback<GetStrategyDescriptionsResponse>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetStrategyDescriptionsResponse run() throws Exception {
				Request request = new Request.Builder()
						.url(UrlHelper.getStrategyDescriptionsUrl(accountId))
						.addHeader("Authorization", "Token " + key).get()
						.build();

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responseString = response.body().string();
				GetStrategyDescriptionsResponse getStrategyDescriptionsResponse = om
						.readValue(responseString,
								GetStrategyDescriptionsResponse.class);

				if (getStrategyDescriptionsResponse.err_code != 0)
					throw new BusinessLogicException(
							getStrategyDescriptionsResponse.message);

				return getStrategyDescriptionsResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetStrategyDescriptionsResponse data) {
				callback.onSuccess(data);
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<GetStrategyDescriptionsResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<GetStrategyDescriptionsResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID, b, cb);
	}

	/**
	 * Returns the account descriptions for one accountType, from the server or, when the per-type
	 * flag is set, from the account_descriptions table.
	 */
	public void getAccountsDescriptions(
			final String key,
			final int accountType,
			final AbstractModelCallback<AccountDescriptionsResponse> callback) {
		Bundle b = new Bundle();
		// The loader args hold the key and accountType; the cache flag is keyed by accountType.
		b.putString("key", key);
		b.putInt("accountType", accountType);

		AbstractLoader<AccountDescriptionsResponse> mLoader = (AbstractLoader<AccountDescriptionsResponse>) mActivity
				.getLoaderManager().<AccountDescriptionsResponse>getLoader(
						LoaderHelper.ACCOUNT_DESCRIPTIONS_LOADER_ID);

		AbstractLoaderCallback<AccountDescriptionsResponse> cb = new AbstractLoaderCallback<AccountDescriptionsResponse>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public AccountDescriptionsResponse run() throws Exception {
				
				// Run before the per-type flag check, as in the other cached loaders.
				CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);
				AccountDescriptionsResponse accountDescriptionsResponse;
				
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity,
						"getAccountsDescriptions", accountType)) {
					Request request = new Request.Builder()
							.url(UrlHelper
									.getAccountDescriptionsUrl(accountType))
							.addHeader("Authorization", "Token " + key).get()
							.build();

					this.requestCall = OkHttpSingleton.getInstance().newCall(
							request);
					Response response = requestCall.execute();
					ObjectMapper om = new ObjectMapper();
					String responseString = response.body().string();
					accountDescriptionsResponse = om.readValue(
							responseString, AccountDescriptionsResponse.class);

					if (accountDescriptionsResponse.err_code != 0)
						throw new BusinessLogicException(
								accountDescriptionsResponse.message);
					DB.septem().beginTransaction();
					try {
						// Clears the descriptions of this account type before inserting this
						// response, matching the cache flag kept per accountType.
						DB.septem().execSQL("delete from account_descriptions where account_type = ?",
								new String[] { String.valueOf(accountType) });
						// features_list is stored as JSON array text written by Gson, and the
						// cache path parses it back with Jackson as a List<String>.
						for (AccountDescriptionsResponse.AccountDescriptions accountDescriptions : accountDescriptionsResponse.account_descriptions) {
							DB.septem()
									.execSQL(
											"insert into account_descriptions (short_name, account_type, short_description, features_list, tariff_description) values (?, ?, ?, ?, ?)",
											new String[] {
													accountDescriptions.short_name,
													String.valueOf(accountDescriptions.account_type),
													accountDescriptions.short_description,
													new Gson().toJson(accountDescriptions.features_list),
													accountDescriptions.tariff_description });
						}
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}
				} else {
					accountDescriptionsResponse = new AccountDescriptionsResponse();
					Cursor descriptionsCursor = DB.septem().query(Sql.create("select * from account_descriptions where account_type = ?",
							new String[] { String.valueOf(accountType) }));
					ObjectMapper mapper = new ObjectMapper();
					// With no cached rows, account_descriptions is not assigned, so callers see
					// the response's initial value rather than an empty array.
					if (descriptionsCursor.moveToFirst()) {
						AccountDescriptionsResponse.AccountDescriptions accountDescriptionses[] = new AccountDescriptionsResponse.AccountDescriptions[descriptionsCursor.getCount()];
						do {
							AccountDescriptionsResponse.AccountDescriptions accountDescription = new AccountDescriptionsResponse.AccountDescriptions();
							accountDescription.short_name = descriptionsCursor.getString(descriptionsCursor.getColumnIndex("short_name"));
							accountDescription.account_type = descriptionsCursor.getInt(descriptionsCursor.getColumnIndex("account_type"));
							accountDescription.short_description = descriptionsCursor.getString(descriptionsCursor.getColumnIndex("short_description"));
							accountDescription.features_list = mapper.readValue(descriptionsCursor.getString(descriptionsCursor.getColumnIndex("features_list")), new TypeReference<List<String>>() {});
							accountDescription.tariff_description = descriptionsCursor.getString(descriptionsCursor.getColumnIndex("tariff_description"));
							
							accountDescriptionses[descriptionsCursor.getPosition()] = accountDescription;
						} while(descriptionsCursor.moveToNext());
						
						accountDescriptionsResponse.account_descriptions = accountDescriptionses;
					}
					descriptionsCursor.close();
					
				}

				return accountDescriptionsResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(AccountDescriptionsResponse data) {
				callback.onSuccess(data);

				// Marks this accountType as cached only after a successful delivery.
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity,
						"getAccountsDescriptions", accountType)) {
					CacheUpdateHelper.saveSuccessSavingToDB(mActivity,
							"getAccountsDescriptions", accountType);
				}
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<AccountDescriptionsResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.ACCOUNT_DESCRIPTIONS_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<AccountDescriptionsResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.ACCOUNT_DESCRIPTIONS_LOADER_ID, b, cb);
	}

	/**
	 * Returns the tax figures for accountId, from the server or, when the per-account flag is set,
	 * from taxes_info. The token comes from UrlHelper.getKey rather than from a parameter.
	 */
	public void getAccountTaxesInfo(
			final int accountId,
			final AbstractModelCallback<GetAccountTaxesInfoResponse> callback,
			boolean forceReload) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);

		AbstractLoader<GetAccountTaxesInfoResponse> mLoader = (AbstractLoader<GetAccountTaxesInfoResponse>) mActivity
				.getLoaderManager().<GetAccountTaxesInfoResponse>getLoader(
						LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID);

		AbstractLoaderCallback<GetAccountTaxesInfoResponse> cb = new AbstractLoaderCallback<GetAccountTaxesInfoResponse>(
				this.mActivity) {

			Call requestCall = null;

			@Override
			public GetAccountTaxesInfoResponse run() throws Exception {
				CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);
				GetAccountTaxesInfoResponse getAccountTaxesInfoResponse;
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity,
						"getAccountTaxesInfo", accountId)) {
					Request request = new Request.Builder()
							.url(UrlHelper.getAccountTaxesInfoUrl(accountId))
							.addHeader("Authorization",
									"Token " + UrlHelper.getKey(mActivity))
							.get().build();

					this.requestCall = OkHttpSingleton.getInstance().newCall(
							request);
					Response response = requestCall.execute();
					ObjectMapper om = new ObjectMapper();
					String responseString = response.body().string();
					getAccountTaxesInfoResponse = om.readValue(responseString,
							GetAccountTaxesInfoResponse.class);

					if (getAccountTaxesInfoResponse.err_code != 0)
						throw new BusinessLogicException(
								getAccountTaxesInfoResponse.message);

					// The delete and insert for this account commit together, so taxes_info holds
					// at most the one row written here per account.
					DB.septem().beginTransaction();
					try {
						DB.septem()
								.execSQL(
										"delete from taxes_info where account_id = ?",
										new String[] { String
												.valueOf(accountId) });

						DB.septem()
								.execSQL(
										"insert into taxes_info(account_id, accrued_taxes, charged_taxes, tax_period, tax_rate) values (?, ?, ?, ?, ?)",
										new String[] {
												String.valueOf(accountId),
												String.valueOf(getAccountTaxesInfoResponse.taxes_info.accrued_taxes),
												String.valueOf(getAccountTaxesInfoResponse.taxes_info.charged_taxes),
												String.valueOf(getAccountTaxesInfoResponse.taxes_info.tax_period),
												String.valueOf(getAccountTaxesInfoResponse.taxes_info.tax_rate) });
						DB.septem().setTransactionSuccessful();
					} finally {
						DB.septem().endTransaction();
					}
				} else {
					// If no taxes_info row exists, the fields of taxes_info keep their initial
					// values.
					getAccountTaxesInfoResponse = new GetAccountTaxesInfoResponse();
					Cursor accountTaxesCursor = DB
							.septem()
							.query(Sql.create(
									"select * from taxes_info where account_id = ?",
									new String[] { String.valueOf(accountId) }));

					if (accountTaxesCursor.moveToFirst()) {
						getAccountTaxesInfoResponse.taxes_info.accrued_taxes = Double.parseDouble(accountTaxesCursor.getString(accountTaxesCursor.getColumnIndex("accrued_taxes")));

						getAccountTaxesInfoResponse.taxes_info.charged_taxes = Double.parseDouble(accountTaxesCursor.getString(accountTaxesCursor.getColumnIndex("charged_taxes")));

						// tax_period is kept as an integer, while the other three values are
						// parsed as doubles.
						getAccountTaxesInfoResponse.taxes_info.tax_period = Integer.parseInt(accountTaxesCursor.getString(accountTaxesCursor.getColumnIndex("tax_period")));

						getAccountTaxesInfoResponse.taxes_info.tax_rate = Double.parseDouble(accountTaxesCursor.getString(accountTaxesCursor.getColumnIndex("tax_rate")));
					}

					if (accountTaxesCursor != null)
						accountTaxesCursor.close();
				}

				return getAccountTaxesInfoResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(GetAccountTaxesInfoResponse data) {
				callback.onSuccess(data);
				if (!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity,
						"getAccountTaxesInfo", accountId)) {
					CacheUpdateHelper.saveSuccessSavingToDB(mActivity,
							"getAccountTaxesInfo", accountId);
				}
			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		// The parentheses group as (loader exists and args differ) or forceReload, the same rule
		// as the other reloadable loaders.
		if ((mLoader != null && !equalBundles(b, mLoader.getArgs()) || forceReload)) {
			mLoader = (AbstractLoader<GetAccountTaxesInfoResponse>) mActivity
					.getLoaderManager()
					.restartLoader(
							LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID,
							b, cb);
		} else {
			mLoader = (AbstractLoader<GetAccountTaxesInfoResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID,
							b, cb);
		}
	}

	/**
	 * Posts a sell order confirmed by an SMS code. Every input goes into the args, so a retry with
	 * a new code or volume restarts the loader, while identical inputs keep the existing one
	 * through initLoader.
	 */
	public void sellAsset(
			final int accountId,
			final int assetId,
			final int ideaId,
			final long volume,
			final String smsCode,
			final AbstractModelCallback<BuySellResponse> callback) {
		Bundle b = new Bundle();
		b.putInt("accountId", accountId);
		b.putInt("assetId", assetId);
		b.putInt("ideaId", ideaId);
		b.putLong("volume", volume);
		b.putString("smsCode", smsCode);

		AbstractLoader<BuySellResponse> mLoader = (AbstractLoader<BuySellResponse>) mActivity
				.getLoaderManager().<BuySellResponse>getLoader(LoaderHelper.SELL_ASSET_LOADER_ID);

		AbstractLoaderCallback<BuySellResponse> cb = new AbstractLoaderCallback<BuySellResponse>(
				this.mActivity) {

			Call requestCall = null;
			final MediaType JSON = MediaType
					.parse("application/json; charset=utf-8");

			@Override
			public BuySellResponse run() throws Exception {
				Gson gson = new Gson();
				// The request is built from the same five values put in the args, and the token is
				// read from UrlHelper.getKey.
				SellAssetRequest sellAssetRequest = new SellAssetRequest(accountId, assetId, ideaId, volume, smsCode);

				String json = gson.toJson(sellAssetRequest);
				RequestBody body = RequestBody.create(JSON, json);

				Request request = new Request.Builder()
						.url(UrlHelper.sellAssetUrl())
						.addHeader("Authorization",
								"Token " + UrlHelper.getKey(mActivity))
						.post(body).build();

				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);
				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responceString = response.body().string();
				L.d("AccountModel", responceString);
				L.d("=== AccountModel sellAsset ===>", responceString);
				BuySellResponse baseResponse = om.readValue(responceString,
						BuySellResponse.class);

				// Besides the message, the exception carries err_code and attempts_left, so the
				// caller can read the server's error code and the remaining attempts.
				if (baseResponse.err_code != 0)
					throw new BusinessLogicException(baseResponse.message, baseResponse.err_code, baseResponse.attempts_left);

				return baseResponse;
			}

			@Override
			public void onException(Exception e) {
				callback.onException(e);
			}

			@Override
			public void onSuccess(BuySellResponse data) {
				callback.onSuccess(data);

			}

			@Override
			public void onCancel() {
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};

		if (mLoader != null && !equalBundles(b, mLoader.getArgs()))
			mLoader = (AbstractLoader<BuySellResponse>) mActivity
					.getLoaderManager().restartLoader(
							LoaderHelper.SELL_ASSET_LOADER_ID, b, cb);
		else
			mLoader = (AbstractLoader<BuySellResponse>) mActivity
					.getLoaderManager().initLoader(
							LoaderHelper.SELL_ASSET_LOADER_ID, b, cb);
	}

	/**
	 * Counts the cached asset rows of accountId; a query failure is printed and gives -1.
	 */
	public int getAssetsCount(int accountId) {
		int assetsCount = -1;
		try {
			assetsCount = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select count(*) from asset where account_id = ?",
									new String[] { String.valueOf(accountId) }))
					.intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assetsCount;
	}

	/**
	 * Negative balances count as 0 before summing, so 100, -30 and 50 give 150. The sum goes
	 * through intValue, and -1 means the query threw.
	 */
	public long getActiveAccountsTotalbalance() {
		int totalBalance = -1;
		try {
			totalBalance = DB
					.septem()
					.queryLongSingleValue(
							Sql.create(
									"select sum(balance) from (select case when balance < 0 then 0 "
											+ " else balance end as balance from account where status "
											+ "in (1,4))", new String[0])).intValue();
		} catch (Exception e) {
		}
		return totalBalance;
	}

	/**
	 * Returns the stored balance, or -1 when the query throws.
	 */
	public double getAccountBalance(int accountId) {
		double totalBalance = -1;
		try {
			totalBalance = DB
					.septem()
					.queryDoubleSingleValue(
							Sql.create(
									"select balance from account where id = ?",
									new String[] { String.valueOf(accountId) }));
		} catch (Exception e) {
		}
		return totalBalance;
	}

	/**
	 * @param accountId
	 *            ID of the account
	 * @return the stored total value of the account, or -1 if it cannot be read
	 */
	public double getAccountTotalValue(int accountId) {
		double totalBalance = -1;
		try {
			totalBalance = DB
					.septem()
					.queryDoubleSingleValue(
							Sql.create(
									"select total_value from account where id = ?",
									new String[] { String.valueOf(accountId) }));
		} catch (Exception e) {
		}
		return totalBalance;
	}

	/**
	 * Posts the new current account id. The args are null and any existing loader is restarted, so
	 * every call sends the request again.
	 */
	public void setCurrentAccount(
			final int accountId, final AbstractModelCallback<BaseResponse> callback) {
		int loaderID = LoaderHelper.SET_CURRENT_ACCOUNT;
		AbstractLoader<BaseResponse> mLoader = (AbstractLoader<BaseResponse>) mActivity
				.getLoaderManager().<BaseResponse>getLoader(
						loaderID);

		AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(
				this.mActivity) {

			Call requestCall = null;
			final MediaType JSON = MediaType
					.parse("application/json; charset=utf-8");

			@Override
			public BaseResponse run() throws Exception {

				Gson gson = new Gson();
				SetCurrentAccountRequest setCurrentAccountRequest = new SetCurrentAccountRequest(
						accountId);

				String json = gson.toJson(setCurrentAccountRequest);
				RequestBody body = RequestBody.create(JSON, json);

				Request request = new Request.Builder()
						.url(UrlHelper.setCurrentAccountUrl())
						.addHeader("Authorization",
								"Token " + UrlHelper.getKey(mActivity))
						.post(body).build();
				this.requestCall = OkHttpSingleton.getInstance().newCall(
						request);

				Response response = requestCall.execute();
				ObjectMapper om = new ObjectMapper();
				String responseString = response.body().string();
				BaseResponse baseResponse = om.readValue(responseString,
						BaseResponse.class);

				if (baseResponse.err_code != 0)
					throw new BusinessLogicException(baseResponse.message);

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
				if (requestCall != null)
					requestCall.cancel();
				callback.onCancel();
			}
		};
		if (mLoader != null)
			mLoader = (AbstractLoader<BaseResponse>) mActivity
					.getLoaderManager().restartLoader(loaderID, null, cb);
		else
			mLoader = (AbstractLoader<BaseResponse>) mActivity
					.getLoaderManager().initLoader(loaderID, null, cb);
	}

	/**
	 * Blocking request on the caller's thread, returning the deposit amount reported for
	 * accountId. The body is parsed before the status check, so a non-JSON error body fails in
	 * readValue instead of with the -10000 exception.
	 */
	public double accountDeposinSummary(int accountId) throws IOException,
			BusinessLogicException {
		Request request = new Request.Builder()
				.url(UrlHelper.getAccoutDeposinSummaryUrl(accountId))
				.addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
				.get().build();

		// The call is kept only in this local variable, so no loader onCancel can abort it.
		Call requestCall = OkHttpSingleton.getInstance().newCall(request);
		Response response = requestCall.execute();
		ObjectMapper om = new ObjectMapper();
		String responseString = response.body().string();
		AccountDeposingSummaryUpdateResponse baseResponse = om.readValue(
				responseString, AccountDeposingSummaryUpdateResponse.class);

		if (response.code() != HttpURLConnection.HTTP_OK
				|| baseResponse.err_code != 0)
			throw new BusinessLogicException(
					"Не удалось получить информацию о пополнениях счета id="
							+ accountId, -10000);

		return baseResponse.amount;

	}

	/**
	 * Blocking POST of an update request with the flag true for accountId. It fails with the same
	 * -10000 BusinessLogicException as the summary fetch when the HTTP status is not 200 or
	 * err_code is nonzero.
	 */
	public void accountDepositSummaryUpdate(int accountId) throws IOException,
			BusinessLogicException {
		Gson gson = new Gson();
		AccountDeposingSummaryUpdateRequest accountDeposingSummaryUpdateRequest = new AccountDeposingSummaryUpdateRequest(
				true);

		String json = gson.toJson(accountDeposingSummaryUpdateRequest);
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, json);
		Request request = new Request.Builder()
				.url(UrlHelper.getAccoutDepositSummaryUpdateUrl(accountId))
				.addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
				.post(body).build();

		Call requestCall = OkHttpSingleton.getInstance().newCall(request);
		Response response = requestCall.execute();
		ObjectMapper om = new ObjectMapper();
		String responseString = response.body().string();

		BaseResponse baseResponse = om.readValue(responseString,
				BaseResponse.class);

		if (response.code() != HttpURLConnection.HTTP_OK
				|| baseResponse.err_code != 0)
			throw new BusinessLogicException(
					"Не удалось получить информацию о пополнениях счета id="
							+ accountId, -10000);

	}

	/**
	 * The amount is truncated to int for the event value, so 1500.75 is sent as 1500.
	 */
	public void sendDepsinAnalytics(double amount) {
		Tracker t = ((App) mActivity.getApplication()).getDefaultTracker();
		t.send(new HitBuilders.EventBuilder()
		.setAction("deposit")
		.setCategory("brokerage_accounts")
		.setLabel("Deposit summary")
		.setValue((int) amount)
		.build());
	}
	
	/**
	 * For each account: fetch the deposit amount, send it to analytics, record the account id and
	 * balance when the amount is nonzero, then post the update. An exception for one account is
	 * printed and the loop goes on with the next.
	 */
	public void handleAccountDeposin(GetAccountsResponse.Account[] accounts) {
		boolean accountAmountNotNull = false;
		for (GetAccountsResponse.Account account : accounts) {
			try {
				// If this fetch throws, the analytics event and the update for that account are
				// both skipped.
				double amount = accountDeposinSummary(account.id);

				sendDepsinAnalytics(amount);

				// Each nonzero account overwrites the analytics account id and balance, so after
				// the loop they hold the last such account.
				if(amount != 0) {
					AppAnalyticsHelper.setAccountId(account.id);
					AppAnalyticsHelper.setUserAccountBalance(account.summary.balance);
					accountAmountNotNull = true;
					isAccountAmount = true;
				}

				// Posted for every account whose fetch succeeded, zero amounts included.
				accountDepositSummaryUpdate(account.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reported once per call, only when at least one account had a nonzero amount; an empty
		// array reports nothing.
		if(accountAmountNotNull) {
			AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.FIRST_TIME_OPEN_APP_AFTER_ASSET_FUND_EP);
		}
	}

	/**
	 * Sums total_value over every cached asset row of all accounts, giving 0 when the query
	 * throws.
	 */
	public double getAccountAssetsTotalValue() {
		double accountAssetsTotalValue = 0;
		try {
			accountAssetsTotalValue = DB
					.septem()
					.queryDoubleSingleValue(
							Sql.create("SELECT sum(total_value) from asset"));
		} catch (Exception e) {
		}
		return accountAssetsTotalValue;
	}

	/**
	 * Returns null when the query throws; otherwise the stored text is parsed with the yyyy-MM-dd
	 * pattern by DateTimeHelper.
	 */
	public Date getAccountContractDate(int accountId) {
		Date date = null;
		String s;
		try {
			s = DB.septem().queryStrSingleValue(
							Sql.create("SELECT contract_date from account where id = ?",
											new String[] { String.valueOf(accountId) }));
		} catch (Exception e) {
			return date;
		}

		date = DateTimeHelper.StrToDate(s, "yyyy-MM-dd");

		return date;
	}
	
	/**
	 * The inner query takes up to three idea ids from asset rows of any account. The IN collapses
	 * repeats, so three asset rows of one idea give a single URL. Any exception returns null
	 * rather than an empty list.
	 */
	public ArrayList<String> getTop3AccountAssetsImagesUrl() {
		ArrayList<String> accountAssetsImagesUrlList = new ArrayList<String>();
		Cursor accountAssetImageUrlCursor;
		try {
			accountAssetImageUrlCursor = DB.septem().query(
					Sql.create("SELECT image_url from idea_info where id in (SELECT idea_info_id from asset LIMIT 3) LIMIT 3"));
			// Starting from before the first row, moveToNext visits every row, and an empty result
			// leaves the list empty.
			while (accountAssetImageUrlCursor.moveToNext()) {
				accountAssetsImagesUrlList.add(accountAssetImageUrlCursor.getString(accountAssetImageUrlCursor.getColumnIndex("image_url")));
			}
			accountAssetImageUrlCursor.close();
		} catch (Exception e) {
			accountAssetsImagesUrlList = null;
		}
		return accountAssetsImagesUrlList;
	}
}
