// Backend stand-in: a small HTTP server on 127.0.0.1 answering the app's REST API from memory.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One parsed request: form, multipart and query fields together, uploaded files apart. */
    public static class Req {
        public String path, token;
        public final Map<String, String> f = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String header(String k) {
            String v = headers.get(k.toLowerCase(Locale.ROOT));
            return v == null ? "" : v.trim();
        }

        public String get(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }
    }

    public static class Upload {
        public String fileName;
        public byte[] bytes;
    }

    /** A refusal: {status:412, message:{error}}, the shape the app reads as ApiError. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final java.util.Set<String> http412 = new java.util.HashSet<>();
    private HttpServer http;
    private ExecutorService pool;
    private Api api;

    public void route(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    /**
     * Refusals are answered with HTTP 200 and {status:412, message:{error}} in the body, which the screens
     * test with response.status; these paths, whose callers read an ApiError, get HTTP 412 instead.
     */
    public void http412(String... paths) {
        for (String p : paths) http412.add(p.toLowerCase(Locale.ROOT));
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int bound = http.getAddress().getPort();
        api = new Api(this, "http://127.0.0.1:" + bound + "/");
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return bound;
    }

    /** The payment service's confirmation of a payment; nothing but a test stands for that service here. */
    public void confirmPayment(String proof) {
        api.payments.add(proof);
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int bound = new StubServer().start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + bound + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = null;
        try {
            r = parse(ex);
            Object result;
            synchronized (api) {
                result = dispatch(r);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = r.path.startsWith("content") ? "text/html; charset=utf-8" : r.path.startsWith("static") ? "image/png" : "application/octet-stream";
            } else if (result == null) {
                code = 404;
                out = gson.toJson(Api.error(404, "Not found: " + r.path)).getBytes(StandardCharsets.UTF_8);
            } else {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = r != null && http412.contains(r.path.toLowerCase(Locale.ROOT)) ? 412 : 200;
            out = gson.toJson(Api.error(412, f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            out = gson.toJson(Api.error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Finds the handler for the path, also when the base URL carries a path prefix; "content/x" style paths give x as "_rest". */
    private Object dispatch(Req r) throws Exception {
        String p = r.path;
        while (true) {
            Handler h = routes.get(p.toLowerCase(Locale.ROOT));
            int i = p.indexOf('/');
            if (h == null && i > 0 && (h = routes.get(p.substring(0, i).toLowerCase(Locale.ROOT))) != null) r.f.put("_rest", p.substring(i + 1));
            if (h != null) {
                r.path = p;
                return h.handle(r);
            }
            if (i < 0) return null;
            p = p.substring(i + 1);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        String auth = ex.getRequestHeaders().getFirst("Vauthtoken");
        if (auth == null) auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s*", "").trim();
        form(ex.getRequestURI().getRawQuery(), r.f);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null) ct = "";
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            multipart(body, ct, r);
        } else if (ct.toLowerCase(Locale.ROOT).contains("json") && body.length > 0) {
            com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> r.f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.f);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body at its boundary: text parts become fields, file parts uploads. */
    private static void multipart(byte[] body, String ct, Req r) {
        String b = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) b = p.substring(9).replace("\"", "");
        }
        if (b == null) return;
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hEnd < 0 || hEnd > end) break;
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, end));
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.bytes = data;
                    if (data.length > 0 || !fileName.isEmpty()) r.files.put(name + (r.files.containsKey(name) ? "#" + r.files.size() : ""), u);
                } else {
                    r.f.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
