// Stand-in for the app's REST server and socket.io server (neither can be had here), for tests and
// the start command; on the test class path only, never in the app. It keeps real state on 127.0.0.1,
// seeded from stubs/server/seed.json, and answers the app's REST calls.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Supplier;

/**
 * Serves a seed-built JSON state over plain HTTP and socket.io so the app and tests can talk to a
 * local server. start reads the seed, fills missing keys from the seed's "defaults", opens both
 * servers on free ports and puts their URLs in the fella.* system properties, which stop clears
 * again if they still hold them. handle answers GET media/<name> with a 64×64 square of the colour
 * the seed maps that name to, and hands other requests to route under the lock. route picks a
 * handler from the method and the path with numeric segments turned into "#". Handlers signal
 * errors by throwing Reply. Bills sent with pushBill are kept, and createFeedback copies into its
 * record the bill with the same store and feedback_id, so a bill must be pushed before its
 * feedback arrives.
 */
public final class StubServer {
    private static final Gson GSON = new Gson();
    private final Object lock = new Object();
    private final JsonObject state;   // a fresh copy of the seed, changed by the calls
    private final List<JsonObject> feedbacks = new ArrayList<>(), bills = new ArrayList<>();
    private JsonObject lastDevice;
    private int nextId, nextFeedbackId = 1;
    private HttpServer http;
    private SocketIOServer io;
    private String baseUrl, socketUrl;

    static { if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true"); }

    private StubServer(JsonObject seed) {
        state = seed;
        complete(seed.get("accounts"), null);
        complete(seed.get("signup_defaults"), null);
        nextId = maxId(seed.get("accounts")) + 1;
    }

    /** Starts REST and socket.io on free ports of 127.0.0.1 with a fresh copy of the seed. */
    public static StubServer start() {
        try {
            String seed = System.getProperty("stubserver.seed",
                    Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json").toString());
            StubServer s = new StubServer(JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
            s.startSocket();
            System.setProperty("fella.server.url", s.baseUrl);
            System.setProperty("fella.socket.url", s.socketUrl);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public String baseUrl() { return baseUrl; }
    public String socketUrl() { return socketUrl; }

    /** Sends an "onMessage" bill to the sockets that joined the store with "setCache". */
    public void pushBill(int storeId, String feedbackId, String billingAmount, String phone) {
        pushBill(storeId, feedbackId, billingAmount, phone, "{}");
    }

    /** The same with extra keys given as a JSON object, e.g. {"services": [{"name": ...}], "employees": [{"id": ..., "first_name": ...}]}. */
    @SuppressWarnings("unchecked")
    public void pushBill(int storeId, String feedbackId, String billingAmount, String phone, String extraJson) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("feedback_id", feedbackId);
        bill.put("billing_amount", billingAmount);
        bill.put("phone", phone);
        bill.putAll(GSON.fromJson(extraJson, Map.class));
        synchronized (lock) {
            JsonObject b = GSON.toJsonTree(bill).getAsJsonObject();
            b.addProperty("store", storeId);
            bills.add(b);
        }
        io.getRoomOperations(room(storeId)).sendEvent("onMessage", bill);
    }

    /** How many sockets joined the store's room with "setCache". */
    public int socketsInStore(int storeId) { return io.getRoomOperations(room(storeId)).getClients().size(); }

    /** Stored feedbacks, oldest first: {id, store, token, received (epoch ms), employee, customer, type, score, bill?, body}; the body, as sent, keeps a pushed bill's ratings (services, employee_score). */
    public List<JsonObject> feedbacks() {
        synchronized (lock) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : feedbacks) out.add(f.deepCopy());
            return out;
        }
    }

    /** The body of the last device registration, or null. */
    public JsonObject lastDeviceRegistration() {
        synchronized (lock) { return lastDevice == null ? null : lastDevice.deepCopy(); }
    }

    /** The token of a user, or null. */
    public String tokenOf(String username) {
        synchronized (lock) {
            JsonObject a = account("username", username);
            return a == null ? null : a.get("token").getAsString();
        }
    }

    public void stop() {
        if (baseUrl.equals(System.getProperty("fella.server.url"))) System.clearProperty("fella.server.url");
        if (socketUrl.equals(System.getProperty("fella.socket.url"))) System.clearProperty("fella.socket.url");
        http.stop(0);
        io.stop();   // netty's graceful shutdown: about 2 s
    }

    /** Start command: serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("REST " + s.baseUrl + "\nsocket.io " + s.socketUrl + "\naccount demo / demo1234");
        Thread.currentThread().join();
    }

    // ---- socket.io ----

    private static String room(int storeId) { return "store-" + storeId; }

    private void startSocket() throws IOException {
        for (int attempt = 0; ; attempt++) {   // netty-socketio cannot tell its port, so pick a free one first
            Configuration c = new Configuration();
            c.setHostname("127.0.0.1");
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { c.setPort(free.getLocalPort()); }
            c.getSocketConfig().setReuseAddress(true);
            SocketIOServer s = new SocketIOServer(c);
            s.addEventListener("setCache", Map.class, (client, data, ack) -> {
                int storeId = Integer.parseInt(String.valueOf(data.get("id")));
                synchronized (lock) { if (storeAccount(storeId) == null) return; }
                client.joinRoom(room(storeId));
            });
            try {
                s.start();
                io = s;
                socketUrl = "http://127.0.0.1:" + c.getPort() + "/";
                return;
            } catch (RuntimeException e) {   // the port was taken in between
                s.stop();
                if (attempt == 4) throw e;
            }
        }
    }

    // ---- HTTP ----

    private static final class Reply extends RuntimeException {
        final int status; final JsonElement body;
        Reply(int status, JsonElement body) { super(null, null, false, false); this.status = status; this.body = body; }
    }

    private static Reply error(int status, String message) { return new Reply(status, wrap("detail", new JsonPrimitive(message))); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement colour = state.getAsJsonObject("media").get(path.replaceFirst("^media/", ""));
            if (path.startsWith("media/") && colour != null && ex.getRequestMethod().equals("GET")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);   // one plain colour
                int rgb = Color.decode(colour.getAsString()).getRGB();
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
                return;
            }
            JsonElement out;
            int status = 200;
            try {
                synchronized (lock) { out = route(ex.getRequestMethod(), path, ex.getRequestURI().getQuery(), ex.getRequestHeaders().getFirst("Authorization"), body); }
            } catch (Reply r) {
                status = r.status; out = r.body;
            } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
                status = 400; out = error(400, "Malformed request: " + e.getMessage()).body;   // a wrongly typed field
            } catch (RuntimeException e) {
                status = 500; out = error(500, String.valueOf(e)).body;
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private JsonElement route(String method, String path, String query, String auth, String body) {
        String[] p = path.split("/");
        String key = method + " " + path.replaceAll("/-?\\d+/", "/#/").replaceAll("/-?\\d+/", "/#/");
        if (path.startsWith("feedbacks/api/allowed_devices/") && p.length == 5) key = method + " allowed";
        if (key.equals("POST rest-auth/login/")) return login(form(body));
        if (key.equals("POST dashboard/api/signup/")) return signup(form(body));
        Supplier<JsonObject> a = () -> {   // every other call needs "Authorization: Token <token>"
            JsonObject acc = auth == null || !auth.startsWith("Token ") ? null : account("token", auth.substring(6).trim());
            if (acc == null) throw error(401, "Invalid token.");
            return acc;
        };
        switch (key) {
            case "POST dashboard/api/signup/detail/": return createStore(a.get(), form(body));
            case "GET feedbacks/api/feedback-forms/new/": { JsonArray r = new JsonArray(); r.add(absolute(data(a.get()))); return r; }
            case "POST feedbacks/api/device_config/new/#/": return registerDevice(a.get(), Integer.parseInt(p[4]), json(body));
            case "GET allowed": return allowedForms(a.get(), Integer.parseInt(p[4]));
            case "GET dashboard/api/sync/bool/": return settings(a.get(), "boolean");
            case "GET dashboard/api/sync/text/": return settings(a.get(), "text");
            case "GET dashboard/api/sync/img/": return images(a.get());
            case "POST feedbacks/api/feedback/": return createFeedback(a.get(), json(body));
            case "GET dashboard/api/feedbacks/all/": return feedbackList(a.get(), query == null || !query.startsWith("page=") ? 0 : Integer.parseInt(query.substring(5)));
            case "GET dashboard/api/feedback/#/": return feedbackDetail(a.get(), Integer.parseInt(p[3]));
            case "GET dashboard/api/cards/": return cards(a.get());
            case "POST feedbacker/addtag/": a.get(); return wrap("Status", new JsonPrimitive("ok"));
            default: throw error(404, "Not found.");
        }
    }

    // ---- accounts ----

    private JsonElement login(Map<String, String> f) {
        JsonObject a = account("username", f.getOrDefault("username", ""));
        if (a == null || !a.get("password").getAsString().equals(f.get("password"))) {
            JsonArray msgs = new JsonArray();
            msgs.add("Unable to log in with provided credentials.");
            throw new Reply(400, wrap("non_field_errors", msgs));
        }
        return wrap("key", a.get("token"));
    }

    private JsonElement signup(Map<String, String> f) {
        String user = f.getOrDefault("username", "").trim(), pass = f.getOrDefault("password", "");
        if (user.isEmpty() || pass.isEmpty()) throw error(400, "username and password are required.");
        JsonObject a = account("username", user);
        if (a != null) {   // the same user again (a Volley retry) gets the same token
            if (a.get("password").getAsString().equals(pass)) return wrap("token", a.get("token"));
            throw error(400, "A user with that username already exists.");
        }
        a = new JsonObject();
        a.addProperty("username", user);
        a.addProperty("password", pass);
        for (String k : new String[]{"email", "mobile", "source"}) a.addProperty(k, f.getOrDefault(k, ""));
        byte[] t = new byte[16];
        new SecureRandom().nextBytes(t);
        StringBuilder token = new StringBuilder();
        for (byte b : t) token.append(String.format("%02x", b));
        a.addProperty("token", token.toString());
        state.getAsJsonArray("accounts").add(a);
        return wrap("token", a.get("token"));
    }

    private JsonElement createStore(JsonObject acc, Map<String, String> f) {
        String company = f.getOrDefault("company_name", "").trim(), sector = f.getOrDefault("company_sector", "").trim();
        if (company.isEmpty() || sector.isEmpty()) throw error(400, "company_name and company_sector are required.");
        if (!acc.has("data")) {   // a new company and store, with the default form, employee and settings
            for (Map.Entry<String, JsonElement> d : state.getAsJsonObject("signup_defaults").entrySet())
                acc.add(d.getKey(), d.getValue().deepCopy());
            assignIds(acc.get("data"));
        }
        JsonObject c = data(acc).getAsJsonObject("company");
        c.addProperty("name", company);
        c.getAsJsonObject("sector").addProperty("name", sector);
        store(acc).addProperty("name", f.getOrDefault("store_name", "").trim());
        JsonObject r = wrap("Status", new JsonPrimitive(true));
        r.add("store_id", store(acc).get("id"));
        return r;
    }

    private void assignIds(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) assignIds(x);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
            if (m.getKey().equals("id") || m.getKey().equals("pk")) m.setValue(new JsonPrimitive(nextId++)); else assignIds(m.getValue());
    }

    private static int maxId(JsonElement e) {
        int max = 0;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) max = Math.max(max, maxId(x));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
            max = Math.max(max, (m.getKey().equals("id") || m.getKey().equals("pk")) && m.getValue().isJsonPrimitive()
                    ? m.getValue().getAsInt() : maxId(m.getValue()));
        return max;
    }

    private static final Map<String, String> KINDS = Map.of("questions", "question", "options", "option", "boolean", "boolean", "text", "text");

    /** Adds the seed's "defaults" to every question, option and account setting that leaves keys out. */
    private void complete(JsonElement e, String kind) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) complete(x, kind);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (kind != null) for (Map.Entry<String, JsonElement> d : state.getAsJsonObject("defaults").getAsJsonObject(kind).entrySet())
            if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue().deepCopy());
        for (Map.Entry<String, JsonElement> m : o.entrySet())
            complete(m.getValue(), KINDS.get(m.getKey()));
    }

    // ---- store, devices, settings ----

    private static JsonObject data(JsonObject acc) {
        if (!acc.has("data")) throw error(404, "No company and store for this user yet.");
        return acc.getAsJsonObject("data");
    }

    private static JsonObject store(JsonObject acc) { return data(acc).getAsJsonArray("access_store").get(0).getAsJsonObject(); }

    private static JsonObject checkStore(JsonObject acc, int storeId) {
        if (store(acc).get("id").getAsInt() != storeId) throw error(404, "Store not found.");
        return store(acc);
    }

    private JsonElement registerDevice(JsonObject acc, int storeId, JsonObject body) {
        checkStore(acc, storeId);
        lastDevice = body;
        return wrap("Status", new JsonPrimitive(true));
    }

    private JsonElement allowedForms(JsonObject acc, int storeId) {   // every form of the store
        JsonArray pks = new JsonArray();
        for (JsonObject f : objs(checkStore(acc, storeId), "feedback_forms")) pks.add(f.get("pk"));
        return wrap("feedback_forms", pks);
    }

    private static JsonElement settings(JsonObject acc, String kind) {
        data(acc);   // settings come with the store
        return wrap(kind, acc.get(kind).deepCopy());
    }

    private JsonElement images(JsonObject acc) {
        data(acc);
        JsonObject img = absolute(state.getAsJsonObject("images")), urls = new JsonObject();
        JsonObject out = wrap("branding_home", img.remove("branding_home"));
        for (Map.Entry<String, JsonElement> e : img.entrySet()) {   // url1..url9 and the aliases url_1..url_9
            urls.add(e.getKey(), e.getValue());
            urls.add(e.getKey().replace("url", "url_"), e.getValue());
        }
        out.add("images", urls);
        return out;
    }

    /** A copy with every "media/..." string made an absolute URL of this server. */
    private <T extends JsonElement> T absolute(T e) {
        @SuppressWarnings("unchecked") T c = (T) e.deepCopy();
        fixUrls(c);
        return c;
    }

    private void fixUrls(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) fixUrls(x);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("media/"))
                m.setValue(new JsonPrimitive(baseUrl + v.getAsString()));
            else fixUrls(v);
        }
    }

    // ---- feedbacks ----

    private JsonElement createFeedback(JsonObject acc, JsonObject body) {
        JsonObject st = store(acc);
        String token = acc.get("token").getAsString();
        for (JsonObject f : feedbacks) {   // a Volley retry or an offline re-send of a stored feedback
            JsonObject b = f.getAsJsonObject("body");
            if (str(f, "token").equals(token) && same(b, body, "feedback_form") && same(b, body, "start_time") && same(b, body, "timestamp"))
                return saved(f, "Feedback already saved");
        }
        String form = "", employee = "", pin = str(obj(body, "feedback_taker"), "pin");
        for (JsonObject f : objs(st, "feedback_forms")) if (str(f, "pk").equals(str(body, "feedback_form"))) form = str(f, "title");
        for (JsonObject e : objs(st, "feedback_takers_data")) if (!pin.isEmpty() && str(e, "pin").equals(pin)) employee = str(e, "name");
        JsonObject who = obj(body, "feedbacker");
        double ss = 0;
        int n = 0;
        for (JsonObject a : objs(body, "answers")) for (JsonObject o : chosen(st, a)) { ss += o.get("ss").getAsInt(); n++; }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextFeedbackId++);
        rec.add("store", st.get("id"));
        rec.addProperty("token", token);
        rec.addProperty("received", System.currentTimeMillis());
        rec.addProperty("employee", employee);
        rec.addProperty("customer", (str(who, "first_name") + " " + str(who, "last_name")).trim());
        rec.addProperty("type", form);
        rec.addProperty("score", Math.round((n > 0 ? ss / n : nps(body) / 2.0) * 100) / 100.0);   // mean ss of the chosen options, else nps / 2, to two places
        for (JsonObject b : bills)   // the bill pushed over the socket with this feedback_id
            if (b.get("store").equals(st.get("id")) && body.has("feedback_id") && str(b, "feedback_id").equals(str(body, "feedback_id")))
                rec.add("bill", b.deepCopy());
        rec.add("body", body);
        feedbacks.add(rec);
        return saved(rec, "Feedback saved");
    }

    private static JsonObject saved(JsonObject rec, String status) {
        JsonObject r = wrap("Status", new JsonPrimitive(status));
        r.add("id", rec.get("id"));
        return r;
    }

    private static boolean same(JsonObject a, JsonObject b, String k) { return a.has(k) && a.get(k).equals(b.get(k)); }

    private static int nps(JsonObject body) { return body.has("nps") ? body.get("nps").getAsInt() : 0; }

    /** The store's options that an answer chose (0 and unknown pks are ignored). */
    private static List<JsonObject> chosen(JsonObject st, JsonObject answer) {
        Set<String> pks = new HashSet<>();
        if (answer.has("options")) for (JsonElement o : answer.getAsJsonArray("options")) pks.add(o.getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(st)) for (JsonObject o : objs(q, "options")) if (pks.contains(str(o, "pk"))) out.add(o);
        return out;
    }

    private static List<JsonObject> questions(JsonObject st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : objs(st, "feedback_forms")) out.addAll(objs(f, "questions"));
        return out;
    }

    private List<JsonObject> storeFeedbacks(JsonObject acc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : feedbacks) if (f.get("store").equals(store(acc).get("id"))) out.add(f);
        return out;
    }

    private static ZonedDateTime received(JsonObject f) {
        return Instant.ofEpochSecond(f.get("received").getAsLong() / 1000).atZone(ZoneId.systemDefault());
    }

    private JsonElement feedbackList(JsonObject acc, int page) {
        List<JsonObject> mine = storeFeedbacks(acc);
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - page; i >= 0 && list.size() < 100; i--) {   // 100 from the offset "page", newest first
            JsonObject f = mine.get(i), b = f.getAsJsonObject("body"), row = new JsonObject();
            row.add("id", f.get("id"));
            row.addProperty("timestamp", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(received(f)));
            row.add("feedback_taker", f.get("employee"));
            row.add("score", f.get("score"));
            row.addProperty("amount", str(b, "amount"));
            row.add("type", f.get("type"));
            row.addProperty("nps", nps(b));
            row.addProperty("comment", str(b, "comment"));
            row.add("feddbacker", wrap("name", f.get("customer")));
            list.add(row);
        }
        return wrap("feedbacks", list);
    }

    private JsonElement feedbackDetail(JsonObject acc, int id) {
        JsonObject found = null;
        for (JsonObject f : storeFeedbacks(acc)) if (f.get("id").getAsInt() == id) found = f;
        if (found == null) throw error(404, "Not found.");
        Map<String, JsonObject> questions = new HashMap<>();
        for (JsonObject q : questions(store(acc))) questions.put(str(q, "pk"), q);
        JsonArray out = new JsonArray();
        for (JsonObject a : objs(found.getAsJsonObject("body"), "answers")) {
            JsonObject q = questions.get(str(a, "question")), row = new JsonObject();
            String type = q == null ? "UNKNOWN" : str(q, "type"), answer = str(a, "text");
            List<String> titles = new ArrayList<>();   // RATING: "1".."5"; YES/NO: "Yes"/"No"; choices: their titles
            for (JsonObject o : chosen(store(acc), a)) titles.add(str(o, "title"));
            if (!titles.isEmpty() && !type.equals("TEXT") && !type.equals("NUMBER")) answer = String.join(", ", titles);
            row.addProperty("type", type);
            row.addProperty("question", q == null ? "Question " + str(a, "question") : str(q, "title"));
            row.addProperty("answer", answer);
            out.add(row);
        }
        return wrap("questions", out);
    }

    private JsonElement cards(JsonObject acc) {
        LocalDate today = LocalDate.now();
        int[] count = new int[3], pos = new int[3], neg = new int[3];   // all, today, yesterday
        int promoters = 0, passives = 0, detractors = 0;
        double scores = 0;
        List<Set<String>> customers = List.of(new HashSet<>(), new HashSet<>(), new HashSet<>());
        List<JsonObject> mine = storeFeedbacks(acc);
        for (JsonObject f : mine) {
            LocalDate day = received(f).toLocalDate();
            JsonObject b = f.getAsJsonObject("body");
            double score = f.get("score").getAsDouble();
            int nps = nps(b);   // 0 means "not asked" on the device
            if (nps >= 9) promoters++; else if (nps >= 7) passives++; else if (nps > 0) detractors++;
            scores += score;
            String mobile = str(obj(b, "feedbacker"), "mobile");
            for (int w = 0; w < 3; w++) {
                if (w == 1 && !day.equals(today) || w == 2 && !day.equals(today.minusDays(1))) continue;
                count[w]++;
                customers.get(w).add(mobile.isEmpty() ? "#" + f.get("id") : mobile);   // customers by mobile
                if (score >= 3) pos[w]++; else neg[w]++;
            }
        }
        int rated = promoters + passives + detractors;
        JsonObject c = new JsonObject();
        String[] suffix = {"", "_today", "_yesterday"};
        for (int w = 0; w < 3; w++) {
            c.addProperty("feedback_count" + suffix[w], count[w]);
            c.addProperty("total_customer" + suffix[w], customers.get(w).size());
            c.addProperty("positive_feedback_count" + suffix[w], pos[w]);
            c.addProperty("negative_feedbacks_count" + suffix[w], neg[w]);
        }
        c.addProperty("promoter_count", promoters);
        c.addProperty("passive_count", passives);
        c.addProperty("detractor_count", detractors);
        c.addProperty("cf_satisfaction_score", mine.isEmpty() ? 0.0 : Math.round(scores / mine.size() * 100) / 100.0);
        c.addProperty("cf_retention_score", rated == 0 ? 0.0 : Math.round((promoters - detractors) * 100.0 / rated) / 100.0);
        return c;
    }

    // ---- helpers ----

    private JsonObject account(String key, String value) {
        for (JsonObject a : objs(state, "accounts")) if (str(a, key).equals(value)) return a;
        return null;
    }

    private JsonObject storeAccount(int storeId) {
        for (JsonObject a : objs(state, "accounts")) if (a.has("data") && store(a).get("id").getAsInt() == storeId) return a;
        return null;
    }

    /** The objects of an array field ([] when absent). */
    private static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    /** An object field ({} when absent). */
    private static JsonObject obj(JsonObject o, String k) { return o.has(k) ? o.getAsJsonObject(k) : new JsonObject(); }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** A field as text: "" when absent or null. */
    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject json(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw error(400, "Body must be a JSON object.");
        }
    }

    private static Map<String, String> form(String body) {   // application/x-www-form-urlencoded, UTF-8
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
