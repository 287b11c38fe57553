/*
 * Fetches, caches, adds and updates the user's bank accounts. Each underscore-named method builds
 * an AbstractLoaderCallback whose run() makes a blocking OkHttp request with a "Token <key>"
 * header, parses the JSON with Jackson and throws BusinessLogicException on a nonzero err_code.
 * The result then goes to the caller's AbstractModelCallback through the activity's LoaderManager.
 * get_bank_accounts also mirrors the server answer into the bank_accounts and
 * bank_accounts_operations tables, and once CacheUpdateHelper records a success it answers from
 * those tables instead of the network. The camel-case methods send comparable requests through
 * SeptemApi as RxJava Singles, with results delivered on the main thread.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.App;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.bankAccounts.data.NewBankAccountResponse;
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
import com.pelvalin.septem.model.requests.AddBankAccountRequest;
import com.pelvalin.septem.model.requests.UpdateBankAccountRequest;
import com.pelvalin.septem.model.responses.BankAccountsResponse;
import com.pelvalin.septem.model.responses.BankRequisitesResponse;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.GetBankAccountsResponse;
import com.pelvalin.septem.model.responses.GetBankRequisitesResponse;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.model.types.Operation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps no state of its own: every method reaches the activity's LoaderManager and the cache
 * preferences through mActivity, which AbstractModel holds.
 */
public class BankAccountModel extends AbstractModel {

    public BankAccountModel(Activity activity){
        super(activity);
    }

    /**
     * key is the auth token, sent as "Token <key>". Until a network load has succeeded and
     * onSuccess has set the "get_bank_accounts" flag, run() goes to the server and rewrites the
     * local tables. Once the flag is set, run() rebuilds the response from those tables and makes
     * no HTTP call.
     */
    public void get_bank_accounts(final String key, final AbstractModelCallback<GetBankAccountsResponse> callback){
        // Looked up only to choose between restartLoader and initLoader at the end of the method.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_BANK_ACCOUNTS_LOADER_ID);
        AbstractLoaderCallback<GetBankAccountsResponse> cb = new AbstractLoaderCallback<GetBankAccountsResponse>(mActivity) {

            // Kept as a field so onCancel can abort the HTTP call; it stays null on the cached
            // path, where no call is made.
            Call requestCall = null;

            @Override
            public GetBankAccountsResponse run() throws Exception {

                // Called before the cache check on the next line, so any change it makes to the
                // cache preferences affects that check.
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(BankAccountModel.this.mActivity);

                // The flag key "get_bank_accounts" must match the key onSuccess checks and saves,
                // or the cached path is never taken.
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(BankAccountModel.this.mActivity, "get_bank_accounts")) {

                    Request request = new Request.Builder()
                            .url(UrlHelper.getBankAccountsUrl())
                            .addHeader("Authorization", "Token " + key)
                            .get()
                            .build();
                    // execute() below is synchronous, so run() blocks until the server answers or
                    // onCancel cancels this call.
                    requestCall = OkHttpSingleton.getInstance().newCall(request);

                    Response response = requestCall.execute();

                    ObjectMapper om = new ObjectMapper();
                    // The whole body is read into a string and judged only by err_code after
                    // parsing; the HTTP status code plays no part in the outcome.
                    String responseString = response.body().string();
                    GetBankAccountsResponse bankAccountsResponse = om.readValue(responseString, GetBankAccountsResponse.class);

                    // Throwing here leaves run() before any database write, so the cached tables
                    // keep their previous contents.
                    if (bankAccountsResponse.err_code != 0) {

                        throw new BusinessLogicException(bankAccountsResponse.message);

                    }

                    // With an empty account list, neither table is rewritten and the parsed
                    // response is returned as it is.
                    if (bankAccountsResponse.bank_accounts.length != 0) {

                        // The delete and the inserts share one transaction: if an insert throws,
                        // endTransaction runs without setTransactionSuccessful and the old rows
                        // come back.
                        DB.septem().beginTransaction();
                        try {

                            // The table is emptied as a whole rather than per id, so afterwards it
                            // holds exactly the accounts of this response.
                            DB.septem().execSQL("delete from bank_accounts", new String[]{});

                            for (BankAccount bankAccount : bankAccountsResponse.bank_accounts) {

                                // Every value is bound as a string; the cached path converts id
                                // back with Integer.parseInt, so a stored "42" becomes 42 again.
                                DB.septem().execSQL("insert into bank_accounts(id, settlement_account, bic, bank_name, bank_location, correspondent_account, purpose) values (?, ?, ?, ?, ?, ?, ?)",
                                        new String[]{
                                                String.valueOf(bankAccount.id),
                                                bankAccount.settlement_account,
                                                bankAccount.bic,
                                                bankAccount.bank_name,
                                                bankAccount.bank_location,
                                                bankAccount.correspondent_account,
                                                bankAccount.purpose
                                        }
                                );

                            }
                            DB.septem().setTransactionSuccessful();
                        } finally {
                            DB.septem().endTransaction();
                        }

                        // Operations use a second, separate transaction, so if it rolls back, the
                        // account rows committed above stay.
                        DB.septem().beginTransaction();
                        try {

                            DB.septem().execSQL("delete from bank_accounts_operations", new String[]{});

                            // Each entry of an account's last_two_operations becomes one row
                            // linked by bank_account_id; an account with two entries yields two
                            // rows with that account's id.
                            for (int i = 0; i < bankAccountsResponse.bank_accounts.length; i++) {

                                if (bankAccountsResponse.bank_accounts[i].last_two_operations.length != 0) {

                                    for (int j = 0; j < bankAccountsResponse.bank_accounts[i].last_two_operations.length; j++) {

                                        // amount and type go in through String.valueOf, so an
                                        // amount of 150.5 is stored as "150.5" and later read back
                                        // with Double.parseDouble. Of details, only order_date is
                                        // kept.
                                        DB.septem().execSQL("insert into bank_accounts_operations(bank_account_id, amount, type, account_number, order_date) values (?, ?, ?, ?, ?)",
                                                new String[]{
                                                        String.valueOf(bankAccountsResponse.bank_accounts[i].id),
                                                        String.valueOf(bankAccountsResponse.bank_accounts[i].last_two_operations[j].amount),
                                                        String.valueOf(bankAccountsResponse.bank_accounts[i].last_two_operations[j].type),
                                                        bankAccountsResponse.bank_accounts[i].last_two_operations[j].account_number,
                                                        bankAccountsResponse.bank_accounts[i].last_two_operations[j].details.order_date,
                                                }
                                        );

                                    }

                                }

                            }

                            DB.septem().setTransactionSuccessful();
                        } finally {
                            DB.septem().endTransaction();
                        }

                    }

                    return bankAccountsResponse;

                } else {

                    // Data was cached earlier: rebuild the response from the local tables
                    Cursor bankAccountsCursor = DB.septem().query(Sql.create("select * from bank_accounts"));

                    // The array has one slot per row and is filled by cursor position: three rows
                    // fill bankAccounts[0] to bankAccounts[2] in table order.
                    GetBankAccountsResponse bankAccountsResponse = new GetBankAccountsResponse();
                    BankAccount[] bankAccounts = new BankAccount[bankAccountsCursor.getCount()];
                    // This cursor over all operations is not read; it is closed and replaced at
                    // the start of each pass of the per-account loop.
                    Cursor operationsCursor = DB.septem().query(Sql.create("select * from bank_accounts_operations"));
                    try {

                    // An empty accounts table gives an empty list, as the server's empty list did
                    // before it was cached.
                    if (bankAccountsCursor.getCount() != 0) {

                        if (bankAccountsCursor.moveToFirst()) {

                            for (;
                                 !bankAccountsCursor.isAfterLast();
                                 bankAccountsCursor.moveToNext()) {


                                BankAccount bankAccount = new BankAccount();


                                // Columns are found by name, so the table's column order does not
                                // matter here.
                                bankAccount.id = Integer.parseInt(bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("id")));
                                bankAccount.settlement_account = bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("settlement_account"));
                                bankAccount.bic = bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("bic"));
                                bankAccount.bank_name = bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("bank_name"));
                                bankAccount.bank_location = bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("bank_location"));
                                bankAccount.correspondent_account = bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("correspondent_account"));
                                bankAccount.purpose = bankAccountsCursor.getString(bankAccountsCursor.getColumnIndex("purpose"));
                                bankAccounts[bankAccountsCursor.getPosition()] = bankAccount;

                            }
                        }

                    }

                    if (bankAccountsCursor != null) {
                        bankAccountsCursor.close();
                    }

                    // For each account, a fresh query filtered by that account's id replaces
                    // operationsCursor, and the previous cursor is closed first.
                    for (int i = 0; i < bankAccounts.length; i++) {

                        operationsCursor.close();
                        operationsCursor = DB.septem().query(Sql.create("select * from bank_accounts_operations where bank_account_id = ?",
                                new String[]{String.valueOf(bankAccounts[i].id)}));

                        // Sized from the row count, like the accounts array, and filled by cursor
                        // position.
                        Operation[] operations = new Operation[operationsCursor.getCount()];

                        if (operationsCursor.getCount() != 0) {

                            if (operationsCursor.moveToFirst()) {

                                for (;
                                     !operationsCursor.isAfterLast();
                                     operationsCursor.moveToNext()) {

                                    Operation operation = new Operation();

                                    // amount and type come back as strings and are parsed; a value
                                    // that does not parse throws out of run() and the finally
                                    // block below closes both cursors.
                                    operation.amount = Double.parseDouble(operationsCursor.getString(operationsCursor.getColumnIndex("amount")));
                                    operation.type = Integer.parseInt(operationsCursor.getString(operationsCursor.getColumnIndex("type")));
                                    operation.account_number = operationsCursor.getString(operationsCursor.getColumnIndex("account_number"));
                                    // This assignment needs new Operation() to have set up
                                    // details, since nothing here creates it.
                                    operation.details.order_date = operationsCursor.getString(operationsCursor.getColumnIndex("order_date"));

                                    operations[operationsCursor.getPosition()] = operation;

                                }

                                // Attached only after the rows are read, so the array is complete
                                // when the account gets it.
                                bankAccounts[i].last_two_operations = operations;

                            }

                        } else {
                            // An account with no stored operations gets null here rather than an
                            // empty array, so code that reads last_two_operations after a cached
                            // load must handle null.
                            bankAccounts[i].last_two_operations = null;
                        }

                    }

                    if (operationsCursor != null) {
                        operationsCursor.close();
                    }
                    } finally {
                        // Runs even when reading throws part way, e.g. on a parse error, so both
                        // cursors are released on every exit from the try block.
                        bankAccountsCursor.close();
                        operationsCursor.close();
                    }

                    // On the cached path only bank_accounts is filled; the response's other fields
                    // keep whatever new GetBankAccountsResponse() gave them.
                    bankAccountsResponse.bank_accounts = bankAccounts;

                    return bankAccountsResponse;
                }

            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetBankAccountsResponse data) {
                // The caller is notified first, and the flag is saved afterwards. For a response
                // read from the tables the flag is already set, so nothing changes; after a
                // network load, saving it sends the next call to the tables.
                callback.onSuccess(data);
                if (!CacheUpdateHelper.isDataAlreadySavedInDB(BankAccountModel.this.mActivity, "get_bank_accounts")) {
                    CacheUpdateHelper.saveSuccessSavingToDB(BankAccountModel.this.mActivity, "get_bank_accounts");
                }
            }

            @Override
            public void onCancel() {
                // On the network path requestCall is the live call and is cancelled before the
                // caller hears of the cancel; on the cached path it is null and only the caller is
                // notified.
                if (requestCall != null) {
                    requestCall.cancel();
                }
                callback.onCancel();
            }
        };


        // restartLoader replaces an existing loader so that this new callback and its run() are
        // used; initLoader creates the loader when none exists yet.
        if (mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_BANK_ACCOUNTS_LOADER_ID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_BANK_ACCOUNTS_LOADER_ID, null, cb);
        }

    }

    /**
     * Looks up requisites for one BIC with no local caching, so every call goes to the server. The
     * bic is appended as a query parameter, e.g. bic "044525225" yields the requisites URL
     * followed by "?bic=044525225".
     */
    public void get_bank_requisites(final String key, final String bic, final AbstractModelCallback<GetBankRequisitesResponse> callback){
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_BANK_REQUISITES_LOADER_ID);
        AbstractLoaderCallback<GetBankRequisitesResponse> cb = new AbstractLoaderCallback<GetBankRequisitesResponse>(mActivity) {

            Call requestCall = null;

            @Override
            public GetBankRequisitesResponse run() throws Exception {

                Request request = new Request.Builder()
                        .url(UrlHelper.getBankRequisitesUrl() + "?bic=" + bic)
                        .addHeader("Authorization", "Token " + key)
                        .get()
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                String responseString = response.body().string();
                GetBankRequisitesResponse bankRequisitesResponse = om.readValue(responseString, GetBankRequisitesResponse.class);

                // As with the accounts list, a nonzero err_code turns into BusinessLogicException
                // with the server's message only.
                if(bankRequisitesResponse.err_code != 0){

                    throw new BusinessLogicException(bankRequisitesResponse.message);

                }

                return bankRequisitesResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetBankRequisitesResponse data) {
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
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_BANK_REQUISITES_LOADER_ID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_BANK_REQUISITES_LOADER_ID, null, cb);
        }

    }

    /**
     * Sends the new account and the SMS code as a JSON body serialized by Gson, while the answer
     * is parsed with Jackson. Nothing is written to the local tables here.
     */
    public void add_bank_account(final String key, final String sms_code, final BankAccount newBankAccount, final AbstractModelCallback<BaseResponse> callback){
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.ADD_BANK_ACCOUNT_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            Call requestCall = null;
            // The charset parameter makes RequestBody.create encode the JSON as UTF-8.
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {

                AddBankAccountRequest addBankAccountRequest = new AddBankAccountRequest(newBankAccount, sms_code);
                Gson gson = new Gson();
                String json = gson.toJson(addBankAccountRequest);
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getAddBankAccountUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                BaseResponse baseResponse = om.readValue(response.body().string(), BaseResponse.class);

                if(baseResponse.err_code != 0){

                    // Unlike the GET calls, the exception also carries err_code and attempts_left,
                    // so the caller can tell server errors apart and read how many attempts
                    // remain.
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


        if (mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.ADD_BANK_ACCOUNT_LOADER_ID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.ADD_BANK_ACCOUNT_LOADER_ID, null, cb);
        }

    }

    /**
     * Follows add_bank_account step for step, except that the request also carries bank_account_id
     * and runs under the UPDATE_BANK_ACCOUNT loader id.
     */
    public void update_bank_account(final String key, final String sms_code, final int bank_account_id, final BankAccount newBankAccount, final AbstractModelCallback<BaseResponse> callback){
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.UPDATE_BANK_ACCOUNT_LOADER_ID);
        AbstractLoaderCallback<BaseResponse> cb = new AbstractLoaderCallback<BaseResponse>(mActivity) {

            Call requestCall = null;
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BaseResponse run() throws Exception {

                UpdateBankAccountRequest updateBankAccountRequest = new UpdateBankAccountRequest(newBankAccount, sms_code, bank_account_id);
                Gson gson = new Gson();
                String json = gson.toJson(updateBankAccountRequest);
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.getUpdateBankAccountUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Response response = requestCall.execute();

                ObjectMapper om = new ObjectMapper();
                BaseResponse baseResponse = om.readValue(response.body().string(), BaseResponse.class);

                if(baseResponse.err_code != 0){

                    // Carries err_code and attempts_left for the caller, as in add_bank_account.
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


        if (mLoader != null) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.UPDATE_BANK_ACCOUNT_LOADER_ID, null, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.UPDATE_BANK_ACCOUNT_LOADER_ID, null, cb);
        }

    }

    /**
     * The calls of the newer screens: the same requests through SeptemApi (its token and error
     * mapping), answered on the main thread.
     */
    public void getBankAccounts(final AbstractModelCallback<BankAccountsResponse> callback) {
        // No loader is used, and the Disposable returned by subscribe is not kept, so these
        // requests cannot be cancelled or restarted from this class.
        deliver(App.instance(SeptemApi.class).bankAccounts(), callback);
    }

    public void getBankRequisites(final String bic, final AbstractModelCallback<BankRequisitesResponse> callback) {
        deliver(App.instance(SeptemApi.class).bankRequisites(bic), callback);
    }

    public void addBankAccount(String smsCode, String bic, String settlementAccount, String purpose,
                               String bankName, String bankLocation, String correspondentAccount,
                               final AbstractModelCallback<NewBankAccountResponse> callback) {
        // Arguments are passed in AddBankAccountRequest's constructor order (settlement account,
        // bic, bank name, location, correspondent account, purpose, SMS code), which differs from
        // this method's parameter order.
        deliver(App.instance(SeptemApi.class).addBankAccount(new AddBankAccountRequest(settlementAccount, bic,
                bankName, bankLocation, correspondentAccount, purpose, smsCode)), callback);
    }

    public void updateBankAccount(String smsCode, int bankAccountId, String bic, String settlementAccount, String purpose,
                                  String bankName, String bankLocation, String correspondentAccount,
                                  final AbstractModelCallback<BaseResponse> callback) {
        // toSingleDefault turns plain completion into a Single that emits a new BaseResponse(), so
        // deliver and callback.onSuccess can handle this call like the others.
        deliver(App.instance(SeptemApi.class).updateBankAccount(new UpdateBankAccountRequest(bankAccountId,
                settlementAccount, bic, bankName, bankLocation, correspondentAccount, purpose, smsCode))
                .toSingleDefault(new BaseResponse()), callback);
    }

    /**
     * subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) calls the
     * callback on the UI thread. A Throwable that is not an Exception, e.g. an Error, is wrapped
     * in new Exception(e), because onException accepts only Exception.
     */
    private <T> void deliver(Single<T> request, final AbstractModelCallback<T> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        e -> callback.onException(e instanceof Exception ? (Exception) e : new Exception(e)));
    }

}
