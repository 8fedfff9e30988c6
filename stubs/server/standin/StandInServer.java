// Stand-in for the app's JSON web service (not the real service): a small HTTP server on this machine,
// on the JDK's com.sun.net.httpserver, that does the service's work on the data set in stubs/server/data.
// Each area of the app has its routes in its own *Routes class; Store holds the data.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class StandInServer {

    public static final Logger LOG = Logger.getLogger("standin");

    /**
     * One route: answers the request, or throws to answer 500. Several areas may serve the same path for their own
     * data: a route answers null for a request that is not its own, and the route registered before it answers.
     */
    public interface Route {
        Answer handle(Req req) throws Exception;
    }

    /** A request: its method, the path parts after the route's name, and the query, form and multipart fields. */
    public static class Req {
        public String method;
        public String path;
        public String[] rest = new String[0];
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    /** An uploaded file of a multipart request. */
    public static class Upload {
        public String fileName;
        public String contentType;
        public byte[] data;
    }

    /** What the server sends back. */
    public static class Answer {
        public int status = 200;
        public String contentType;
        public byte[] body;

        public static Answer json(Object json) {
            Answer a = new Answer();
            a.contentType = "application/json";
            a.body = json.toString().getBytes(StandardCharsets.UTF_8);
            return a;
        }

        /** {"Result": value} : value is a JSONArray of rows, or a plain value where the app reads one. */
        public static Answer result(Object value) {
            try {
                return json(new JSONObject().put("Result", value));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public static Answer file(byte[] data, String contentType) {
            Answer a = new Answer();
            a.contentType = contentType;
            a.body = data;
            return a;
        }

        public static Answer status(int status, String text) {
            Answer a = new Answer();
            a.status = status;
            a.contentType = "text/plain";
            a.body = text.getBytes(StandardCharsets.UTF_8);
            return a;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new TreeMap<>();
    private HttpServer http;

    public StandInServer() {
        LoginRoutes.register(this);
        OfficerDashboardRoutes.register(this);
        MofficerRoutes.register(this);
        DioRoutes.register(this);
        SofficerRoutes.register(this);
        UnmarkedRoutes.register(this);
        PendingRoutes.register(this);
        ApprovalRoutes.register(this);
        HelplineRoutes.register(this);
        FeedbackRoutes.register(this);
        SearchRoutes.register(this);
        ThanaMargRoutes.register(this);
    }

    /** Adds a route; its name is the path (without the leading slash) or the path's first parts, e.g. "get-doc". */
    public void route(String name, Route route) {
        final Route before = routes.get(name);
        routes.put(name, before == null ? route : req -> {
            Answer answer = route.handle(req);
            return answer != null ? answer : before.handle(req);
        });
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Req req = parse(ex);
            Route route = null;
            String[] parts = req.path.split("/");
            // the longest route name that is a prefix of the path, by whole parts
            for (int n = parts.length; n > 0 && route == null; n--) {
                String name = String.join("/", java.util.Arrays.copyOfRange(parts, 0, n));
                route = routes.get(name);
                if (route != null) req.rest = java.util.Arrays.copyOfRange(parts, n, parts.length);
            }
            if (route == null) {
                answer = Answer.status(404, "no route " + req.path);
            } else {
                synchronized (store) {
                    answer = route.handle(req);
                }
                if (answer == null) answer = Answer.status(404, "not found " + req.path);
            }
            LOG.info(req.method + " /" + req.path + " " + req.params.keySet() + " -> " + answer.status);
        } catch (Exception e) {
            LOG.warning("failed: " + ex.getRequestURI() + " " + e);
            answer = Answer.status(500, String.valueOf(e));
        }
        // no charset in Content-Type: the app decodes the body as ISO-8859-1 and turns it back into UTF-8 itself
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) path = path.substring(1);
        req.path = URLDecoder.decode(path, "UTF-8");
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the stand-in alone: port from the first argument or the property "standin.port", default 8080. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        StandInServer server = new StandInServer().start(port);
        System.out.println("stand-in web service at " + server.baseUrl() + " (run the app with -Dapp.base.url=" + server.baseUrl() + ")");
    }
}
