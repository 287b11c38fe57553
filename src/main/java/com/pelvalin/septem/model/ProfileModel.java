/*
 * Fetches, caches and updates a client's profile, tariffs and address lookups through a server
 * API, with each operation running as a loader under the hosting activity's LoaderManager. Every
 * public method builds an AbstractLoaderCallback whose run() performs a synchronous OkHttp call
 * carrying a "Token" authorization header, parses the reply with Jackson and turns a nonzero
 * err_code into a BusinessLogicException. The result or error is then forwarded to the caller's
 * AbstractModelCallback. The user-info method alone also writes the profile into three local
 * tables and can read it back from them instead of calling the server, depending on a flag kept by
 * CacheUpdateHelper.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.pelvalin.septem.model.requests.GetDetailedZipRequest;
import com.pelvalin.septem.model.requests.UpdateInfoRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.ClientInfo;
import com.pelvalin.septem.model.responses.GetClientTariffsResponse;
import com.pelvalin.septem.model.responses.GetDetailedZipRespnse;
import com.pelvalin.septem.model.responses.GetUserInfoResponse;
import com.pelvalin.septem.model.responses.KladrFindSettlementsResponse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each method follows the same shape: look up any loader already registered under its ID, build a
 * callback, then choose between restartLoader and initLoader. The callback's run() does the
 * blocking work, while onException, onSuccess and onCancel relay to the caller.
 */
public class ProfileModel extends AbstractModel {
    public ProfileModel(Activity activity) {
        super(activity);
    }

    /**
     * Loads the client profile under GET_USER_INFO_LOADER_ID, either from the server or from the
     * client_info, address_details and postal_address_details tables. The key is used as the auth
     * token and is also put into the loader's argument Bundle, so a different key counts as a
     * different request. Setting forceLoad makes an existing loader start over instead of handing
     * back its last result.
     */
    public void getUserInfo(final String key, final AbstractModelCallback<GetUserInfoResponse> callback, boolean forceLoad) {
        Bundle b = new Bundle();
        b.putString("key", key);
        // Null when no loader has been started with this ID yet; this decides between
        // restartLoader and initLoader below.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_USER_INFO_LOADER_ID);
        // The callback holds its own requestCall so that onCancel can abort the exact HTTP call
        // that run() started.
        AbstractLoaderCallback<GetUserInfoResponse> cb = new AbstractLoaderCallback<GetUserInfoResponse>(mActivity) {
            // Stays null until run() reaches the network branch; on the cache branch no call is
            // ever made, so onCancel has nothing to abort.
            Call requestCall = null;

            @Override
            public GetUserInfoResponse run() throws Exception {
                // Runs before the cache check below, so any preference clearing it does is already
                // applied when isDataAlreadySavedInDB is read.
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(ProfileModel.this.mActivity);

                GetUserInfoResponse userInfoResponse;
                // The "getUserInfo" tag is the same one onSuccess later passes to
                // saveSuccessSavingToDB, so a completed non-demo load makes later loads take the
                // database branch.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(ProfileModel.this.mActivity, "getUserInfo")) {
                    Request request = new Request.Builder().url(UrlHelper.getUserInfoUrl())
                            .addHeader("Authorization", "Token " + key)
                            .get()
                            .build();

                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    // execute() blocks until the server answers and throws on network failure or
                    // cancellation, and that exception leaves run() unchanged.
                    Response response = requestCall.execute();

                    ObjectMapper om = new ObjectMapper();
                    // The body can be read only once, so it is kept as a String before parsing.
                    String responseString = response.body().string();
                    userInfoResponse = om.readValue(responseString, GetUserInfoResponse.class);
                    // Checked before anything is saved, so a server-side error leaves the
                    // preferences and tables as they were and reaches the caller only as the
                    // exception's message.
                    if (userInfoResponse.err_code != 0) {
                        throw new BusinessLogicException(userInfoResponse.message);
                    }
                    // The full name is stored as last, first and middle name joined by single
                    // spaces, for example parts "A", "B", "C" give "A B C". Java string
                    // concatenation writes a null part as the text null.
                    UrlHelper.saveUserInfoFIO(userInfoResponse.client_info.last_name + " "
                                    + userInfoResponse.client_info.first_name + " "
                                    + userInfoResponse.client_info.middle_name,
                            ProfileModel.this.mActivity);

                    UrlHelper.saveUserClientId(userInfoResponse.client_info.id, ProfileModel.this.mActivity);

                    // Each of the three tables is replaced in its own transaction. If a later
                    // block throws, the tables written by earlier blocks keep their new rows, and
                    // the exception propagates out of run() to onException.
                    DB.septem().beginTransaction();
                    try {
                        // The table is emptied first, so it always holds at most the one row
                        // inserted next.
                        DB.septem().execSQL("delete from client_info", new String[]{});
                        // The nineteen column names match the nineteen bound values in order. The
                        // id is stored as text and demo_mode as "1" or "0", and the cache branch
                        // parses both back.
                        DB.septem().execSQL("insert into client_info(id, first_name, middle_name, last_name, birth_date, birth_place, document_number, issued_authority, department_code, issue_date, inn, snils, address, postal_address, phone, bic, email, bank_account, demo_mode) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new String[]{
                                        String.valueOf(userInfoResponse.client_info.id),
                                        userInfoResponse.client_info.first_name,
                                        userInfoResponse.client_info.middle_name,
                                        userInfoResponse.client_info.last_name,
                                        userInfoResponse.client_info.birth_date,
                                        userInfoResponse.client_info.birth_place,
                                        userInfoResponse.client_info.document_number,
                                        userInfoResponse.client_info.issued_authority,
                                        userInfoResponse.client_info.department_code,
                                        userInfoResponse.client_info.issue_date,
                                        userInfoResponse.client_info.inn,
                                        userInfoResponse.client_info.snils,
                                        userInfoResponse.client_info.address,
                                        userInfoResponse.client_info.postal_address,
                                        userInfoResponse.client_info.phone,
                                        userInfoResponse.client_info.bic,
                                        userInfoResponse.client_info.email,
                                        userInfoResponse.client_info.bank_account,
                                        userInfoResponse.demo_mode ? String.valueOf(1) : String.valueOf(0),
                                });
                        DB.septem().setTransactionSuccessful();
                    } finally {
                        DB.septem().endTransaction();
                    }

                    // Same delete-then-insert pattern for the residential address; the eleven
                    // columns here must stay in step with the names read back in the cache branch.
                    DB.septem().beginTransaction();
                    try {
                        DB.septem().execSQL("delete from address_details", new String[]{});
                        DB.septem().execSQL("insert into address_details(building, flat, region, area, street, house, zip_code, frame, city, settlement, kladr_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new String[]{
                                    userInfoResponse.client_info.address_details.building,
                                    userInfoResponse.client_info.address_details.flat,
                                    userInfoResponse.client_info.address_details.region,
                                    userInfoResponse.client_info.address_details.area,
                                    userInfoResponse.client_info.address_details.street,
                                    userInfoResponse.client_info.address_details.house,
                                    userInfoResponse.client_info.address_details.zip_code,
                                    userInfoResponse.client_info.address_details.frame,
                                    userInfoResponse.client_info.address_details.city,
                                    userInfoResponse.client_info.address_details.settlement,
                                    userInfoResponse.client_info.address_details.kladr_id
                                });     
                    DB.septem().setTransactionSuccessful();
                } finally {
                    DB.septem().endTransaction();
                }

                    // Same pattern for the postal address, using the same eleven columns as
                    // address_details.
                    DB.septem().beginTransaction();
                    try {
                        DB.septem().execSQL("delete from postal_address_details", new String[]{});
                        DB.septem().execSQL("insert into postal_address_details(building, flat, region, area, street, house, zip_code, frame, city, settlement, kladr_id) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new String[]{
                                    userInfoResponse.client_info.postal_address_details.building,
                                    userInfoResponse.client_info.postal_address_details.flat,
                                    userInfoResponse.client_info.postal_address_details.region,
                                    userInfoResponse.client_info.postal_address_details.area,
                                    userInfoResponse.client_info.postal_address_details.street,
                                    userInfoResponse.client_info.postal_address_details.house,
                                    userInfoResponse.client_info.postal_address_details.zip_code,
                                    userInfoResponse.client_info.postal_address_details.frame,
                                    userInfoResponse.client_info.postal_address_details.city,
                                    userInfoResponse.client_info.postal_address_details.settlement,
                                    userInfoResponse.client_info.postal_address_details.kladr_id
                                });     
                    DB.septem().setTransactionSuccessful();
                } finally {
                    DB.septem().endTransaction();
                }

                } else {
                    // The cache branch writes straight into client_info and its two address
                    // objects, so it relies on the GetUserInfoResponse constructor creating those
                    // nested objects.
                    userInfoResponse = new GetUserInfoResponse();
                    Cursor clientInfoCursor = DB.septem().query(Sql.create("select * from client_info"));
                    // An empty table leaves every field of the new response at its default, and no
                    // exception is raised.
                    if (clientInfoCursor.moveToFirst()) {
                        // id and demo_mode were written as text, so they are parsed back to int,
                        // and a true demo_mode round-trips as "1" to 1 to true.
                        userInfoResponse.client_info.id = Integer.parseInt(clientInfoCursor.getString(clientInfoCursor.getColumnIndex("id")));
                        userInfoResponse.client_info.first_name = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("first_name"));
                        userInfoResponse.client_info.middle_name = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("middle_name"));
                        userInfoResponse.client_info.last_name = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("last_name"));
                        userInfoResponse.client_info.birth_date = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("birth_date"));
                        userInfoResponse.client_info.birth_place = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("birth_place"));
                        userInfoResponse.client_info.document_number = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("document_number"));
                        userInfoResponse.client_info.issued_authority = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("issued_authority"));
                        userInfoResponse.client_info.department_code = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("department_code"));
                        userInfoResponse.client_info.issue_date = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("issue_date"));
                        userInfoResponse.client_info.inn = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("inn"));
                        userInfoResponse.client_info.snils = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("snils"));
                        userInfoResponse.client_info.address = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("address"));
                        userInfoResponse.client_info.postal_address = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("postal_address"));
                        userInfoResponse.client_info.phone = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("phone"));
                        userInfoResponse.client_info.bic = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("bic"));
                        userInfoResponse.client_info.email = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("email"));
                        userInfoResponse.client_info.bank_account = clientInfoCursor.getString(clientInfoCursor.getColumnIndex("bank_account"));
                        // Only the stored value "1" gives true; "0" gives false.
                        userInfoResponse.demo_mode = Integer.parseInt(clientInfoCursor.getString(clientInfoCursor.getColumnIndex("demo_mode"))) == 1;
                    }
                    // Each cursor is closed once its single row has been copied, before the next
                    // table is queried.
                    if (clientInfoCursor != null) {
                        clientInfoCursor.close();
                    }

                    // Same single-row read for the residential address, using the column names
                    // used by the insert.
                    Cursor addressDetailsCursor = DB.septem().query(Sql.create("select * from address_details"));
                    if (addressDetailsCursor.moveToFirst()) {
                        userInfoResponse.client_info.address_details.building = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("building"));
                        userInfoResponse.client_info.address_details.flat= addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("flat"));
                        userInfoResponse.client_info.address_details.region = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("region"));
                        userInfoResponse.client_info.address_details.area = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("area"));
                        userInfoResponse.client_info.address_details.street = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("street"));
                        userInfoResponse.client_info.address_details.house = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("house"));
                        userInfoResponse.client_info.address_details.zip_code = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("zip_code"));
                        userInfoResponse.client_info.address_details.frame = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("frame"));
                        userInfoResponse.client_info.address_details.city = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("city"));
                        userInfoResponse.client_info.address_details.settlement = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("settlement"));
                        userInfoResponse.client_info.address_details.kladr_id = addressDetailsCursor.getString(addressDetailsCursor.getColumnIndex("kladr_id"));
                    }
                    if (addressDetailsCursor != null){
                        addressDetailsCursor.close();
                    }

                    // Same single-row read for the postal address.
                    Cursor postalAddressDetailsCursor = DB.septem().query(Sql.create("select * from postal_address_details"));
                    if (postalAddressDetailsCursor.moveToFirst()) {
                        userInfoResponse.client_info.postal_address_details.building = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("building"));
                        userInfoResponse.client_info.postal_address_details.flat= postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("flat"));
                        userInfoResponse.client_info.postal_address_details.region = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("region"));
                        userInfoResponse.client_info.postal_address_details.area = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("area"));
                        userInfoResponse.client_info.postal_address_details.street = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("street"));
                        userInfoResponse.client_info.postal_address_details.house = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("house"));
                        userInfoResponse.client_info.postal_address_details.zip_code = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("zip_code"));
                        userInfoResponse.client_info.postal_address_details.frame = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("frame"));
                        userInfoResponse.client_info.postal_address_details.city = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("city"));
                        userInfoResponse.client_info.postal_address_details.settlement = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("settlement"));
                        userInfoResponse.client_info.postal_address_details.kladr_id = postalAddressDetailsCursor.getString(postalAddressDetailsCursor.getColumnIndex("kladr_id"));
                    }
                    if (postalAddressDetailsCursor != null){
                        postalAddressDetailsCursor.close();
                    }
                }

                // One object type is returned from both branches, so callers cannot tell whether
                // the data came from the server or from the tables.
                return userInfoResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetUserInfoResponse data) {
                // The caller is notified first, and the cache flags are updated after that.
                callback.onSuccess(data);
                // Marks the tables as valid only for non-demo data that has not been marked
                // already. A demo profile therefore never switches later loads to the database
                // branch.
                if (!data.demo_mode &&
                        !CacheUpdateHelper.isDataAlreadySavedInDB(ProfileModel.this.mActivity,
                                "getUserInfo")) {
                    CacheUpdateHelper.saveSuccessSavingToDB(ProfileModel.this.mActivity,
                            "getUserInfo");
                }
                // For demo data, CacheUpdateHelper is told that a forced reload is possible
                // instead.
                if (data.demo_mode) {
                    CacheUpdateHelper.setForceReloadUserInfoPossible(ProfileModel.this.mActivity);
                }
            }

            @Override
            public void onCancel() {
                // Aborting the call makes execute() in run() throw if it is still waiting; the
                // caller is told about the cancel either way.
                if (requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }

        };

        // A new loader is forced only when one already exists and the caller asks for it or the
        // key differs from that loader's arguments, as judged by equalBundles. Otherwise
        // initLoader reuses an existing loader with this ID, or creates one if there is none.
        if (mLoader != null && (forceLoad || !equalBundles(b, mLoader.getArgs()))) {
            mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_USER_INFO_LOADER_ID, b, cb);
        } else {
            mActivity.getLoaderManager().initLoader(LoaderHelper.GET_USER_INFO_LOADER_ID, b, cb);
        }
    }

    /**
     * Posts the edited profile together with an SMS confirmation code and reports the plain
     * BaseResponse on success. It does not touch the local profile tables or the cache flags.
     */
    public void update_info(final String key, final ClientInfo client_info, final String smsCode, final AbstractModelCallback<BaseResponse> callback) {
        int loaderID = LoaderHelper.UPDATE_INFO_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);
        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {
            Call requestCall = null;
            // Request bodies are sent as UTF-8 JSON.
            final MediaType JSON =
                    MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {
                // serializeNulls makes fields of client_info that are null appear in the JSON as
                // explicit nulls instead of being left out.
                Gson gson = new GsonBuilder().serializeNulls().create();

                UpdateInfoRequest updateInfoRequest = new UpdateInfoRequest(client_info, smsCode);
                String json = gson.toJson(updateInfoRequest);
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder().url(UrlHelper.getUpdateInfoUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                BaseResponse baseResponse = om.readValue(responseString, BaseResponse.class);
                // Any nonzero err_code becomes a BusinessLogicException that also carries the code
                // itself, so callers can tell error kinds apart.
                if (baseResponse.err_code != 0) {
                    // error 28 also reports the remaining attempts
                    if (baseResponse.err_code == BusinessLogicException.WRONG_SMS_CODE) {
                        throw new BusinessLogicException(baseResponse.message,
                                baseResponse.err_code, baseResponse.attempts_left);
                    }

                    // All other error codes carry the code and message but no attempt count.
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
        // Whenever a loader with this ID already exists, it is restarted, so each call sends a
        // fresh request instead of reusing a previous result. The loader arguments are null, since
        // the data comes from the captured parameters.
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

    /**
     * Fetches the client's tariffs with an authorized GET and returns the parsed response as is.
     * The restart-or-init choice at the end works as in update_info.
     */
    public void get_client_tariffs(final String key, final AbstractModelCallback<GetClientTariffsResponse> callback) {
        int loaderID = LoaderHelper.GET_CLIENT_TARIFFS_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);
        AbstractLoaderCallback<GetClientTariffsResponse> cb = new AbstractLoaderCallback<GetClientTariffsResponse>(mActivity) {
            Call requestCall = null;

            @Override
            public GetClientTariffsResponse run() throws Exception {
                Request request = new Request.Builder().url(UrlHelper.getClientTariffsUrl())
                        .addHeader("Authorization", "Token " + key)
                        .get()
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                GetClientTariffsResponse getClientTariffsResponse = om.readValue(responseString, GetClientTariffsResponse.class);
                // Only the message is passed on here, not the error code.
                if (getClientTariffsResponse.err_code != 0) {
                    throw new BusinessLogicException(getClientTariffsResponse.message);
                }

                return getClientTariffsResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetClientTariffsResponse data) {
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
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

    /**
     * Asks the server for the postal code of a house within a settlement given by its kladrId, and
     * hands only the code string to the caller.
     */
    public void get_detailed_zip(final String kladrId, final String house, final String key, final AbstractModelCallback<String> callback) {
        int loaderID = LoaderHelper.GET_DETAILED_ZIP_LOADER_ID;
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);
        AbstractLoaderCallback<String> cb = new AbstractLoaderCallback<String>(mActivity) {
            Call requestCall = null;
            final MediaType JSON =
                    MediaType.parse("application/json; charset=utf-8");

            @Override
            public String run() throws Exception {
                // A plain Gson leaves null fields out, so a null kladrId or house is omitted from
                // the body rather than sent as null.
                Gson gson = new Gson();

                GetDetailedZipRequest getDetailedZipRequest = new GetDetailedZipRequest(kladrId, house);
                String json = gson.toJson(getDetailedZipRequest);
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder().url(UrlHelper.getDetailedZipUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                GetDetailedZipRespnse getDetailedZipRespnse = om.readValue(responseString, GetDetailedZipRespnse.class);
                if (getDetailedZipRespnse.err_code != 0) {
                    throw new BusinessLogicException(getDetailedZipRespnse.message);
                }

                // Only postal_code is returned, so the rest of the parsed response is discarded.
                return getDetailedZipRespnse.postal_code;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(String data) {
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
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }

    /**
     * Searches settlements by free text. The caller supplies the loader ID, so separate searches
     * can run under different IDs without restarting each other. A loader already registered under
     * that ID is restarted with the new constraint.
     */
    public void get_find_settlement(final String constraint, int loaderID, final String key, final AbstractModelCallback<KladrFindSettlementsResponse> callback) {
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(loaderID);
        AbstractLoaderCallback<KladrFindSettlementsResponse> cb = new AbstractLoaderCallback<KladrFindSettlementsResponse>(mActivity) {
            Call requestCall = null;
            final MediaType JSON =
                    MediaType.parse("application/json; charset=utf-8");

            @Override
            public KladrFindSettlementsResponse run() throws Exception {
                Gson gson = new Gson();
                // Serializing a bare String yields a quoted JSON string literal with any quotes or
                // backslashes escaped. This keeps the hand-built body below valid JSON.
                String json = gson.toJson(constraint.toString());
                // For a constraint abc the body becomes {"query":"abc"}.
                json = "{\"query\":" + json + "}";
                RequestBody body = RequestBody.create(JSON, json);

                // The token for this header is read from UrlHelper.getKey for the activity at the
                // time run() executes.
                Request request = new Request.Builder().url(UrlHelper.getFindSettlementsUrl())
                        .addHeader("Authorization", "Token " + UrlHelper.getKey(ProfileModel.this.mActivity))
                        .post(body)
                        .build();

                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                KladrFindSettlementsResponse kladrFindSettlementsResponse = om.readValue(responseString, KladrFindSettlementsResponse.class);
                if (kladrFindSettlementsResponse.err_code != 0) {
                    throw new BusinessLogicException(kladrFindSettlementsResponse.message);
                }

                return kladrFindSettlementsResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(KladrFindSettlementsResponse data) {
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
        // Restarting discards the previous search under this ID, so only the latest constraint's
        // result is delivered.
        if (mLoader != null) {
            mActivity.getLoaderManager().restartLoader(loaderID, null, cb);
        } else {
            mActivity.getLoaderManager().initLoader(loaderID, null, cb);
        }
    }
}
