package com.pelvalin.septem.stubserver;

import static com.pelvalin.septem.stubserver.StubServer.copy;
import static com.pelvalin.septem.stubserver.StubServer.obj;
import static com.pelvalin.septem.stubserver.StubServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvalin.septem.stubserver.StubServer.Call;
import com.pelvalin.septem.stubserver.StubServer.Fail;
import com.pelvalin.septem.stubserver.StubServer.Sms;

import java.util.Map;

/**
 * Stands in for the broker backend's sign-in and profile part: app version, feature toggles,
 * settings, login, demo login, SMS codes, password reset, phone change, profile, e-mail,
 * promo codes, risk profile, devices, ESIA and SMEV registration, offer and chat credentials.
 */
final class AuthArea implements StubServer.Area {

    static final String[] CLIENT_INFO = {"id", "first_name", "middle_name", "last_name", "birth_date", "birth_place",
            "document_number", "issued_authority", "department_code", "issue_date", "inn", "snils", "address",
            "postal_address", "phone", "address_details", "postal_address_details", "address_fields_equals", "bic",
            "email", "bank_account", "profile_data_renew_status", "enable_edit_fio"};

    @Override
    public Object handle(Call c) {
        StubServer s = c.server;
        JsonObject db = s.db;
        if (c.is("GET", "healthcheck/")) return new JsonObject();
        if (c.is("GET", "app_version/")) return db.get("app_version");
        if (c.is("GET", "feature_toggles/")) return obj("features", db.get("features"));
        if (c.is("GET", "get_application_settings/")) return db.get("application_settings");
        if (c.is("GET", "get_support_settings/")) {
            return copy(db.getAsJsonObject("application_settings"), "err_code", "message", "support_telegram_nick",
                    "support_telegram_phone", "default_hello_message");
        }
        if (c.is("POST", "login/")) return login(c);
        if (c.is("POST", "demo_login/")) {
            if (!c.str("sms_code").isEmpty()) s.sms.check(c.str("phone"), c.str("sms_code"), false, 5);
            for (JsonObject cl : s.where("clients", "demo", true)) {
                return obj("err_code", 0, "message", "", "key", s.newToken(cl.get("id").getAsInt()));
            }
        }
        if (c.is("POST", "send_sms_code/")) {
            // a client the broker has blocked gets no code: the client's "blocked" in seed.json holds
            // err_code (55, 56 or 57), message and, for 57, "until" (the time left goes as timeout_seconds)
            JsonObject cl = byPhone(s, c.str("number"));
            JsonObject block = cl == null ? null : cl.getAsJsonObject("blocked");
            long left = block == null || !block.has("until") ? 0 : java.time.Duration.between(java.time.LocalDateTime.now(),
                    java.time.LocalDateTime.parse(block.get("until").getAsString())).getSeconds();
            if (block != null && (!block.has("until") || left > 0)) {
                throw new Fail(400, block.get("err_code").getAsInt(), block.get("message").getAsString()).with("timeout_seconds", left);
            }
        }
        if (c.is("POST", "send_sms_code/")) {
            String number = c.str("number");
            int op = c.str("op_type").isEmpty() ? 0 : c.integer("op_type");
            Sms.Code code = s.sms.issue(number, op, null);
            return smsSent(s, code);
        }
        if (c.is("POST", "check_sms_code/")) {
            Sms.Code code = s.sms.check(c.str("number"), c.str("code"), true);
            return obj("err_code", 0, "message", "", "attempts_left", code.attemptsLeft);
        }
        if (c.is("POST", "reset_password/")) {
            String phone = c.str("phone");
            JsonObject cl = byPhone(s, phone);
            if (cl == null) throw new Fail(400, 3, "Клиент с таким телефоном не найден");
            s.sms.check(phone, c.str("sms_code"), false, 1);
            // the new password goes to the phone as the next SMS
            Sms.Code pass = s.sms.issue(phone, 100, null);
            pass.code = String.format("%08d", Math.abs(new java.util.Random().nextInt(100000000)));
            cl.addProperty("password", pass.code);
            s.sms.codes.remove(pass);
            return obj("err_code", 0, "message", "Новый пароль отправлен в СМС", "attempts_left", 0);
        }
        if (c.is("GET", "auth_esia/")) {
            return obj("err_code", 0, "message", "", "url", s.url() + "/esia/login?state=st" + (s.nextId++));
        }
        if (c.is("POST", "handle_esia_code/")) {
            JsonArray codes = db.getAsJsonArray("esia_codes");
            if (!codes.remove(new com.google.gson.JsonPrimitive(c.str("code")))) {
                throw new Fail(400, 3, "Код ЕСИА недействителен");
            }
            String eId = "E" + (s.nextId++);
            db.add("esia_" + eId, db.get("esia_person"));
            return obj("err_code", 0, "message", "", "client_info", db.get("esia_person"), "trusted", true, "e_id", eId, "key", null);
        }
        if (c.is("POST", "check_registration_data/")) {
            if (byPhone(s, c.str("phone")) != null) throw new Fail(400, 50, "Телефон уже зарегистрирован");
            for (JsonObject cl : s.where("clients", "email", c.str("email"))) {
                if (!c.str("email").isEmpty()) throw new Fail(400, 51, "E-mail уже зарегистрирован");
            }
            return obj("err_code", 0, "message", "");
        }
        if (c.is("POST", "new_client/")) {
            JsonObject info = c.body.getAsJsonObject("client_info");
            Sms.Code code = s.sms.check(phoneOf(info), c.str("sms_code"), false, 8);
            if (phoneOf(info).isEmpty()) info.addProperty("phone", "+7" + code.phone);
            JsonObject cl = newClient(s, info);
            return obj("err_code", 0, "message", "", "client_id", cl.get("id"), "key", s.newToken(cl.get("id").getAsInt()));
        }
        if (c.is("POST", "new_client_smev/")) {
            JsonObject info = c.body.getAsJsonObject("client_info");
            Sms.Code code = s.sms.check(phoneOf(info), c.str("sms_code"), false, 8);
            if (phoneOf(info).isEmpty()) info.addProperty("phone", "+7" + code.phone);
            String id = "R" + (s.nextId++);
            db.add("smev_" + id, obj("client_info", info, "checks", 0));
            return obj("err_code", 0, "message", "", "request_id", id);
        }
        if (c.is("POST", "smev_check_sms/")) {
            JsonObject req = smevRequest(db, c.str("request_id"));
            s.sms.check(phoneOf(req.getAsJsonObject("client_info")), c.str("sms_code"), true, 8);
            return obj("err_code", 0, "message", "");
        }
        if (c.is("POST", "new_client_smev_check_result/") || c.is("POST", "new_client_smev_complete/")) {
            JsonObject req = smevRequest(db, c.str("request_id"));
            if (c.body.has("client_info") && !c.body.get("client_info").isJsonNull()) {
                req.add("client_info", c.body.get("client_info"));
            }
            // the state services answer on the second check: the data verified unless the
            // request's "verified" says otherwise
            int checks = req.get("checks").getAsInt() + 1;
            req.addProperty("checks", checks);
            if (checks < 2 && !c.path.startsWith("new_client_smev_complete")) {
                return obj("err_code", 0, "message", "", "is_complete", false, "is_verified", false, "client_id", null, "key", null);
            }
            if (req.has("verified") && !req.get("verified").getAsBoolean()) {
                return obj("err_code", 0, "message", "", "is_complete", true, "is_verified", false, "client_id", null, "key", null);
            }
            // the client is made when the offer is signed by SMS, after the state services' answer
            if (c.path.startsWith("new_client_smev_complete")) {
                s.sms.check(phoneOf(req.getAsJsonObject("client_info")), c.str("sms_code"), false, 8);
                if (!req.has("client_id")) req.add("client_id", newClient(s, req.getAsJsonObject("client_info")).get("id"));
            }
            JsonElement id = req.get("client_id");
            return obj("err_code", 0, "message", "", "is_complete", true, "is_verified", true, "client_id", id,
                    "key", id == null ? null : s.newToken(id.getAsInt()));
        }
        if (c.is("GET", "get_info/")) return userInfo(c);
        if (c.is("POST", "update_info/")) {
            JsonObject cl = c.client();
            s.sms.check(c.phone(), c.str("sms_code"), false, 9);
            for (Map.Entry<String, JsonElement> e : c.body.getAsJsonObject("client_info").entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("phone") && !e.getValue().isJsonNull()) {
                    cl.add(e.getKey(), e.getValue());
                }
            }
            // the data of a client asked to renew them go to the state check (SMEV)
            if (cl.get("renew_pnd_30_days").getAsInt() != -1 || cl.get("block_pnd").getAsInt() == 1) {
                cl.addProperty("smev_pnd_status", "in_progress");
                cl.add("smev_pnd_error", null);
                cl.addProperty("pnd_checks", 0);
            }
            return obj("err_code", 0, "message", "Данные обновлены", "attempts_left", 0);
        }
        if (c.is("GET", "check_email/")) return obj("status", c.client().get("email_confirmed").getAsBoolean());
        if (c.is("GET", "send_confirm_email/") || c.is("GET", "send_repeat_email/")) {
            c.client().addProperty("email_sent", StubServer.now());
            return obj("err_code", 0, "message", "Письмо отправлено на " + c.client().get("email").getAsString(), "attempts_left", 0);
        }
        if (c.is("POST", "change_phone/")) {
            c.client();
            String number = c.str("number");
            if (byPhone(s, number) != null) throw new Fail(400, 50, "Этот номер уже используется");
            Sms.Code code = s.sms.issue(number, 30, obj("client_id", c.clientId, "number", number));
            return smsSent(s, code);
        }
        if (c.is("POST", "confirm_change_phone/")) {
            JsonObject cl = c.client();
            Sms.Code found = null;
            for (Sms.Code k : s.sms.codes) {
                if (k.opType == 30 && k.payload.get("client_id").getAsInt() == c.clientId) found = k;
            }
            if (found == null) throw new Fail(400, 28, "Код не отправлялся").with("attempts_left", 0);
            Sms.Code ok = s.sms.check(found.phone, c.str("code"), false, 30);
            cl.add("phone", ok.payload.get("number"));
            return obj("err_code", 0, "message", "Телефон изменён", "attempts_left", 0);
        }
        if (c.is("POST", "register_device/") || c.is("POST", "refresh_notifications_token/")) {
            // a device may register before anyone signs in
            JsonObject owner = c.token == null ? db : c.client();
            if (!owner.has("devices")) owner.add("devices", new JsonArray());
            owner.getAsJsonArray("devices").add(c.body);
            return obj("err_code", 0, "message", "");
        }
        if (c.is("GET", "activate_promo/")) {
            JsonObject cl = c.client();
            String code = c.str("promo_code").trim();
            JsonObject promo = null;
            for (JsonObject p : s.where("promo_codes", "code", code)) promo = p;
            if (promo == null) throw new Fail(400, 120, "Промокод не найден"); // 120: the app shows its wrong-code text
            JsonArray used = cl.getAsJsonArray("promo_codes");
            if (used.contains(promo.get("code"))) throw new Fail(400, 61, "Промокод уже активирован");
            used.add(promo.get("code"));
            for (JsonObject acc : s.where("accounts", "client_id", c.clientId)) {
                AccountsArea.move(s, acc, promo.get("bonus").getAsDouble(), 0, "Бонус по промокоду " + code);
                break;
            }
            return obj("err_code", 0, "message", "Промокод активирован");
        }
        if (c.is("GET", "get_client_finance_risk/") || c.is("POST", "get_client_finance_risk/")) {
            return obj("err_code", 0, "message", "", "finance_risk", c.client().get("finance_risk"));
        }
        if (c.is("POST", "get_client_is_possible_fill_finance_risk/")) {
            int code = c.client().getAsJsonObject("finance_risk").get("code").getAsInt();
            return obj("err_code", 0, "message", "", "is_possible_fill_finance_risk", code == 0);
        }
        if (c.is("POST", "update_client_finance_risk/")) {
            JsonObject cl = c.client();
            s.sms.check(c.phone(), c.str("sms_code"), false, 13);
            // the answers' average choice (counted from 1) of 2 or more makes the risk high, else low;
            // a choice comes as its letter (А for the first), the services of question 2 as a list
            double sum = 0;
            int n = 0;
            JsonObject answers = c.body.has("answers") ? c.body.getAsJsonObject("answers") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
                String choice = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                if (choice.length() == 1 && "АБВГД".contains(choice)) {
                    sum += "АБВГД".indexOf(choice) + 1;
                    n++;
                }
            }
            cl.add("finance_risk", s.byId("finance_risks", n > 0 && sum / n >= 2 ? 1 : 2));
            return obj("err_code", 0, "message", "", "attempts_left", 0);
        }
        if (c.is("POST", "refuse_client_finance_risk/")) {
            c.client().add("finance_risk", s.byId("finance_risks", 0));
            return obj("err_code", 0, "message", "");
        }
        if (c.is("GET", "get_end_user_offer/")) {
            return obj("err_code", 0, "message", "", "body", "Оферта на заключение договора на брокерское обслуживание. "
                    + "Принимая её, клиент присоединяется к Регламенту.");
        }
        if (c.is("POST", "send_end_user_offer/")) {
            String email = c.str("email").isEmpty() ? "" : c.str("email");
            db.add("offer_sent_to", obj("email", email, "at", StubServer.now()));
            return obj("err_code", 0, "message", "Оферта отправлена");
        }
        if (c.is("GET", "zenviren_chat/get_credentials/")) {
            JsonObject cl = c.client();
            return obj("user_id", cl.get("id").getAsInt(), "security_key", Integer.toHexString(cl.get("phone").getAsString().hashCode()));
        }
        if (c.is("GET", "quiz/quiz_url/")) {
            // the page opens in a web view that sends no token: a one-time key stands for the client
            String key = "quiz" + (s.nextId++);
            if (!db.has("quiz_keys")) db.add("quiz_keys", new JsonObject());
            db.getAsJsonObject("quiz_keys").add(key, c.client().get("id"));
            return obj("url", s.url() + "/c_api/v2/4/quiz/" + c.str("security_class") + "/?key=" + key);
        }
        if (c.is("GET", "quiz/(\\w+)/")) {
            String[][] questions = {
                    {"Что происходит с ценой облигации, когда рыночные ставки растут?", "Растёт", "Снижается", "Не меняется"},
                    {"Может ли эмитент высокодоходной облигации не выплатить купон или номинал?", "Да", "Нет"}};
            StringBuilder html = new StringBuilder("<html><body><form action=\"answers/\" method=\"get\">"
                    + "<input type=\"hidden\" name=\"key\" value=\"" + c.str("key") + "\">");
            for (int q = 0; q < questions.length; q++) {
                html.append("<p>").append(questions[q][0]).append("</p>");
                for (int a = 1; a < questions[q].length; a++) {
                    html.append("<label><input type=\"radio\" name=\"q").append(q + 1).append("\" value=\"").append(a).append("\">")
                            .append(questions[q][a]).append("</label><br>");
                }
            }
            return page(html.append("<button type=\"submit\">Отправить</button></form></body></html>").toString());
        }
        if (c.is("GET", "quiz/(\\w+)/answers/")) {
            JsonElement client = db.has("quiz_keys") ? db.getAsJsonObject("quiz_keys").remove(c.str("key")) : null;
            if (client == null) throw new Fail(403, 10, "Ссылка на тест недействительна");
            // prices fall as rates rise, and such an issuer may default
            boolean passed = c.str("q1").equals("2") && c.str("q2").equals("1");
            if (passed) {
                JsonObject cl = s.byId("clients", client.getAsInt());
                if (!cl.has("quizzes_passed")) cl.add("quizzes_passed", new JsonArray());
                cl.getAsJsonArray("quizzes_passed").add(c.groups[1]);
            }
            // the app watches the address for its "success" parameter
            String to = s.url() + "/c_api/v2/4/quiz/" + c.groups[1] + "/result/?success=" + passed;
            return page("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head><body></body></html>");
        }
        if (c.is("GET", "quiz/(\\w+)/result/")) {
            return page("<html><body><p>" + (c.str("success").equals("true") ? "Тест пройден" : "Тест не пройден") + "</p></body></html>");
        }
        if (c.is("GET", "get_4info/")) {
            return obj("err_code", 0, "message", "", "4info_list", java.util.List.of(
                    obj("action_type", 1, "icon_id", 1, "title", "Облигации", "footer", "Доход выше вклада", "color", "#FFFFFF",
                            "bgcolor", "#1E88E5", "title_color", "#FFFFFF", "footer_color", "#E3F2FD", "display_order", 1, "url", s.url() + "/about")));
        }
        if (c.is("POST", "find_settlements/") || c.is("GET", "find_settlements/")) {
            JsonArray out = new JsonArray();
            String q = c.str("query").toLowerCase();
            for (JsonElement e : db.getAsJsonArray("addresses")) {
                JsonObject d = e.getAsJsonObject().getAsJsonObject("data");
                String city = d.get("city").getAsString();
                boolean seen = false;
                for (JsonElement o : out) seen |= o.getAsJsonObject().get("name").getAsString().equals(city);
                if (!seen && city.toLowerCase().contains(q)) {
                    out.add(obj("type", d.get("city_type"), "full_type", "город", "name", city,
                            "full_name", d.get("city_with_type"), "kladr_id", d.get("kladr_id").getAsString().substring(0, 13)));
                }
            }
            return obj("err_code", 0, "message", "", "suggestions", out);
        }
        if (c.is("POST", "find_streets/") || c.is("GET", "find_streets/")) {
            JsonArray out = new JsonArray();
            String q = c.str("query").toLowerCase();
            String city = c.str("kladr_id");
            for (JsonElement e : db.getAsJsonArray("addresses")) {
                JsonObject d = e.getAsJsonObject().getAsJsonObject("data");
                boolean seen = false;
                for (JsonElement o : out) seen |= o.getAsJsonObject().get("name").getAsString().equals(d.get("street").getAsString());
                if (!seen && d.get("kladr_id").getAsString().startsWith(city.length() > 13 ? city.substring(0, 13) : city)
                        && d.get("street").getAsString().toLowerCase().contains(q)) {
                    out.add(obj("type", d.get("street_type"), "full_type", "улица", "name", d.get("street"),
                            "postal_code", d.get("postal_code"), "kladr_id", d.get("kladr_id")));
                }
            }
            return obj("err_code", 0, "message", "", "suggestions", out);
        }
        if (c.is("POST", "get_detailed_zip/") || c.is("GET", "get_detailed_zip/")) {
            for (JsonElement e : db.getAsJsonArray("addresses")) {
                JsonObject d = e.getAsJsonObject().getAsJsonObject("data");
                if (d.get("kladr_id").getAsString().equals(c.str("kladr_id"))) {
                    return obj("err_code", 0, "message", "", "postal_code", d.get("postal_code"));
                }
            }
            throw new Fail(400, 3, "Индекс не найден");
        }
        return NONE;
    }

    private static JsonObject smsSent(StubServer s, Sms.Code code) {
        return obj("err_code", 0, "message", "Код отправлен", "sms_id", code.id,
                "attempts_left", code.attemptsLeft,
                "timeout_seconds", Sms.INTERVAL, "sms_code_send_interval_seconds", Sms.INTERVAL);
    }

    private static String phoneOf(JsonObject info) {
        JsonElement p = info.get("phone");
        return p == null || p.isJsonNull() ? "" : p.getAsString();
    }

    static JsonObject byPhone(StubServer s, String phone) {
        for (JsonElement e : s.db.getAsJsonArray("clients")) {
            JsonObject cl = e.getAsJsonObject();
            if (!Sms.digits(phone).isEmpty() && Sms.digits(cl.get("phone").getAsString()).equals(Sms.digits(phone))) return cl;
        }
        return null;
    }

    private Object login(Call c) {
        StubServer s = c.server;
        String phone = c.str("phone");
        if (phone.isEmpty()) phone = c.str("login");
        if (phone.isEmpty()) phone = c.str("username");
        JsonObject cl = byPhone(c.server, phone);
        if (cl == null || cl.has("demo") || !cl.get("password").getAsString().equals(c.str("password"))) {
            String m = "Невозможно войти с предоставленными учетными данными.";
            Fail f = new Fail(400, 5, m).with("status", 0);
            f.extra.add("errors", obj("non_field_errors", java.util.List.of(m)));
            throw f;
        }
        int status = cl.get("status").getAsInt();
        if (status == 2 || status == 3) {
            // answered 200 with the status: the newer login reads it from a successful answer,
            // the older one from err_code and status
            return obj("err_code", 6, "message", status == 2 ? "Учетная запись заблокирована Брокером." : "Учетная запись пользователя удалена.",
                    "key", "", "status", status);
        }
        int id = cl.get("id").getAsInt();
        String token = s.newToken(id);
        return obj("err_code", 0, "message", "", "key", token, "token", token, "status", status, "client_id", id);
    }

    private static JsonObject userInfo(Call c) {
        JsonObject cl = c.client();
        // the state check answers on the second read after it started: the error the state services
        // find in the client's data (smev_pnd_check_error, absent when none), else the data confirmed
        if (cl.has("pnd_checks") && cl.get("pnd_checks").getAsInt() >= 0) {
            int n = cl.get("pnd_checks").getAsInt() + 1;
            cl.addProperty("pnd_checks", n);
            if (n >= 2) {
                JsonElement error = cl.get("smev_pnd_check_error");
                boolean confirmed = error == null || error.isJsonNull();
                cl.addProperty("pnd_checks", -1);
                cl.add("smev_pnd_status", null);
                cl.add("smev_pnd_error", error);
                if (confirmed) {
                    cl.addProperty("renew_pnd_30_days", -1);
                    cl.addProperty("block_pnd", -1);
                    cl.addProperty("profile_data_renew_status", 7);
                }
            }
        }
        JsonObject info = copy(cl, CLIENT_INFO);
        return obj("err_code", 0, "message", "", "attempts_left", 0, "client_info", info,
                "demo_mode", cl.has("demo"), "renew_pnd_30_days", cl.get("renew_pnd_30_days"),
                "block_pnd", cl.get("block_pnd"), "smev_pnd_status", cl.get("smev_pnd_status"),
                "smev_pnd_error", cl.get("smev_pnd_error"));
    }

    private static JsonObject smevRequest(JsonObject db, String id) {
        JsonElement r = db.get("smev_" + id);
        if (r == null) throw new Fail(400, 3, "Заявка не найдена");
        return r.getAsJsonObject();
    }

    /** A client made by registration; the password is sent to the phone as an SMS. */
    private static JsonObject newClient(StubServer s, JsonObject info) {
        JsonObject cl = info.deepCopy();
        int id = s.nextId++;
        cl.addProperty("id", id);
        cl.addProperty("status", 1);
        cl.addProperty("email_confirmed", false);
        cl.addProperty("profile_data_renew_status", 7);
        cl.addProperty("enable_edit_fio", false);
        cl.addProperty("renew_pnd_30_days", -1);
        cl.addProperty("block_pnd", -1);
        cl.add("smev_pnd_status", null);
        cl.add("smev_pnd_error", null);
        cl.add("finance_risk", s.byId("finance_risks", 0));
        cl.add("promo_codes", new JsonArray());
        cl.add("devices", new JsonArray());
        if (!cl.has("address_details")) cl.add("address_details", new JsonObject());
        if (!cl.has("postal_address_details")) cl.add("postal_address_details", new JsonObject());
        if (!cl.has("address_fields_equals") || cl.get("address_fields_equals").isJsonNull()) {
            cl.addProperty("address_fields_equals", cl.get("address_details").equals(cl.get("postal_address_details")));
        }
        Sms.Code pass = s.sms.issue(cl.get("phone").getAsString(), 101, null);
        s.sms.codes.remove(pass);
        cl.addProperty("password", pass.code + pass.code);
        s.db.getAsJsonArray("clients").add(cl);
        AccountsArea.openAccount(s, id, 1);
        return cl;
    }
}
