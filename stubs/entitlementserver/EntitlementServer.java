/*
 * STAND-IN: the publisher's direct entitlement server, which this project cannot reach. A small
 * HTTP server on localhost that answers the two requests the app makes, for the accounts it is
 * given, so that sign-in, sign-out and entitlements can run for real here.
 *
 *   GET  /api/SignInWithCredentials?emailAddress=..&password=..   (version 1)
 *   POST /api/SignInWithCredentials  <credentials><emailAddress/><password/></credentials> (version 2)
 *       -> <result httpResponseCode="200"><authToken>token</authToken></result>
 *          or, for a wrong account, <result httpResponseCode="401" errorCode="InvalidCredentials"/>
 *   GET  /api/entitlements?appId=..&appVersion=..&uuid=..[&authToken=..]
 *       -> <result httpResponseCode="200"><entitlements><entitlement productId type
 *          subscriberId subscriberType/>...</entitlements></result>: none unless addEntitlement
 *          granted some
 *
 * Run alone: java stubs/entitlementserver/EntitlementServer.java PORT EMAIL:PASSWORD...
 */
package entitlementserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class EntitlementServer {
    private final HttpServer _server;
    private final Map<String, String> _accounts = new ConcurrentHashMap<>();
    private final Map<String, String> _tokens = new ConcurrentHashMap<>();
    private final List<String> _entitlements = new CopyOnWriteArrayList<>();

    public EntitlementServer(int port) throws IOException {
        _server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        _server.createContext("/api/SignInWithCredentials", this::signIn);
        _server.createContext("/api/entitlements", this::entitlements);
    }

    public EntitlementServer addAccount(String emailAddress, String password) {
        _accounts.put(emailAddress, password);
        return this;
    }

    /**
     * Grants an entitlement in every later entitlements reply.
     */
    public EntitlementServer addEntitlement(String productId, String type, String subscriberId, String subscriberType) {
        _entitlements.add("<entitlement productId=\"" + escape(productId) + "\" type=\"" + escape(type)
                + "\" subscriberId=\"" + escape(subscriberId) + "\" subscriberType=\"" + escape(subscriberType) + "\"/>");
        return this;
    }

    public EntitlementServer start() {
        _server.start();
        return this;
    }

    public void stop() {
        _server.stop(0);
    }

    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> credentials = query(exchange);
        if (exchange.getRequestMethod().equals("POST")) {
            try {
                Document body = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
                credentials.put("emailAddress", body.getElementsByTagName("emailAddress").item(0).getTextContent());
                credentials.put("password", body.getElementsByTagName("password").item(0).getTextContent());
            } catch (Exception e) {
                reply(exchange, 400, "<result httpResponseCode=\"400\" errorCode=\"BadRequest\"/>");
                return;
            }
        }
        String password = credentials.get("password");
        if (password != null && password.equals(_accounts.get(credentials.get("emailAddress")))) {
            String token = UUID.randomUUID().toString();
            _tokens.put(token, credentials.get("emailAddress"));
            reply(exchange, 200, "<result httpResponseCode=\"200\"><authToken>" + token + "</authToken></result>");
        } else {
            reply(exchange, 200, "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>");
        }
    }

    private void entitlements(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String token = params.get("authToken");
        if (params.get("appId") == null || (token != null && !_tokens.containsKey(token))) {
            reply(exchange, 401, "<result httpResponseCode=\"401\" errorCode=\"InvalidRequest\"/>");
            return;
        }
        reply(exchange, 200, "<result httpResponseCode=\"200\"><entitlements>" + String.join("", _entitlements)
                + "</entitlements></result>");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    public static void main(String[] args) throws IOException {
        EntitlementServer server = new EntitlementServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            server.addAccount(account[0], account[1]);
        }
        server.start();
        System.out.println("Entitlement stand-in listening on http://localhost:" + args[0] + "/api");
    }
}
