/*
 * Replacement of the app's API server (the host behind HttpRepository.DOMAIN_URL), for running and testing the
 * app here: a small HTTP server over its own in-memory state (State), seeded from stubs/server/data.json.
 * Every answer is the envelope {"code","msg","data"[,"paginated"]}; form, JSON and multipart bodies are accepted
 * on every path; the user is the one whose login token is in the "token" header.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    interface Handler {
        Object handle(Req r) throws IOException;
    }

    /** A request: its fields (form, query, JSON members; nested JSON as text), token header and uploaded file. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String token = "", fileName = "";
        byte[] file;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int page() {
            return paging("page", "current", 1);
        }

        int size() {
            return paging("size", "pagesize", 10);
        }

        private int paging(String key, String formKey, int def) {
            try {
                if (!get("pagination").isEmpty()) {
                    JsonObject o = new JsonParser().parse(get("pagination")).getAsJsonObject();
                    if (o.has(key) && o.get(key).getAsInt() > 0) return o.get(key).getAsInt();
                }
                return get(formKey).isEmpty() ? def : Math.max(1, Integer.parseInt(get(formKey)));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A page of a list: the data plus the envelope's "paginated". */
    static class Paged {
        final Object data;
        final Map<String, Object> paginated;

        Paged(Object data, Map<String, Object> paginated) {
            this.data = data;
            this.paginated = paginated;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final State state;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final List<String> trackUploads = Collections.synchronizedList(new ArrayList<String>());
    private final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private ApiServer(int port) throws IOException {
        state = new State(new JsonParser().parse(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        makeFiles();
        new Accounts(this).register();
        new Lessons(this).register();
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API server did not start", e);
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(Integer.getInteger("apiserver.port", 8089));
        System.out.println("API server running at " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The bodies accepted by uploadUserTrackInfo, oldest first. */
    public List<String> trackUploads() {
        return new ArrayList<>(trackUploads);
    }

    /** The last SMS code made for the phone and type ("register"/"forget"), or null: what the gateway stand-in sent. */
    public String smsCode(String phone, String type) {
        synchronized (state) {
            String[] c = state.sms.get(phone + "@" + type);
            return c == null ? null : c[0];
        }
    }

    /** Marks an order paid, as the payment provider's notice would: only tests call this. */
    public void setPaid(String orderId) {
        synchronized (state) {
            for (State.Order o : state.orders)
                if (o.id.equals(orderId) && !"1".equals(o.status)) Lessons.paid(state, o);
        }
    }

    /** Makes the next call of the path fail as a server error would: only tests call this. */
    public void failNext(String path) {
        failing.add(path);
    }

    /** Sets a value of the app's settings (data.json "config") and returns the one before: only tests call this. */
    public String setConfig(String key, String value) {
        synchronized (state) {
            JsonObject config = state.seed.getAsJsonObject("config");
            String old = config.get(key).getAsString();
            config.addProperty(key, value);
            return old;
        }
    }

    /** Points the splash ad's tap at the route ("1" web page, "2" package) and value, as the operators would: only tests call this. */
    public void setSplashLink(String route, String value) {
        synchronized (state) {
            state.seed.getAsJsonObject("splash").addProperty("link_route", route);
            state.seed.getAsJsonObject("splash").addProperty("link_value", value);
        }
    }

    /**
     * Puts a class a day into the past with the given status ("1" becomes done, "4" expired…) and the teacher's
     * comment ("" for none), as the lesson and the teacher would: only tests call this.
     */
    public void endClass(String appointId, String status, String teacherComment) {
        synchronized (state) {
            State.Appt a = state.appts.get(appointId);
            a.start = State.now() - 86400;
            a.status = status;
            a.teacherEval = teacherComment;
            a.teacherEvalTime = State.now();
            if ("9".equals(state.status(a))) state.classOver(state.users.get(a.userId), a);
        }
    }

    private static File dataFile() {
        String set = System.getProperty("apiserver.data");
        if (set != null) return new File(set);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/server/data.json not found; set -Dapiserver.data");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/")) {
                byte[] b = files.get(path.substring(6));
                send(ex, b == null ? 404 : 200, type(path), b == null ? "not found".getBytes(StandardCharsets.UTF_8) : b);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("uploadUserTrackInfo")) {
                send(ex, 200, "application/json;charset=utf-8", track(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex, body);
            if (failing.remove(path)) throw new ApiError(500, "服务器错误");
            Handler h = routes.get(path);
            Object out;
            synchronized (state) {
                out = h == null ? null : h.handle(r);
            }
            if (out instanceof Page) {
                send(ex, 200, "text/html;charset=utf-8", ((Page) out).html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", h == null ? 404 : 200);
            env.put("msg", h == null ? "接口不存在" : "成功");
            env.put("data", out instanceof Paged ? ((Paged) out).data : out);
            if (out instanceof Paged) env.put("paginated", ((Paged) out).paginated);
            json(ex, env);
        } catch (ApiError e) {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", e.code);
            env.put("msg", e.getMessage());
            json(ex, env);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", 500);
            env.put("msg", "服务器错误");
            json(ex, env);
        }
    }

    /** An HTML page answer (order and terms pages). */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    private String track(String body) {
        JsonElement e = null;
        try {
            e = new JsonParser().parse(body);
        } catch (RuntimeException ignored) {
            // not JSON: answered below
        }
        boolean ok = e != null && e.isJsonObject() && (isArray(e.getAsJsonObject(), "uploadLogDTOList") || isArray(e.getAsJsonObject(), "uploadMonitorDTOList"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", ok ? "OK" : "BAD_REQUEST");
        if (ok) trackUploads.add(body);
        else result.put("msg", "body must be a JSON object with an array uploadLogDTOList or uploadMonitorDTOList");
        return GSON.toJson(m("alibaba_aliqin_psc_info_upload_response", m("result", result)));
    }

    private static boolean isArray(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray();
    }

    private Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req();
        String token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null ? "" : token;
        if (ex.getRequestURI().getRawQuery() != null) form(r, ex.getRequestURI().getRawQuery());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.contains("multipart/form-data")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (!v.isJsonNull()) r.p.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!text.isEmpty()) {
            form(r, text);
        }
        if (r.p.containsKey("token") && r.token.isEmpty() && ex.getRequestMethod().equals("GET")) r.token = r.get("token");
        return r;
    }

    private static void form(Req r, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                r.p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                r.fileName = attr(head, "filename");
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (name.endsWith(".html")) return "text/html;charset=utf-8";
        if (name.endsWith(".txt")) return "text/plain;charset=utf-8";
        if (name.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    // ---- the served files: generated at start ----

    private void makeFiles() throws IOException {
        for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("images").entrySet())
            files.put(e.getKey(), png(Integer.parseInt(e.getValue().getAsString().substring(1), 16)));
        for (Map.Entry<String, JsonObject> b : state.books.entrySet())
            files.put(b.getKey() + ".txt", (State.s(b.getValue(), "material_name_en") + "\n" + State.s(b.getValue(), "material_name_ch")
                    + "\n\nLesson material.\n").getBytes(StandardCharsets.UTF_8));
        for (State.Teacher t : state.teachers.values())
            if (t.seed.has("sound")) files.put(State.s(t.seed, "sound"), wav());
        JsonObject config = state.seed.getAsJsonObject("config");
        files.put(State.s(config, "recommen_courtesy"), html("推荐有礼", State.s(config, "recommend")).getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder package of version " + State.s(config, "versionName") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        files.put(State.s(config, "apk"), apk.toByteArray());
    }

    /** A one-second 8 kHz 16-bit mono WAV of a 440 Hz tone. */
    static byte[] wav() {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    /** A 96x96 PNG of one solid colour. */
    static byte[] png(int rgb) throws IOException {
        int w = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ---- helpers for the handlers ----

    String url(String file) {
        return file == null || file.isEmpty() || file.startsWith("http") ? file : getBaseUrl() + "files/" + file;
    }

    State.User me(Req r) {
        State.User u = user(r);
        if (u == null) throw new ApiError(401, "登录失效，请重新登录");
        return u;
    }

    State.User user(Req r) {
        String id = state.tokens.get(r.token);
        return id == null ? null : state.users.get(id);
    }

    static ApiError fail(String msg) {
        return new ApiError(400, msg);
    }

    static String need(Req r, String k, String msg) {
        if (r.get(k).isEmpty()) throw fail(msg);
        return r.get(k);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static <T> List<T> slice(Req r, List<T> all) {
        int from = Math.min(all.size(), (r.page() - 1) * r.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.size())));
    }

    static Map<String, Object> pagination(Req r, int total) {
        return m("page", r.page(), "size", r.size(), "total", total, "hasNextPage", r.page() * r.size() < total);
    }

    /** {"list": one page of all} with the envelope's paginated. */
    static Paged listPage(Req r, List<?> all) {
        return new Paged(m("list", slice(r, all)), pagination(r, all.size()));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
