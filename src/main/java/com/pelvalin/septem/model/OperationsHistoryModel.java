/*
 * Loads the operation history into the local database and returns cursors over it for display.
 * getOperations runs its work through an Android loader. When searchString is null it requests
 * operations from the server with OkHttp, parses the JSON with Jackson and stores the operations
 * and their details; otherwise it only searches rows already stored. Both paths return a cursor
 * over a day-grouped list, and results, errors and cancellation are passed on to the caller's
 * AbstractModelCallback. getOperationsByDay and getOperationDetails read the same two tables
 * directly.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvalin.septem.L;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;
import com.pelvalin.septem.model.responses.GetOperationsResponse;
import com.pelvalin.septem.model.responses.GetOperationsResponseWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OperationsHistoryModel extends AbstractModel {
    /**
     * The activity passed to AbstractModel supplies the loader manager and the authorization key
     * used in getOperations.
     */
    public OperationsHistoryModel(Activity a) {
        super(a);
    }

    /**
     * loaded is the number of operations already stored. Passing 0 clears the tables and starts a
     * fresh list, while a non-zero value appends the server's next rows. A null searchString
     * selects the server path, and any other value, even an empty one, selects the local search.
     */
    public void getOperations(final String accounts, final String operations, final String dateBegin, final String dateEnd, final String searchString, final long loaded, final AbstractModelCallback<GetOperationsResponseWrapper> callback) {
        // Every parameter goes into the bundle so that equalBundles can tell whether an existing
        // loader was started for a different query.
        Bundle args = new Bundle();
        args.putString("accounts", accounts);
        args.putString("operations", operations);
        args.putString("dateBegin", dateBegin);
        args.putString("dateEnd", dateEnd);
        args.putString("searchString", searchString);
        args.putLong("loaded", loaded);
        // Null on the first call for this loader id, which sends control to initLoader below.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_OPERATIONS_LOADER_ID);

        AbstractLoaderCallback<GetOperationsResponseWrapper> loaderCallback = new AbstractLoaderCallback<GetOperationsResponseWrapper>(mActivity) {
            // Kept so onCancel can abort the HTTP request in flight. It stays null on the search
            // path, which makes no request.
            Call requestCall = null;

            @Override
            public GetOperationsResponseWrapper run() throws Exception {
                GetOperationsResponseWrapper getOperationsResponseWrapper;
                if (searchString == null) {
                    Request request = new Request.Builder()
                            .url(UrlHelper.getOperationsUrl(accounts, operations, dateBegin, dateEnd, loaded))
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(OperationsHistoryModel.this.mActivity))
                            .get()
                            .build();
                    // The call is stored before execute blocks, so a cancel arriving during the
                    // request reaches it.
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    Response response = requestCall.execute();
                    ObjectMapper om = new ObjectMapper();
                    // The body is read into a string once, both for logging and for parsing.
                    String responseString = response.body().string();
                    L.d("AccountModel", responseString);
                    GetOperationsResponse getOperationsResponse = om.readValue(responseString, GetOperationsResponse.class);
                    // A non-zero err_code throws BusinessLogicException with the server's message
                    // before anything is deleted or inserted.
                    if (getOperationsResponse.err_code != 0)
                        throw new BusinessLogicException(getOperationsResponse.message);
                    // Only the first page wipes both tables, so stale rows never mix with a new
                    // query. Later pages add to what is already stored.
                    if (loaded == 0) {
                        DB.septem().exec(Sql.create("delete from operations"));
                        DB.septem().exec(Sql.create("delete from operation_details"));
                    }
                    for (GetOperationsResponse.Operation operation : getOperationsResponse.operations) {
                        // String.valueOf turns every field into text for the bind array. Numbers
                        // keep their decimal form.
                        DB.septem().execSQL("insert into operations(id, type, date, amount, idea_id, account_id, account_number, status) values (?,?,?,?,?,?,?,?)",
                                new String[]{String.valueOf(operation.id), String.valueOf(operation.type), String.valueOf(operation.date), String.valueOf(operation.amount),
                                        String.valueOf(operation.idea_id), String.valueOf(operation.account_id), String.valueOf(operation.account_number), String.valueOf(operation.status)});
                        // All commissions are collapsed into one stored sum. For example, amounts
                        // 1.5 and 2.0 give 3.5, and a null list gives 0.
                        double commissionSumm = 0d;
                        if (operation.details.commissions != null) {
                            for (GetOperationsResponse.Operation.Details.Commission commission : operation.details.commissions)
                                commissionSumm += commission.amount;
                        }
                        // Each *_l column stores a lower-cased copy that the search path's second
                        // LIKE matches against. A null name becomes an empty string in its _l
                        // column.
                        DB.septem().execSQL("insert into operation_details(operation_id, price, clear_price, accrued_interest, isin, issuer_name, issuer_name_l, issuer_logo_url, " +
                                        "order_date, declared_amount, order_date_and_number_text, volume, idea_name, idea_name_l, masked_settlement_account, masked_settlement_account_l, " +
                                        "bank_name, bank_name_l, commission_summ, commission_type_name) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new String[]{String.valueOf(operation.id), String.valueOf(operation.details.price), String.valueOf(operation.details.clear_price),
                                        String.valueOf(operation.details.accrued_interest), String.valueOf(operation.details.isin),
                                        operation.details.issuer_name, operation.details.issuer_name == null ? "" : operation.details.issuer_name.toLowerCase(), String.valueOf(operation.details.issuer_logo_url),
                                        String.valueOf(operation.details.order_date), String.valueOf(operation.details.declared_amount),
                                        String.valueOf(operation.details.order_date_and_number_text), String.valueOf(operation.details.volume),
                                        operation.details.idea_name, operation.details.idea_name == null ? "" : operation.details.idea_name.toLowerCase(), operation.details.masked_settlement_account,
                                        operation.details.masked_settlement_account == null ? "" : operation.details.masked_settlement_account.toLowerCase(), operation.details.bank_name,
                                        operation.details.bank_name == null ? "" : operation.details.bank_name.toLowerCase(), String.valueOf(commissionSumm), operation.details.commission_type_name == null ? "" : operation.details.commission_type_name});
                    }
                    // A UNION ALL builds a two-level list. Level 1 is one header row per day,
                    // taken from the first ten characters of date; level 2 is each operation
                    // joined with its details and account. The header half pads its columns with
                    // nulls to line up with o.* and od.*. The sort puts the newest day first, then
                    // the day's header before its operations, then operations in _id order.
                    String sql = "select * from (\n" +
                            "select substr(o.date, 0, 11) as date_oper,1 as level,0 as details, null as contract_type, rowid as _id,id ,null as type ,null as date ,null as amount ,null as idea_id ,null as account_id ,null as account_number ,null as status," +
                            "null as _id,null as operation_id ,null as price ,null as clear_price ,null as accrued_interest ,null as isin ,null as issuer_name ,null as issuer_logo_url ," +
                            "null as order_date ,null as declared_amount ,null as order_date_and_number_text,null as volume ,null as idea_name,null as masked_settlement_account,null as bank_name," +
                            "null as commission_summ, null as issuer_name_l, null as idea_name_l, null as masked_settlement_account_l, null as bank_name_l, null as commission_type_name " +
                            "from operations o group by date_oper\n" +
                            "union all\n" +
                            "SELECT substr(o.date, 0, 11) as date_oper,  2 as level, 0 as details, a.contract_type, o.*, od.* FROM operations o, operation_details od, account a where od.operation_id = o.id and a.id = o.account_id\n" +
                            ") order by date_oper desc, level asc, _id asc";
                    Cursor c = DB.septem().query(Sql.create(sql));
                    getOperationsResponseWrapper = new GetOperationsResponseWrapper();
                    getOperationsResponseWrapper.cursor = c;
                    // total comes from the server. loaded counts the stored rows so the next call
                    // can pass it back as its offset.
                    getOperationsResponseWrapper.total = getOperationsResponse.total;
                    getOperationsResponseWrapper.loaded = DB.septem().queryLongSingleValue(Sql.create("select count(1) from operations"));
                } else {
                    // The search text is lower-cased once. It is matched both against lower() of
                    // the original columns and against the stored _l columns.
                    String subqueryString = searchString.toLowerCase();
                    String likePattern = "%" + subqueryString + "%";
                    // bound values of one subquery, in placeholder order
                    List<String> subqueryArgs = new ArrayList<>();
                    subqueryArgs.add(likePattern);
                    subqueryArgs.add(likePattern);
                    // The date filter is added only when both bounds are non-empty strings, and
                    // then it adds two more placeholders.
                    String subqueryDate = "";
                    if(!"".equals(dateBegin) && !"".equals(dateEnd)) {
                        subqueryDate = " and date(o.date) >= date(?) and date(o.date) <= date(?)";
                        subqueryArgs.add(String.valueOf(dateBegin));
                        subqueryArgs.add(String.valueOf(dateEnd));
                    }
                    // The query has the same two-level shape as the server path, but both halves
                    // join operation_type and apply the same LIKE pair and date filter. Because of
                    // this, header rows appear only for days that have at least one matching
                    // operation.
                    String sql = "select * from (\n" +
                            "select \n" +
                            "\tsubstr(o.date, 0, 11) as date_oper,\n" +
                            "\t1 as level,\n" +
                            "\t0 as details, \n" +
                            "\tnull as contract_type, \n" +
                            "\to.rowid as _id,\n" +
                            "\tid,\n" +
                            "\tnull as type,\n" +
                            "\tnull as date,\n" +
                            "\tnull as amount, \n" +
                            "\tnull as idea_id, \n" +
                            "\tnull as account_id, \n" +
                            "\tnull as account_number, \n" +
                            "\tnull as status, \n" +
                            "\tnull as _id, \n" +
                            "\tnull as operation_id, \n" +
                            "\tnull as price, \n" +
                            "\tnull as clear_price, \n" +
                            "\tnull as accrued_interest, \n" +
                            "\tnull as isin, \n" +
                            "\tnull as issuer_name, \n" +
                            "\tnull as issuer_logo_url, \n" +
                            "\tnull as order_date, \n" +
                            "\tnull as declared_amount, \n" +
                            "\tnull as order_date_and_number_text, \n" +
                            "\tnull as volume, \n" +
                            "\tnull as idea_name, \n" +
                            "\tnull as masked_settlement_account, \n" +
                            "\tnull as bank_name, \n" +
                            "\tnull as commission_summ, \n" +
                            "\tnull as issuer_name_l, \n" +
                            "\tnull as idea_name_l, \n" +
                            "\tnull as masked_settlement_account_l, \n" +
                            "\tnull as bank_name_l, \n" +
                            "\tnull as commission_type_name \n" +
                            "from \n" +
                            "\toperations o, \n" +
                            "\toperation_details od, \n" +
                            "\toperation_type ot \n" +
                            "where \n" +
                            "\tod.operation_id = o.id \n" +
                            "\tand ot._id = o.type \n" +
                            "\tand (\n" +
                            "\t\tlower(ot.operation_type_name||ifnull(issuer_name,'')||ifnull(idea_name,'')||ifnull(o.amount,'')||ifnull(od.bank_name,'')||ifnull(od.masked_settlement_account,'')) like ? \n" +
                            "\t\tor ot.operation_type_name_l||ifnull(issuer_name_l,'')||ifnull(idea_name_l,'')||ifnull(o.amount,'')||ifnull(od.bank_name_l,'')||ifnull(od.masked_settlement_account_l,'') like ?\n" +
                            "\t\t) \n" +
                            subqueryDate +
                            "group by date_oper\n" +
                            "union all\n" +
                            "SELECT \n" +
                            "\tsubstr(o.date, 0, 11) as date_oper,  \n" +
                            "\t2 as level, \n" +
                            "\t0 as details, \n" +
                            "\ta.contract_type, \n" +
                            "\to.*, \n" +
                            "\tod.* \n" +
                            "FROM \n" +
                            "\toperations o, \n" +
                            "\toperation_details od, \n" +
                            "\taccount a, \n" +
                            "\toperation_type ot \n" +
                            "where \n" +
                            "\tod.operation_id = o.id \n" +
                            "\tand a.id = o.account_id \n" +
                            "\tand ot._id = o.type\n" +
                            "\tand (\n" +
                            "\t\tlower(ot.operation_type_name||ifnull(issuer_name,'')||ifnull(idea_name,'')||ifnull(o.amount,'')||ifnull(od.bank_name,'')||ifnull(od.masked_settlement_account,'')) like ? \n" +
                            "\t\tor ot.operation_type_name_l||ifnull(issuer_name_l,'')||ifnull(idea_name_l,'')||ifnull(o.amount,'')||ifnull(od.bank_name_l,'')||ifnull(od.masked_settlement_account_l,'') like ?\n" +
                            "\t\t) \n" +
                            subqueryDate +
                            ")   order by date_oper desc, level asc, _id asc";
                    // Each half of the UNION uses the same placeholders in the same order, so the
                    // argument list is repeated: 2 + 2 = 4 arguments without dates, or 4 + 4 = 8
                    // with them.
                    List<String> selectionArgs = new ArrayList<>(subqueryArgs);
                    selectionArgs.addAll(subqueryArgs);
                    Cursor c = DB.septem().query(Sql.create(sql, selectionArgs.toArray(new String[0])));
                    getOperationsResponseWrapper = new GetOperationsResponseWrapper();
                    getOperationsResponseWrapper.cursor = c;
                    // Both values count header rows as well. For example, three matching
                    // operations spread over two days give 5.
                    getOperationsResponseWrapper.total = c.getCount();
                    getOperationsResponseWrapper.loaded = c.getCount();
                }
                // On both paths the wrapper carries a cursor over the same column layout, so the
                // caller can handle either result the same way.
                return getOperationsResponseWrapper;
            }

            // An exception thrown from run, such as BusinessLogicException, is handed straight to
            // the caller's callback.
            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            // The wrapper reaches the caller unchanged, together with the open cursor inside it.
            @Override
            public void onSuccess(GetOperationsResponseWrapper data) {
                callback.onSuccess(data);
            }

            // The HTTP request is cancelled first, if there is one, and the caller is notified
            // afterwards.
            @Override
            public void onCancel() {
                if (requestCall != null)
                    requestCall.cancel();
                callback.onCancel();
            }
        };

        // Restarting discards a loader that was built for different arguments. Otherwise
        // initLoader reuses an existing loader with the same id, or creates one if there is none.
        if (mLoader != null && !equalBundles(args, mLoader.getArgs())) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_OPERATIONS_LOADER_ID, args, loaderCallback);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_OPERATIONS_LOADER_ID, args, loaderCallback);
        }
    }

    /**
     * date must match the first ten characters of operations.date, the same key the list uses for
     * its day headers.
     */
    public Cursor getOperationsByDay(String date) {
        return DB.septem().query(Sql.create("SELECT * FROM operations o, operation_details od where od.operation_id = o.id and substr(o.date, 0, 11) = ?", new String[]{date}));
    }

    /**
     * Joins the operation with its details row. The id is bound as text, like every other argument
     * passed to Sql.create.
     */
    public Cursor getOperationDetails(int operationId) {
        String query = "SELECT * FROM operations o, operation_details od where od.operation_id = o.id and od.operation_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(operationId)};
        return DB.septem().query(Sql.create(query, selectionArgs));
    }
}
