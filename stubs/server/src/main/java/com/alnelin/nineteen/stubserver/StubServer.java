// Stand-in for the app's backend and chat server: HTTP, HTTPS (self-signed) and chat TCP on this machine.
package com.alnelin.nineteen.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final String HOSTS = "www.liveshow.example,user.livesite.example,www.livesite.example,user.videosite.example,"
            + "www.videosite.example,www.portal.example,www.host.example";
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Store store = new Store();
    private final ChatServer chat = new ChatServer(store);
    private final Api api = new Api(store, chat);
    private final Accounts accounts = new Accounts(store);
    private final InetAddress bind;
    private final File dir;
    private int httpPort, httpsPort, chatPort;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    /** Port 0 picks a free port. The app's fixed URLs need 80 and 443 (and root to bind them). */
    public StubServer(int httpPort, int httpsPort, int chatPort) throws IOException {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.chatPort = chatPort;
        this.bind = InetAddress.getByName(System.getProperty("stubserver.bind", "127.0.0.1"));
        this.dir = new File(System.getProperty("stubserver.dir", "target/stubserver"));
        api.chatHost = System.getProperty("stubserver.chatHost");
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Integer.getInteger("stubserver.http", 80),
                Integer.getInteger("stubserver.https", 443), Integer.getInteger("stubserver.chat", 8000)).start();
        System.out.println("stub server: http " + server.httpPort + ", https " + server.httpsPort + ", chat " + server.chatPort
                + "; trust store " + server.trustStore().getAbsolutePath() + " (password changeit)");
        Thread.currentThread().join();
    }

    public StubServer start() throws Exception {
        SSLContext ssl = sslContext();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        chatPort = chat.start(bind, chatPort);
        api.chatPort = chatPort;
        http = HttpServer.create(new InetSocketAddress(bind, httpPort), 0);
        https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        httpPort = http.getAddress().getPort();
        httpsPort = https.getAddress().getPort();
        synchronized (store) {
            store.baseUrl = "http://www.liveshow.example" + (httpPort == 80 ? "" : ":" + httpPort);
            store.seed();
        }
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::serve);
            s.setExecutor(executor);
            s.start();
        }
        return this;
    }

    public void stop() {
        for (HttpServer s : new HttpServer[] {http, https}) {
            if (s != null) {
                s.stop(0);
            }
        }
        chat.stop();
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public int httpPort() {
        return httpPort;
    }

    public int httpsPort() {
        return httpsPort;
    }

    public int chatPort() {
        return chatPort;
    }

    /** The SMS code last sent to the phone (there is no SMS gateway). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The code drawn in the captcha image last served. */
    public String lastCaptcha() {
        synchronized (store) {
            return store.lastCaptcha;
        }
    }

    /** The push device token the account's user last registered ("" when removed), or null for no such account. */
    public String deviceToken(String account) {
        synchronized (store) {
            Store.User u = store.byAccount(account);
            return u == null ? null : u.igtToken;
        }
    }

    /** Where the shares of the account's room went, as the app reported them, or null for no such account. */
    public List<String> sharedTo(String account) {
        synchronized (store) {
            Store.User u = store.byAccount(account);
            return u == null ? null : new ArrayList<>(u.sharedTo);
        }
    }

    /** Whether the user's room gets a direct push address (publish_type 3) instead of the dispatcher's. */
    public void pushDirect(String userId, boolean direct) {
        synchronized (store) {
            store.users.get(userId).pushDirect = direct;
        }
    }

    /** Makes the next request of the action answer with this error envelope, or, for a null msg, with an HTTP 500 that is no envelope. */
    public void failNext(String action, int code, String msg) {
        synchronized (store) {
            api.failNext.put(action, new Api.Fail(code, msg));
        }
    }

    /** PKCS12 file, password changeit, holding the server's certificate: use as javax.net.ssl.trustStore. */
    public File trustStore() {
        return new File(dir, "truststore.p12");
    }

    /**
     * Makes TLS clients of this JVM (OkHttp's default socket factory included) trust the server. start() calls it before it
     * makes its own TLS context, because under Robolectric (Conscrypt) the first TLS context fixes the default trust for good.
     */
    public void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** A self-signed certificate for the app's host names, made once by the JDK's keytool. */
    private SSLContext sslContext() throws Exception {
        File keyStoreFile = new File(dir, "keystore.p12");
        if (!keyStoreFile.exists() || !trustStore().exists()) {
            dir.mkdirs();
            keyStoreFile.delete();
            String san = "SAN=dns:" + HOSTS.replace(",", ",dns:") + ",dns:localhost,ip:127.0.0.1";
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=user.livesite.example",
                    "-ext", san, "-keystore", keyStoreFile.getPath(), "-storetype", "PKCS12",
                    "-storepass", new String(STORE_PASSWORD), "-keypass", new String(STORE_PASSWORD), "-noprompt")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore keys = load(keyStoreFile);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", keys.getCertificate("stub"));
            try (OutputStream o = new FileOutputStream(trustStore())) {
                trust.store(o, STORE_PASSWORD);
            }
        }
        trustInThisJvm();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(load(keyStoreFile), STORE_PASSWORD);
        // the first provider's TLS: under Robolectric that is Conscrypt, beside which the JDK's own TLS fails to start
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, STORE_PASSWORD);
        }
        return ks;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            if (host.equals("user.livesite.example")) {
                String sid = session(ex);
                boolean fresh = sid == null;
                sid = fresh ? store.randomHex() : sid;
                reply = accounts.handle(path, params, sid);
                if (reply != null && fresh) {
                    reply.headers.put("Set-Cookie", "sid=" + sid + "; Path=/");
                }
            } else {
                reply = www(ex, path, params, type, body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) {
            reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private String session(HttpExchange ex) {
        // the app echoes the saved headers of an earlier reply, Set-Cookie included
        for (String name : new String[] {"Cookie", "Set-Cookie"}) {
            String value = ex.getRequestHeaders().getFirst(name);
            Matcher m = Pattern.compile("(?:^|;\\s*)sid=([0-9a-f]+)").matcher(value == null ? "" : value);
            if (m.find()) {
                return m.group(1);
            }
        }
        return null;
    }

    private Reply www(HttpExchange ex, String path, Map<String, String> params, String type, byte[] body) {
        InetAddress local = ex.getLocalAddress().getAddress();
        String localHost = local instanceof Inet4Address ? local.getHostAddress() : "127.0.0.1";
        if (path.equals("/index.php")) {
            return json(api.handle(params, localHost));
        }
        if (path.equals("/upload.php")) {
            return upload(type, body);
        }
        if (path.startsWith("/img/")) {
            byte[] data;
            synchronized (store) {
                data = store.files.get(path.substring(5));
            }
            return data == null ? null : new Reply(200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
                    : path.endsWith(".webp") ? "image/webp" : "image/jpeg", data);
        }
        Matcher pack = Pattern.compile("/socket_pack/(\\d+)\\.txt").matcher(path);
        if (pack.matches()) {
            String text = api.socketPack(Integer.parseInt(pack.group(1)));
            return text == null ? null : new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
        Matcher video = Pattern.compile("/video/(\\d+)\\.flv").matcher(path);
        if (video.matches()) {
            byte[] data = api.video(Integer.parseInt(video.group(1)));
            return data == null ? null : new Reply(200, "video/x-flv", data);
        }
        Matcher live = Pattern.compile("/live/([0-9a-f]+)\\.flv").matcher(path);
        if (live.matches()) {
            synchronized (store) {
                // a live stream's FLV header (audio and video, no onMetaData duration); the stand-in has no frames to send
                return store.liveByToken(live.group(1)) == null ? null
                        : new Reply(200, "video/x-flv", new byte[] {'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
            }
        }
        if (path.equals("/dispatch.php")) {
            // Gson reflects on the list's class: plain ArrayLists only
            return json(Store.obj("type", "rtmp", "sug", new ArrayList<>(Arrays.asList(localHost)), "bak", new ArrayList<>()));
        }
        if (path.equals("/update.php")) {
            synchronized (store) {
                int client;
                try {
                    client = Integer.parseInt(params.getOrDefault("version_code", "0"));
                } catch (NumberFormatException e) {
                    client = 0;
                }
                return json(Store.obj("code", 0, "msg", "ok", "data", Store.obj("has_update", client < store.releaseCode ? 1 : 0,
                        "version_code", store.releaseCode, "version_name", store.releaseName, "content", store.releaseNotes,
                        "is_enforce", store.releaseForced ? 1 : 0, "download_url", store.url("/download/nineteen.apk"))));
            }
        }
        return null;
    }

    private static Reply json(Map<String, Object> body) {
        return new Reply(200, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The multipart photo upload: stores the Filedata part and returns its URL. */
    private Reply upload(String type, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        Map<String, byte[]> parts = new HashMap<>();
        if (b.find()) {
            byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0 && pos + delimiter.length + 2 <= body.length && body[pos + delimiter.length] != '-') {
                int start = pos + delimiter.length + 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
                if (next < 0) {
                    break;
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, headerEnd - start, StandardCharsets.UTF_8));
                if (name.find()) {
                    parts.put(name.group(1), Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2)));
                }
                pos = next;
            }
        }
        byte[] file = parts.get("Filedata");
        String ext = file == null || file.length < 12 ? null
                : file[0] == (byte) 0x89 && file[1] == 'P' ? "png"
                : file[0] == (byte) 0xff && file[1] == (byte) 0xd8 ? "jpg"
                : file[0] == 'G' && file[1] == 'I' && file[2] == 'F' ? "gif"
                : file[8] == 'W' && file[9] == 'E' && file[10] == 'B' ? "webp" : null;
        if (ext == null) {
            return json(Store.obj("data", Store.obj("code", 0, "msg", file == null ? "没有上传文件" : "不支持的图片格式",
                    "data", Store.obj("cover", ""))));
        }
        String url;
        synchronized (store) {
            url = store.saveFile(ext, file);
        }
        return json(Store.obj("data", Store.obj("code", 1, "data", Store.obj("cover", url))));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
