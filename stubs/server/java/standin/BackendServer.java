// Stand-in backend server (a replacement for the unreachable ApiUrls.baseUrl host): serves every endpoint the app calls on 127.0.0.1, computing each answer from the requests and the stored data.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * HTTP side of the stand-in: every API path under /api answers GET and POST with HTTP 200 and the
 * {"state", "errmsg", "res"} envelope (state 0 = success); files (ad pictures, uploaded avatars) are
 * served under /files/. Query-string, form-urlencoded and multipart parameters are merged. The
 * user behind a request is the one whose login bound the request's SH-UUID header.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Map<String, Function<Req, Backend.Reply>> routes = new HashMap<>();
    /** Served files by path below /files/. */
    private final Map<String, Blob> files = new ConcurrentHashMap<>();

    /** A stored file: its content type and bytes. */
    record Blob(String type, byte[] bytes) { }

    /** One uploaded multipart file part. */
    record Upload(String filename, String type, byte[] bytes) { }

    /** The parameters, uploaded files and SH-UUID of one request. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String uuid;

        /** The named parameter; missing, "" and "null" all read as null. */
        String p(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        backend = new Backend(Bank.load(), files, "http://127.0.0.1:" + port());
        for (Bank.Ad ad : backend.bank.ads) {
            files.put("ad/" + ad.id + ".png", new Blob("image/png", png(720, 300, Integer.parseInt(ad.color.substring(1), 16))));
        }
        route("/user/getverificationcode", backend::getVerificationCode);
        route("/user/checkPhone", backend::checkPhone);
        route("/user/register", backend::register);
        route("/user/login", backend::login);
        route("/user/retrieveverification", backend::retrieveVerification);
        route("/user/retrievepasswd", backend::retrievePassword);
        route("/user/getcitys", backend::cities);
        route("/user/eidtuserinfo", backend::editUserInfo);
        route("/user/userUploadAvatar", backend::uploadAvatar);
        route("/user/logout", backend::logout);
        route("/user/studyrecord", backend::studyRecord);
        route("/index/index", backend::home);
        route("/index/sheetList", backend::sheetList);
        route("/index/sheetListAll", backend::sheetListAll);
        route("/index/searchQuestion", backend::search);
        route("/index/questionList", backend::sheetPaper);
        route("/index/addLearn", backend::sheetCommit);
        route("/index/question", r -> backend.sheetAnalysis(r, false));
        route("/index/question_error", r -> backend.sheetAnalysis(r, true));
        route("/index/report", backend::sheetReport);
        route("/index/questionById", backend::questionById);
        route("/mini/index", backend::miniPaper);
        route("/mini/addLearn", backend::miniCommit);
        route("/mini/history", backend::miniHistory);
        route("/mini/report", backend::miniReport);
        route("/mini/question", r -> backend.miniAnalysis(r, false));
        route("/mini/question_error", r -> backend.miniAnalysis(r, true));
        route("/special/index", backend::specialPaper);
        route("/special/addLearn", backend::specialCommit);
        route("/special/report", backend::specialReport);
        route("/special/question", r -> backend.specialAnalysis(r, false));
        route("/special/question_error", r -> backend.specialAnalysis(r, true));
        route("/collect/add", backend::collectAdd);
        route("/collect/index", backend::collectPaper);
        route("/collect/knowledge_list", backend::knowledgeList);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for ApiUrls.baseUrl, e.g. "http://127.0.0.1:8088/api". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code made for a phone (also printed as "[sms] to PHONE: CODE"), or null. */
    public String lastCode(String phone) { return backend.lastCodes.get(phone); }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("stand-in backend listening, baseUrl = " + server.baseUrl());
    }

    private void route(String path, Function<Req, Backend.Reply> handler) { routes.put("/api" + path, handler); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Blob blob = files.get(path.substring("/files/".length()));
                if (blob == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.getResponseHeaders().set("Content-Type", blob.type());
                    ex.sendResponseHeaders(200, blob.bytes().length);
                    ex.getResponseBody().write(blob.bytes());
                }
                return;
            }
            Function<Req, Backend.Reply> handler = routes.get(path);
            Backend.Reply reply;
            try {
                if (handler == null) {
                    reply = Backend.fail(404, "接口不存在");
                } else {
                    Req req = read(ex);
                    synchronized (backend) {
                        reply = handler.apply(req);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Backend.fail(500, "服务器内部错误");
            }
            System.out.println("[standin] " + ex.getRequestMethod() + " " + path + " -> state " + reply.state());
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("state", reply.state());
            envelope.put("errmsg", reply.errmsg());
            envelope.put("res", reply.res());
            byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    /** Merges the query string with a form-urlencoded or multipart body. */
    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        String uuid = ex.getRequestHeaders().getFirst("SH-UUID");
        req.uuid = uuid == null || uuid.isEmpty() ? null : uuid;
        parseForm(ex.getRequestURI().getRawQuery(), req);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return req;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), req);
        } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void parseForm(String form, Req req) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            req.params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; the body is read as ISO-8859-1 so file bytes survive unchanged. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("--")) break;
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = find(head, ";\\s*name=\"([^\"]*)\"");
            String filename = find(head, ";\\s*filename=\"([^\"]*)\"");
            if (name == null) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                req.files.put(name, new Upload(filename, find(head, "(?im)^content-type:\\s*([^\\s;]+)"), bytes));
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** A solid-colour RGB PNG, used for the banner ads. */
    static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) raw.writeBytes(row);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
