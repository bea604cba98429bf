// Stand-in for the servers the app and the older program call: the HTTP proxy side. See the class comment.
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls: the API host (https://api.learner.example/, and the test
 * host api.learner-test.example), the pay and web host (www.learner.example, test host
 * learner-test.example), and the older practice program's hosts (m.learner-site.example,
 * api.example, userapi.example). It is an HTTP proxy: with http.proxyHost/http.proxyPort pointing
 * at it (useAsProxy) every http URL the app builds reaches it, and it answers by the Host header
 * and the path (without leading or trailing "/"). API and pay paths answer in the envelope the app
 * parses ({"code":0,"msg":...,"data":...}, code 0 = success); the app's web pages (class intro,
 * common/KEY, share and bargain pages, the grounds page) are small HTML; the older program's feeds
 * are its own plain JSON or text. Pictures on img.learner.example are plain generated PNGs.
 * https URLs (the API and pay hosts) reach it through its CONNECT tunnel (https.proxyHost/
 * https.proxyPort), which hands the bytes on to its TLS side. That side shows the self-signed
 * certificate of stubs/server/stub-tls.p12, made for the app's hosts; useAsProxy makes this JVM
 * trust it.
 * Requests straight to this server (Host localhost) are taken as API and pay requests.
 * The state lives in StubState, seeded from stubs/server/seed.json; its test hooks (markPaid,
 * assignCoach, setUserState, advanceClock, ...) stand for what staff or a pay SDK would do.
 * Run by itself: java -cp CLASSES:JARS server.StubServer [port]
 */
public class StubServer {

    /** failNext code that closes the connection without an answer. */
    public static final int DROP_CONNECTION = -2;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String KEY_STORE = "stubs/server/stub-tls.p12";
    private static final String KEY_STORE_PASSWORD = "stubpass";
    private static final String API_HOST = "api.learner.example";
    private static final String API_TEST_HOST = "api.learner-test.example";
    private static final String PAY_HOST = "www.learner.example";
    private static final String PAY_TEST_HOST = "learner-test.example";
    private static final String IMG_HOST = "img.learner.example";
    /** Paths of the pay host (its JSON ones; its pages go through StubState.page). */
    private static final List<String> PAY_PATHS = Arrays.asList("api/orderpay", "api/alipay", "api/wxpay",
            "kj/info", "kj/help");
    /** The app's common params, which requests to the web host carry as headers. */
    private static final String[] COMMON_PARAMS = {"os", "apiversion", "channelid", "appversion", "productorid",
            "cityid", "lat", "lon", "phonedes"};

    /** One request as it arrived: path (no leading "/"), its parameters, and whether it came over TLS. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final boolean secure;

        Request(String path, Map<String, String> params, boolean secure) {
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.secure = secure;
        }
    }

    private final HttpServer http;
    /** The TLS side, which the tunnel hands https requests on to. */
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final StubState state;
    private final Map<String, Deque<StubState.ApiError>> failures = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private volatile boolean verbose;

    private StubServer(HttpServer http, HttpsServer https, ServerSocket tunnel, StubState state) {
        this.http = http;
        this.https = https;
        this.tunnel = tunnel;
        this.state = state;
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        };
        http.setExecutor(Executors.newFixedThreadPool(6));
        http.createContext("/", handler);
        https.setExecutor(Executors.newFixedThreadPool(6));
        https.createContext("/", handler);
    }

    /**
     * Starts a server with the seed state on the port (0 = any free port), and its CONNECT tunnel
     * on the next port (any free port with 0).
     */
    public static StubServer start(int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), https,
                new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1")), StubState.fromSeed());
        server.http.start();
        server.https.start();
        daemon(new Runnable() {
            @Override
            public void run() {
                server.acceptTunnels();
            }
        });
        return server;
    }

    /** A context with the key and certificate of stubs/server/stub-tls.p12. */
    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            // Readies the JDK's TLS classes now: they can't start once Robolectric has put its
            // Conscrypt provider first.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "stub server tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptTunnels() {
        while (true) {
            final Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return;
            }
            daemon(new Runnable() {
                @Override
                public void run() {
                    connect(client);
                }
            });
        }
    }

    /**
     * One CONNECT request: its head is read up to the empty line and answered 200, then the bytes
     * pass both ways between the client and the TLS side until either closes.
     */
    private void connect(final Socket client) {
        try (Socket c = client; final Socket side = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            int crlf = 0;
            int b;
            // Unlike a real proxy, this skips the CONNECT line's target: every tunnel goes to this
            // server's own TLS side, whatever host was named.
            while (crlf < 4 && (b = in.read()) >= 0) {
                crlf = b == (crlf % 2 == 0 ? '\r' : '\n') ? crlf + 1 : b == '\r' ? 1 : 0;
            }
            // This is sent even when the head was not a CONNECT or ended early, where a real proxy
            // would not answer 200.
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF8));
            daemon(new Runnable() {
                @Override
                public void run() {
                    copy(client, side);
                }
            });
            copy(side, client);
        } catch (IOException e) {
            // The client went away.
        }
    }

    /** Copies what the one socket reads to the other until the end, then closes the other. */
    private static void copy(Socket from, Socket to) {
        try (Socket closing = to) {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // One side closed.
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public StubState getState() {
        return state;
    }

    /**
     * Points this JVM's http and https URLs at this server (http.proxyHost/http.proxyPort, and
     * https.proxyHost/https.proxyPort for the tunnel), and makes it trust the certificate of
     * stubs/server/stub-tls.p12.
     */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", Paths.get(KEY_STORE).toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    /** Prints each request on stdout. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Makes the next request of the path (e.g. "coach/coachlist") fail: with DROP_CONNECTION the
     * server closes the connection without an answer, with another negative code it answers HTTP
     * 500 (both network failures to the app), else an error envelope with code and msg. Several
     * calls queue several failures.
     */
    public synchronized void failNext(String path, int code, String msg) {
        if (!failures.containsKey(path)) {
            failures.put(path, new ArrayDeque<StubState.ApiError>());
        }
        failures.get(path).add(new StubState.ApiError(code, msg == null ? "" : msg));
    }

    /** How many requests have come so far, of every path. */
    public synchronized int requestCount() {
        return requests.size();
    }

    /** The requests of the path received so far, oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    /** The parameters of the last request of the path, or null if none came. */
    public synchronized Map<String, String> lastParams(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1).params;
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = uri.getHost();
        }
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.US);
        String path = uri.getRawPath() == null ? "" : decode(uri.getRawPath());
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(exchange.getRequestBody()), UTF8), params);
            }
        }
        // Pages on the web host get the common params as headers (Tools.getFilterCommonHeader).
        for (String name : COMMON_PARAMS) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null && !params.containsKey(name)) {
                params.put(name, value);
            }
        }
        if (verbose) {
            System.out.println("[stub server] " + exchange.getRequestMethod() + " " + host + "/" + path + " " + params);
        }

        if (IMG_HOST.equals(host)) {
            send(exchange, 200, "image/png", image(path));
            return;
        }
        boolean local = host.isEmpty() || "localhost".equals(host) || host.startsWith("127.");
        boolean api = local || API_HOST.equals(host) || API_TEST_HOST.equals(host);
        boolean pay = local || PAY_HOST.equals(host) || PAY_TEST_HOST.equals(host);
        boolean practice = StubState.SITE_HOST.equals(host) || StubState.COMMUNITY_HOST.equals(host)
                || StubState.COMMUNITY_TEST_HOST.equals(host) || StubState.USER_HOST.equals(host);
        if (!api && !pay && !practice) {
            sendJson(exchange, 404, envelope(StubState.ERR_NO_PATH, "未知主机: " + host, null));
            return;
        }
        StubState.ApiError fail = null;
        synchronized (this) {
            requests.add(new Request(path, params, exchange instanceof HttpsExchange));
            Deque<StubState.ApiError> queue = failures.get(path);
            if (queue != null) {
                fail = queue.poll();
            }
        }
        if (fail != null) {
            if (fail.code == DROP_CONNECTION) {
                exchange.close();
            } else if (fail.code < 0) {
                send(exchange, 500, "text/plain; charset=utf-8", fail.getMessage().getBytes(UTF8));
            } else {
                sendJson(exchange, 200, envelope(fail.code, fail.getMessage(), null));
            }
            return;
        }
        try {
            if (practice) {
                Object feed = state.practiceFeed(host, path, params);
                String page = feed == null ? state.practicePage(host, path, params) : null;
                if (feed instanceof String) {
                    send(exchange, 200, "text/plain; charset=utf-8", ((String) feed).getBytes(UTF8));
                } else if (feed != null) {
                    send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(feed).getBytes(UTF8));
                } else if (page != null) {
                    send(exchange, 200, "text/html; charset=utf-8", page.getBytes(UTF8));
                } else {
                    send(exchange, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(UTF8));
                }
                return;
            }
            String page = state.page(path, params);
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(UTF8));
                return;
            }
            Object data;
            if (api && !PAY_PATHS.contains(path)) {
                data = state.answer(path, params);
            } else {
                String payBase = "https://" + (PAY_TEST_HOST.equals(host) ? PAY_TEST_HOST : PAY_HOST);
                data = state.answerPay(path, params, payBase);
            }
            sendJson(exchange, 200, envelope(0, "成功", data));
        } catch (StubState.ApiError e) {
            sendJson(exchange, 200, envelope(e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    private static void sendJson(HttpExchange exchange, int status, Map<String, Object> envelope) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", JSON.toJSONString(envelope).getBytes(UTF8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 96x96 PNG of one colour, chosen by the path, so each picture looks different. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
            png = solidPng(96, 96, (rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
            images.put(path, png);
        }
        return png;
    }

    private static byte[] solidPng(int width, int height, int r, int g, int b) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(UTF8);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** Runs the server by itself on the port given (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        server.setVerbose(true);
        System.out.println("[stub server] listening on 127.0.0.1:" + server.getPort()
                + " (use it as the http proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort()
                + ", and its tunnel as the https proxy: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
                + server.tunnel.getLocalPort() + ", trusting " + KEY_STORE + ")");
    }
}
