package com.pelvalin.septem.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the broker's backend (the host behind ServerPreferences / UrlHelper): an HTTPS
 * server on 127.0.0.1 with a certificate made at start. State lives in memory, seeded from
 * seed.json beside this file. Answers the c_api paths (area classes {@link AuthArea},
 * {@link AccountsArea}, {@link IdeasArea}), the health check, the maintenance notice
 * (/service.json), DaData's address suggestions and the ESIA sign-in page.
 * Issued SMS codes can be read with {@link #lastSmsCode()} or GET /stub/sms (loopback only).
 */
public final class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern API = Pattern.compile("^/c_api/v(\\d+)/(\\d+)/(.*)$");

    private static StubServer instance;

    public final int port;
    public final File trustStore;
    public final String trustStorePassword = "changeit";
    private final HttpsServer server;
    private final Area[] areas = {new AuthArea(), new AccountsArea(), new IdeasArea()};

    /** The whole state; areas read and change it under the server's lock. */
    JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    final Sms sms = new Sms();
    int nextId = 1000;

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized StubServer get() throws Exception {
        if (instance == null) {
            // made on a daemon thread, so the server's own threads never keep the JVM alive
            Exception[] failed = new Exception[1];
            Thread t = new Thread(() -> {
                try {
                    instance = new StubServer();
                } catch (Exception e) {
                    failed[0] = e;
                }
            });
            t.setDaemon(true);
            t.start();
            t.join();
            if (failed[0] != null) throw failed[0];
        }
        return instance;
    }

    private StubServer() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        File keys = new File(dir, "server.p12");
        File cert = new File(dir, "server.cer");
        trustStore = new File(dir, "trust.p12");
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", trustStorePassword, "-keypass", trustStorePassword);
        run(keytool, "-exportcert", "-alias", "stub", "-keystore", keys.getPath(), "-storepass", trustStorePassword,
                "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trustStore.getPath(), "-storepass", trustStorePassword);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, trustStorePassword.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, trustStorePassword.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        reset();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::exchange);
        server.start();
        port = server.getAddress().getPort();
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException(new String(out));
    }

    /** A trust store holding the server's certificate (PKCS12, password {@link #trustStorePassword}). */
    public KeyStore trustKeyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            ks.load(in, trustStorePassword.toCharArray());
        }
        return ks;
    }

    public SSLContext clientSslContext() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trustKeyStore());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    /**
     * Makes this JVM trust the server's certificate: the default SSL context and the JDK's
     * trust-store settings (OkHttp's platform trust manager reads them). Robolectric's Conscrypt
     * provider would not read them, so it is taken out of the provider list.
     */
    public void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
        java.security.Security.removeProvider("Conscrypt");
        SSLContext ctx = clientSslContext();
        SSLContext.setDefault(ctx);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    public String url() {
        return "https://127.0.0.1:" + port;
    }

    /** Reloads the seed data: every session, code and change is dropped. */
    public synchronized void reset() throws Exception {
        String file = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        try (InputStream s = new FileInputStream(file)) {
            db = JsonParser.parseString(new String(s.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // placements stay open: their dates count from today
        for (JsonElement e : db.getAsJsonArray("initial_offerings")) {
            JsonObject io = e.getAsJsonObject();
            java.time.LocalDate closing = java.time.LocalDate.now().plusDays(io.get("closing_in_days").getAsInt());
            io.addProperty("closing", closing + "T18:00:00+03:00"); // the app reads it as a zoned date-time
            io.addProperty("deal_date", java.time.LocalDate.now().plusDays(io.get("deal_in_days").getAsInt()).toString());
            io.addProperty("placement_period", "до " + closing.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        }
        tokens.clear();
        sms.clear();
        nextId = 1000;
    }

    /** The code of the last SMS the server sent, as the phone would show it (null if none). */
    public synchronized String lastSmsCode() {
        return sms.last == null ? null : sms.last.code;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) {
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            Call c = new Call();
            c.method = ex.getRequestMethod();
            c.query = parseQuery(ex.getRequestURI().getRawQuery());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) c.body = JsonParser.parseString(text).getAsJsonObject();
            else c.body = new JsonObject();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                c.body = multipart(raw, type.substring(type.indexOf("boundary=") + 9));
            } else if (!text.isEmpty() && !text.startsWith("{")) {
                for (Map.Entry<String, String> e : parseQuery(text).entrySet()) c.body.addProperty(e.getKey(), e.getValue());
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Token ")) c.token = auth.substring(6).trim();
            Object out;
            synchronized (this) {
                out = route(ex.getRequestURI().getPath(), c);
            }
            reply(ex, 200, out);
        } catch (Fail f) {
            JsonObject err = new JsonObject();
            err.addProperty("err_code", f.code);
            err.addProperty("message", f.getMessage());
            for (Map.Entry<String, JsonElement> e : f.extra.entrySet()) err.add(e.getKey(), e.getValue());
            reply(ex, f.status, err);
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("err_code", 1);
            err.addProperty("message", String.valueOf(t));
            reply(ex, 500, err);
        }
    }

    private static void reply(HttpExchange ex, int status, Object out) {
        try {
            byte[] bytes;
            String type = "application/json; charset=utf-8";
            if (out instanceof Page) {
                type = ((Page) out).type;
                bytes = ((Page) out).bytes;
            } else {
                bytes = GSON.toJson(out == null ? new JsonObject() : out).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    /** Form fields as text; each file part is listed by its file name under its field's name. */
    private static JsonObject multipart(byte[] raw, String boundary) {
        JsonObject o = new JsonObject();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !name.find()) continue;
            if (name.group(3) != null) {
                if (!o.has(name.group(1))) o.add(name.group(1), new JsonArray());
                o.getAsJsonArray(name.group(1)).add(name.group(3));
            } else {
                String v = part.substring(head + 4).replaceAll("\r\n$", "");
                o.addProperty(name.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String part : q.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private Object route(String path, Call c) throws Exception {
        c.server = this;
        if (path.equals("/stub/sms")) return new Page("text/plain; charset=utf-8", String.valueOf(lastSmsCode()).getBytes(StandardCharsets.UTF_8));
        // a seed with "down" stands for the backend being out of order: every call fails, the health check too
        if (db.has("down")) throw new Fail(503, 503, db.get("down").getAsString());
        if (path.equals("/service.json")) return db.get("maintenance");
        if (path.startsWith("/suggestions/api/")) return addressSuggestions(c);
        if (path.startsWith("/esia/")) return esiaPage(c);
        Matcher m = API.matcher(path);
        if (!m.matches()) throw new Fail(404, 404, "Нет такого адреса: " + path);
        c.version = Integer.parseInt(m.group(2));
        c.path = m.group(3).endsWith("/") || m.group(3).isEmpty() ? m.group(3) : m.group(3) + "/";
        if (c.token != null) c.clientId = tokens.get(c.token);
        for (Area a : areas) {
            Object out = a.handle(c);
            if (out != Area.NONE) return out;
        }
        throw new Fail(404, 404, "Нет такого метода: " + path);
    }

    /** DaData's suggest/address: the seeded addresses whose text holds every word of the query. */
    private JsonObject addressSuggestions(Call c) {
        String q = c.str("query").toLowerCase();
        int count = c.body.has("count") ? c.body.get("count").getAsInt() : 10;
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("addresses")) {
            String value = e.getAsJsonObject().get("value").getAsString();
            boolean all = true;
            for (String w : q.split("[\\s,]+")) all &= value.toLowerCase().contains(w);
            if (all && out.size() < count) out.add(e);
        }
        JsonObject r = new JsonObject();
        r.add("suggestions", out);
        return r;
    }

    /** The ESIA sign-in step: a page that sends the browser back to the app with a one-time code. */
    private Page esiaPage(Call c) {
        String code = "esia" + (nextId++);
        db.getAsJsonArray("esia_codes").add(code);
        String to = "septem://registration?code=" + code + "&state=" + c.query.getOrDefault("state", "");
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head>"
                + "<body><a href=\"" + to + "\">Войти</a><script>location.href='" + to + "';</script></body></html>";
        return page(html);
    }

    /** A web page served as it is. */
    static Page page(String html) {
        return new Page("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- shared pieces for the areas ----

    interface Area {
        Object NONE = new Object();

        /** The answer for c, or NONE when the path is not this area's. */
        Object handle(Call c) throws Exception;
    }

    static final class Page {
        final String type;
        final byte[] bytes;

        Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An error answer in the shape ApiInterceptor and the older models read. */
    static final class Fail extends RuntimeException {
        final int status, code;
        final JsonObject extra = new JsonObject();

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        Fail with(String key, Number value) {
            extra.addProperty(key, value);
            return this;
        }
    }

    /** One request: path after /c_api/vX/Y/, query, JSON (or form) body and the caller's client. */
    static final class Call {
        StubServer server;
        String method, path, token;
        int version;
        Map<String, String> query;
        JsonObject body;
        Integer clientId;
        String[] groups;

        boolean is(String method, String regex) {
            if (!this.method.equals(method)) return false;
            Matcher m = Pattern.compile(regex).matcher(path);
            if (!m.matches()) return false;
            groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) groups[i] = m.group(i);
            return true;
        }

        int group(int i) {
            return Integer.parseInt(groups[i]);
        }

        /** A value from the body or else the query, as text ("" when absent). */
        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String q = query.get(key);
            return q == null ? "" : q;
        }

        int integer(String key) {
            String s = str(key);
            if (s.isEmpty()) throw new Fail(400, 3, "Не указано поле " + key);
            return (int) Double.parseDouble(s);
        }

        double dbl(String key) {
            String s = str(key);
            if (s.isEmpty()) throw new Fail(400, 3, "Не указано поле " + key);
            return Double.parseDouble(s);
        }

        /** The signed-in (or demo) client; every client call checks its token here. */
        JsonObject client() {
            if (clientId == null) throw new Fail(403, 10, "Недействительный токен");
            return server.byId("clients", clientId);
        }

        String phone() {
            return client().get("phone").getAsString();
        }
    }

    JsonObject byId(String table, int id) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == id) return o;
        }
        throw new Fail(404, 3, "Не найдено: " + table + " " + id);
    }

    List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(key);
            if (value == null || (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value)))) out.add(o);
        }
        return out;
    }

    String newToken(int clientId) {
        String t = Long.toHexString(new Random().nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(t, clientId);
        return t;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        return r;
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String today() {
        return java.time.LocalDate.now().toString();
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString();
    }

    /** SMS codes: one per phone and operation type, with attempts left and a resend limit. */
    static final class Sms {
        static final int ATTEMPTS = 3, SENDS = 3, INTERVAL = 60, BLOCK = 300;

        static final class Code {
            int id, opType, attemptsLeft = ATTEMPTS;
            String phone, code;
            JsonObject payload;
        }

        final List<Code> codes = new ArrayList<>();
        final Map<String, List<Long>> sends = new HashMap<>();
        final Random random = new Random();
        Code last;
        int nextSmsId = 1;

        void clear() {
            codes.clear();
            sends.clear();
            last = null;
        }

        static String digits(String phone) {
            String d = phone == null ? "" : phone.replaceAll("\\D", "");
            return d.length() > 10 ? d.substring(d.length() - 10) : d;
        }

        /** Sends a new code for phone and operation; more than SENDS within BLOCK seconds fails with 45. */
        Code issue(String phone, int opType, JsonObject payload) {
            String key = digits(phone) + "/" + opType;
            List<Long> times = sends.computeIfAbsent(key, k -> new ArrayList<>());
            long now = System.currentTimeMillis();
            times.removeIf(t -> now - t > BLOCK * 1000L);
            if (times.size() >= SENDS) {
                long wait = BLOCK - (now - times.get(0)) / 1000;
                Code prev = find(phone, opType);
                // the code sent before stays valid with the tries it has left
                Fail f = new Fail(400, 45, "Превышен лимит отправки СМС. Повторите через " + wait + " с.")
                        .with("attempts_left", prev != null ? prev.attemptsLeft : 0).with("timeout_seconds", wait);
                if (prev != null) f.with("sms_id", prev.id);
                throw f;
            }
            times.add(now);
            // a resend keeps the operation's sms_id and what it confirms
            Code prev = find(phone, opType);
            codes.remove(prev);
            Code c = new Code();
            c.id = prev != null && payload == null ? prev.id : nextSmsId++;
            c.phone = digits(phone);
            c.opType = opType;
            c.code = String.format("%04d", random.nextInt(10000));
            c.payload = payload != null || prev == null ? payload : prev.payload;
            codes.add(c);
            last = c;
            return c;
        }

        /** The phone's code for the operation; with no phone given, the latest code for the operation. */
        Code find(String phone, int opType) {
            Code found = null;
            for (Code c : codes) if ((digits(phone).isEmpty() || c.phone.equals(digits(phone))) && c.opType == opType) found = c;
            return found;
        }

        /**
         * Checks a code for one of the operation types (else the phone's latest code). A wrong code
         * costs an attempt (err 28); a right one is used up unless keep is set. Returns the code's payload.
         */
        Code check(String phone, String code, boolean keep, int... opTypes) {
            Code found = null;
            for (int t : opTypes) if (found == null) found = find(phone, t);
            if (found == null) {
                for (Code c : codes) if (c.phone.equals(digits(phone))) found = c;
            }
            return check(found, code, keep);
        }

        Code checkById(int smsId, String code) {
            Code found = null;
            for (Code c : codes) if (c.id == smsId) found = c;
            return check(found, code, false);
        }

        private Code check(Code found, String code, boolean keep) {
            if (found == null || found.attemptsLeft <= 0) {
                throw new Fail(400, 28, "Код не отправлялся или устарел. Запросите новый код.").with("attempts_left", 0);
            }
            if (!found.code.equals(code == null ? "" : code.trim())) {
                found.attemptsLeft--;
                if (found.attemptsLeft <= 0) codes.remove(found);
                throw new Fail(400, 28, "Неверный код из СМС").with("attempts_left", found.attemptsLeft);
            }
            if (!keep) codes.remove(found);
            return found;
        }
    }
}
