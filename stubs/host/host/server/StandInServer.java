/*
 * Routes each request by path prefix: /files/ returns a file from the data folder, /v1/ wraps a
 * data file (with {base} set to this server's URL) in the code/msg/data envelope, and /v2/ checks
 * the header signature, resolves the token header to an unexpired session and runs call, turning a
 * Fail into a success-false answer. An IOException answers 404 and any other runtime error 500,
 * with the message as the body. v2 is synchronized, so requests from the thread pool reach the
 * shared maps one at a time. An unknown third-party login gets a temporary token that one bind
 * call consumes, linking the third-party key to a phone or email account.
 */
package host.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import app.protocol.packet.Message2;
import app.util.buffer.ByteArrayBuffer;

/**
 * Stand-in for the app's HTTP servers (accounts, ECG analysis, app update, firmware, dials): plain
 * HTTP on 127.0.0.1. It keeps accounts, codes, tokens, third-party links and ECG records in memory
 * and answers the update, firmware and dial queries from the files of its data folder (a dial
 * entry names its cover and its package, a zip of one dial file).
 * <p>
 * Settings (system properties): cy.server.port (0 = any free port), cy.server.data (data folder,
 * default a new temporary folder, seeded when it has no app.json). {@link #start()} sets cy.server,
 * the app's base URL (NetCfg), to this server.
 * <p>
 * v2 (POST, JSON body, headers signed as ReqHeader signs them): {"success","errorCode","message","data"}.
 * v1 (GET): {"code":200,"msg","data"}. Files: GET /files/...
 */
public class StandInServer {

    /** ReqHeader's key and the headers it signs */
    private static final String SIGN_KEY = "YOUR_HEADER_SIGN_KEY";
    private static final String[] SIGNED = {"clienttype", "clientid", "model", "os", "token", "version", "nonce",
            "timestamp", "timezone", "language", "customerId"};
    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000, CODE_LIFE = 10 * 60 * 1000;

    private final HttpServer http;
    public final File data;
    public final String url;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    /** accounts by "phone:..", "email:..", "wechat:<openid>", "google:<openid>" */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();       // account -> {code, expiry}
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> tempTokens = new HashMap<>();    // temp token -> third-party key
    private final Map<String, JsonObject> ecgUsers = new HashMap<>();  // device ID -> UserNo, token, savekey, profile
    private final Map<String, JsonObject> ecgRecords = new HashMap<>(); // FileId -> record
    private int nextId = 10001;

    static class Account {
        String id, phone, email, password, nickname, created;
    }

    static class Session {
        Account account;
        long expiry;
    }

    /** An answer with success false and this code */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StandInServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        if (!new File(data, "app.json").exists()) seed();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("listening on " + url + ", data " + data);
    }

    /** Starts on the port and data folder of the settings and points the app (cy.server) at it. */
    public static StandInServer start() throws IOException {
        String dir = System.getProperty("cy.server.data");
        File data = dir != null ? new File(dir) : Files.createTempDirectory("server-data").toFile();
        StandInServer server = new StandInServer(Integer.getInteger("cy.server.port", 0), data);
        System.setProperty("cy.server", server.url);
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    synchronized void log(String line) {
        System.out.println("[server] " + line);
        try {
            Files.writeString(new File(data, "server.log").toPath(), line + "\n", StandardCharsets.UTF_8,
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/") && !path.contains("..")) {
                File file = new File(data, path.substring(1));
                if (!file.isFile()) throw new IOException("no file " + path);
                out = Files.readAllBytes(file.toPath());
                type = Files.probeContentType(file.toPath());
            } else if (path.startsWith("/v1/")) {
                JsonObject resp = new JsonObject();
                resp.addProperty("code", 200);
                resp.addProperty("msg", "ok");
                resp.add("data", v1(path, query(ex.getRequestURI().getRawQuery())));
                out = resp.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/v2/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                out = v2(path, ex.getRequestHeaders(), JsonParser.parseString(body).getAsJsonObject()).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                throw new IOException("no such path " + path);
            }
        } catch (IOException | RuntimeException e) {
            log(path + ": " + e);
            status = e instanceof IOException ? 404 : 500;
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /** A data file, with {base} replaced by this server's URL */
    private JsonElement dataFile(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(data, name).toPath()).replace("{base}", url));
    }

    private JsonElement v1(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/v1/app/check":
                return dataFile("app.json");
            case "/v1/firmware": {
                // the entry for the device's name, else the one named "*"; none: null
                JsonElement found = JsonNull.INSTANCE;
                for (JsonElement e : dataFile("firmware.json").getAsJsonArray()) {
                    String name = e.getAsJsonObject().get("name").getAsString();
                    if (name.equals(q.get("name"))) return e;
                    if (name.equals("*")) found = e;
                }
                return found;
            }
            case "/v1/dial/list": {
                JsonArray dials = new JsonArray();
                String type = q.getOrDefault("type", "");
                for (JsonElement e : dataFile("dials.json").getAsJsonArray()) {
                    if (type.isEmpty() || type.equals(e.getAsJsonObject().get("type").getAsString())) dials.add(e);
                }
                JsonObject page = new JsonObject();
                page.add("data", dials);
                return page;
            }
        }
        throw new IOException("no such path " + path);
    }

    private synchronized JsonObject v2(String path, Headers headers, JsonObject req) throws IOException {
        JsonObject resp = new JsonObject();
        try {
            if (!sign(headers).equals(headers.getFirst("headersign"))) throw new Fail(10001, "header sign error");
            Session session = tokens.get(headers.getFirst("token"));
            if (session != null && session.expiry < System.currentTimeMillis()) {
                tokens.remove(headers.getFirst("token"));
                session = null;
            }
            resp.add("data", gson.toJsonTree(call(path, req, session)));
            resp.addProperty("success", true);
            resp.addProperty("errorCode", "0");
        } catch (Fail fail) {
            log(path + " failed: " + fail.code + " " + fail.getMessage());
            resp.addProperty("success", false);
            resp.addProperty("errorCode", "" + fail.code);
            resp.addProperty("message", fail.getMessage());
        }
        return resp;
    }

    /** md5(key + sorted "name=value" of the non-empty signed headers), as ReqHeader.sign */
    private static String sign(Headers headers) {
        StringBuilder mv = new StringBuilder(SIGN_KEY);
        Map<String, String> sorted = new TreeMap<>();
        for (String name : SIGNED) sorted.put(name, headers.getFirst(name));
        sorted.forEach((k, v) -> {
            if (v != null && !v.isEmpty()) mv.append(k).append('=').append(v);
        });
        return md5(mv.toString());
    }

    private Object call(String path, JsonObject req, Session session) throws IOException {
        switch (path) {
            case "/v2/code/send": {
                String account = str(req, "account");
                if (account == null && session != null) { // a code to the logged-in user's own phone or email
                    account = "email".equals(str(req, "accountType")) ? session.account.email : session.account.phone;
                }
                if (account == null || account.isEmpty()) throw new Fail(1001, "no account");
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(account, new String[]{code, "" + (System.currentTimeMillis() + CODE_LIFE)});
                // This stub only logs the code, to the console and server.log, and delivers
                // nothing to the phone or email, unlike a real verification-code service.
                log("verification code " + code + " sent to " + account + " (scene " + str(req, "scene") + ")");
                return null;
            }
            case "/v2/user/register": {
                String key = str(req, "accountType") + ":" + str(req, "account");
                if (accounts.containsKey(key)) throw new Fail(1015, "account already registered");
                checkPassword(req);
                checkCode(str(req, "account"), str(req, "code"));
                Account a = create(str(req, "accountType"), str(req, "account"));
                a.password = str(req, "password");
                return a.id;
            }
            case "/v2/user/findPwd": {
                Account a = find(str(req, "accountType"), str(req, "account"));
                checkPassword(req);
                checkCode(str(req, "account"), str(req, "code"));
                a.password = str(req, "password");
                return null;
            }
            case "/v2/login/pwd": {
                Account a = find(str(req, "accountType"), str(req, "account"));
                if (a.password == null || !a.password.equals(str(req, "password"))) throw new Fail(1012, "wrong password");
                return login(a);
            }
            case "/v2/login/code": {
                Account a = find(str(req, "accountType"), str(req, "account"));
                checkCode(str(req, "account"), str(req, "code"));
                return login(a);
            }
            case "/v2/login/oneKey": {
                String phone = oneKeyPhone(req);
                Account a = accounts.get("phone:" + phone);
                return third(a != null ? a : create("phone", phone), null);
            }
            case "/v2/login/wechat": // the stand-in cannot ask WeChat: the auth code stands for the WeChat user
                return third(accounts.get("wechat:" + str(req, "code")), "wechat:" + str(req, "code"));
            case "/v2/login/google": {
                String openid = str(req, "openid");
                if (openid == null || !md5(openid + md5(openid)).equals(str(req, "authCode"))) {
                    throw new Fail(1013, "google auth failed");
                }
                return third(accounts.get("google:" + openid), "google:" + openid);
            }
            case "/v2/bind/phone":
            case "/v2/bind/email":
            case "/v2/bind/oneKey": {
                String third = tempTokens.remove(str(req, "tempToken"));
                if (third == null) throw new Fail(1014, "temp token invalid");
                String type = path.endsWith("email") ? "email" : "phone";
                String account = path.endsWith("oneKey") ? oneKeyPhone(req) : str(req, type);
                if (!path.endsWith("oneKey")) checkCode(account, str(req, "code"));
                Account a = accounts.containsKey(type + ":" + account) ? accounts.get(type + ":" + account) : create(type, account);
                accounts.put(third, a);
                return login(a);
            }
            case "/v2/user/logout":
                if (session != null) tokens.values().remove(session);
                return null;
        }
        if (session == null) throw new Fail(10002, "token invalid");
        switch (path) {
            case "/v2/token/change":
                session.expiry = System.currentTimeMillis() + TOKEN_LIFE;
                return tokenOf(session);
            case "/v2/user/info": {
                Account a = session.account;
                JsonObject info = new JsonObject();
                info.addProperty("id", a.id);
                info.addProperty("nickname", a.nickname);
                info.addProperty("phone", a.phone);
                info.addProperty("email", a.email);
                info.addProperty("pwd", a.password != null);
                info.addProperty("created", a.created);
                return info;
            }
            case "/v2/ecg/login": {
                String id = str(req, "ID");
                JsonObject user = ecgUsers.computeIfAbsent(id, k -> new JsonObject());
                if (!user.has("UserNo")) user.addProperty("UserNo", "U" + (ecgUsers.size() + 1000));
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                JsonObject resp = user.has("profile") ? user.getAsJsonObject("profile").deepCopy() : new JsonObject();
                resp.addProperty("ID", id);
                resp.addProperty("token", user.get("token").getAsString());
                resp.addProperty("UserNo", user.get("UserNo").getAsString());
                return status(resp, "01");
            }
            case "/v2/ecg/saveKey": {
                String mac = str(req, "mac"), key = str(req, "key");
                JsonObject user = ecgUsers.get("CYFIT_" + (mac == null ? "" : mac.replace(":", "")));
                if (user == null || key == null) return status(new JsonObject(), "02");
                user.addProperty("savekey", md5(key + mac) + md5(mac + key));
                JsonObject resp = new JsonObject();
                resp.addProperty("savekey", user.get("savekey").getAsString());
                return status(resp, "01");
            }
            case "/v2/ecg/setUser": {
                JsonObject user = ecgUsers.get(str(req, "ID"));
                if (user == null) return status(new JsonObject(), "02");
                user.add("profile", req);
                return status(new JsonObject(), "01");
            }
            case "/v2/ecg/upload": {
                JsonObject user = ecgUsers.get(str(req, "sn"));
                if (user == null || !user.get("token").getAsString().equals(str(req, "Token"))) {
                    return status(new JsonObject(), "02");
                }
                if (!user.has("savekey") || !user.get("savekey").getAsString().equals(str(req, "savekey"))) {
                    return status(new JsonObject(), "03");
                }
                JsonObject result = EcgAnalysis.analyse(req);
                if (result == null) return status(new JsonObject(), "04");
                String fileId = "F" + System.currentTimeMillis() + ecgRecords.size();
                result.addProperty("FileId", fileId);
                result.addProperty("MeasureTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
                JsonObject record = new JsonObject();
                record.addProperty("account", session.account.id);
                record.add("req", req);
                record.add("result", result);
                ecgRecords.put(fileId, record);
                log("ECG record " + fileId + ": HR " + result.get("HeartRate").getAsString());
                return status(result.deepCopy(), "01");
            }
            case "/v2/ecg/feedback": {
                JsonObject record = ecgRecords.get(str(req, "FileId"));
                if (record == null) return status(new JsonObject(), "05");
                record.add("feedback", req);
                return status(new JsonObject(), "01");
            }
            case "/v2/ecg/delete": {
                JsonObject record = ecgRecords.get(str(req, "FileId"));
                if (record != null && record.get("account").getAsString().equals(session.account.id)) {
                    ecgRecords.remove(str(req, "FileId"));
                }
                return null;
            }
        }
        throw new IOException("no such path " + path);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject status(JsonObject resp, String code) {
        resp.addProperty("StatusCode", code);
        resp.addProperty("ok", "01".equals(code));
        return resp;
    }

    private Account find(String type, String account) {
        Account a = accounts.get(type + ":" + account);
        if (a == null) throw new Fail(1011, "account not found");
        return a;
    }

    private Account create(String type, String account) {
        if (account == null || account.isEmpty()) throw new Fail(1001, "no account");
        Account a = new Account();
        a.id = "" + nextId++;
        if ("email".equals(type)) a.email = account;
        else a.phone = account;
        a.nickname = "user" + a.id;
        a.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        accounts.put(type + ":" + account, a);
        log("account " + a.id + " created for " + type + " " + account);
        return a;
    }

    /** The app sends the password as its MD5 (32 lowercase hex digits) */
    private static void checkPassword(JsonObject req) {
        String password = str(req, "password");
        if (password == null || !password.matches("[0-9a-f]{32}")) throw new Fail(1001, "password must be its md5");
    }

    private void checkCode(String account, String code) {
        String[] sent = codes.get(account);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Fail(1010, "wrong verification code");
        }
        codes.remove(account);
    }

    private String login(Account a) {
        Session s = new Session();
        s.account = a;
        s.expiry = System.currentTimeMillis() + TOKEN_LIFE;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s);
        log("account " + a.id + " logged in");
        return token;
    }

    private String tokenOf(Session s) {
        for (Map.Entry<String, Session> e : tokens.entrySet()) if (e.getValue() == s) return e.getKey();
        return null;
    }

    /** Known account: logged in (bind true); else a temporary token that a bind call turns into a login. */
    private JsonObject third(Account a, String key) {
        JsonObject resp = new JsonObject();
        resp.addProperty("bind", a != null);
        if (a != null) {
            resp.addProperty("token", login(a));
        } else {
            String temp = UUID.randomUUID().toString();
            tempTokens.put(temp, key);
            resp.addProperty("token", temp);
        }
        return resp;
    }

    /**
     * The one-key token the sign-in SDK hands back: Base64 of the phone number, with
     * opToken = md5(token + operator).
     */
    private static String oneKeyPhone(JsonObject req) {
        String token = str(req, "token");
        try {
            if (md5(token + str(req, "operator")).equals(str(req, "opToken"))) {
                return new String(java.util.Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        throw new Fail(1013, "one-key token invalid");
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data folder's first content: update, firmware and dial lists and the files they name. */
    private void seed() throws IOException {
        new File(data, "files/fw").mkdirs();
        new File(data, "files/dial").mkdirs();
        write("app.json", "{\"numVersion\":2,\"version\":\"1.4.1\",\"content\":\"New version\","
                + "\"updatePackageUrl\":\"{base}/files/app.apk\",\"updatePackageUrlBack\":\"\","
                + "\"updatePackageUrlBack2\":\"\",\"upFlag\":false}");
        write("firmware.json", "[{\"name\":\"*\",\"firVersion\":\"V1.2.4\",\"mark\":\"Fixes\",\"markEn\":\"Fixes\","
                + "\"updatePackageUrl\":\"{base}/files/fw/firmware_V1.2.4.bin\"}]");
        JsonArray dials = new JsonArray();
        int[] colours = {0xD32F2F, 0x388E3C, 0x1976D2, 0xFBC02D};
        for (int i = 0; i < colours.length; i++) {
            JsonObject dial = new JsonObject();
            dial.addProperty("code", "0x" + (i + 1));
            dial.addProperty("cover", "{base}/files/dial/" + (i + 1) + ".png");
            dial.addProperty("type", "");
            dial.addProperty("packageUrl", "{base}/files/dial/" + (i + 1) + ".zip");
            dials.add(dial);
            BufferedImage cover = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            for (int p = 0; p < 120 * 120; p++) cover.setRGB(p % 120, p / 120, colours[i]);
            ImageIO.write(cover, "png", new File(data, "files/dial/" + (i + 1) + ".png"));
            // its package: one dial file Clock_<id>.bin, its bytes of its own
            byte[] clock = new byte[2000];
            new java.util.Random(i + 1).nextBytes(clock);
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "files/dial/" + (i + 1) + ".zip")))) {
                zip.putNextEntry(new ZipEntry("Clock_" + (i + 1) + ".bin"));
                zip.write(clock);
            }
        }
        write("dials.json", dials.toString());
        write("files/privacy.html", "<html><body><h1>Privacy policy</h1></body></html>");
        write("files/agreement.html", "<html><body><h1>User agreement</h1></body></html>");
        write("files/app.apk", "app package");
        // one image for every platform: its data, then the image info a HUIDING update looks for
        byte[] firmware = new byte[16 * 1024];
        new java.util.Random(9).nextBytes(firmware);
        Message2 info = new Message2();
        info.sourceId = Message2.MAGIC_NUMBER;
        info.header.word0 = firmware.length;
        info.header.word2 = 0x01040000;
        info.name = "firmware";
        ByteArrayBuffer image = new ByteArrayBuffer(firmware.length + Message2.PACKET_SIZE);
        image.writeBytes(firmware);
        info.write(image);
        Files.write(new File(data, "files/fw/firmware_V1.2.4.bin").toPath(), image.array());
    }

    private void write(String name, String text) throws IOException {
        Files.writeString(new File(data, name).toPath(), text, StandardCharsets.UTF_8);
    }
}
