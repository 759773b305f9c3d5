/*
 * Stand-in for the LF server, the game's sign-in server that LFSDK checks each channel login with;
 * the real one can't be had here. A small HTTP server on 127.0.0.1: it takes the posted channel
 * account, refuses one without a uid or token, gives each channel uid one LF user id and each login
 * a fresh token, and answers JSON with state, userID and token.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class LFServer {

    private final HttpServer server;
    private final Map<String, Integer> userIDs = new HashMap<String, Integer>();
    private final Map<Integer, String> tokens = new HashMap<Integer, String>();

    /** Listens on 127.0.0.1 at the port and path of the app's auth URL setting. */
    public LFServer(String authUrl) throws IOException {
        URL url = new URL(authUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                byte[] answer = answer(body).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    private synchronized String answer(String body) {
        try {
            JSONObject account = new JSONObject(body);
            String uid = account.optString("uid");
            if (uid.isEmpty() || account.optString("token").isEmpty()) {
                return new JSONObject().put("state", 0).put("msg", "uid or token missing").toString();
            }
            if (!userIDs.containsKey(uid)) {
                userIDs.put(uid, 10000 + userIDs.size());
            }
            int userID = userIDs.get(uid);
            String token = UUID.randomUUID().toString();
            tokens.put(userID, token);
            System.out.println("LFServer: channel uid " + uid + " -> userID " + userID);
            return new JSONObject().put("state", 1).put("userID", userID).put("token", token).toString();
        } catch (JSONException e) {
            return "{\"state\":0,\"msg\":\"unreadable account\"}";
        }
    }

    public synchronized Integer userIDOf(String channelUid) {
        return userIDs.get(channelUid);
    }

    public synchronized String tokenOf(int userID) {
        return tokens.get(userID);
    }

    public void stop() {
        server.stop(0);
    }
}
