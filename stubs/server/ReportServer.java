/*
 * Stand-in for the app's report server (api/ApiConfig.baseUrl), which can't be had. A small HTTP server
 * for this machine's loopback: it serves every endpoint of api/ApiService, decrypting `data` as
 * api/RequestBuilder and util/AesUtil encrypt it, keeps what is reported, makes and checks SMS codes,
 * stores uploads, serves an update package, and answers types, banners, news, the latest version and the
 * special number segments from stubs/server/data.json. Each request is logged with its decrypted fields.
 * Start: see README ("The report server").
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ReportServer {

    /** The key and IV the app encrypts with (api/RequestBuilder.secretKey, util/AesUtil.IV). */
    private static final String KEY = "REPLACE_WITH_KEY";
    private static final String IV = "0102030405060708";

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final Path uploads;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> appReports = Collections.synchronizedList(new ArrayList<>());
    private volatile JsonObject latestVersion;
    private volatile boolean unavailable;

    public ReportServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        latestVersion = data.getAsJsonObject("version");
        uploads = Files.createTempDirectory("report-server-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/app/", this::handleApi);
        http.createContext("/files/", this::handleFile);
        http.createContext("/jbzs/", this::handleOld);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        ReportServer server = new ReportServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        log("report server on " + server.baseUrl());
    }

    /** The URL to give the app as its base URL (system property jbzs.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request received at the path (e.g. "app/report/web.do"), but for refused reports, as its decrypted fields. */
    public List<JsonObject> received(String path) {
        return received.getOrDefault(path, Collections.emptyList());
    }

    /** The code last sent to the phone by app/sms/send.do, as the log shows it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes the given version the latest one that app/version/find.do offers. */
    public void setLatestVersion(int versionCode, String versionName) {
        JsonObject version = latestVersion.deepCopy();
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", versionName);
        latestVersion = version;
    }

    /** Gives the kept reports of the app the state that app/report/list.do shows (resolved). */
    public void setResolved(String packageName, int resolved) {
        synchronized (appReports) {
            for (JsonObject kept : appReports) {
                if (string(kept, "packageName").equals(packageName)) {
                    kept.addProperty("resolved", resolved);
                }
            }
        }
    }

    /** While true every app/ request is answered 503, as by a server under maintenance. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (unavailable) {
            readAll(exchange.getRequestBody());
            log(path + " (unavailable)");
            send(exchange, 503, "text/plain", "服务维护中".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        byte[] body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] file = null;
        String fileName = null;
        if (contentType.startsWith("multipart/form-data")) {
            for (Part part : parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9))) {
                if (part.fileName != null) {
                    file = part.body;
                    fileName = part.fileName;
                } else {
                    params.put(part.name, new String(part.body, StandardCharsets.UTF_8));
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject fields = params.containsKey("data") ? decrypt(params.get("data")) : new JsonObject();
        log(path + " " + fields + (fileName != null ? " file=" + fileName + " (" + file.length + " bytes)" : ""));

        JsonObject answer;
        try {
            answer = answer(path, fields, fileName, file);
        } catch (RuntimeException e) {
            answer = result(2, "请求数据有误: " + e.getMessage());
        }
        // a refused report (status 1 at app/report/) is logged but not kept
        if (answer == null || !path.startsWith("app/report/") || integer(answer, "status", 0) != 1) {
            received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(fields);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, JsonObject in, String fileName, byte[] file) throws IOException {
        switch (path) {
            case "app/check/tel.do":
                return withData(result(0, null), data.get("specialSegments"));
            case "app/sms/send.do": {
                String phone = string(in, "phone");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                log("SMS code for " + phone + ": " + code);
                return result(0, "验证码已发送");
            }
            case "app/sms/verification.do": {
                String code = smsCodes.get(string(in, "phone"));
                boolean right = code != null && code.equals(string(in, "captcha"));
                if (right) {
                    smsCodes.remove(string(in, "phone"));
                }
                return right ? result(0, "验证成功") : result(1, "验证码错误");
            }
            case "app/report/type.do": {
                JsonElement types = data.getAsJsonObject("reportTypes").get(string(in, "type"));
                if (types == null) {
                    return result(1, "没有此类举报类型");
                }
                JsonObject out = withData(result(0, null), types);
                out.addProperty("time", System.currentTimeMillis());
                return out;
            }
            case "app/report/list.do":
                return appRecords(string(in, "imei"), Math.max(1, integer(in, "page", 1)), integer(in, "pageSize", 20));
            case "app/advertisement/index.do":
                return withData(result(0, null), resolveUrls(data.get("banners")));
            case "app/information/type.do":
                return withData(result(0, null), data.get("newsLabels"));
            case "app/information/type/list.do":
                return newsPage(in);
            case "app/information/type/recommend.do":
                return recommend(in);
            case "app/version/find.do":
                return version(integer(in, "versionCode", 0));
            case "app/report/imgUpload.do": {
                if (file == null) {
                    return result(1, "没有文件");
                }
                String stored = System.currentTimeMillis() + "_" + random.nextInt(10000) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploads.resolve(stored), file);
                JsonObject out = result(0, null);
                out.addProperty("data", baseUrl() + "files/upload/" + stored);
                return out;
            }
            case "app/report/appInfo.do":
                return reportApp(in);
            case "app/report/phone/harass.do":
            case "app/report/phone/swindle.do":
                return check(in, "harassmPhone", "phone");
            case "app/report/sms.do":
                return check(in, "harassmPhone", "content", "phone");
            case "app/report/web.do":
                // a web address: http or https, then a host of dot-separated labels
                return string(in, "url").matches("https?://[^\\s/?#.:]+(\\.[^\\s/?#.:]+)*(:\\d+)?([/?#]\\S*)?")
                        ? check(in, "url") : result(1, "网址格式不正确");
            case "app/report/personal.do":
                return check(in, "reportObject", "reportExplain");
            case "app/report/dataSecurity.do":
                return check(in, "harassObject", "harassReason");
            case "app/report/feedback.do":
                return check(in, "opinion");
            case "app/install/log.do":
            case "app/mobile/info.do":
                return result(0, null);
            default:
                return null;
        }
    }

    private JsonObject reportApp(JsonObject in) {
        synchronized (appReports) {
            for (JsonObject kept : appReports) {
                if (string(kept, "packageName").equals(string(in, "packageName"))
                        && string(kept, "version").equals(string(in, "version"))
                        && string(kept, "imei").equals(string(in, "imei"))) {
                    return result(1, "该应用已举报过");
                }
            }
            appReports.add(in.deepCopy());
        }
        return result(0, "举报成功");
    }

    /**
     * Answers a report: status 1 when it lacks one of the fields it is about (as when its data can't be
     * decrypted) or when a picture or enclosure URL (imgs, enclosure) names no upload this server stored.
     */
    private JsonObject check(JsonObject in, String... required) {
        for (String key : required) {
            if (string(in, key).trim().isEmpty()) {
                return result(1, "举报内容不完整: 缺少 " + key);
            }
        }
        String prefix = baseUrl() + "files/upload/";
        for (String url : (string(in, "imgs") + "," + string(in, "enclosure")).split(",")) {
            String name = url.startsWith(prefix) ? url.substring(prefix.length()) : "/";
            if (!url.isEmpty() && (name.contains("/") || !Files.isRegularFile(uploads.resolve(name)))) {
                return result(1, "附件不是已上传的文件: " + url);
            }
        }
        return result(0, "提交成功");
    }

    /** The app reports of the device (imei), newest first, as AppRecordResponse; "committed" (resolved 0) until setResolved. No data when there are none. */
    private JsonObject appRecords(String imei, int page, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (appReports) {
            for (JsonObject kept : appReports) {
                if (string(kept, "imei").equals(imei)) {
                    all.add(kept);
                }
            }
        }
        Collections.reverse(all);
        JsonObject out = new JsonObject();
        out.addProperty("response", 0);
        out.addProperty("size", all.size());
        out.addProperty("hasNextPage", page * pageSize < all.size());
        out.addProperty("message", all.isEmpty() ? "暂无举报记录" : "");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            JsonObject in = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("name", string(in, "name"));
            row.addProperty("version", string(in, "version"));
            row.addProperty("icon", string(in, "icon"));
            row.addProperty("explains", "");
            row.addProperty("size", integer(in, "size", 0));
            row.addProperty("reason", string(in, "reason"));
            row.addProperty("position", i);
            row.addProperty("imei", string(in, "imei"));
            row.addProperty("resolved", integer(in, "resolved", 0));
            row.addProperty("addTime", in.has("stamp") ? in.get("stamp").getAsLong() : 0L);
            rows.add(row);
        }
        if (!all.isEmpty()) {
            out.add("data", gson.toJsonTree(rows));
        }
        return out;
    }

    private JsonObject newsPage(JsonObject in) {
        int typeId = integer(in, "typeId", -1);
        int page = Math.max(1, integer(in, "page", 1));
        int pageSize = integer(in, "pageSize", 20);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : resolveUrls(data.get("news")).getAsJsonArray()) {
            int id = e.getAsJsonObject().get("typeId").getAsInt();
            // the home list asks for typeId 10000: the news of every label
            if (typeId == -1 || typeId == 10000 || id == typeId) {
                all.add(e.getAsJsonObject());
            }
        }
        JsonObject out = withData(result(0, null),
                gson.toJsonTree(all.subList(Math.min(all.size(), (page - 1) * pageSize), Math.min(all.size(), page * pageSize))));
        out.addProperty("size", all.size());
        return out;
    }

    private JsonObject recommend(JsonObject in) {
        int typeId = integer(in, "previousTypeId", -1);
        int informationId = integer(in, "informationId", -1);
        int size = integer(in, "recommendSize", 3);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : resolveUrls(data.get("news")).getAsJsonArray()) {
            JsonObject news = e.getAsJsonObject();
            if (picked.size() < size && news.get("typeId").getAsInt() == typeId && news.get("id").getAsInt() != informationId) {
                picked.add(news);
            }
        }
        return withData(result(0, null), gson.toJsonTree(picked));
    }

    /** Status 1 with the package when the latest version is newer than the app's, else 0 (up to date). */
    private JsonObject version(int versionCode) throws IOException {
        JsonObject latest = latestVersion.deepCopy();
        int latestCode = latest.get("versionCode").getAsInt();
        if (latestCode <= versionCode) {
            return result(0, "已是最新版本");
        }
        latest.addProperty("url", baseUrl() + "files/12321_" + latestCode + ".apk");
        latest.addProperty("fileSize", updatePackage(latestCode).length);
        return withData(result(1, "发现新版本"), latest);
    }

    // ---- The older generation's endpoints (cn.jb321.android.jbzs.http.*, under jbzs/): a JSON body; the
    // answers are JSON, those the app decrypts with util/DateSecret sent DES-encrypted (DES/CBC/PKCS5Padding,
    // key and IV the 8 bytes of the shared setting jbzs.desKey, Base64 of the URL-encoded JSON). ----

    private static final String DES_KEY = System.getProperty("jbzs.desKey", "jb12321k");
    private final Map<String, JsonObject> oldReports = new ConcurrentHashMap<>();
    private final Map<String, List<String>> numberMarks = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger sids = new java.util.concurrent.atomic.AtomicInteger(1000);

    /** Sets how far a reported SMS or app (by the sid the app got) has been handled: 1 pending, 2 in hand, 3 done. */
    public void setReportState(String sid, int state, String substate, String substatedesc) {
        JsonObject report = oldReports.get(sid);
        report.addProperty("state", state);
        report.addProperty("substate", substate);
        report.addProperty("substatedesc", substatedesc);
        report.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private void handleOld(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(in);
        log(path + " " + in);
        String answer;
        try {
            answer = answerOld(path, in);
        } catch (RuntimeException e) {
            answer = "{\"result\":2,\"error\":2}";
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/plain;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answerOld(String path, JsonObject in) throws IOException {
        JsonObject out = new JsonObject();
        switch (path) {
            case "jbzs/yzm/send.do": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(string(in, "phone"), code);
                log("SMS code for " + string(in, "phone") + ": " + code);
                out.addProperty("result", 0);
                return des(out);
            }
            case "jbzs/yzm/check.do": {
                String code = smsCodes.get(string(in, "phone"));
                boolean right = code != null && code.equals(string(in, "vcode"));
                out.addProperty("result", right ? 0 : 1);
                out.addProperty("desc", right ? "验证成功" : "验证码错误");
                return des(out);
            }
            case "jbzs/report/sms.do": {
                List<JsonObject> ids = new ArrayList<>();
                for (JsonElement sms : in.getAsJsonArray("smslist")) {
                    JsonObject id = new JsonObject();
                    id.addProperty("id", string(sms.getAsJsonObject(), "id"));
                    id.addProperty("sid", keepReport(sms.getAsJsonObject()));
                    ids.add(id);
                }
                out.addProperty("result", 0);
                out.add("idlist", gson.toJsonTree(ids));
                return des(out);
            }
            case "jbzs/report/app.do":
                out.addProperty("result", 0);
                out.addProperty("id", keepReport(in));
                return des(out);
            case "jbzs/progress/sms.do":
            case "jbzs/progress/app.do": {
                boolean sms = path.endsWith("sms.do");
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement asked : in.getAsJsonArray("sids")) {
                    String sid = string(asked.getAsJsonObject(), "sid");
                    JsonObject report = oldReports.get(sid);
                    if (report != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty(sms ? "sid" : "reportId", sid);
                        item.addProperty(sms ? "date" : "updatetime", string(report, "date"));
                        item.addProperty("state", report.get("state").getAsInt());
                        item.addProperty("substate", string(report, "substate"));
                        item.addProperty("substatedesc", string(report, "substatedesc"));
                        items.add(item);
                    }
                }
                out.addProperty("result", 0);
                out.add(sms ? "smsitems" : "queryResult", gson.toJsonTree(items));
                return des(out);
            }
            case "jbzs/number/query.do": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement number : in.getAsJsonArray("numbers")) {
                    List<String> marks = numberMarks.get(number.getAsString());
                    if (marks != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("number", number.getAsString());
                        item.addProperty("sortType", 1);
                        item.addProperty("owner", "");
                        item.addProperty("count", marks.size());
                        String most = marks.get(0);
                        for (String mark : marks) {
                            most = Collections.frequency(marks, mark) > Collections.frequency(marks, most) ? mark : most;
                        }
                        item.addProperty("sortName", most);
                        found.add(item);
                    }
                }
                out.addProperty("error", 0);
                out.add("data", gson.toJsonTree(found));
                return gson.toJson(out);
            }
            case "jbzs/number/mark.do":
            case "jbzs/number/report.do": {
                String number = string(in, path.endsWith("mark.do") ? "number" : "destnumber");
                if (!string(in, "mark").isEmpty()) {
                    numberMarks.computeIfAbsent(number, k -> Collections.synchronizedList(new ArrayList<>())).add(string(in, "mark"));
                }
                out.addProperty("error", 0);
                return gson.toJson(out);
            }
            case "jbzs/version.do": {
                // the older generation's version: the name and a four-digit code, e.g. 1.0.0001
                JsonObject latest = latestVersion;
                String newversion = string(latest, "versionName") + String.format(".%04d", latest.get("versionCode").getAsInt());
                boolean newer = compareVersions(newversion, string(in, "version")) > 0;
                out.addProperty("result", 0);
                out.addProperty("url", newer ? baseUrl() + "files/12321_" + latest.get("versionCode").getAsInt() + ".apk" : "");
                out.addProperty("newversion", newversion);
                out.addProperty("descr", string(latest, "explan"));
                out.addProperty("title", "举报助手 " + string(latest, "versionName"));
                out.addProperty("content", string(latest, "explan"));
                return gson.toJson(out);
            }
            case "jbzs/install.do": {
                JsonObject config = new JsonObject();
                config.addProperty("msgpush", data.getAsJsonArray("pushMessages").size() > 0 ? 1 : 0);
                config.addProperty("pushinterval", 60);
                out.addProperty("result", 0);
                out.add("config", config);
                return gson.toJson(out);
            }
            case "jbzs/push.do": {
                out.addProperty("result", 0);
                out.addProperty("msgid", "0");
                for (JsonElement e : resolveUrls(data.get("pushMessages")).getAsJsonArray()) {
                    JsonObject message = e.getAsJsonObject().deepCopy();
                    if (message.get("msgid").getAsInt() > integer(in, "msgid", 0)) {
                        message.remove("detail");
                        message.addProperty("result", 0);
                        return gson.toJson(message);
                    }
                }
                return gson.toJson(out);
            }
            case "jbzs/push/detail.do":
                for (JsonElement e : resolveUrls(data.get("pushMessages")).getAsJsonArray()) {
                    JsonObject message = e.getAsJsonObject();
                    if (string(message, "msgid").equals(string(in, "msgid")) && message.has("detail")) {
                        JsonObject detail = message.getAsJsonObject("detail").deepCopy();
                        detail.addProperty("result", 0);
                        return gson.toJson(detail);
                    }
                }
                out.addProperty("result", 1);
                return gson.toJson(out);
            case "jbzs/behavior.do":
            case "jbzs/feedback.do":
                out.addProperty("result", 0);
                return gson.toJson(out);
            default:
                return null;
        }
    }

    /** Keeps a reported SMS or app under a new sid, pending (state 1). */
    private String keepReport(JsonObject report) {
        String sid = String.valueOf(sids.incrementAndGet());
        JsonObject kept = report.deepCopy();
        kept.addProperty("state", 1);
        kept.addProperty("substate", "");
        kept.addProperty("substatedesc", "");
        kept.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        oldReports.put(sid, kept);
        return sid;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String des(JsonObject answer) {
        try {
            byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(key, 0, 8));
            byte[] plain = java.net.URLEncoder.encode(answer.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8);
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        log("GET files/" + name);
        if (name.startsWith("upload/") && Files.isRegularFile(uploads.resolve(name.substring(7)))
                && !name.contains("..")) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(uploads.resolve(name.substring(7))));
        } else if (name.matches("12321_\\d+\\.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    updatePackage(Integer.parseInt(name.replaceAll("\\D", "").substring(5))));
        } else if (name.matches("news/\\d+\\.html")) {
            send(exchange, 200, "text/html;charset=UTF-8", article(Integer.parseInt(name.replaceAll("\\D", ""))));
        } else if (name.matches("image/[0-9a-fA-F]{6}\\.png")) {
            send(exchange, 200, "image/png", image(Integer.parseInt(name.substring(6, 12), 16)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The article page of a news item of the data file. */
    private byte[] article(int id) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject news = e.getAsJsonObject();
            if (news.get("id").getAsInt() == id) {
                return ("<html><head><meta charset=\"utf-8\"><title>" + string(news, "title") + "</title></head><body><h3>"
                        + string(news, "title") + "</h3><p>" + string(news, "source") + " " + string(news, "releaseTime")
                        + "</p><p>" + string(news, "describes") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        return "<html><body>该资讯不存在</body></html>".getBytes(StandardCharsets.UTF_8);
    }

    /** The update package for a version: a zip that names the version it stands for, the same at each download. */
    private static byte[] updatePackage(int versionCode) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("version.txt");
            entry.setTime(0); // the same bytes at every download, whatever the hour
            zip.putNextEntry(entry);
            zip.write(("versionCode=" + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A solid picture in the given colour, for banner and news images. */
    private static byte[] image(int rgb) throws IOException {
        BufferedImage picture = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                picture.setRGB(x, y, new Color(rgb).getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", bytes);
        return bytes.toByteArray();
    }

    /** Turns the data file's "files/..." paths into URLs of this server. */
    private JsonElement resolveUrls(JsonElement element) {
        String json = gson.toJson(element).replace("\"files/", "\"" + baseUrl() + "files/");
        return JsonParser.parseString(json);
    }

    private static JsonObject decrypt(String hex) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
            return JsonParser.parseString(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            log("cannot decrypt data: " + e);
            return new JsonObject();
        }
    }

    private static JsonObject result(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("response", 0);
        out.addProperty("status", status);
        if (message != null) {
            out.addProperty("message", message);
        }
        return out;
    }

    private static JsonObject withData(JsonObject out, JsonElement data) {
        out.add("data", data);
        return out;
    }

    private static String string(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static int integer(JsonObject in, String key, int fallback) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsInt() : fallback;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static final class Part {
        String name;
        String fileName;
        byte[] body;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            int end = next - 2; // the CRLF before the delimiter
            part.body = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String line) {
        System.out.println("[report-server " + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] " + line);
    }
}
