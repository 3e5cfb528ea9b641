/*
 * Starts one StubServer for the class and talks to it with hand-written HTTP/1.1 requests, plain
 * or over TLS, to check the account and API flows end to end. Registration needs the SMS code the
 * server issued for the phone, after which only the registered password logs in. API calls are
 * form posts signed by Api.token over all their other fields, and a request with a bad token is
 * refused with code -2. Both tests share the server's state, which is why the follow test removes
 * the follow before adding it.
 */
package com.alnelin.nineteen.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StubServerTest {
    /**
     * Started before the first test and stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0, 0, 0).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A raw HTTP/1.1 request to this machine; over TLS the certificate must be trusted for the host name. */
    private static JsonObject request(boolean tls, String host, String path, String form) throws Exception {
        Socket socket;
        if (tls) {
            // Trusts only the certificates in the server's trust store file, loaded as PKCS12.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(server.trustStore())) {
                trust.load(in, "changeit".toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
            tmf.init(trust);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            // Connects by IP but sends the host name through SNI and turns on HTTPS endpoint
            // identification, so the handshake fails unless the certificate matches that name.
            SSLSocket s = (SSLSocket) ssl.getSocketFactory().createSocket("127.0.0.1", server.httpsPort());
            SSLParameters params = s.getSSLParameters();
            params.setServerNames(Collections.singletonList(new SNIHostName(host)));
            params.setEndpointIdentificationAlgorithm("HTTPS");
            s.setSSLParameters(params);
            socket = s;
        } else {
            socket = new Socket("127.0.0.1", server.httpPort());
        }
        try (Socket s = socket) {
            byte[] body = form.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            // Connection: close makes the server end the stream after one reply, which
            // readAllBytes below needs in order to return; Content-Length counts UTF-8 bytes, not
            // characters.
            out.write(("POST " + path + " HTTP/1.1\r\nHost: " + host + "\r\nConnection: close\r\n"
                    + "Content-Type: application/x-www-form-urlencoded\r\nContent-Length: " + body.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
            String reply = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Cuts everything up to the first blank line (status line and headers) and parses the
            // rest as one JSON object; a chunked or non-JSON body fails here.
            return JsonParser.parseString(reply.substring(reply.indexOf("\r\n\r\n") + 4)).getAsJsonObject();
        }
    }

    /**
     * URL-encodes values only; keys go in as they are, joined with & in the map's iteration order.
     */
    private static String form(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return text.toString();
    }

    /**
     * Puts the common API fields in a fixed order and adds the caller's key/value pairs, which
     * must come in even count. It then signs all of them with Api.token and appends the token
     * last, so the token is not part of its own input.
     */
    private static JsonObject api(String userHex, String... keyValues) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("action", "19bo/App19");
        params.put("from", "android");
        params.put("seed", "0.25");
        params.put("user_hex", userHex);
        params.put("client_info", "test");
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        params.put("token", Api.token(params));
        return request(false, "www.liveshow.example", "/index.php", form(params));
    }

    /**
     * Account and password go into the form unencoded, which works for the digit and letter values
     * used here.
     */
    private static JsonObject login(String account, String password) throws Exception {
        return request(true, "user.livesite.example", "/login/?do=loginSubmit",
                "e=" + account + "&p=" + password + "&d=livesite.example&client=1&icode=");
    }

    @Test
    public void registeredUserLogsInWithItsPasswordOnly() throws Exception {
        String phone = "13912345678";
        // Asks the server to issue an SMS code for the phone; the reply is ignored, and
        // server.smsCode reads the issued code back below.
        request(false, "user.livesite.example", "/api/get_verify.php?account=" + phone + "&t=solnotor_reg", "");
        String register = "account=" + phone + "&pwd=secret1&accType=2&regType=phone&action=RegXiu&do=signUp&icode=";
        // A wrong code appended to the same icode= field must be refused with the SMS-code error
        // message.
        assertEquals("短信验证码错误", request(true, "user.livesite.example", "/index.php", register + "000000x")
                .get("message").getAsString());
        JsonObject registered = request(true, "user.livesite.example", "/index.php", register + server.smsCode(phone));
        assertEquals(1, registered.get("code").getAsInt());

        JsonObject wrong = login(phone, "secret2");
        assertEquals("账号或密码错误", wrong.get("message").getAsString());
        JsonObject ok = login(phone, "secret1");
        assertEquals(1, ok.get("code").getAsInt());
        // Login must return the same userid that registration assigned.
        assertEquals(registered.get("userid"), ok.get("userid"));
        assertEquals(phone, ok.get("account").getAsString());
    }

    @Test
    public void followedUserIsListedAndTokenIsChecked() throws Exception {
        JsonObject fan = login("13800000003", "123456");
        JsonObject star = login("13800000002", "123456");
        String hex = fan.get("user_hex").getAsString(), starId = star.get("userid").getAsString();
        // Removes any follow already on the shared server, so addCollect starts from no follow and
        // must answer code 0.
        api(hex, "do", "delCollect", "room_user_id", starId);
        assertEquals(0, api(hex, "do", "addCollect", "room_user_id", starId).get("code").getAsInt());

        JsonObject follows = api(hex, "do", "myFollowList", "user_id", fan.get("userid").getAsString(), "page", "1", "num", "30");
        // The followed user must show up both in the paged follow list and in the plain list of
        // followed ids.
        assertTrue(follows.getAsJsonObject("data").get("userList").toString().contains("\"user_id\":\"" + starId + "\""));
        assertTrue(api(hex, "do", "getMyCollectUserId").getAsJsonObject("data").get("useridArr").toString().contains(starId));

        // Sends only do, user_hex and token 0, so the signature cannot match, and the server must
        // answer code -2.
        String unsigned = form(Collections.singletonMap("do", "getMyCollectUserId")) + "&user_hex=" + hex + "&token=0";
        assertEquals(-2, request(false, "www.liveshow.example", "/index.php", unsigned).get("code").getAsInt());
    }
}
