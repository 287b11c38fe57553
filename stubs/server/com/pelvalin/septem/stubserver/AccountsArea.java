package com.pelvalin.septem.stubserver;

import static com.pelvalin.septem.stubserver.StubServer.copy;
import static com.pelvalin.septem.stubserver.StubServer.num;
import static com.pelvalin.septem.stubserver.StubServer.obj;
import static com.pelvalin.septem.stubserver.StubServer.round2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvalin.septem.stubserver.StubServer.Call;
import com.pelvalin.septem.stubserver.StubServer.Fail;
import com.pelvalin.septem.stubserver.StubServer.Page;
import com.pelvalin.septem.stubserver.StubServer.Sms;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the broker backend's account part: accounts and their assets, account
 * descriptions, opening and closing, withdrawals, bank accounts, refill receipts, cash usage,
 * strategies, tariffs, taxes, signed documents and the broker and depo reports (a small PDF).
 */
final class AccountsArea implements StubServer.Area {

    @Override
    public Object handle(Call c) {
        StubServer s = c.server;
        JsonObject db = s.db;
        if (c.is("GET", "get_accounts/")) {
            JsonObject cl = c.client();
            JsonArray list = new JsonArray();
            double[] total = new double[7];
            for (JsonObject a : s.where("accounts", "client_id", c.clientId)) {
                JsonObject sum = summary(s, a);
                list.add(obj("id", a.get("id"), "status", a.get("status"), "have_orders", !activePreorders(s, a).isEmpty(),
                        "summary", sum, "account_info", accountInfo(a, cl, true)));
                String[] k = {"balance", "total_value", "income_total", "income_year", "reserved"};
                for (int i = 0; i < k.length; i++) total[i] += num(sum, k[i]);
            }
            JsonObject all = obj("balance", round2(total[0]), "total_value", round2(total[1]), "income_total", round2(total[2]),
                    "income_total_percent", percent(total[2], total[1]), "income_year", round2(total[3]),
                    "income_year_percent", percent(total[3], total[1]), "reserved", round2(total[4]));
            return obj("err_code", 0, "message", "", "accounts", list, "summary", all,
                    "current", 0, "current_account_id", cl.has("current_account_id") ? cl.get("current_account_id") : list.size() > 0 ? list.get(0).getAsJsonObject().get("id") : null);
        }
        if (c.is("POST", "set_current_account/")) {
            c.client().add("current_account_id", own(c, c.integer("account_id")).get("id"));
            return obj("err_code", 0, "message", "");
        }
        if (c.is("GET", "get_assets/")) {
            JsonObject a = own(c, c.integer("account_id"));
            JsonArray assets = new JsonArray();
            for (JsonObject as : s.where("assets", "account_id", a.get("id").getAsInt())) {
                if (as.get("volume").getAsInt() > 0) assets.add(asset(s, as));
            }
            JsonObject sum = summary(s, a);
            JsonObject info = obj("account_id", a.get("id"), "account_info", accountInfo(a, c.client(), false), "assets", assets,
                    "balance", num(a, "balance"), "available_balance", round2(num(a, "balance") - num(a, "reserved")),
                    "total_balance", sum.get("total_value"), "total_yield", sum.get("income_total"), "fin_result", sum.get("income_total"),
                    "fees", 0, "sales_commissions", 0, "tax_retention", 0);
            return obj("err_code", 0, "message", "", "assets_info", info);
        }
        if (c.is("GET", "get_asset_info/")) return assetInfo(c, c.integer("asset_id"));
        if (c.is("GET", "account_description/(\\d+)/")) return description(s, c.group(1));
        if (c.is("GET", "account_descriptions/")) {
            JsonObject d = description(s, c.integer(c.str("accountId").isEmpty() ? "account_type" : "accountId"));
            d.addProperty("err_code", 0);
            return d;
        }
        if (c.is("GET", "accounts/(\\d+)/description/")) {
            JsonObject a = own(c, c.group(1));
            JsonObject d = description(s, a.get("contract_type").getAsInt());
            for (String k : new String[]{"contract_number", "contract_date", "end_date", "status"}) d.add(k, a.get(k));
            return d;
        }
        if (c.is("GET", "get_end_user_statement/")) {
            JsonObject cl = c.client();
            // the app cuts the last <li> out of the body as the text of its consent checkbox
            return obj("err_code", 0, "message", "", "body", "<p>Заявление " + cl.get("last_name").getAsString() + " "
                    + cl.get("first_name").getAsString() + " о присоединении к регламенту (" + c.str("slug") + ").</p>"
                    + "<ul><li><p>Подтверждаю, что ознакомлен с документами</p>"
                    + "<p class=\"justify\" id=\"cash_usage\">Даю согласие на использование денежных средств. </p> </li></ul>");
        }
        if (c.is("POST", "send_end_user_statement/")) {
            c.client().addProperty("statement_sent", c.str("slug"));
            return obj("err_code", 0, "message", "");
        }
        if (c.is("POST", "accounts/")) {
            c.client();
            int type = c.integer("account_type");
            description(s, type);
            Sms.Code code = s.sms.issue(c.phone(), 6, obj("account_type", type, "cash_usage_confirmed", c.body.get("cash_usage_confirmed")));
            return obj("sms_id", code.id, "attempts_left", code.attemptsLeft, "sms_code_send_interval_seconds", Sms.INTERVAL);
        }
        if (c.is("POST", "accounts/confirm/")) {
            c.client();
            Sms.Code code = s.sms.checkById(c.integer("sms_id"), c.str("sms_code"));
            JsonObject a = openAccount(s, c.clientId, code.payload.get("account_type").getAsInt());
            JsonElement cash = code.payload.get("cash_usage_confirmed");
            if (cash != null && !cash.isJsonNull()) a.add("cash_usage_confirmed", cash);
            return obj("account_id", a.get("id"));
        }
        if (c.is("POST", "new_account/")) {
            c.client();
            int type = c.integer("account_type");
            description(s, type);
            s.sms.check(c.phone(), c.str("sms_code"), false, 6);
            return obj("err_code", 0, "message", "", "account_id", openAccount(s, c.clientId, type).get("id"));
        }
        if (c.is("GET", "withdrawals/close_opportunity/")) {
            JsonObject a = own(c, c.integer("account_id"));
            JsonArray expected = new JsonArray();
            for (JsonObject as : s.where("assets", "account_id", a.get("id").getAsInt())) {
                if (as.get("volume").getAsInt() > 0) {
                    expected.add(obj("idea_id", as.get("idea_id"), "amount", round2(value(s, as)), "volume", as.get("volume"), "asset_id", as.get("id")));
                }
            }
            boolean can = expected.size() == 0 && activePreorders(s, a).isEmpty();
            return obj("opportunity_flag", can, "text", can ? "Счёт можно закрыть после вывода средств."
                    : "На счёте есть бумаги или активные заявки: сначала продайте их.", "expected_payments", expected);
        }
        if (c.is("GET", "accounts/(\\d+)/termination_notice/")) {
            JsonObject a = own(c, c.group(1));
            JsonObject cl = c.client();
            return obj("body", "Уведомление о расторжении договора " + a.get("contract_number").getAsString() + " от "
                    + a.get("contract_date").getAsString() + ". Клиент: " + cl.get("last_name").getAsString() + " "
                    + cl.get("first_name").getAsString() + ". Остаток денежных средств: " + num(a, "balance") + " ₽.");
        }
        if (c.is("POST", "accounts/(\\d+)/close/")) {
            JsonObject a = own(c, c.group(1));
            s.sms.check(c.phone(), c.str("sms_code"), false, 21, 11);
            close(s, a);
            return obj("err_code", 0, "message", "");
        }
        if (c.is("GET", "precalculate_payout/")) {
            JsonObject a = own(c, c.integer("account_id"));
            double amount = c.dbl("amount");
            return obj("err_code", 0, "message", "", "account_id", a.get("id"), "amount", amount, "commissions", 0.0, "taxes", taxes(s, a, amount));
        }
        if (c.is("POST", "withdrawal/")) {
            JsonObject a = own(c, c.integer("account_id"));
            s.byId("bank_accounts", c.integer("bank_account_id"));
            double amount = c.dbl("amount");
            double free = num(a, "balance") - num(a, "reserved");
            if (amount <= 0 || amount > free + 0.001) throw new Fail(400, 70, "Недостаточно свободных средств: доступно " + round2(free) + " ₽");
            s.sms.check(c.phone(), c.str("sms_code"), false, 11);
            double tax = taxes(s, a, amount);
            JsonObject op = move(s, a, -amount, 1, null);
            op.addProperty("status", 0);
            JsonObject bank = s.byId("bank_accounts", c.integer("bank_account_id"));
            String acc = bank.get("settlement_account").getAsString();
            op.getAsJsonObject("details").addProperty("masked_settlement_account", acc.substring(0, 4) + "****" + acc.substring(acc.length() - 4));
            op.getAsJsonObject("details").add("bank_name", bank.get("bank_name"));
            op.getAsJsonObject("details").addProperty("declared_amount", amount);
            op.add("bank_account_id", bank.get("id"));
            if (tax > 0) move(s, a, 0, 8, null).addProperty("amount", tax);
            if ("true".equals(c.str("close_account"))) close(s, a);
            return obj("err_code", 0, "message", "Заявка на вывод принята", "attempts_left", 0);
        }
        if (c.is("GET", "get_bank_accounts/")) {
            c.client();
            JsonArray list = new JsonArray();
            for (JsonObject b : s.where("bank_accounts", "client_id", c.clientId)) {
                JsonObject o = b.deepCopy();
                o.remove("client_id");
                JsonArray last = new JsonArray();
                for (JsonObject op : s.where("operations", "bank_account_id", b.get("id").getAsInt())) {
                    if (last.size() < 2) {
                        last.add(obj("amount", op.get("amount"), "type", op.get("type"), "account_number", number(s, op),
                                "details", obj("order_date", op.get("date").getAsString().substring(0, 10))));
                    }
                }
                o.add("last_two_operations", last);
                list.add(o);
            }
            return obj("err_code", 0, "message", "", "bank_accounts", list);
        }
        if (c.is("POST", "add_bank_account/")) {
            c.client();
            requisites(s, c.str("bic"));
            checkSettlement(c.str("settlement_account"));
            s.sms.check(c.phone(), c.str("sms_code"), false, 7);
            JsonObject b = bankAccount(c, new JsonObject());
            b.addProperty("id", s.nextId++);
            b.addProperty("client_id", c.clientId);
            db.getAsJsonArray("bank_accounts").add(b);
            return obj("err_code", 0, "message", "", "bank_account_id", b.get("id"));
        }
        if (c.is("POST", "update_bank_account/")) {
            JsonObject b = ownBank(c);
            requisites(s, c.str("bic"));
            checkSettlement(c.str("settlement_account"));
            s.sms.check(c.phone(), c.str("sms_code"), false, 7);
            bankAccount(c, b);
            return obj("err_code", 0, "message", "");
        }
        if (c.is("POST", "delete_bank_account/")) {
            JsonObject b = ownBank(c);
            try {
                s.sms.check(c.phone(), c.str("sms_code"), false, 24, 7);
            } catch (Fail f) {
                Fail d = new Fail(400, 36, f.getMessage());
                d.extra.add("attempts_left", f.extra.get("attempts_left"));
                throw d;
            }
            db.getAsJsonArray("bank_accounts").remove(b);
            return obj("err_code", 0, "message", "");
        }
        if (c.is("GET", "get_bank_requisites/") || c.is("POST", "get_bank_requisites/")) {
            return obj("err_code", 0, "message", "", "bank_requisites", requisites(s, c.str("bic")));
        }
        if (c.is("GET", "get_receipt_data/")) {
            JsonObject a = own(c, c.integer("account_id"));
            JsonObject cl = c.client();
            return obj("err_code", 0, "message", "", "recipient", "АО «Брокер»", "bank_name", "ПАО Банк Пример", "bic", "044525225",
                    "kpp", "770101001", "bank_inn", "7701000001", "correspondent_account", "30101810400000000225",
                    "settlement_account", "40701810000000000011", "purpose", "Пополнение счёта по договору " + a.get("contract_number").getAsString()
                            + ", " + cl.get("last_name").getAsString() + " " + cl.get("first_name").getAsString() + ". НДС не облагается");
        }
        if (c.is("POST", "send_receipt/")) {
            JsonObject a = own(c, c.integer("account_id"));
            a.addProperty("receipt_sent", StubServer.now());
            return obj("err_code", 0, "message", "Реквизиты отправлены на " + c.client().get("email").getAsString());
        }
        if (c.is("POST", "add_client_receipts/") || c.is("GET", "get_client_receipts/")) {
            JsonObject a = own(c, c.integer("account_id"));
            if (!a.has("receipts")) a.add("receipts", new JsonArray());
            JsonElement images = c.body.get("images");
            if (c.method.equals("POST") && images != null && images.isJsonArray()) {
                for (JsonElement name : images.getAsJsonArray()) {
                    int id = s.nextId++;
                    a.getAsJsonArray("receipts").add(obj("account_receipt_id", id, "created", StubServer.now(),
                            "image_name", name, "image_url", "/fs/receipt" + id + ".jpg"));
                }
            }
            return obj("err_code", 0, "message", "", "total", a.getAsJsonArray("receipts").size(), "account_receipts", a.get("receipts"));
        }
        if (c.is("POST", "update_account_cash_usage/")) {
            c.client();
            s.sms.check(c.phone(), c.str("sms_code"), false, 11);
            JsonElement up = c.body.get("updated_accounts");
            if (up != null && up.isJsonArray()) {
                for (JsonElement e : up.getAsJsonArray()) {
                    // each entry: [account_id, confirmed]
                    JsonArray pair = e.getAsJsonArray();
                    own(c, pair.get(0).getAsInt()).addProperty("cash_usage_confirmed", pair.size() < 2 || pair.get(1).getAsBoolean());
                }
            }
            return obj("err_code", 0, "message", "");
        }
        if (c.is("GET", "strategy_descriptions/")) {
            String id = c.str("account_id").isEmpty() ? c.str("accountId") : c.str("account_id");
            if (!id.isEmpty()) own(c, Integer.parseInt(id));
            return obj("err_code", 0, "message", "", "strategy_descriptions", db.get("strategies"));
        }
        if (c.is("GET", "get_client_tariffs/")) {
            c.client();
            JsonArray plans = new JsonArray();
            for (JsonObject a : s.where("accounts", "client_id", c.clientId)) {
                for (JsonObject t : s.where("tariffs", "contract_type", a.get("contract_type").getAsInt())) {
                    if (!plans.contains(t)) plans.add(t);
                }
            }
            return obj("err_code", 0, "message", "", "account_tariff_plans", plans);
        }
        if (c.is("GET", "get_account_taxes_info/")) {
            JsonObject a = own(c, c.integer("account_id"));
            double rate = db.get("tax_percent").getAsDouble();
            double accrued = round2(Math.max(0, num(a, "income_year")) * rate / 100);
            double charged = 0;
            for (JsonObject op : s.where("operations", "account_id", a.get("id").getAsInt())) {
                if (op.get("type").getAsInt() == 8) charged += num(op, "amount");
            }
            return obj("err_code", 0, "message", "", "taxes_info", obj("accrued_taxes", accrued, "charged_taxes", round2(charged),
                    "tax_period", java.time.LocalDate.now().getYear(), "tax_rate", rate));
        }
        if (c.is("GET", "account_deposit_summary/(\\d+)/") || c.is("POST", "account_deposit_summary/(\\d+)/update/")) {
            JsonObject a = own(c, c.group(1));
            if (c.method.equals("POST")) a.add("client_notified", c.body.get("is_client_notified"));
            double refills = 0;
            for (JsonObject op : s.where("operations", "account_id", a.get("id").getAsInt())) {
                if (op.get("type").getAsInt() == 0 && op.get("status").getAsInt() == 1) refills += num(op, "amount");
            }
            return obj("err_code", 0, "message", "", "amount", round2(refills), "detail", "Пополнения счёта " + a.get("contract_number").getAsString());
        }
        if (c.is("GET", "signed_documents/")) {
            c.client();
            JsonArray docs = new JsonArray();
            for (JsonObject d : s.where("documents", "client_id", c.clientId)) {
                docs.add(copy(d, "id", "sign_datetime", "doc_type", "account_number", "content"));
            }
            return obj("err_code", 0, "message", "", "total", docs.size(), "documents", docs);
        }
        if (c.is("GET", "get_signed_document/")) {
            JsonObject d = ownDoc(c);
            JsonObject o = copy(d, "id", "sign_datetime", "doc_type", "account_number", "content");
            o.add("sign_date", d.get("sign_datetime"));
            o.addProperty("err_code", 0);
            return o;
        }
        if (c.is("POST", "send_signed_document_by_email/")) {
            JsonObject d = ownDoc(c);
            d.addProperty("sent_to", c.client().get("email").getAsString());
            return obj("err_code", 0, "message", "Документ отправлен на " + c.client().get("email").getAsString());
        }
        if (c.is("GET", "broker_reports/last_report_dates/")) {
            JsonObject a = own(c, c.integer("account_id"));
            return obj("start_date", a.get("contract_date"), "end_date", java.time.LocalDate.now().minusDays(1).toString());
        }
        if (c.is("POST", "broker_reports/")) {
            JsonObject a = own(c, c.integer("account_id"));
            return new Page("application/pdf", report(s, c.client(), a, c.str("start_date"), c.str("end_date")));
        }
        if (c.is("GET", "calendar/last_depo_report_date/")) {
            c.client();
            return obj("date", java.time.LocalDate.now().withDayOfMonth(1).minusDays(1).toString());
        }
        if (c.is("POST", "depo_report/")) {
            JsonObject cl = c.client();
            // the operations report is made on a date, yyyy-MM-dd; one that can't be read is refused
            if (!c.str("on_date").isEmpty() || c.str("report_type").equals("request_depo")) {
                try {
                    java.time.LocalDate.parse(c.str("on_date"));
                } catch (java.time.format.DateTimeParseException e) {
                    throw new Fail(400, 3, "Неверная дата отчёта: «" + c.str("on_date") + "»");
                }
            }
            db.getAsJsonArray("reports").add(obj("client_id", c.clientId, "report_type", c.body.get("report_type"),
                    "on_date", c.body.get("on_date"), "sent_to", cl.get("email")));
            return obj("err_code", 0, "message", "");
        }
        return NONE;
    }

    // ---- state helpers shared with the other areas ----

    static JsonObject own(Call c, Object accountId) {
        JsonObject a = c.server.byId("accounts", Integer.parseInt(String.valueOf(accountId)));
        if (a.get("client_id").getAsInt() != c.client().get("id").getAsInt()) throw new Fail(403, 3, "Это не ваш счёт");
        return a;
    }

    private static JsonObject ownBank(Call c) {
        c.client();
        JsonObject b = c.server.byId("bank_accounts", c.integer("bank_account_id"));
        if (b.get("client_id").getAsInt() != c.clientId) throw new Fail(403, 3, "Это не ваш банковский счёт");
        return b;
    }

    private static JsonObject ownDoc(Call c) {
        c.client();
        JsonObject d = c.server.byId("documents", c.integer("document_id"));
        if (d.get("client_id").getAsInt() != c.clientId) throw new Fail(403, 3, "Это не ваш документ");
        return d;
    }

    static JsonObject openAccount(StubServer s, int clientId, int type) {
        int id = s.nextId++;
        String prefix = type == 3 ? "IIS-" : type == 1 ? "BO-" : "DU-";
        JsonObject a = obj("id", id, "client_id", clientId, "status", 1, "contract_type", type,
                "contract_number", prefix + String.format("%06d", id), "contract_date", StubServer.today(), "end_date", null,
                "balance", 0.0, "reserved", 0.0, "income_total", 0.0, "income_year", 0.0, "cash_usage_confirmed", false, "tax_reduction_days", 0);
        s.db.getAsJsonArray("accounts").add(a);
        s.db.getAsJsonArray("documents").add(obj("id", s.nextId++, "client_id", clientId, "sign_datetime", StubServer.now() + "Z",
                "doc_type", "join_statement", "account_number", a.get("contract_number"),
                "content", "Прошу открыть счёт " + a.get("contract_number").getAsString() + "."));
        return a;
    }

    private static void close(StubServer s, JsonObject a) {
        for (JsonObject as : s.where("assets", "account_id", a.get("id").getAsInt())) {
            if (as.get("volume").getAsInt() > 0) throw new Fail(400, 71, "На счёте есть бумаги: сначала продайте их");
        }
        if (!activePreorders(s, a).isEmpty()) throw new Fail(400, 72, "По счёту есть активные заявки");
        a.addProperty("status", 3);
        a.addProperty("end_date", StubServer.today());
    }

    /** Changes the account's cash and writes the operation to its history. */
    static JsonObject move(StubServer s, JsonObject a, double amount, int type, String text) {
        a.addProperty("balance", round2(num(a, "balance") + amount));
        JsonObject details = new JsonObject();
        if (text != null) details.addProperty("order_date_and_number_text", text);
        JsonObject op = obj("id", s.nextId++, "type", type, "date", StubServer.now(), "amount", round2(Math.abs(amount)),
                "idea_id", null, "account_id", a.get("id"), "status", 1, "details", details);
        s.db.getAsJsonArray("operations").add(op);
        return op;
    }

    static List<JsonObject> activePreorders(StubServer s, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.where("preorders", "account_id", a.get("id").getAsInt())) {
            if (p.get("status").getAsInt() == 5) out.add(p);
        }
        for (JsonObject p : s.where("initial_preorders", "account_id", a.get("id").getAsInt())) {
            if (p.get("status").getAsInt() == 5) out.add(p);
        }
        return out;
    }

    static JsonObject ideaOf(StubServer s, JsonObject asset) {
        for (JsonObject i : s.where("ideas", "security_id", asset.get("security_id").getAsInt())) return i;
        return null;
    }

    /** Market value of a holding: volume at the bid price (face value when no idea quotes it). */
    static double value(StubServer s, JsonObject asset) {
        JsonObject idea = ideaOf(s, asset);
        double price = idea != null ? num(idea, "bid_price") : num(s.byId("securities", asset.get("security_id").getAsInt()), "face_value");
        return asset.get("volume").getAsInt() * price;
    }

    static JsonObject summary(StubServer s, JsonObject a) {
        double assets = 0;
        for (JsonObject as : s.where("assets", "account_id", a.get("id").getAsInt())) assets += value(s, as);
        double total = num(a, "balance") + assets;
        return obj("balance", round2(num(a, "balance") - num(a, "reserved")), "total_value", round2(total),
                "income_total", num(a, "income_total"), "income_total_percent", percent(num(a, "income_total"), total),
                "income_year", num(a, "income_year"), "income_year_percent", percent(num(a, "income_year"), total),
                "reserved", num(a, "reserved"));
    }

    /** A share as the app reads it: a fraction, 0.125 for 12,5 %. */
    private static Double percent(double part, double total) {
        return total <= 0 ? null : Math.round(part / total * 10000) / 10000.0;
    }

    private static JsonObject accountInfo(JsonObject a, JsonObject cl, boolean cash) {
        JsonObject o = obj("contract_number", a.get("contract_number"), "contract_type", a.get("contract_type"),
                "contract_date", a.get("contract_date"), "full_name", cl.get("last_name").getAsString() + " "
                        + cl.get("first_name").getAsString() + " " + (cl.has("middle_name") ? cl.get("middle_name").getAsString() : ""));
        if (cash) o.add("cash_usage_confirmed", a.get("cash_usage_confirmed"));
        return o;
    }

    static JsonObject ideaInfo(StubServer s, JsonObject idea) {
        JsonObject sec = s.byId("securities", idea.get("security_id").getAsInt());
        double face = num(sec, "face_value");
        return obj("id", idea.get("id"), "isin", sec.get("isin"), "name", sec.get("name"),
                "clear_bid_price_percent", round2(num(idea, "bid_price") * 100 / face),
                "clear_offer_price_percent", round2(num(idea, "offer_price") * 100 / face), "security_id", sec.get("id"),
                "bid_price", idea.get("bid_price"), "offer_price", idea.get("offer_price"), "offer_volume", idea.get("offer_volume"),
                "image_url", idea.get("image_url"));
    }

    private static JsonObject asset(StubServer s, JsonObject as) {
        JsonObject idea = ideaOf(s, as);
        JsonObject sec = s.byId("securities", as.get("security_id").getAsInt());
        double total = value(s, as);
        double bid = idea == null ? num(sec, "face_value") : num(idea, "bid_price");
        return obj("asset_id", as.get("id"), "idea_info", idea == null ? null : ideaInfo(s, idea), "volume", as.get("volume"),
                "avg_price", as.get("avg_price"), "current_yield", obj("bid", percent(bid - num(as, "avg_price"), num(as, "avg_price"))),
                "fin_result", obj("bid", round2(total - as.get("volume").getAsInt() * num(as, "avg_price"))),
                "total_value", round2(total), "security_info", obj("short_name", sec.get("short_name"), "rating", rating(s, sec)));
    }

    static String rating(StubServer s, JsonObject sec) {
        // the app's own scale (0..10) is kept among the issuer's ratings under the agency "Септем"
        for (JsonElement e : s.byId("issuers", sec.get("issuer_id").getAsInt()).getAsJsonArray("credit_ratings")) {
            if (e.getAsJsonObject().get("agency").getAsString().equals("Септем")) return e.getAsJsonObject().get("rating").getAsString();
        }
        return "";
    }

    private static JsonObject assetInfo(Call c, int assetId) {
        StubServer s = c.server;
        JsonObject as = s.byId("assets", assetId);
        own(c, as.get("account_id").getAsInt());
        JsonObject sec = s.byId("securities", as.get("security_id").getAsInt());
        JsonObject issuer = s.byId("issuers", sec.get("issuer_id").getAsInt());
        JsonObject idea = ideaOf(s, as);
        int volume = as.get("volume").getAsInt();
        double face = num(sec, "face_value");
        double invest = volume * num(as, "avg_price");
        JsonArray coupons = new JsonArray();
        double couponsSum = 0;
        String next = null;
        double nextAmount = 0;
        for (JsonObject k : s.where("coupons", "security_id", sec.get("id").getAsInt())) {
            JsonObject o = k.deepCopy();
            o.remove("security_id");
            o.addProperty("amount", round2(num(k, "amount") * volume));
            coupons.add(o);
            if (k.get("time_position").getAsInt() == 1) {
                // the face value paid at repayment is counted below
                if (k.get("payment_type").getAsInt() == 0) couponsSum += num(k, "amount") * volume;
                if (next == null) {
                    next = k.get("date").getAsString();
                    nextAmount = round2(num(k, "amount") * volume);
                }
            }
        }
        double toRepay = round2(couponsSum + volume * face - invest);
        String offer = sec.getAsJsonArray("offer_calendar").size() == 0 ? null
                : sec.getAsJsonArray("offer_calendar").get(0).getAsJsonObject().get("offer_date").getAsString();
        return obj("asset_id", as.get("id"), "idea_id", as.get("idea_id"), "buy_action_enabled", idea != null && idea.get("status").getAsInt() == 1,
                "volume", volume, "security_info", obj("id", sec.get("id"), "short_name", sec.get("short_name"), "isin", sec.get("isin"),
                        "issuer_industry", issuer.get("industry"), "issuer_logo", issuer.get("logo"), "rating", issuer.get("score")),
                "high_bid", idea == null ? 100 : round2(num(idea, "bid_price") * 100 / face), "coupons", coupons,
                "income_to_repayment_info", obj("amount", toRepay, "yield_value", percent(toRepay, invest), "date_text", sec.get("repayment_date")),
                "income_to_offer_info", offer == null ? null : obj("amount_offer", round2(toRepay / 2), "yield_value_offer", percent(toRepay / 2, invest), "date_text_offer", offer),
                "current_income_info", obj("amount", round2(value(s, as) - invest), "next_payment_amount", nextAmount, "next_payment_date", next,
                        "investment_amount", round2(invest), "present_value", round2(value(s, as))),
                "current_prices_info", obj("offer_price", idea == null ? null : idea.get("offer_price"), "asset_yield", idea == null ? null : percent(num(idea, "yield"), 100)));
    }

    private static JsonObject description(StubServer s, Object type) {
        for (JsonObject d : s.where("account_types", "contract_type", type)) return d.deepCopy();
        throw new Fail(400, 3, "Неизвестный тип счёта " + type);
    }

    private static double taxes(StubServer s, JsonObject a, double amount) {
        double total = num(summary(s, a), "total_value");
        double income = Math.max(0, num(a, "income_year"));
        if (total <= 0 || a.get("contract_type").getAsInt() == 3 && a.get("tax_reduction_days").getAsInt() > 0) {
            return 0;
        }
        return round2(income * Math.min(1, amount / total) * s.db.get("tax_percent").getAsDouble() / 100);
    }

    private static JsonObject requisites(StubServer s, String bic) {
        for (JsonObject b : s.where("banks", "bic", bic)) return b;
        throw new Fail(400, 80, "Банк с БИК " + bic + " не найден");
    }

    private static void checkSettlement(String account) {
        if (!account.matches("\\d{20}")) throw new Fail(400, 81, "Номер счёта должен состоять из 20 цифр");
    }

    private static JsonObject bankAccount(Call c, JsonObject b) {
        JsonObject bank = requisites(c.server, c.str("bic"));
        for (String k : new String[]{"settlement_account", "bic", "purpose"}) b.addProperty(k, c.str(k));
        for (String k : new String[]{"bank_name", "bank_location", "correspondent_account"}) {
            b.addProperty(k, c.str(k).isEmpty() ? bank.get(k).getAsString() : c.str(k));
        }
        return b;
    }

    private static String number(StubServer s, JsonObject op) {
        return s.byId("accounts", op.get("account_id").getAsInt()).get("contract_number").getAsString();
    }

    /** A one-page PDF listing the account's cash, holdings and the period's operations. */
    private static byte[] report(StubServer s, JsonObject cl, JsonObject a, String from, String to) {
        List<String> lines = new ArrayList<>();
        lines.add("Broker report " + a.get("contract_number").getAsString() + "  " + from + " - " + to);
        lines.add("Client id " + cl.get("id").getAsInt() + ", contract type " + a.get("contract_type").getAsInt());
        lines.add("Cash " + num(a, "balance") + " RUB, reserved " + num(a, "reserved") + " RUB");
        for (JsonObject as : s.where("assets", "account_id", a.get("id").getAsInt())) {
            JsonObject sec = s.byId("securities", as.get("security_id").getAsInt());
            lines.add(sec.get("isin").getAsString() + " x " + as.get("volume").getAsInt() + " = " + round2(value(s, as)) + " RUB");
        }
        for (JsonObject op : s.where("operations", "account_id", a.get("id").getAsInt())) {
            String d = op.get("date").getAsString().substring(0, 10);
            if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                lines.add(d + "  type " + op.get("type").getAsInt() + "  " + num(op, "amount") + " RUB");
            }
        }
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
