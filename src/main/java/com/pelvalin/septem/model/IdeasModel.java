/*
 * Loads investment ideas, their securities, issuers, credit ratings and investors from an
 * authenticated HTTP API, keeps them in local SQL tables, and reads them back; it also posts idea
 * purchases and fetches pre-commission responses. The six asynchronous operations each build an
 * anonymous AbstractLoaderCallback whose run() makes blocking OkHttp calls, parses JSON with
 * Jackson, checks err_code, rewrites tables inside transactions, and hands its result to the
 * caller's AbstractModelCallback. For the three read loaders, a CacheUpdateHelper flag per call
 * name decides whether run() goes to the network or straight to the tables, and that flag is
 * written only in onSuccess. getIdeas must fill idea_info and securities before getIdea,
 * getIdeaFromDb and the small lookup helpers can find rows, because they all join on those tables.
 */
package com.pelvalin.septem.model;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.pelvalin.septem.App;
import com.pelvalin.septem.L;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.assets.data.AssetsResponse;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.OkHttpSingleton;
import com.pelvalin.septem.helpers.PrevDateTimeSingletonHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.abstrct.AbstractLoader;
import com.pelvalin.septem.model.abstrct.AbstractLoaderCallback;
import com.pelvalin.septem.model.abstrct.AbstractModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;
import com.pelvalin.septem.model.dto.IdeaDTO;
import com.pelvalin.septem.model.requests.BuyIdeaRequest;
import com.pelvalin.septem.model.responses.BuySellResponse;
import com.pelvalin.septem.model.responses.GetBuyPrecomissionResponse;
import com.pelvalin.septem.model.responses.GetIdeasResponse;
import com.pelvalin.septem.model.responses.GetInvestorsResponse;
import com.pelvalin.septem.model.responses.GetSecuritiesResponse;
import com.pelvalin.septem.model.responses.GetSecurityIssuerResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every method reads mActivity from AbstractModel: the loader-based methods take its
 * LoaderManager, and the CacheUpdateHelper checks and UrlHelper.getKey receive it as their context
 * argument.
 */
public class IdeasModel extends AbstractModel {
    /**
     * Status codes as stored in idea_info.status. The getIdeas list query filters on the literal
     * 1, the same value as IDEA_STATUS_ACTIVE, and getIdeaStatusByAssetAndAccountIds returns one
     * of these values or -1.
     */
    public static final int IDEA_STATUS_INACTIVE = 0;
    public static final int IDEA_STATUS_ACTIVE = 1;
    public static final int IDEA_STATUS_CLOSED = 2;

    public IdeasModel(Activity activity) {
        super(activity);
    }

    /**
     * Delivers a Cursor over active ideas with offered volume, ordered by display_order, through
     * the GET_IDEAS loader. key authorises only the ideas request; the securities request and the
     * per-security issuer requests use UrlHelper.getKey instead. forceReload both restarts the
     * loader and, together with prevDateTime, chooses between a full rewrite of idea_info and an
     * incremental update inside run().
     */
    public void getIdeas(
            final String key,
            final AbstractModelCallback<Cursor> callback,
            boolean forceReload,
            final String prevDateTime
    ) {
        // b stays empty. Neither key nor prevDateTime is put in it, so a change in those values
        // alone does not restart an existing loader unless forceReload is true.
        final Bundle b = new Bundle();

        // Fetched before the callback is built so that its stored args can be compared with b when
        // choosing between restartLoader and initLoader at the end.
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_IDEAS_LOADER_ID);

        final AbstractLoaderCallback<Cursor> cb = new AbstractLoaderCallback<Cursor>(mActivity) {
            // Holds the most recent OkHttp call made by run(): first the ideas request, then the
            // securities request. The per-security issuer calls made through
            // getSecurityIssuer(int) are never stored here, so onCancel cannot reach them.
            Call requestCall = null;
            @Override
            public Cursor run() throws Exception {
                // Called before the cache check on each load, so any preference change it makes is
                // already visible to isDataAlreadySavedInDB on the next step.
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);

                final GetIdeasResponse getIdeasResponse;
                Cursor getIdeasCursor;
                // The "getIdeas" flag is written only in onSuccess. A run that throws anywhere
                // below leaves it unset, so the next load goes back to the network. Once the flag
                // is set, run() skips every request and only queries the tables.
                if(!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getIdeas")){
                    Request request = new Request.Builder()
                            .url(UrlHelper.getIdeasUrl(prevDateTime))
                            .addHeader("Authorization", "Token " + key)
                            .get()
                            .build();
                    // execute() is OkHttp's synchronous call. It blocks this thread until the
                    // response arrives and throws IOException on network failure, which propagates
                    // out of run().
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    Response response = requestCall.execute();
                    ObjectMapper om = new ObjectMapper();
                    // string() reads the whole body into memory and consumes it, so the body can
                    // be read only once; Jackson then parses the string.
                    String s = response.body().string();
                    getIdeasResponse = om.readValue(s, GetIdeasResponse.class);
                    // A non-zero err_code aborts the whole load before any table has been touched,
                    // carrying the server message in BusinessLogicException.
                    if (getIdeasResponse.err_code != 0) {
                        throw new BusinessLogicException(getIdeasResponse.message);
                    }

                    // Makes one blocking issuer request per idea, in list order, through the
                    // synchronous getSecurityIssuer(int); each request replaces that security's
                    // security_issuer row and credit_rating rows in its own transaction. A failure
                    // for any idea stops the load, and issuers already written for earlier ideas
                    // stay in place. Example: ideas on securities 5, 5 and 9 cause three requests,
                    // and the second rewrites the rows the first one wrote.
                    for (GetIdeasResponse.IdeaInfo ideaInfo : getIdeasResponse.idea_info_list) {
                        getSecurityIssuer(ideaInfo.security_id);
                    }

                    // The whole septem_credit_rating table is rebuilt from idea_info_list here.
                    // This also happens when the incremental branch below later applies only the
                    // added and removed ideas.
                    saveSeptemCreditRatings(getIdeasResponse);

                    // The securities list is requested with the stored key from UrlHelper.getKey,
                    // not the key parameter passed to getIdeas.
                    request = new Request.Builder()
                            .url(UrlHelper.getSecuritiesUrl())
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                            .get()
                            .build();
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    // requestCall is reassigned before execute(), so onCancel cancels this second
                    // request instead of the first one, which has already finished.
                    s = requestCall.execute().body().string();
                    ObjectMapper securitiesOm = new ObjectMapper();
                    final GetSecuritiesResponse getSecuritiesResponse = securitiesOm.readValue(s, GetSecuritiesResponse.class);
                    if (getSecuritiesResponse.err_code != 0) {
                        throw new BusinessLogicException(getSecuritiesResponse.message);
                    } else {
                        // Records the datetime of the ideas response, not the securities one, in
                        // PrevDateTimeSingletonHelper. This happens only after both responses have
                        // passed their err_code checks, and before any securities or idea_info row
                        // is rewritten.
                        PrevDateTimeSingletonHelper.getInstance().setPrevDateTime(getIdeasResponse.datetime);

                        // The delete and all inserts share one transaction. If any insert throws,
                        // endTransaction runs without setTransactionSuccessful, the delete is
                        // rolled back, and the previous securities rows remain.
                        DB.septem().beginTransaction();
                        try {
                            DB.septem().execSQL("delete from securities");
                            for (GetSecuritiesResponse.Security security : getSecuritiesResponse.securities) {
                                // Values are bound in the order of the 23 listed columns, and
                                // numeric fields go through String.valueOf. Adding a column
                                // therefore needs both its name in the list and a value at the
                                // same position in the array.
                                DB.septem().execSQL("insert into securities(id, name, short_name, reg_no, isin, release_status, face_value, issue_size, issue_size_placed, date_begin, date_end, date_report, repayment_date, accrued_interest, days_to_repayment, coupon_value, country, period, year_payment_value, current_coupon, total_coupons, next_coupon_date, category_text) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                        new String[]{
                                                String.valueOf(security.id),
                                                security.name,
                                                security.short_name,
                                                security.reg_no,
                                                security.isin,
                                                security.release_status,
                                                security.face_value,
                                                String.valueOf(security.issue_size),
                                                String.valueOf(security.issue_size_placed),
                                                security.date_begin,
                                                security.date_end,
                                                security.date_report,
                                                security.repayment_date,
                                                String.valueOf(security.accrued_interest),
                                                String.valueOf(security.days_to_repayment),
                                                String.valueOf(security.coupon_value),
                                                security.country,
                                                String.valueOf(security.period),
                                                String.valueOf(security.year_payment_value),
                                                String.valueOf(security.current_coupon),
                                                String.valueOf(security.total_coupons),
                                                security.next_coupon_date,
                                                security.category_text
                                        });
                            }

                            DB.septem().setTransactionSuccessful();
                        } finally {
                            DB.septem().endTransaction();
                        }
                    }

                    try {
                        DB.septem().beginTransaction();
                        // Chooses how idea_info is updated. The test reduces to: without
                        // forceReload, or with forceReload and an empty prevDateTime, idea_info is
                        // rewritten in full from idea_info_list; with forceReload and a non-empty
                        // prevDateTime, the added and removed_id_list delta is applied. Example:
                        // (false, "t") and (true, "") rewrite everything, while (true, "t")
                        // applies the delta. A null prevDateTime with forceReload also takes the
                        // delta path, because "".equals(null) is false.
                        if (!forceReload || (forceReload && "".equals(prevDateTime))) {
                            // Clearing the table first makes the list the only source of rows, so
                            // ideas the server no longer returns disappear.
                            DB.septem().execSQL("delete from idea_info");

                            for (GetIdeasResponse.IdeaInfo ideaInfo : getIdeasResponse.idea_info_list) {
                                // The six coupon columns are bound as null when next_coupon is
                                // missing. The rating is stored exactly as received, unlike in the
                                // delta branch.
                                DB.septem().execSQL(SQL_INSERT_IDEA_INFO,
                                        new String[]{
                                                String.valueOf(ideaInfo.id),
                                                String.valueOf(ideaInfo.matdays),
                                                String.valueOf(ideaInfo.display_order),
                                                String.valueOf(ideaInfo.idea_yield),
                                                String.valueOf(ideaInfo.bid_price),
                                                String.valueOf(ideaInfo.offer_price),
                                                ideaInfo.image_url,
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payout_r),
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payout_p),
                                                ideaInfo.next_coupon == null ? null : ideaInfo.next_coupon.payment_date,
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payment_number),
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payments_total),
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.coupons_count_in_current_year),
                                                ideaInfo.name,
                                                String.valueOf(ideaInfo.type),
                                                String.valueOf(ideaInfo.status),
                                                String.valueOf(ideaInfo.bid_volume),
                                                String.valueOf(ideaInfo.offer_volume),
                                                String.valueOf(ideaInfo.level),
                                                String.valueOf(ideaInfo.security_id),
                                                ideaInfo.last_update,
                                                ideaInfo.color,
                                                ideaInfo.bgcolor,
                                                ideaInfo.text_description,
                                                ideaInfo.issuer_septem_credit_rating,
                                        });
                            }
                        } else if (!"".equals(prevDateTime)) {
                            // Reached only with forceReload and a non-empty prevDateTime, so the
                            // else-if test always holds here. Added ideas are inserted without
                            // first deleting any existing row with the same id.
                            for (GetIdeasResponse.IdeaInfo ideaInfo : getIdeasResponse.added) {
                                // Binds the same 25 values as the full branch, except that the
                                // rating falls back to "0" when it is null, empty or the text
                                // "null". Example: a rating of "" is stored as "0", while "A"
                                // stays "A".
                                DB.septem().execSQL(SQL_INSERT_IDEA_INFO,
                                        new String[]{
                                                String.valueOf(ideaInfo.id),
                                                String.valueOf(ideaInfo.matdays),
                                                String.valueOf(ideaInfo.display_order),
                                                String.valueOf(ideaInfo.idea_yield),
                                                String.valueOf(ideaInfo.bid_price),
                                                String.valueOf(ideaInfo.offer_price),
                                                ideaInfo.image_url,
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payout_r),
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payout_p),
                                                ideaInfo.next_coupon == null ? null : ideaInfo.next_coupon.payment_date,
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payment_number),
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.payments_total),
                                                ideaInfo.next_coupon == null ? null : String.valueOf(ideaInfo.next_coupon.coupons_count_in_current_year),
                                                ideaInfo.name,
                                                String.valueOf(ideaInfo.type),
                                                String.valueOf(ideaInfo.status),
                                                String.valueOf(ideaInfo.bid_volume),
                                                String.valueOf(ideaInfo.offer_volume),
                                                String.valueOf(ideaInfo.level),
                                                String.valueOf(ideaInfo.security_id),
                                                ideaInfo.last_update,
                                                ideaInfo.color,
                                                ideaInfo.bgcolor,
                                                ideaInfo.text_description,
                                                (!"null".equals(ideaInfo.issuer_septem_credit_rating) && !"".equals(ideaInfo.issuer_septem_credit_rating) && ideaInfo.issuer_septem_credit_rating != null) ? ideaInfo.issuer_septem_credit_rating : "0"
                                        });
                            }

                            // Removals run after the additions in the same transaction, so an id
                            // that appears in both added and removed_id_list ends up absent from
                            // idea_info.
                            for (int id : getIdeasResponse.removed_id_list) {
                                DB.septem().execSQL("delete from idea_info where id = ?",
                                        new String[]{String.valueOf(id)});
                            }
                        }
                        // Commits the chosen branch as one unit. Any exception before this point
                        // makes endTransaction roll back both the deletes and the inserts.
                        DB.septem().setTransactionSuccessful();
                    } finally {
                        DB.septem().endTransaction();
                    }

                    //получаем уже из базы идеи с полным набором данных
                    getIdeasCursor = DB.septem().query(Sql.create("SELECT  ifnull(cr.rating, 0) as rating,  ii.*, s.short_name " +
                            "FROM   idea_info ii  " +
                            "left outer join securities s on s.id = ii.security_id  " +
                            "left outer join security_issuer si on si.security_id = s.id  " +
                            "left outer join credit_rating cr on cr.security_issuer_id = si.id and cr.agency  = 'Септем' " +
                            "WHERE (ii.status = 1 and ii.offer_volume > 0) order by ii.display_order asc"));
                } else {
                    // Runs the same join as the network branch. The left joins keep ideas whose
                    // security, issuer or rating rows are absent, and ifnull turns a missing
                    // rating into 0. The rating row must belong to the issuer linked to the idea's
                    // security and carry the agency literal in the query. Only status 1 with
                    // offer_volume above 0 is listed, in ascending display_order.
                    getIdeasCursor = DB.septem().query(Sql.create("SELECT  ifnull(cr.rating, 0) as rating,  ii.*, s.short_name " +
                            "FROM   idea_info ii  " +
                            "left outer join securities s on s.id = ii.security_id  " +
                            "left outer join security_issuer si on si.security_id = s.id  " +
                            "left outer join credit_rating cr on cr.security_issuer_id = si.id and cr.agency  = 'Септем' " +
                            "WHERE (ii.status = 1 and ii.offer_volume > 0) order by ii.display_order asc"));
                }
                // The Cursor is returned open; nothing in this class closes it.
                return getIdeasCursor;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(Cursor data) {
                // The caller receives the cursor before the "getIdeas" flag is written. On a
                // cached load the flag is already set, so the write is skipped.
                callback.onSuccess(data);
                if(!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getIdeas")) {
                    CacheUpdateHelper.saveSuccessSavingToDB(mActivity, "getIdeas");
                }
            }

            @Override
            public void onCancel() {
                // requestCall is still null when the load was served from the tables or cancelled
                // before the first request, so there is then nothing to cancel.
                if (requestCall != null) {
                    requestCall.cancel();
                }

                callback.onCancel();
            }
        };

        // restartLoader discards any existing loader with this id and starts one with cb.
        // initLoader reuses an existing loader with this id and creates one only when none exists.
        // Here forceReload always forces a restart; otherwise only differing arguments do, and b
        // is always empty in this method.
        if ((mLoader != null && equalBundles(b, mLoader.getArgs()) == false) || forceReload) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_IDEAS_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_IDEAS_LOADER_ID, b, cb);
        }
    }

    /**
     * Loads the detail of one idea through the GET_IDEA loader. On the first load for an ideaId it
     * refreshes that idea's issuer, credit ratings and investors from the server; on later loads
     * it reads them from the tables only. The idea must already be in idea_info, because its
     * security_id is read from there before any request.
     */
    public void getIdea(
            final int ideaId,
            final AbstractModelCallback<IdeaDTO> callback,
            boolean forceReload
    ) {
        final Bundle b = new Bundle();
        // ideaId is the only argument in b. Asking for another idea therefore restarts the loader,
        // while the same idea reuses it unless forceReload is set.
        b.putInt("ideaId", ideaId);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_IDEA_LOADER_ID);

        final AbstractLoaderCallback<IdeaDTO> cb = new AbstractLoaderCallback<IdeaDTO>(mActivity) {
            Call requestCall = null;
            @Override
            public IdeaDTO run() throws Exception {
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);

                IdeaDTO result;
                // The flag is keyed by both the call name and ideaId, so each idea is fetched from
                // the network once and then served from the tables until its flag is cleared.
                if(!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getIdea", ideaId)) {
                    // security_id comes from the row that getIdeas stored. It links the idea to
                    // its security, both for the issuer request and for the security_issuer rows
                    // written below.
                    long securityId = DB.septem().queryLongSingleValue(Sql.create("select security_id from idea_info where id = ?", new String[]{String.valueOf(ideaId)}));

                    Request request = new Request.Builder()
                            .url(UrlHelper.getSecurityIssuerUrl(securityId))
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                            .get()
                            .build();
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    Response response = requestCall.execute();
                    String s = response.body().string();
                    ObjectMapper om = new ObjectMapper();
                    GetSecurityIssuerResponse getSecurityIssuerResponse = om.readValue(s, GetSecurityIssuerResponse.class);
                    if (getSecurityIssuerResponse.err_code != 0) {
                        throw new BusinessLogicException(getSecurityIssuerResponse.message);
                    } else {
                        // Replaces the issuer row for this security, then the credit rows for the
                        // issuer id, all in one transaction. The old credit rows are deleted by
                        // the issuer id from the response, not by securityId.
                        DB.septem().beginTransaction();
                        try {
                            DB.septem().execSQL("delete from security_issuer where security_id = ?", new String[]{String.valueOf(securityId)});
                            DB.septem().execSQL("insert into security_issuer(id, name, industry, revenue, net_income," +
                                            " assets, text_description, url, image_url," +
                                            " growth_rate_of_revenue, gross_profit, ebitda, net_debt, net_debt_ebitda," +
                                            " security_id) values " +
                                            "(?,?,?,?,?," +
                                            "?,?,?,?," +
                                            "?,?,?,?,?," +
                                            "?)",
                                    new String[]{
                                            String.valueOf(getSecurityIssuerResponse.issuer_info.id),
                                            getSecurityIssuerResponse.issuer_info.name,
                                            getSecurityIssuerResponse.issuer_info.industry,
                                            getSecurityIssuerResponse.issuer_info.revenue,
                                            getSecurityIssuerResponse.issuer_info.net_income,
                                            getSecurityIssuerResponse.issuer_info.assets,
                                            getSecurityIssuerResponse.issuer_info.text_description,
                                            getSecurityIssuerResponse.issuer_info.url,
                                            getSecurityIssuerResponse.issuer_info.image_url,
                                            getSecurityIssuerResponse.issuer_info.growth_rate_of_revenue,
                                            getSecurityIssuerResponse.issuer_info.gross_profit,
                                            getSecurityIssuerResponse.issuer_info.ebitda,
                                            getSecurityIssuerResponse.issuer_info.net_debt,
                                            getSecurityIssuerResponse.issuer_info.net_debt_ebitda,
                                            String.valueOf(securityId)
                                    });
                            DB.septem().execSQL("delete from credit_rating where security_issuer_id = ?", new String[]{String.valueOf(getSecurityIssuerResponse.issuer_info.id)});
                            for (GetSecurityIssuerResponse.CreditRating creditRating : getSecurityIssuerResponse.issuer_info.credit_ratings) {
                                DB.septem().execSQL("insert into credit_rating(security_issuer_id, agency, rating) values (?,?,?)", new String[]{String.valueOf(getSecurityIssuerResponse.issuer_info.id), creditRating.agency, creditRating.rating});
                            }
                            DB.septem().setTransactionSuccessful();
                        } finally {
                            DB.septem().endTransaction();
                        }
                    }

                    // The investors request reuses om and runs only after the issuer rows are
                    // committed. If it fails, those issuer rows stay and no flag is written, so
                    // the next load repeats both requests.
                    request = new Request.Builder()
                            .url(UrlHelper.getInvestorsUrl(ideaId))
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                            .get()
                            .build();
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    s = requestCall.execute().body().string();
                    GetInvestorsResponse getInvestorsResponse = om.readValue(s, GetInvestorsResponse.class);
                    if (getInvestorsResponse.err_code != 0) {
                        throw new BusinessLogicException(getInvestorsResponse.message);
                    }

                    DB.septem().beginTransaction();
                    try {
                        // Investors are replaced per idea: the delete matches only idea_id =
                        // ideaId, and each insert binds ideaId rather than a value from the
                        // response.
                        DB.septem().execSQL("delete from investor where idea_id = ?", new String[]{String.valueOf(ideaId)});
                        for (GetInvestorsResponse.Investor investor : getInvestorsResponse.investors) {
                            DB.septem().execSQL("insert into investor(id, idea_id, name, image_url) values (?, ?, ?, ?)", new String[]{String.valueOf(investor.id), String.valueOf(ideaId), investor.name, investor.image_url});
                        }
                        DB.septem().setTransactionSuccessful();
                    } finally {
                        DB.septem().endTransaction();
                    }

                    result = new IdeaDTO();
                    Cursor c = null;
                    Cursor investors = null;
                    Cursor ratings = null;
                    try {
                        // Inner join across idea_info, securities and security_issuer. If any of
                        // the three rows is missing, the cursor is empty, moveToFirst returns
                        // false, and the DTO keeps its default field values with no ratings or
                        // investors.
                        c = DB.septem().query(Sql.create("select \n" +
                                "  ii.name,\n" +
                                "  s.short_name,\n" +
                                "  si.name as issuer_name,\n" +
                                "  s.isin,\n" +
                                "  si.industry,\n" +
                                "  ii.matdays,\n" +
                                "  s.days_to_repayment,\n" +
                                "  s.date_begin,\n" +
                                "  s.repayment_date,\n" +
                                "  s.face_value,\n" +
                                "  s.issue_size,\n" +
                                "  ii.payment_number,\n" +
                                "  ii.payments_total,\n" +
                                "  s.year_payment_value,\n" +
                                "  ii.payment_date,\n" +
                                "  s.coupon_value,\n" +
                                "  s.accrued_interest,\n" +
                                "  ii.image_url,\n" +
                                "  ii.idea_yield,\n" +
                                "  ii.offer_price,\n" +
                                "  ii.issuer_septem_credit_rating,\n" +
                                "  ii.security_id\n" +
                                "from \n" +
                                "  idea_info ii,\n" +
                                "  securities s,\n" +
                                "  security_issuer si\n" +
                                "where \n" +
                                "  ii.id = ?\n" +
                                "  and s.id = ii.security_id\n" +
                                "  and si.security_id = ii.security_id\n" +
                                "", new String[]{String.valueOf(ideaId)}));
                        if (c.moveToFirst()) {
                            result.idea_info_name = c.getString(c.getColumnIndex("name"));
                            result.short_name = c.getString(c.getColumnIndex("short_name"));
                            result.issuer_name = c.getString(c.getColumnIndex("issuer_name"));
                            result.isin = c.getString(c.getColumnIndex("isin"));
                            result.industry = c.getString(c.getColumnIndex("industry"));
                            result.matdays = c.getString(c.getColumnIndex("matdays"));
                            result.days_to_repayment = c.getString(c.getColumnIndex("days_to_repayment"));
                            result.date_begin = c.getString(c.getColumnIndex("date_begin"));
                            result.repayment_date = c.getString(c.getColumnIndex("repayment_date"));
                            result.face_value = c.getString(c.getColumnIndex("face_value"));
                            // Typed getters match the IdeaDTO fields: issue_size is read as long,
                            // accrued_interest, offer_price and idea_yield as double, security_id
                            // as int, and the rest as strings.
                            result.issue_size = c.getLong(c.getColumnIndex("issue_size"));
                            result.payment_number = c.getString(c.getColumnIndex("payment_number"));
                            result.payments_total = c.getString(c.getColumnIndex("payments_total"));
                            result.year_payment_value = c.getString(c.getColumnIndex("year_payment_value"));
                            result.payment_date = c.getString(c.getColumnIndex("payment_date"));
                            result.coupon_value = c.getString(c.getColumnIndex("coupon_value"));
                            result.accrued_interest = c.getDouble(c.getColumnIndex("accrued_interest"));
                            result.image_url = c.getString(c.getColumnIndex("image_url"));
                            result.offer_price = c.getDouble(c.getColumnIndex("offer_price"));
                            result.idea_yield = c.getDouble(c.getColumnIndex("idea_yield"));
                            result.issuer_septem_credit_rating = c.getString(c.getColumnIndex("issuer_septem_credit_rating"));
                            result.security_id = c.getInt(c.getColumnIndex("security_id"));

                            // Ratings are read back using the issuer id from the response that was
                            // just stored, so the list holds exactly the rows committed above.
                            ratings = DB.septem().query(Sql.create("select security_issuer_id, agency, rating from credit_rating where security_issuer_id = ?", new String[]{String.valueOf(getSecurityIssuerResponse.issuer_info.id)}));
                            // The do/while after moveToFirst visits each row once and is skipped
                            // entirely on an empty cursor.
                            if (ratings.moveToFirst()) {
                                do {
                                    GetSecurityIssuerResponse.CreditRating cr = new GetSecurityIssuerResponse.CreditRating();
                                    cr.rating = ratings.getString(ratings.getColumnIndex("rating"));
                                    cr.agency = ratings.getString(ratings.getColumnIndex("agency"));
                                    result.creditRatings.add(cr);
                                } while (ratings.moveToNext());
                            }

                            // select * is used here, but only id, name and image_url are copied
                            // into each investor.
                            investors = DB.septem().query(Sql.create("select * from investor where idea_id = ?", new String[]{String.valueOf(ideaId)}));
                            if (investors.moveToFirst()) {
                                do {
                                    GetInvestorsResponse.Investor investor = new GetInvestorsResponse.Investor();
                                    investor.id = investors.getInt(investors.getColumnIndex("id"));
                                    investor.name = investors.getString(investors.getColumnIndex("name"));
                                    investor.image_url = investors.getString(investors.getColumnIndex("image_url"));
                                    result.investors.add(investor);
                                } while (investors.moveToNext());
                            }
                        }
                    } finally {
                        // All three cursors are closed in finally, whichever path ran. The null
                        // checks cover cursors that were never opened because an earlier query
                        // threw or moveToFirst returned false.
                        if (c != null) {
                            c.close();
                        }
                        if (investors != null) {
                            investors.close();
                        }
                        if (ratings != null) {
                            ratings.close();
                        }
                    }

                } else {
                    // Reads the same fields from the tables only and makes no request, so the
                    // details reflect the last network load for this idea.
                    result = new IdeaDTO();
                    Cursor c = null;
                    Cursor investors = null;
                    Cursor ratings = null;
                    try {
                        c = DB.septem().query(Sql.create("select \n" +
                                "  ii.name,\n" +
                                "  s.short_name,\n" +
                                "  si.name as issuer_name,\n" +
                                "  s.isin,\n" +
                                "  si.industry,\n" +
                                "  ii.matdays,\n" +
                                "  s.days_to_repayment,\n" +
                                "  s.date_begin,\n" +
                                "  s.repayment_date,\n" +
                                "  s.face_value,\n" +
                                "  s.issue_size,\n" +
                                "  ii.payment_number,\n" +
                                "  ii.payments_total,\n" +
                                "  s.year_payment_value,\n" +
                                "  ii.payment_date,\n" +
                                "  s.coupon_value,\n" +
                                "  s.accrued_interest,\n" +
                                "  ii.image_url,\n" +
                                "  ii.idea_yield,\n" +
                                "  ii.offer_price,\n" +
                                "  ii.issuer_septem_credit_rating,\n" +
                                "  ii.security_id\n" +
                                "from \n" +
                                "  idea_info ii,\n" +
                                "  securities s,\n" +
                                "  security_issuer si\n" +
                                "where \n" +
                                "  ii.id = ?\n" +
                                "  and s.id = ii.security_id\n" +
                                "  and si.security_id = ii.security_id\n" +
                                "", new String[]{String.valueOf(ideaId)}));
                        if (c.moveToFirst()) {
                            result.idea_info_name = c.getString(c.getColumnIndex("name"));
                            result.short_name = c.getString(c.getColumnIndex("short_name"));
                            result.issuer_name = c.getString(c.getColumnIndex("issuer_name"));
                            result.isin = c.getString(c.getColumnIndex("isin"));
                            result.industry = c.getString(c.getColumnIndex("industry"));
                            result.matdays = c.getString(c.getColumnIndex("matdays"));
                            result.days_to_repayment = c.getString(c.getColumnIndex("days_to_repayment"));
                            result.date_begin = c.getString(c.getColumnIndex("date_begin"));
                            result.repayment_date = c.getString(c.getColumnIndex("repayment_date"));
                            result.face_value = c.getString(c.getColumnIndex("face_value"));
                            result.issue_size = c.getLong(c.getColumnIndex("issue_size"));
                            result.payment_number = c.getString(c.getColumnIndex("payment_number"));
                            result.payments_total = c.getString(c.getColumnIndex("payments_total"));
                            result.year_payment_value = c.getString(c.getColumnIndex("year_payment_value"));
                            result.payment_date = c.getString(c.getColumnIndex("payment_date"));
                            result.coupon_value = c.getString(c.getColumnIndex("coupon_value"));
                            result.accrued_interest = c.getDouble(c.getColumnIndex("accrued_interest"));
                            result.image_url = c.getString(c.getColumnIndex("image_url"));
                            result.offer_price = c.getDouble(c.getColumnIndex("offer_price"));
                            result.idea_yield = c.getDouble(c.getColumnIndex("idea_yield"));
                            result.issuer_septem_credit_rating = c.getString(c.getColumnIndex("issuer_septem_credit_rating"));
                            result.security_id = c.getInt(c.getColumnIndex("security_id"));

                            // With no response at hand, the issuer id is found through two
                            // lookups: idea to security, then security to issuer.
                            long securityId = DB.septem().queryLongSingleValue(Sql.create("select security_id from idea_info where id = ?", new String[]{String.valueOf(ideaId)}));
                            // Integer.parseInt throws NumberFormatException when the text it
                            // receives is null or not an integer, which ends run() with an
                            // exception.
                            int issuerInfoId = Integer.parseInt(DB.septem().queryStrSingleValue(Sql.create("select id from security_issuer where security_id = ?", new String[]{String.valueOf(securityId)})));

                            ratings = DB.septem().query(Sql.create("select security_issuer_id, agency, rating from credit_rating where security_issuer_id = ?", new String[]{String.valueOf(issuerInfoId)}));

                            if (ratings.moveToFirst()) {
                                do {
                                    GetSecurityIssuerResponse.CreditRating cr = new GetSecurityIssuerResponse.CreditRating();
                                    cr.rating = ratings.getString(ratings.getColumnIndex("rating"));
                                    cr.agency = ratings.getString(ratings.getColumnIndex("agency"));
                                    result.creditRatings.add(cr);
                                } while (ratings.moveToNext());
                            }

                            investors = DB.septem().query(Sql.create("select * from investor where idea_id = ?", new String[]{String.valueOf(ideaId)}));
                            if (investors.moveToFirst()) {
                                do {
                                    GetInvestorsResponse.Investor investor = new GetInvestorsResponse.Investor();
                                    investor.id = investors.getInt(investors.getColumnIndex("id"));
                                    investor.name = investors.getString(investors.getColumnIndex("name"));
                                    investor.image_url = investors.getString(investors.getColumnIndex("image_url"));
                                    result.investors.add(investor);
                                } while (investors.moveToNext());
                            }
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                        if (investors != null) {
                            investors.close();
                        }
                        if (ratings != null) {
                            ratings.close();
                        }
                    }

                }
                return result;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(IdeaDTO data) {
                // The flag for this ideaId is set after the callback returns, so the next getIdea
                // for the same idea reads only from the tables.
                callback.onSuccess(data);
                if(!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getIdea", ideaId)) {
                    CacheUpdateHelper.saveSuccessSavingToDB(mActivity, "getIdea", ideaId);
                }
            }

            @Override
            public void onCancel() {
                // Only forwards the cancel to the caller. Unlike getIdeas, it does not cancel
                // requestCall.
                callback.onCancel();
            }
        };

        // Same choice as in getIdeas: forceReload, or a different ideaId in the stored args,
        // restarts the loader.
        if ((mLoader != null && equalBundles(b, mLoader.getArgs()) == false) || forceReload) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_IDEA_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_IDEA_LOADER_ID, b, cb);
        }
    }

    /**
     * Reads one idea synchronously on the calling thread, with no network access and no loader.
     * Unless a query throws, it returns a new IdeaDTO: filled when the inner join finds the idea,
     * its security and its issuer, and left with default values otherwise. Unlike getIdea, it also
     * reads category_text, and it fills neither credit ratings nor investors.
     */
    public IdeaDTO getIdeaFromDb(int ideaId) {
        Cursor c = null;

        IdeaDTO result = new IdeaDTO();

        try {
            c = DB.septem().query(Sql.create("select \n" +
                    "  ii.name,\n" +
                    "  s.short_name,\n" +
                    "  s.isin,\n" +
                    "  si.industry,\n" +
                    "  si.name as issuer_name,\n" +
                    "  s.category_text,\n" +
                    "  ii.matdays,\n" +
                    "  s.days_to_repayment,\n" +
                    "  s.date_begin,\n" +
                    "  s.repayment_date,\n" +
                    "  s.face_value,\n" +
                    "  s.issue_size,\n" +
                    "  ii.payment_number,\n" +
                    "  ii.payments_total,\n" +
                    "  s.year_payment_value,\n" +
                    "  ii.payment_date,\n" +
                    "  s.coupon_value,\n" +
                    "  s.accrued_interest,\n" +
                    "  ii.image_url,\n" +
                    "  ii.idea_yield,\n" +
                    "  ii.offer_price,\n" +
                    "  ii.issuer_septem_credit_rating,\n" +
                    "  ii.security_id\n" +
                    "from \n" +
                    "  idea_info ii,\n" +
                    "  securities s,\n" +
                    "  security_issuer si\n" +
                    "where \n" +
                    "  ii.id = ?\n" +
                    "  and s.id = ii.security_id\n" +
                    "  and si.security_id = ii.security_id\n" +
                    "", new String[]{String.valueOf(ideaId)}));

            if (c.moveToFirst()) {
                result.idea_info_name = c.getString(c.getColumnIndex("name"));
                result.short_name = c.getString(c.getColumnIndex("short_name"));
                result.isin = c.getString(c.getColumnIndex("isin"));
                result.industry = c.getString(c.getColumnIndex("industry"));
                result.issuer_name = c.getString(c.getColumnIndex("issuer_name"));
                result.category_text = c.getString(c.getColumnIndex("category_text"));
                result.matdays = c.getString(c.getColumnIndex("matdays"));
                result.days_to_repayment = c.getString(c.getColumnIndex("days_to_repayment"));
                result.date_begin = c.getString(c.getColumnIndex("date_begin"));
                result.repayment_date = c.getString(c.getColumnIndex("repayment_date"));
                result.face_value = c.getString(c.getColumnIndex("face_value"));
                result.issue_size = c.getLong(c.getColumnIndex("issue_size"));
                result.payment_number = c.getString(c.getColumnIndex("payment_number"));
                result.payments_total = c.getString(c.getColumnIndex("payments_total"));
                result.year_payment_value = c.getString(c.getColumnIndex("year_payment_value"));
                result.payment_date = c.getString(c.getColumnIndex("payment_date"));
                result.coupon_value = c.getString(c.getColumnIndex("coupon_value"));
                result.accrued_interest = c.getDouble(c.getColumnIndex("accrued_interest"));
                result.image_url = c.getString(c.getColumnIndex("image_url"));
                result.offer_price = c.getDouble(c.getColumnIndex("offer_price"));
                result.idea_yield = c.getDouble(c.getColumnIndex("idea_yield"));
                result.issuer_septem_credit_rating = c.getString(c.getColumnIndex("issuer_septem_credit_rating"));
                result.security_id= c.getInt(c.getColumnIndex("security_id"));
            }
        } finally {
            // The cursor is closed even when a getter above throws.
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * The security of the account's asset bought under this idea, or null when the account holds
     * none. Blocks until the account's assets are loaded.
     */
    public AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo getSecurityInfoByIdeaIdAndAccountId(int ideaId, int accountId) {
        // Only the first emission of the assets stream for accountId is used, so later updates are
        // ignored. An error signalled by the stream is thrown out of blockingFirst.
        AssetsResponse response = App.instance(AssetsRepository.class).assets(accountId).blockingFirst();
        for (AssetsResponse.AssetsInfo.AssetInfo asset : response.getAssetsInfo().getAssets()) {
            // Assets without idea info are skipped. The first asset whose idea id equals ideaId
            // wins, so the result is the security of the earliest match in list order.
            if (asset.getIdeaInfo() != null && asset.getIdeaInfo().getId() == ideaId) {
                return asset.getSecurityInfo();
            }
        }
        return null;
    }

    /**
     * The idea is found through the isin of its security, so it must be among the ideas stored by
     * getIdeas. When the lookup throws, the exception is printed rather than rethrown and -1 is
     * returned.
     */
    public long getIdeaIdByISIN(String isin){
        long ideaId = -1;
        try{
            ideaId = DB.septem().queryLongSingleValue(Sql.create("SELECT ii.id FROM idea_info ii, securities s WHERE s.id = ii.security_id AND s.isin = ?", new String[]{isin}));
        } catch (Exception e){
            e.printStackTrace();
        }
        return ideaId;
    }

    /**
     * 25 columns and 25 placeholders, in four groups of six plus one. Both insert branches of
     * getIdeas bind their arrays in exactly this column order, so reordering or adding a column
     * means changing both arrays.
     */
    private static final String SQL_INSERT_IDEA_INFO = "INSERT INTO idea_info(" +
            "id, " +
            "matdays, " +
            "display_order, " +
            "idea_yield, " +
            "bid_price, " +
            "offer_price, " +
            "image_url, " +
            "payout_r, " +
            "payout_p, " +
            "payment_date, " +
            "payment_number, " +
            "payments_total, " +
            "coupons_count_in_current_year, " +
            "name, " +
            "type, " +
            "status, " +
            "bid_volume, " +
            "offer_volume, " +
            "level, " +
            "security_id, " +
            "last_update, " +
            "color, " +
            "bgcolor, " +
            "text_description, " +
            "issuer_septem_credit_rating) values (" +
            "?,?,?,?,?,?," +
            "?,?,?,?,?,?," +
            "?,?,?,?,?,?," +
            "?,?,?,?,?,?," +
            "?)";


    /**
     * Loader-based issuer fetch for one security. On first use it requests the issuer and replaces
     * its rows; afterwards it rebuilds the response from security_issuer and credit_rating. There
     * is no forceReload parameter, so only a different securityId restarts the loader.
     */
    public void getSecurityIssuer(
            final int securityId,
            final AbstractModelCallback<GetSecurityIssuerResponse> callback
    ) {
        final Bundle b = new Bundle();
        b.putInt("securityId", securityId);
        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_SECURITY_ISSUER_LOADER_ID);

        final AbstractLoaderCallback<GetSecurityIssuerResponse> cb = new AbstractLoaderCallback<GetSecurityIssuerResponse>(mActivity) {
            Call requestCall = null;
            @Override
            public GetSecurityIssuerResponse run() throws Exception {
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(mActivity);

                GetSecurityIssuerResponse getSecurityIssuerResponse;
                // The flag is keyed by call name and securityId. The synchronous
                // getSecurityIssuer(int) used by getIdeas writes the same rows but not this flag,
                // so the first call here still makes its own request.
                if(!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getSecurityIssuer", securityId)) {
                    Request request = new Request.Builder()
                            .url(UrlHelper.getSecurityIssuerUrl(securityId))
                            .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                            .get()
                            .build();
                    requestCall = OkHttpSingleton.getInstance().newCall(request);
                    Response response = requestCall.execute();
                    String s = response.body().string();
                    ObjectMapper om = new ObjectMapper();
                    getSecurityIssuerResponse = om.readValue(s, GetSecurityIssuerResponse.class);
                    if (getSecurityIssuerResponse.err_code != 0) {
                        throw new BusinessLogicException(getSecurityIssuerResponse.message);
                    } else {
                        DB.septem().beginTransaction();
                        try {
                            // Deleting by security_id before the insert means repeated loads
                            // replace the security's issuer row rather than adding another.
                            DB.septem().execSQL("delete from security_issuer where security_id = ?", new String[]{String.valueOf(securityId)});

                            DB.septem().execSQL("insert into security_issuer(id, name, industry, revenue, net_income," +
                                            " assets, text_description, url, image_url," +
                                            " growth_rate_of_revenue, gross_profit, ebitda, net_debt, net_debt_ebitda," +
                                            " security_id) values " +
                                            "(?,?,?,?,?," +
                                            "?,?,?,?," +
                                            "?,?,?,?,?," +
                                            "?)",
                                    new String[]{
                                            String.valueOf(getSecurityIssuerResponse.issuer_info.id),
                                            getSecurityIssuerResponse.issuer_info.name,
                                            getSecurityIssuerResponse.issuer_info.industry,
                                            getSecurityIssuerResponse.issuer_info.revenue,
                                            getSecurityIssuerResponse.issuer_info.net_income,
                                            getSecurityIssuerResponse.issuer_info.assets,
                                            getSecurityIssuerResponse.issuer_info.text_description,
                                            getSecurityIssuerResponse.issuer_info.url,
                                            getSecurityIssuerResponse.issuer_info.image_url,
                                            getSecurityIssuerResponse.issuer_info.growth_rate_of_revenue,
                                            getSecurityIssuerResponse.issuer_info.gross_profit,
                                            getSecurityIssuerResponse.issuer_info.ebitda,
                                            getSecurityIssuerResponse.issuer_info.net_debt,
                                            getSecurityIssuerResponse.issuer_info.net_debt_ebitda,
                                            String.valueOf(securityId),
                                    });

                            // Old credit rows are removed by the new issuer id. Rows stored under
                            // a different issuer id for the same security are not touched by this
                            // delete.
                            DB.septem().execSQL("delete from credit_rating where security_issuer_id = ?", new String[]{String.valueOf(getSecurityIssuerResponse.issuer_info.id)});

                            for (GetSecurityIssuerResponse.CreditRating creditRating : getSecurityIssuerResponse.issuer_info.credit_ratings) {
                                DB.septem().execSQL("insert into credit_rating(security_issuer_id, agency, rating) values (?,?,?)",
                                        new String[]{
                                                String.valueOf(getSecurityIssuerResponse.issuer_info.id),
                                                creditRating.agency,
                                                creditRating.rating
                                        });
                            }

                            DB.septem().setTransactionSuccessful();
                        } finally {
                            DB.septem().endTransaction();
                        }
                    }
                } else {
                    // Rebuilds a response object from the tables. Only issuer_info fields are
                    // filled here, and the err_code check from the network path is not applied.
                    getSecurityIssuerResponse = new GetSecurityIssuerResponse();

                    Cursor issuerCursor = DB.septem().query(Sql.create("select * from security_issuer where security_id = ?", new String[]{String.valueOf(securityId)}));

                    if (issuerCursor.moveToFirst()) {
                        // The insert stores id as text, and it is parsed back with
                        // Integer.parseInt. When no row exists, issuer_info keeps its defaults and
                        // the credit query below runs with that default id.
                        getSecurityIssuerResponse.issuer_info.id = Integer.parseInt(issuerCursor.getString(issuerCursor.getColumnIndex("id")));
                        getSecurityIssuerResponse.issuer_info.name = issuerCursor.getString(issuerCursor.getColumnIndex("name"));
                        getSecurityIssuerResponse.issuer_info.industry = issuerCursor.getString(issuerCursor.getColumnIndex("industry"));
                        getSecurityIssuerResponse.issuer_info.revenue = issuerCursor.getString(issuerCursor.getColumnIndex("revenue"));
                        getSecurityIssuerResponse.issuer_info.net_income = issuerCursor.getString(issuerCursor.getColumnIndex("net_income"));
                        getSecurityIssuerResponse.issuer_info.assets = issuerCursor.getString(issuerCursor.getColumnIndex("assets"));
                        getSecurityIssuerResponse.issuer_info.text_description = issuerCursor.getString(issuerCursor.getColumnIndex("text_description"));
                        getSecurityIssuerResponse.issuer_info.url = issuerCursor.getString(issuerCursor.getColumnIndex("url"));
                        getSecurityIssuerResponse.issuer_info.image_url =  issuerCursor.getString(issuerCursor.getColumnIndex("image_url"));
                        getSecurityIssuerResponse.issuer_info.growth_rate_of_revenue = issuerCursor.getString(issuerCursor.getColumnIndex("growth_rate_of_revenue"));
                        getSecurityIssuerResponse.issuer_info.gross_profit = issuerCursor.getString(issuerCursor.getColumnIndex("gross_profit"));
                        getSecurityIssuerResponse.issuer_info.ebitda = issuerCursor.getString(issuerCursor.getColumnIndex("ebitda"));
                        getSecurityIssuerResponse.issuer_info.net_debt = issuerCursor.getString(issuerCursor.getColumnIndex("net_debt"));
                        getSecurityIssuerResponse.issuer_info.net_debt_ebitda = issuerCursor.getString(issuerCursor.getColumnIndex("net_debt_ebitda"));
                    }
                    if(issuerCursor != null){
                        issuerCursor.close();
                    }

                    Cursor issuerCreditRatingCursor = DB.septem().query(Sql.create("select * from credit_rating where security_issuer_id = ?", new String[]{String.valueOf(getSecurityIssuerResponse.issuer_info.id)}));
                    // The array is sized from getCount and filled by getPosition, so entry i holds
                    // row i. Example: three credit rows give an array of length 3 filled at
                    // positions 0, 1 and 2; no rows give an empty array, not null.
                    GetSecurityIssuerResponse.CreditRating[] creditRatings = new GetSecurityIssuerResponse.CreditRating[issuerCreditRatingCursor.getCount()];

                    if (issuerCreditRatingCursor.moveToFirst()) {
                        do {
                            GetSecurityIssuerResponse.CreditRating creditRating = new GetSecurityIssuerResponse.CreditRating();

                            creditRating.agency = issuerCreditRatingCursor.getString(issuerCreditRatingCursor.getColumnIndex("agency"));
                            creditRating.rating = issuerCreditRatingCursor.getString(issuerCreditRatingCursor.getColumnIndex("rating"));
                            creditRatings[issuerCreditRatingCursor.getPosition()] = creditRating;
                        } while (issuerCreditRatingCursor.moveToNext());
                    }

                    getSecurityIssuerResponse.issuer_info.credit_ratings = creditRatings;
                    if(issuerCreditRatingCursor != null){
                        issuerCreditRatingCursor.close();
                    }
                }

                return getSecurityIssuerResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetSecurityIssuerResponse data) {
                callback.onSuccess(data);
                if(!CacheUpdateHelper.isDataAlreadySavedInDB(mActivity, "getSecurityIssuer", securityId)) {
                    CacheUpdateHelper.saveSuccessSavingToDB(mActivity, "getSecurityIssuer", securityId);
                }
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };

        // Unlike getIdeas and getIdea, there is no forceReload here, so equal args always reuse
        // the existing loader.
        if (mLoader != null && equalBundles(b, mLoader.getArgs()) == false) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_SECURITY_ISSUER_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_SECURITY_ISSUER_LOADER_ID, b, cb);
        }
    }

    /**
     * Synchronous issuer fetch on the calling thread: one blocking request, then the same
     * replacement of the security_issuer row and credit_rating rows as the loader version, in one
     * transaction. It throws IOException for network or JSON failures and BusinessLogicException
     * for a non-zero err_code. It writes no cache flag, and getIdeas calls it once per idea.
     */
    public void getSecurityIssuer(
            final int securityId
    ) throws IOException, BusinessLogicException {

        Request request = new Request.Builder()
                .url(UrlHelper.getSecurityIssuerUrl(securityId))
                .addHeader("Authorization", "Token " + UrlHelper.getKey(mActivity))
                .get()
                .build();
        // The call object is not kept anywhere, so nothing in this class can cancel it once it has
        // started.
        Response response = OkHttpSingleton.getInstance().newCall(request).execute();
        String s = response.body().string();
        ObjectMapper om = new ObjectMapper();
        GetSecurityIssuerResponse getSecurityIssuerResponse = om.readValue(s, GetSecurityIssuerResponse.class);
        if (getSecurityIssuerResponse.err_code != 0) {
            throw new BusinessLogicException(getSecurityIssuerResponse.message);
        } else {
            DB.septem().beginTransaction();
            try {
                // The delete, the insert and the credit rows sit in one transaction, so a throw
                // from any statement leaves the previous issuer and credit rows for this security
                // as they were.
                DB.septem().execSQL("delete from security_issuer where security_id = ?", new String[]{String.valueOf(securityId)});

                DB.septem().execSQL("insert into security_issuer(id, name, industry, revenue, net_income," +
                                " assets, text_description, url, image_url," +
                                " growth_rate_of_revenue, gross_profit, ebitda, net_debt, net_debt_ebitda," +
                                " security_id) values " +
                                "(?,?,?,?,?," +
                                "?,?,?,?," +
                                "?,?,?,?,?," +
                                "?)",
                        new String[]{
                                String.valueOf(getSecurityIssuerResponse.issuer_info.id),
                                getSecurityIssuerResponse.issuer_info.name,
                                getSecurityIssuerResponse.issuer_info.industry,
                                getSecurityIssuerResponse.issuer_info.revenue,
                                getSecurityIssuerResponse.issuer_info.net_income,
                                getSecurityIssuerResponse.issuer_info.assets,
                                getSecurityIssuerResponse.issuer_info.text_description,
                                getSecurityIssuerResponse.issuer_info.url,
                                getSecurityIssuerResponse.issuer_info.image_url,
                                getSecurityIssuerResponse.issuer_info.growth_rate_of_revenue,
                                getSecurityIssuerResponse.issuer_info.gross_profit,
                                getSecurityIssuerResponse.issuer_info.ebitda,
                                getSecurityIssuerResponse.issuer_info.net_debt,
                                getSecurityIssuerResponse.issuer_info.net_debt_ebitda,
                                String.valueOf(securityId),
                        });

                DB.septem().execSQL("delete from credit_rating where security_issuer_id = ?", new String[]{String.valueOf(getSecurityIssuerResponse.issuer_info.id)});

                for (GetSecurityIssuerResponse.CreditRating creditRating : getSecurityIssuerResponse.issuer_info.credit_ratings) {
                    DB.septem().execSQL("insert into credit_rating(security_issuer_id, agency, rating) values (?,?,?)",
                            new String[]{
                                    String.valueOf(getSecurityIssuerResponse.issuer_info.id),
                                    creditRating.agency,
                                    creditRating.rating
                            });
                }

                DB.septem().setTransactionSuccessful();
            } finally {
                DB.septem().endTransaction();
            }
        }

    }

    /**
     * Clears and refills septem_credit_rating in one transaction, one row per idea keyed by the
     * idea id, with the rating stored as received. A throw from any insert rolls the delete back,
     * and an empty idea_info_list leaves the table empty.
     */
    public void saveSeptemCreditRatings(GetIdeasResponse getIdeasResponse){
        DB.septem().beginTransaction();
        try {
            DB.septem().execSQL("delete from septem_credit_rating");
            for (GetIdeasResponse.IdeaInfo ideaInfo : getIdeasResponse.idea_info_list) {
                DB.septem().execSQL("insert into septem_credit_rating(id, issuer_septem_credit_rating) values (?,?)", new String[]{String.valueOf(ideaInfo.id), ideaInfo.issuer_septem_credit_rating});
            }
            DB.septem().setTransactionSuccessful();
        } finally {
            DB.septem().endTransaction();
        }
    }

    /**
     * Returns the rating stored for an issuer, or "" when the lookup throws. The query has no
     * agency filter, so when several agencies are stored, the value is whichever row
     * queryStrSingleValue returns.
     */
    public String getSecurityIssuerCreditRatingFromDB(int securityIssuerId){
        String rating = "";
        try {
            rating = DB.septem().queryStrSingleValue(Sql.create("SELECT rating FROM credit_rating WHERE security_issuer_id = ?", new String[] {String.valueOf(securityIssuerId)}));
        } catch (Exception e){
        }
        return rating;
    }

    /**
     * Reads the rating saved by saveSeptemCreditRatings for this idea id; "" remains when the
     * lookup throws.
     */
    public String getSeptemCreditRatingFromDB(int ideaId){
        String rating = "";
        try {
            rating = DB.septem().queryStrSingleValue(Sql.create("SELECT issuer_septem_credit_rating from septem_credit_rating where id = ?", new String[] {String.valueOf(ideaId)}));
        } catch (Exception e){
        }
        return rating;
    }

    /**
     * Joins asset to idea_info on idea_info_id to find the idea's security, then narrows the long
     * result with intValue. Any exception, including one from that conversion, leaves -1.
     */
    public int getSecurityIdWithAssetId(int assetId){
        int securityId = -1;
        try {
            securityId = DB.septem().queryLongSingleValue(Sql.create("select i.security_id from asset a, idea_info i where a.asset_id = ? and i.id = a.idea_info_id", new String[]{String.valueOf(assetId)})).intValue();
        } catch (Exception e){

        }
        return securityId;
    }

    /**
     * Posts a purchase of volume for ideaId on accountId, with smsCode, through the BUY_IDEA
     * loader, and delivers the parsed BuySellResponse. There is no cache and no table write.
     */
    public void buyIdea(
            final int accountId,
            final int ideaId,
            final long volume,
            final String smsCode,
            final String key,
            final AbstractModelCallback<BuySellResponse> callback
    ) {
        final Bundle b = new Bundle();
        b.putInt("accountId", accountId);
        b.putInt("ideaId", ideaId);
        b.putLong("volume", volume);
        // All four request values go into b, so a purchase that differs in any of them restarts
        // the loader. A repeat with identical values is handed to initLoader, which reuses the
        // existing loader. key is not stored in b.
        b.putString("smsCode", smsCode);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.BUY_IDEA_LOADER_ID);

        final AbstractLoaderCallback<BuySellResponse> cb = new AbstractLoaderCallback<BuySellResponse>(mActivity) {
            Call requestCall = null;
            // Content type for the JSON body. RequestBody.create encodes the String with the
            // charset named here, utf-8.
            final MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            @Override
            public BuySellResponse run() throws Exception {
                Log.d(getClass().toString(), "buyIdea begin");
                Gson gson = new Gson();
                // Gson serialises the request and Jackson parses the reply. key goes only into the
                // Authorization header, not into the body.
                BuyIdeaRequest buyIdeaRequest = new BuyIdeaRequest(accountId, ideaId, volume, smsCode);
                String json = gson.toJson(buyIdeaRequest);
                RequestBody body = RequestBody.create(JSON, json);
                Request request = new Request.Builder()
                        .url(UrlHelper.buyIdeaUrl())
                        .addHeader("Authorization", "Token " + key)
                        .post(body)
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);

                Log.d(getClass().toString(), "buyIdea requestCall.execute() begin");
                // execute() blocks until the server replies or throws IOException, and that
                // exception propagates out of run().
                Response response = requestCall.execute();
                Log.d(getClass().toString(), "buyIdea requestCall.execute() end");
                ObjectMapper om = new ObjectMapper();
                // The raw reply is read once into responceString, so the same text can be passed
                // to L.d twice and then parsed.
                String responceString = response.body().string();
                L.d("IdeasModel", responceString);
                L.d("=== IdeasModel buyIdea ===>", responceString);
                BuySellResponse baseResponse = om.readValue(responceString, BuySellResponse.class);
                if (baseResponse.err_code != 0) {
                    // Unlike the other requests in this class, this exception carries err_code and
                    // attempts_left as well as the message, so both values reach onException.
                    throw new BusinessLogicException(baseResponse.message, baseResponse.err_code, baseResponse.attempts_left);
                }

                Log.d(getClass().toString(), "buyIdea end");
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
                L.d("IdeasModel", "buyIdea: onCancel");
                // requestCall is null until run() has built the request, so a cancel at that point
                // only notifies the callback.
                if (requestCall != null) {
                    requestCall.cancel();
                }

                callback.onCancel();
            }
        };

        if (mLoader != null && equalBundles(b, mLoader.getArgs()) == false) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.BUY_IDEA_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.BUY_IDEA_LOADER_ID, b, cb);
        }
    }

    /**
     * Fetches a GetBuyPrecomissionResponse for accountId, ideaId and volume with a GET through its
     * own loader. There is no cache and no table write, and a non-zero err_code raises
     * BusinessLogicException carrying the message only.
     */
    public void getBuyPprecommission(
            final int accountId,
            final int ideaId,
            final long volume,
            final String key,
            final AbstractModelCallback<GetBuyPrecomissionResponse> callback
    ) {
        final Bundle b = new Bundle();
        b.putInt("accountId", accountId);
        b.putInt("ideaId", ideaId);
        // key is not put in b, so only a change of account, idea or volume restarts the loader.
        b.putLong("volume", volume);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_BUY_PRECOMMISSION_LOADER_ID);

        final AbstractLoaderCallback<GetBuyPrecomissionResponse> cb = new AbstractLoaderCallback<GetBuyPrecomissionResponse>(mActivity) {
            Call requestCall = null;

            @Override
            public GetBuyPrecomissionResponse run() throws Exception {
                // All three values travel in the URL built by UrlHelper; the request has no body.
                Request request = new Request.Builder()
                        .url(UrlHelper.getBuyPprecommissionUrl(accountId, ideaId, volume))
                        .addHeader("Authorization", "Token " + key)
                        .get()
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();
                ObjectMapper om = new ObjectMapper();
                String responceString = response.body().string();
                L.d("AccountModel", responceString);
                GetBuyPrecomissionResponse getBuyPrecomissionResponse =
                        om.readValue(responceString, GetBuyPrecomissionResponse.class);
                if (getBuyPrecomissionResponse.err_code != 0) {
                    throw new BusinessLogicException(getBuyPrecomissionResponse.message);
                }
                return getBuyPrecomissionResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetBuyPrecomissionResponse data) {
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

        if (mLoader != null && equalBundles(b, mLoader.getArgs()) == false) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_BUY_PRECOMMISSION_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_BUY_PRECOMMISSION_LOADER_ID, b, cb);
        }
    }

    /**
     * Sale counterpart keyed by assetId and volume. It returns the same response type as
     * getBuyPprecommission but has its own loader id, so a buy request and a sale request never
     * replace each other's loader.
     */
    public void getSalePrecommission(
            final int assetId,
            final long volume,
            final String key,
            final AbstractModelCallback<GetBuyPrecomissionResponse> callback
    ) {
        final Bundle b = new Bundle();
        b.putInt("assetId", assetId);
        b.putLong("volume", volume);

        AbstractLoader mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(LoaderHelper.GET_SALE_PRECOMMISSION_LOADER_ID);

        final AbstractLoaderCallback<GetBuyPrecomissionResponse> cb = new AbstractLoaderCallback<GetBuyPrecomissionResponse>(mActivity) {
            Call requestCall = null;

            @Override
            public GetBuyPrecomissionResponse run() throws Exception {
                // The URL is built from assetId and volume only; no account id is sent.
                Request request = new Request.Builder()
                        .url(UrlHelper.getSaelPprecommissionUrl(assetId, volume))
                        .addHeader("Authorization", "Token " + key)
                        .get()
                        .build();
                requestCall = OkHttpSingleton.getInstance().newCall(request);
                Response response = requestCall.execute();
                ObjectMapper om = new ObjectMapper();
                String responceString = response.body().string();
                L.d("AccountModel", responceString);
                GetBuyPrecomissionResponse getBuyPrecomissionResponse =
                        om.readValue(responceString, GetBuyPrecomissionResponse.class);
                if (getBuyPrecomissionResponse.err_code != 0) {
                    throw new BusinessLogicException(getBuyPrecomissionResponse.message);
                }
                return getBuyPrecomissionResponse;
            }

            @Override
            public void onException(Exception e) {
                callback.onException(e);
            }

            @Override
            public void onSuccess(GetBuyPrecomissionResponse data) {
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

        if (mLoader != null && equalBundles(b, mLoader.getArgs()) == false) {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().restartLoader(LoaderHelper.GET_SALE_PRECOMMISSION_LOADER_ID, b, cb);
        } else {
            mLoader = (AbstractLoader) mActivity.getLoaderManager().initLoader(LoaderHelper.GET_SALE_PRECOMMISSION_LOADER_ID, b, cb);
        }
    }

    /**
     * Returns the category_text of the idea's security, or "" when the lookup throws.
     */
    public String getCategoryTextWithIdeaId(int ideaId){
        String category = "";
        try {
            category = DB.septem().queryStrSingleValue(Sql.create("select s.category_text from idea_info ii, securities s where ii.id= ? and s.id= ii.security_id", new String[]{String.valueOf(ideaId)}));
        } catch (Exception e){
        }
        return category;
    }

    /**
     * Returns the idea's name from idea_info alone, or "" when the lookup throws.
     */
    public String getIdeaInfoNameWithId(int ideaId){
        String ideaInfoName = "";
        try {
            ideaInfoName = DB.septem().queryStrSingleValue(Sql.create("select ii.name from idea_info ii where ii.id= ?", new String[]{String.valueOf(ideaId)}));
        } catch (Exception e){
        }
        return ideaInfoName;
    }

    /**
     * The subquery links the idea to its security and then to the issuer name; "" is returned when
     * the lookup throws.
     */
    public String getIdeaSecurityIssuerNameWithIdeaId(int ideaId){
        String ideaSecurityIssuerName = "";
        try {
            ideaSecurityIssuerName = DB.septem().queryStrSingleValue(Sql.create("SELECT name from security_issuer where security_id= (select security_id from idea_info where id = ?)", new String[]{String.valueOf(ideaId)}));
        } catch (Exception e){
        }
        return ideaSecurityIssuerName;
    }

    /**
     * Placeholders bind agency first and ideaId second, in the order they appear in the SQL: the
     * outer agency filter comes before the nested idea-to-security-to-issuer lookup.
     */
    public String getIdeaSecurityIssuerAgencyRating(int ideaId, String agency){
        String rating = "";
        try {
            rating = DB.septem().queryStrSingleValue(Sql.create("SELECT rating from credit_rating where agency = ? and security_issuer_id = (SELECT id from security_issuer where security_id= (SELECT security_id from idea_info where id = ?))", new String[]{agency, String.valueOf(ideaId)}));
        } catch (Exception e){
        }
        return rating;
    }

    /**
     * Both asset_id and account_id must match, so an asset of another account does not yield the
     * idea's bid volume. -1 is returned when the lookup throws.
     */
    public long getIdeaBidVolumeByAssetAndAccountIds(int assetId, int accountId){
        long bidVolume = -1;
        try {
            bidVolume = DB.septem().queryLongSingleValue(Sql.create("select ii.bid_volume from idea_info ii, asset a where ii.id = a.idea_info_id and a.asset_id = ? and a.account_id = ?", new String[]{String.valueOf(assetId), String.valueOf(accountId)}));
        } catch (Exception e){
        }
        return bidVolume;
    }

    /**
     * Same join as the bid volume lookup, reading offer_volume instead; -1 is returned when the
     * lookup throws.
     */
    public long getIdeaOfferVolumeByAssetAndAccountIds(int assetId, int accountId){
        long offerVolume = -1;
        try {
            offerVolume = DB.septem().queryLongSingleValue(Sql.create("select ii.offer_volume from idea_info ii, asset a where ii.id = a.idea_info_id and a.asset_id = ? and a.account_id = ?", new String[]{String.valueOf(assetId), String.valueOf(accountId)}));
        } catch (Exception e){
        }
        return offerVolume;
    }

    /**
     * Returns idea_info.status for the asset's idea, which can be compared with the IDEA_STATUS_*
     * constants, or -1 when the lookup throws.
     */
    public long getIdeaStatusByAssetAndAccountIds(int assetId, int accountId){
        long offerVolume = -1;
        try {
            offerVolume = DB.septem().queryLongSingleValue(Sql.create("select ii.status from idea_info ii, asset a where ii.id = a.idea_info_id and a.asset_id = ? and a.account_id = ?", new String[]{String.valueOf(assetId), String.valueOf(accountId)}));
        } catch (Exception e){
        }
        return offerVolume;
    }
}
