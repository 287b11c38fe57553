/*
 * Answers the market endpoints by matching each call's method and path in turn against the
 * server's in-memory JSON tables, returning NONE when nothing matches. A preorder is built by
 * preorder(), which first cancels the account's unconfirmed preorders, then reserves cash (amount
 * plus commission) or, for a sale, bonds, and stores the new one as pending. An SMS code then
 * marks it active and hands it to execute(), which fills the whole remainder only when the idea's
 * market price meets the preorder's percent price. Initial-offering preorders move to their own
 * table and stay active unfilled, and cancel() releases what a preorder reserved.
 */
package com.pelvalin.septem.stubserver;

import static com.pelvalin.septem.stubserver.AccountsArea.move;
import static com.pelvalin.septem.stubserver.AccountsArea.own;
import static com.pelvalin.septem.stubserver.StubServer.copy;
import static com.pelvalin.septem.stubserver.StubServer.num;
import static com.pelvalin.septem.stubserver.StubServer.obj;
import static com.pelvalin.septem.stubserver.StubServer.round2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvalin.septem.stubserver.StubServer.Call;
import com.pelvalin.septem.stubserver.StubServer.Fail;
import com.pelvalin.septem.stubserver.StubServer.Sms;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the broker backend's market part: ideas and initial offerings, securities and
 * issuers, calculator and commissions, preorders (created, confirmed by SMS, executed at the
 * market price or cancelled), direct buys and sales, and the operations history.
 */
final class IdeasArea implements StubServer.Area {

    static final int PAGE = 20;
    static final int BUY = 2, SALE = 4, PRIMARY = 3;
    static final int ACTIVE = 5, EXECUTED = 1, CANCELED = 2, PENDING = 0;

    @Override
    public Object handle(Call c) {
        StubServer s = c.server;
        JsonObject db = s.db;
        if (c.is("GET", "ideas/") || c.is("GET", "get_ideas/")) {
            String prev = c.str("prev_datetime");
            JsonArray all = new JsonArray(), added = new JsonArray(), removed = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("ideas")) {
                JsonObject i = e.getAsJsonObject();
                boolean changed = !prev.isEmpty() && i.has("updated") && i.get("updated").getAsString().compareTo(prev) > 0;
                if (i.get("status").getAsInt() == 1) {
                    all.add(idea(s, i));
                    if (changed) added.add(idea(s, i));
                } else if (changed) {
                    removed.add(i.get("id"));
                }
            }
            return obj("err_code", 0, "message", "", "idea_info_list", all, "added", added, "removed_id_list", removed, "datetime", StubServer.now());
        }
        if (c.is("GET", "ideas/(\\d+)/")) {
            JsonObject i = s.byId("ideas", c.group(1));
            JsonObject sec = security(s, i);
            JsonObject o = idea(s, i);
            JsonObject k = i.getAsJsonObject("next_coupon");
            for (String f : new String[]{"description", "low_offer", "next_coupon"}) o.add(f, i.get(f));
            for (String f : new String[]{"accrued_interest", "short_name", "date_begin", "repayment_date", "face_value", "issue_size", "category_text"}) {
                o.add(f, sec.get(f));
            }
            JsonObject issuer = s.byId("issuers", sec.get("issuer_id").getAsInt());
            JsonArray offers = sec.getAsJsonArray("offer_calendar");
            o.add("offer_date", offers.size() == 0 ? null : offers.get(0).getAsJsonObject().get("offer_date"));
            o.add("industry", issuer.get("industry"));
            o.addProperty("septem_credit_rating", AccountsArea.rating(s, sec));
            o.add("credit_ratings", issuer.get("credit_ratings"));
            JsonObject calc = calculator(c, i, c.str("account_id"));
            o.add("income", calc.get("income"));
            o.addProperty("max_scale", calc.get("max_scale").getAsInt());
            o.add("max_second_scale", calc.get("max_second_scale"));
            if (k == null) o.add("next_coupon", null);
            return o;
        }
        if (c.is("GET", "get_calculator_data/")) {
            JsonObject r = calculator(c, s.byId("ideas", c.integer("idea_id")), c.str("account_id"));
            r.addProperty("err_code", 0);
            return r;
        }
        if (c.is("GET", "get_buy_precommission/")) {
            own(c, c.integer("account_id"));
            JsonObject i = s.byId("ideas", c.integer("idea_id"));
            return commission(s, c.integer("volume") * num(i, "offer_price"), "Покупка");
        }
        if (c.is("GET", "get_sale_precommission/")) {
            JsonObject as = ownAsset(c, c.integer("asset_id"));
            JsonObject i = AccountsArea.ideaOf(s, as);
            double price = i == null ? num(s.byId("securities", as.get("security_id").getAsInt()), "face_value") : num(i, "bid_price");
            return commission(s, c.integer("volume") * price, "Продажа");
        }
        if (c.is("GET", "get_securities/")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("securities")) list.add(security(e.getAsJsonObject()));
            return obj("err_code", 0, "message", "", "securities", list);
        }
        if (c.is("GET", "securities/(\\d+)/")) return security(s.byId("securities", c.group(1)));
        if (c.is("GET", "get_security_issuer/")) {
            JsonObject issuer = s.byId("issuers", s.byId("securities", c.integer("security_id")).get("issuer_id").getAsInt());
            return obj("err_code", 0, "message", "", "issuer_info", copy(issuer, "id", "name", "industry", "text_description", "url", "credit_ratings",
                    "revenue", "net_income", "assets"));
        }
        if (c.is("GET", "get_investors/")) {
            JsonObject i = s.byId("ideas", c.integer("idea_id"));
            JsonArray list = new JsonArray();
            for (JsonObject as : s.where("assets", "security_id", i.get("security_id").getAsInt())) {
                JsonObject cl = s.byId("clients", s.byId("accounts", as.get("account_id").getAsInt()).get("client_id").getAsInt());
                JsonObject inv = obj("id", cl.get("id"), "name", cl.get("first_name").getAsString() + " " + cl.get("last_name").getAsString().charAt(0) + ".", "image_url", null);
                if (as.get("volume").getAsInt() > 0 && !list.contains(inv)) list.add(inv);
            }
            return obj("err_code", 0, "message", "", "investors", list, "total", list.size());
        }
        if (c.is("GET", "preorders/allowed/")) {
            // an initial offering is asked about by its registration number instead of the ISIN
            String key = c.str("isin").isEmpty() ? "reg_no" : "isin";
            for (JsonObject sec : s.where("securities", key, c.str(key))) {
                JsonElement risk = c.client().get("finance_risk");
                boolean risky = sec.get("category_text").getAsString().startsWith("Высокодоходная");
                // or the client has passed the app's quiz for such bonds
                JsonElement quizzes = c.client().get("quizzes_passed");
                boolean passed = quizzes != null && quizzes.getAsJsonArray().contains(new com.google.gson.JsonPrimitive("r_bonds"));
                return obj("allowed", !risky || passed || risk.getAsJsonObject().get("code").getAsInt() == 1);
            }
            return obj("allowed", false);
        }
        if (c.is("POST", "preorders/")) {
            JsonObject a = own(c, c.integer("account_id"));
            JsonObject sec = null;
            for (JsonObject x : s.where("securities", "isin", c.str("isin"))) sec = x;
            if (sec == null) throw new Fail(400, 3, "Бумага не найдена");
            int type = c.integer("type");
            JsonObject p = preorder(s, a, sec, type, c.integer("volume"), c.dbl("price"), c.str("valid_date"));
            Sms.Code code = s.sms.issue(c.phone(), type == SALE ? 4 : 3, obj("preorder_id", p.get("id")));
            return obj("sms_id", code.id, "attempts_left", code.attemptsLeft, "sms_code_send_interval_seconds", Sms.INTERVAL);
        }
        if (c.is("POST", "preorders/confirm/")) {
            c.client();
            Sms.Code code = s.sms.checkById(c.integer("sms_id"), c.str("sms_code"));
            JsonObject p = s.byId("preorders", code.payload.get("preorder_id").getAsInt());
            stillPending(p);
            p.addProperty("status", ACTIVE);
            execute(s, p);
            JsonObject r = copy(p, "id", "account_id", "valid_date", "volume", "type", "price");
            r.add("isin", security(s, p).get("isin"));
            return r;
        }
        if (c.is("GET", "preorders/")) {
            JsonObject a = own(c, c.integer("account_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.where("preorders", "account_id", a.get("id").getAsInt())) {
                if (p.get("status").getAsInt() != PENDING) list.add(0, p);
            }
            JsonArray page = new JsonArray();
            int offset = c.str("offset").isEmpty() ? 0 : c.integer("offset");
            int limit = c.str("limit").isEmpty() ? PAGE : c.integer("limit");
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) page.add(preorderJson(s, list.get(i)));
            return obj("preorders", page, "total", list.size());
        }
        if (c.is("GET", "preorders/(\\d+)/")) return preorderJson(s, ownPreorder(c, "preorders", c.group(1)));
        if (c.is("POST", "preorders/(\\d+)/cancel/")) {
            // the app cancels an initial-offering preorder through this endpoint as well (the ids are shared)
            JsonObject p = ownPreorder(c, s.where("preorders", "id", c.group(1)).isEmpty() ? "initial_preorders" : "preorders", c.group(1));
            s.sms.check(c.phone(), c.str("sms_code"), false, 22);
            cancel(s, p);
            return obj("err_code", 0, "message", "");
        }
        if (c.is("POST", "cancel_order/")) {
            cancel(s, ownPreorder(c, "preorders", c.integer("order_id")));
            return obj("err_code", 0, "message", "");
        }
        if (c.is("POST", "buy_idea/")) {
            JsonObject a = own(c, c.integer("account_id"));
            JsonObject i = s.byId("ideas", c.integer("idea_id"));
            JsonObject p = preorder(s, a, security(s, i), BUY, c.integer("volume"), percent(s, i, "offer_price"), StubServer.today());
            s.sms.check(c.phone(), c.str("sms_code"), false, 3);
            p.addProperty("status", ACTIVE);
            execute(s, p);
            return obj("err_code", 0, "message", "Заявка исполнена", "attempts_left", 0, "order_id", p.get("id"));
        }
        if (c.is("POST", "sell_asset/")) {
            JsonObject as = ownAsset(c, c.integer("asset_id"));
            JsonObject a = own(c, as.get("account_id").getAsInt());
            JsonObject i = AccountsArea.ideaOf(s, as);
            JsonObject sec = s.byId("securities", as.get("security_id").getAsInt());
            JsonObject p = preorder(s, a, sec, SALE, c.integer("volume"), i == null ? 100 : percent(s, i, "bid_price"), StubServer.today());
            s.sms.check(c.phone(), c.str("sms_code"), false, 4);
            p.addProperty("status", ACTIVE);
            execute(s, p);
            return obj("err_code", 0, "message", "Заявка исполнена", "attempts_left", 0, "order_id", p.get("id"));
        }
        if (c.is("GET", "get_operations/")) {
            c.client();
            List<String> accounts = List.of(c.str("account_id").split(","));
            for (String id : accounts) if (!id.isEmpty()) own(c, id.trim());
            String types = c.str("type");
            String from = date(c.str("date__gte")), to = date(c.str("date__lte"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : db.getAsJsonArray("operations")) {
                JsonObject op = e.getAsJsonObject();
                String d = op.get("date").getAsString().substring(0, 10);
                if (accounts.contains(op.get("account_id").getAsString())
                        && (types.isEmpty() || List.of(types.split(",")).contains(op.get("type").getAsString()))
                        && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                    list.add(op);
                }
            }
            boolean desc = !c.str("ordering").equals("date");
            list.sort((x, y) -> (desc ? -1 : 1) * x.get("date").getAsString().compareTo(y.get("date").getAsString()));
            JsonArray page = new JsonArray();
            int offset = c.str("offset").isEmpty() ? 0 : c.integer("offset");
            for (int i = offset; i < Math.min(list.size(), offset + PAGE); i++) page.add(operation(s, list.get(i)));
            return obj("err_code", 0, "message", "", "operations", page, "total", list.size());
        }
        if (c.is("GET", "initial_offerings/")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("initial_offerings")) {
                JsonObject io = e.getAsJsonObject();
                JsonObject sec = security(s, io);
                list.add(obj("bond_yield", io.get("bond_yield"), "bond_yield_iis", io.get("bond_yield_iis"), "display_order", io.get("display_order"),
                        "id", io.get("id"), "image_url", io.get("image_url"), "short_name", sec.get("short_name"),
                        "placement_period", io.get("placement_period"), "septem_credit_rating", AccountsArea.rating(s, sec)));
            }
            return obj("initial_offerings", list);
        }
        if (c.is("GET", "initial_offerings/(\\d+)/")) return offering(s, s.byId("initial_offerings", c.group(1)));
        if (c.is("GET", "initial_offerings/(\\d+)/commission/")) {
            own(c, c.integer("account_id"));
            JsonObject sec = security(s, s.byId("initial_offerings", c.group(1)));
            return obj("commission", commissionOf(s, c.integer("volume") * num(sec, "face_value")));
        }
        if (c.is("POST", "initial_offerings/(\\d+)/create_preorder/")) {
            JsonObject a = own(c, c.integer("account_id"));
            JsonObject io = s.byId("initial_offerings", c.group(1));
            if (java.time.OffsetDateTime.parse(io.get("closing").getAsString()).isBefore(java.time.OffsetDateTime.now())) {
                throw new Fail(400, 90, "Приём заявок на размещение закрыт");
            }
            JsonObject p = preorder(s, a, security(s, io), PRIMARY, c.integer("volume"), 100, io.get("deal_date").getAsString());
            p.add("initial_offering_id", io.get("id"));
            db.getAsJsonArray("preorders").remove(p);
            db.getAsJsonArray("initial_preorders").add(p);
            Sms.Code code = s.sms.issue(c.phone(), 3, obj("initial_preorder_id", p.get("id")));
            return obj("sms_id", code.id, "attempts_left", code.attemptsLeft, "sms_code_send_interval_seconds", Sms.INTERVAL);
        }
        if (c.is("POST", "initial_offerings/(\\d+)/confirm_preorder/")) {
            c.client();
            Sms.Code code = s.sms.checkById(c.integer("sms_id"), c.str("sms_code"));
            JsonObject p = s.byId("initial_preorders", code.payload.get("initial_preorder_id").getAsInt());
            stillPending(p);
            // stays active with the money reserved until the placement day
            p.addProperty("status", ACTIVE);
            return obj("id", p.get("id"));
        }
        if (c.is("GET", "initial_preorders/")) {
            JsonObject a = own(c, c.integer("account_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.where("initial_preorders", "account_id", a.get("id").getAsInt())) {
                if (p.get("status").getAsInt() != PENDING) list.add(0, p);
            }
            JsonArray page = new JsonArray();
            int offset = c.str("offset").isEmpty() ? 0 : c.integer("offset");
            int limit = c.str("limit").isEmpty() ? PAGE : c.integer("limit");
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                JsonObject p = list.get(i);
                JsonObject sec = security(s, p);
                page.add(obj("image_url", s.byId("initial_offerings", p.get("initial_offering_id").getAsInt()).get("image_url"),
                        "abs_price", p.get("abs_price"), "creation_date", shown(p.get("creation_date")), "face_value", sec.get("face_value"),
                        "id", p.get("id"), "issue_size", sec.get("issue_size"), "issuer_id", sec.get("issuer_id").getAsString(),
                        "refill_amount", refill(s, p), "reserved", p.get("reserved"), "status", p.get("status"), "volume", p.get("volume")));
            }
            return obj("initial_preorders", page, "total", list.size());
        }
        if (c.is("GET", "initial_preorders/(\\d+)/")) {
            JsonObject p = ownPreorder(c, "initial_preorders", c.group(1));
            JsonObject io = s.byId("initial_offerings", p.get("initial_offering_id").getAsInt());
            JsonObject sec = security(s, p);
            JsonObject issuer = s.byId("issuers", sec.get("issuer_id").getAsInt());
            // allocated on the placement day, in the zoned form the app reads for closing and allocation
            return obj("image_url", io.get("image_url"), "account_id", p.get("account_id"), "allocation_date", io.get("deal_date").getAsString() + "T10:00:00+03:00",
                    "allocation", p.get("processed_volume"), "closing", io.get("closing"), "coupon_value", io.get("coupon"), "creation_date", shown(p.get("creation_date")),
                    "deal_date", io.get("deal_date"), "face_value", sec.get("face_value"), "id", p.get("id"), "idea_id", null,
                    "security_issuer_industry", issuer.get("industry"), "isin", sec.get("isin"), "period", io.get("period").getAsString(),
                    "refill_amount", refill(s, p), "reg_no", sec.get("reg_no"), "reserved", p.get("reserved"),
                    "security_issuer_credit_rating", AccountsArea.rating(s, sec), "security_id", sec.get("id"), "short_name", sec.get("short_name"),
                    "status", p.get("status"), "volume", p.get("volume"), "left", p.get("left"));
        }
        return NONE;
    }

    private static JsonObject security(StubServer s, JsonObject withSecurityId) {
        return s.byId("securities", withSecurityId.get("security_id").getAsInt());
    }

    private static JsonObject security(JsonObject sec) {
        JsonObject o = sec.deepCopy();
        o.remove("issuer_id");
        o.addProperty("err_code", 0);
        return o;
    }

    private static JsonObject idea(StubServer s, JsonObject i) {
        JsonObject sec = security(s, i);
        JsonObject o = AccountsArea.ideaInfo(s, i);
        for (String f : new String[]{"status", "yield", "yield_iis", "matdays", "display_order"}) o.add(f, i.get(f));
        o.add("idea_yield", i.get("yield"));
        o.addProperty("issuer_septem_credit_rating", AccountsArea.rating(s, sec));
        JsonObject k = i.getAsJsonObject("next_coupon");
        o.add("next_coupon", k == null ? null : copy(k, "payment_date", "payment_number", "payments_total", "coupons_count_in_current_year", "payout_p", "payout_r"));
        return o;
    }

    /** How many bonds the account's free cash buys, and the income one bond brings to repayment. */
    private static JsonObject calculator(Call c, JsonObject idea, String accountId) {
        StubServer s = c.server;
        JsonObject sec = security(s, idea);
        double free = 0;
        if (!accountId.isEmpty() && !accountId.equals("0") && c.clientId != null) {
            JsonObject a = own(c, accountId);
            free = num(a, "balance") - num(a, "reserved");
        }
        double price = num(idea, "offer_price") * (1 + commissionRate(s));
        int max = (int) Math.min(num(idea, "offer_volume"), Math.floor(free / price));
        double days = num(sec, "days_to_repayment");
        double income = round2(num(sec, "year_payment_value") * days / 365 + num(sec, "face_value") - num(idea, "offer_price"));
        return obj("income", income, "max_scale", (double) max, "max_second_scale", round2(Math.max(free, 0)));
    }

    /** An idea's price in percent of its bond's face value. */
    private static double percent(StubServer s, JsonObject idea, String price) {
        return round2(num(idea, price) * 100 / num(security(s, idea), "face_value"));
    }

    private static double commissionRate(StubServer s) {
        return s.db.get("commission_percent").getAsDouble() / 100;
    }

    private static double commissionOf(StubServer s, double amount) {
        return round2(amount * commissionRate(s));
    }

    private static JsonObject commission(StubServer s, double amount, String name) {
        double v = commissionOf(s, amount);
        return obj("err_code", 0, "message", "", "total", Math.round(v),
                "commissions_list", List.of(obj("value", v, "commission_type", 1, "commission_type_name", "Брокерская комиссия: " + name)));
    }

    private static JsonObject ownAsset(Call c, int assetId) {
        JsonObject as = c.server.byId("assets", assetId);
        own(c, as.get("account_id").getAsInt());
        return as;
    }

    private static JsonObject ownPreorder(Call c, String table, Object id) {
        JsonObject p = c.server.byId(table, Integer.parseInt(String.valueOf(id)));
        own(c, p.get("account_id").getAsInt());
        return p;
    }

    /** A new preorder awaiting its SMS; a buy reserves its money, a sale its bonds. */
    /** A new preorder awaiting its SMS at a clean price in percent of the face value. */
    private static JsonObject preorder(StubServer s, JsonObject a, JsonObject sec, int type, int volume, double price, String validDate) {
        if (a.get("status").getAsInt() != 1) throw new Fail(400, 73, "Счёт закрыт или заблокирован");
        if (volume <= 0) throw new Fail(400, 3, "Количество должно быть больше нуля");
        // a preorder left without its SMS gives back what it held
        for (JsonObject old : s.where("preorders", "account_id", a.get("id").getAsInt())) {
            if (old.get("status").getAsInt() == PENDING) cancel(s, old);
        }
        for (JsonObject old : s.where("initial_preorders", "account_id", a.get("id").getAsInt())) {
            if (old.get("status").getAsInt() == PENDING) cancel(s, old);
        }
        double abs = round2(num(sec, "face_value") * price / 100);
        double amount = round2(volume * abs);
        double reserve = 0;
        if (type == SALE) {
            JsonObject as = holding(s, a, sec, false);
            if (as == null || as.get("volume").getAsInt() - num(as, "reserved_volume") < volume) {
                throw new Fail(400, 74, "Недостаточно бумаг для продажи");
            }
            as.addProperty("reserved_volume", num(as, "reserved_volume") + volume);
        } else {
            reserve = round2(amount + commissionOf(s, amount));
            if (reserve > num(a, "balance") - num(a, "reserved") + 0.001) {
                throw new Fail(400, 70, "Недостаточно средств: нужно " + reserve + " ₽");
            }
            a.addProperty("reserved", round2(num(a, "reserved") + reserve));
        }
        JsonObject idea = null;
        for (JsonObject i : s.where("ideas", "security_id", sec.get("id").getAsInt())) idea = i;
        JsonObject p = obj("id", s.nextId++, "account_id", a.get("id"), "security_id", sec.get("id"),
                "idea_id", idea == null ? null : idea.get("id"), "type", type, "status", PENDING, "volume", volume, "left", volume,
                "price", price, "abs_price", abs, "creation_date", StubServer.now(), "valid_date", validDate.isEmpty() ? StubServer.today() : validDate,
                "cancelled", null, "completion_dt", null, "processed_volume", 0, "processed_amount", 0.0, "reserved", reserve);
        s.db.getAsJsonArray("preorders").add(p);
        return p;
    }

    private static JsonObject holding(StubServer s, JsonObject a, JsonObject sec, boolean create) {
        for (JsonObject as : s.where("assets", "account_id", a.get("id").getAsInt())) {
            if (as.get("security_id").getAsInt() == sec.get("id").getAsInt()) return as;
        }
        if (!create) return null;
        JsonObject idea = null;
        for (JsonObject i : s.where("ideas", "security_id", sec.get("id").getAsInt())) idea = i;
        JsonObject as = obj("id", s.nextId++, "account_id", a.get("id"), "security_id", sec.get("id"),
                "idea_id", idea == null ? null : idea.get("id"), "volume", 0, "avg_price", 0.0);
        s.db.getAsJsonArray("assets").add(as);
        return as;
    }

    /** Executes an active preorder when the market allows: a buy at or above the offer, a sale at or below the bid. */
    private static void execute(StubServer s, JsonObject p) {
        JsonObject sec = security(s, p);
        JsonObject idea = null;
        for (JsonObject i : s.where("ideas", "security_id", sec.get("id").getAsInt())) idea = i;
        int type = p.get("type").getAsInt();
        if (idea == null || type == PRIMARY) return;
        boolean sale = type == SALE;
        double market = num(idea, sale ? "bid_price" : "offer_price");
        double marketPercent = round2(market * 100 / num(sec, "face_value"));
        if (sale ? num(p, "price") > marketPercent : num(p, "price") < marketPercent) return;
        JsonObject a = s.byId("accounts", p.get("account_id").getAsInt());
        int volume = p.get("left").getAsInt();
        double amount = round2(volume * market);
        double fee = commissionOf(s, amount);
        JsonObject as = holding(s, a, sec, true);
        if (sale) {
            as.addProperty("reserved_volume", num(as, "reserved_volume") - volume);
            as.addProperty("volume", as.get("volume").getAsInt() - volume);
            a.addProperty("income_total", round2(num(a, "income_total") + amount - volume * num(as, "avg_price")));
            a.addProperty("income_year", round2(num(a, "income_year") + amount - volume * num(as, "avg_price")));
        } else {
            a.addProperty("reserved", round2(num(a, "reserved") - num(p, "reserved")));
            int had = as.get("volume").getAsInt();
            as.addProperty("avg_price", round2((had * num(as, "avg_price") + amount) / (had + volume)));
            as.addProperty("volume", had + volume);
            p.addProperty("reserved", 0.0);
        }
        JsonObject op = move(s, a, sale ? amount - fee : -(amount + fee), sale ? 3 : 2, null);
        op.addProperty("amount", amount);
        op.add("idea_id", idea.get("id"));
        JsonObject d = op.getAsJsonObject("details");
        d.addProperty("volume", volume);
        d.add("idea_name", sec.get("name"));
        d.addProperty("price", market);
        d.addProperty("clear_price", round2(market * 100 / num(sec, "face_value")));
        d.add("accrued_interest", sec.get("accrued_interest"));
        d.add("isin", sec.get("isin"));
        JsonElement logo = s.byId("issuers", sec.get("issuer_id").getAsInt()).get("logo");
        d.add("issuer_logo_url", logo);
        d.add("commissions", StubServer.json(List.of(obj("id", s.nextId++, "amount", fee, "date", StubServer.today()))));
        d.addProperty("order_date", StubServer.today());
        // the history reads the preorder's date as a zoned date-time
        d.add("preorder", obj("id", p.get("id"), "creation_date", p.get("creation_date").getAsString() + "+03:00"));
        p.addProperty("status", EXECUTED);
        p.addProperty("left", 0);
        p.addProperty("processed_volume", volume);
        p.addProperty("processed_amount", amount);
        p.addProperty("completion_dt", StubServer.now());
    }

    /** A preorder's code confirms it only while it still holds its money or bonds (a newer preorder on the account releases them). */
    private static void stillPending(JsonObject p) {
        if (p.get("status").getAsInt() != PENDING) {
            throw new Fail(400, 75, "Заявка отменена: зарезервированные под неё средства или бумаги уже освобождены. Оформите заявку заново.");
        }
    }

    private static void cancel(StubServer s, JsonObject p) {
        int status = p.get("status").getAsInt();
        if (status != ACTIVE && status != PENDING) throw new Fail(400, 75, "Заявка уже исполнена или отменена");
        JsonObject a = s.byId("accounts", p.get("account_id").getAsInt());
        if (p.get("type").getAsInt() == SALE) {
            JsonObject as = holding(s, a, security(s, p), false);
            if (as != null) as.addProperty("reserved_volume", num(as, "reserved_volume") - p.get("left").getAsInt());
        } else {
            a.addProperty("reserved", round2(num(a, "reserved") - num(p, "reserved")));
            p.addProperty("reserved", 0.0);
        }
        p.addProperty("status", CANCELED);
        p.addProperty("cancelled", StubServer.now());
    }

    private static double refill(StubServer s, JsonObject p) {
        JsonObject a = s.byId("accounts", p.get("account_id").getAsInt());
        return round2(Math.max(0, num(p, "volume") * num(p, "abs_price") - num(p, "reserved") - (num(a, "balance") - num(a, "reserved"))));
    }

    private static JsonObject preorderJson(StubServer s, JsonObject p) {
        JsonObject sec = security(s, p);
        JsonObject issuer = s.byId("issuers", sec.get("issuer_id").getAsInt());
        JsonObject o = copy(p, "id", "creation_date", "valid_date", "cancelled", "completion_dt", "status", "volume", "left",
                "type", "price", "idea_id", "processed_volume", "processed_amount");
        o.addProperty("creation_date", shown(p.get("creation_date")));
        o.addProperty("amount", round2(num(p, "volume") * num(p, "abs_price")));
        o.addProperty("abs_price", num(p, "abs_price"));
        o.add("isin", sec.get("isin"));
        o.add("security_short_name", sec.get("short_name"));
        o.add("security_issuer_industry", issuer.get("industry"));
        o.addProperty("security_issuer_credit_rating", AccountsArea.rating(s, sec));
        JsonElement idea = p.get("idea_id");
        o.add("image_url", idea == null || idea.isJsonNull() ? null : s.byId("ideas", idea.getAsInt()).get("image_url"));
        return o;
    }

    private static JsonObject offering(StubServer s, JsonObject io) {
        JsonObject sec = security(s, io);
        JsonObject issuer = s.byId("issuers", sec.get("issuer_id").getAsInt());
        long left = java.time.Duration.between(java.time.OffsetDateTime.now(), java.time.OffsetDateTime.parse(io.get("closing").getAsString())).getSeconds();
        JsonObject o = copy(io, "bond_yield", "bond_yield_iis", "closing", "coupon", "deal_date", "offer_date", "description",
                "id", "image_url", "info_link", "instructions", "period", "placement_period", "reserve", "security_id");
        for (String f : new String[]{"category_text", "face_value", "issue_size", "short_name", "reg_no", "repayment_date"}) o.add(f, sec.get(f));
        o.add("credit_ratings", issuer.get("credit_ratings"));
        o.add("industry", issuer.get("industry"));
        o.addProperty("septem_credit_rating", AccountsArea.rating(s, sec));
        o.addProperty("till_book_closing_seconds", Math.max(0, left));
        return o;
    }

    private static JsonObject operation(StubServer s, JsonObject op) {
        JsonObject o = op.deepCopy();
        o.remove("bank_account_id");
        o.add("account_number", s.byId("accounts", op.get("account_id").getAsInt()).get("contract_number"));
        return o;
    }

    /** A preorder's creation date as the app shows it as sent (dd.MM.yyyy). */
    private static String shown(JsonElement dateTime) {
        return java.time.LocalDateTime.parse(dateTime.getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /** A query date as yyyy-MM-dd (accepts that form, dd.MM.yyyy or an ISO date-time). */
    private static String date(String d) {
        if (d.matches("\\d{2}\\.\\d{2}\\.\\d{4}.*")) return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }
}
