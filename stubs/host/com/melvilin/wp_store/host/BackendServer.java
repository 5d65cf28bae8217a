// Stand-in for the app's web back end (store-api.example, content-server.example, appserver.example): an HTTPS
// server on 127.0.0.1 that answers the store and lesson lists, download-count updates, login, sign-up with the
// code it mailed, and the verification mail, from the data file named by -Dstub.backend, kept in memory only, and
// every image under /img/ as the plain placeholder image.png beside that file.
package com.melvilin.wp_store.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendServer {
    /** Update path -> list path it changes. */
    private static final String[][] UPDATES = {
        {"/Apps/wp_theme/AppThemeUpdate.php", "/Apps/wp_theme/AppThemeRetrive.php"},
        {"/Apps/wp_theme/AppPluginUpdate.php", "/Apps/wp_theme/AppPluginsRetrive.php"},
        {"/Apps/wp_android/AndroidUpdate.php", "/Apps/wp_android/AndroidRetrive.php"},
    };
    private static final String[] ITEM_FIELDS = {"name", "down", "subtitle", "image", "link", "description"};
    private static final String[] ACCOUNT_FIELDS = {"name", "email", "profession", "password", "link"};

    private static final Map<String, JSONArray> LISTS = new HashMap<>();
    /** Email (lower case) -> the last code mailed to it. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static JSONArray accounts = new JSONArray();
    private static byte[] image;
    private static boolean started;

    private BackendServer() {}

    /**
     * Starts the server once per JVM copy of this class; later calls do nothing. If the port is already bound
     * (e.g. by a copy of this class in another class loader) it returns without serving.
     */
    public static synchronized void start() {
        if (started) return;
        int port = Integer.getInteger("stub.port", 443);
        try {
            load(require("stub.backend"));
            setUpJdkTls();
            HttpsConfigurator https = new HttpsConfigurator(sslContext());
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.setHttpsConfigurator(https);
            server.createContext("/", BackendServer::handle);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            // The dispatcher thread inherits the daemon flag of the thread calling start(), so start it from a
            // daemon thread: the server then never keeps the JVM alive.
            Thread starter = new Thread(server::start, "backend-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
            System.out.println("[backend] serving https://127.0.0.1:" + port);
        } catch (BindException e) {
            started = true;
            System.out.println("[backend] port " + port + " already in use; assuming another copy serves it");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start on port " + port, e);
        }
    }

    /**
     * Robolectric puts Conscrypt first among the security providers, and the JDK's TLS, which this server
     * uses, fails to set up its named curves through it (and then stays broken in this JVM). So its curves
     * are set up once with the first provider set aside.
     */
    private static void setUpJdkTls() throws ClassNotFoundException {
        Provider first = Security.getProviders()[0];
        Security.removeProvider(first.getName());
        try {
            Class.forName("sun.security.ssl.NamedGroup");
        } finally {
            Security.insertProviderAt(first, 1);
        }
    }

    private static String require(String property) {
        String value = System.getProperty(property);
        if (value == null) throw new IllegalStateException("system property " + property + " is not set");
        return value;
    }

    private static void load(String file) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONObject lists = data.getJSONObject("lists");
        for (Iterator<String> keys = lists.keys(); keys.hasNext(); ) {
            String path = keys.next();
            LISTS.put(path, lists.getJSONArray(path));
        }
        accounts = data.optJSONArray("accounts") != null ? data.getJSONArray("accounts") : new JSONArray();
        image = Files.readAllBytes(Paths.get(file).resolveSibling("image.png"));
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(require("stub.keystore")))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's own, even if another provider is first
        } catch (Exception e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "text/plain; charset=utf-8";
        String body;
        byte[] bytes = null;
        try {
            Map<String, String> params = params(exchange);
            synchronized (BackendServer.class) {
                JSONArray list = LISTS.get(path);
                if (path.startsWith("/img/")) {
                    bytes = image;
                    type = "image/png";
                    body = "";
                } else if (list != null) {
                    body = list.toString();
                    type = "application/json; charset=utf-8";
                } else {
                    body = answer(path, params);
                }
            }
            if (body == null) {
                status = 404;
                body = "Not Found";
            }
        } catch (Exception e) {
            status = 500;
            body = "Server Error: " + e;
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " -> " + status
                + (type.startsWith("text") ? " " + body : ""));
        if (bytes == null) bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    /** Form fields from the query string and an x-www-form-urlencoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Text answer of a form endpoint, or null for an unknown path. */
    private static String answer(String path, Map<String, String> p) throws Exception {
        String email = p.getOrDefault("email", "").trim();
        switch (path) {
            case "/Apps/wp_login/AppLogin.php":
                JSONObject account = account(email);
                return account != null && account.optString("password").equals(p.get("password"))
                        ? "Data Finded" : "Data Not Finded";
            case "/Apps/SendOTP.php":
                if (account(email) != null) return "Data Finded";
                if (email.isEmpty()) return "Data Not Send";
                Mailer.send(email, p.getOrDefault("name", ""), p.getOrDefault("code", ""));
                CODES.put(email.toLowerCase(), p.getOrDefault("code", ""));
                return "Data Send";
            case "/Apps/wp_login/AppSingUp.php":
                if (email.isEmpty() || p.getOrDefault("password", "").isEmpty() || account(email) != null
                        || !p.getOrDefault("code", "").equals(CODES.get(email.toLowerCase()))) {
                    return "Data Not Inserted";
                }
                JSONObject created = new JSONObject();
                for (String field : ACCOUNT_FIELDS) created.put(field, p.getOrDefault(field, ""));
                created.put("email", email);
                accounts.put(created);
                return "Data Inserted";
            default:
                for (String[] update : UPDATES) {
                    if (update[0].equals(path)) return update(LISTS.get(update[1]), p);
                }
                return null;
        }
    }

    private static JSONObject account(String email) throws Exception {
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (!email.isEmpty() && account.optString("email").equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    private static String update(JSONArray list, Map<String, String> p) throws Exception {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (!item.optString("id").equals(p.get("id"))) continue;
            for (String field : ITEM_FIELDS) {
                String value = p.get(field);
                if (value == null) continue;
                if (field.equals("down")) {
                    try {
                        item.put(field, Long.parseLong(value.trim()));
                        continue;
                    } catch (NumberFormatException notANumber) {
                        // stored as text, like a loose database column would
                    }
                }
                item.put(field, value);
            }
            return "Data Updated";
        }
        return "Data Not Updated";
    }
}
