package backend;

import backend.Json.Obj;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the shop's backend server: the API at http://app.shop.example/Api/App/&lt;Group&gt;/&lt;Name&gt;
 * (form POSTs answered with JSON), /error.txt, the update APKs under /apk/, the image hosts
 * (GET /&lt;key&gt;, whatever the host and query) and the Qiniu upload service (POST /qiniu/upload).
 * The app reaches it as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=port), so it routes
 * on the path alone. The work itself is done by {@link Store}.
 * Run alone: {@code java -cp <classes>:stubs backend.ShopBackend 8080}.
 */
public class ShopBackend {

    private final HttpServer server;
    private final Store store;

    private ShopBackend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /**
     * Loads backend/data.json and starts serving on 127.0.0.1.
     *
     * @param port the port, 0 for a free one
     */
    public static ShopBackend start(int port) {
        try {
            Store store = new Store((Obj) Json.parse(new String(resource("data.json"), StandardCharsets.UTF_8)));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ShopBackend backend = new ShopBackend(server, store);
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued for a phone (null if none), as the person would read the SMS. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop backend on 127.0.0.1:" + backend.port() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }

    /**
     * A file of stubs/backend: from the class path under /backend/, else from the source tree
     * (stubs/backend/ below the working directory). Null when missing.
     */
    static byte[] resource(String name) {
        try (InputStream in = ShopBackend.class.getResourceAsStream("/backend/" + name)) {
            if (in != null) return in.readAllBytes();
            Path file = Path.of("stubs/backend", name);
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/Api/App/")) {
                String query = ex.getRequestURI().getRawQuery();
                Obj r = store.call(path.substring(9), form((query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8)));
                if (r == null) {
                    status = 404;
                    r = new Obj().with("ResultCode", 0).with("ResultMessage", "接口不存在");
                }
                out = Json.write(r).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/qiniu/upload")) {
                Map<String, byte[]> parts = multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                Obj r = store.upload(text(parts.get("token")), text(parts.get("key")), parts.getOrDefault("file", new byte[0]));
                if (r == null) {
                    status = 401;
                    r = new Obj().with("error", "bad token");
                }
                out = Json.write(r).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/error.txt")) {
                type = "text/plain";
                out = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                out = path.startsWith("/apk/") ? store.apk(path.substring(5)) : store.image(path.substring(1));
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : out != null && out.length > 3 && out[1] == 'P' && out[2] == 'N' ? "image/png"
                        : out != null && out.length > 2 && out[0] == (byte) 0xFF && out[1] == (byte) 0xD8 ? "image/jpeg" : "application/octet-stream";
                if (out == null) {
                    status = 404;
                    type = "text/plain";
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Decodes an application/x-www-form-urlencoded body; a repeated name keeps every value. */
    private static Map<String, List<String>> form(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Splits a multipart/form-data body into its parts' bytes by part name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }
}
