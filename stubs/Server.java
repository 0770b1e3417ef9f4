// Stand-in for the app's servers (listings.example, packages.example and booking.example): one small
// HTTPS server that holds the tables of stubs/data.tsv in memory, answers the app's GETs from them,
// stores what the app posts and serves the images of stubs/uploads/. Changes last while it runs.
// Run from the project's root: java stubs/Server.java KEYSTORE PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    /** The table each page reads or writes; any other page NAME.php has a table NAME of its own. */
    static final Map<String, String> PAGES = Map.of("home", "packages", "getpackages", "packages",
            "addpackage", "packages", "getagents", "users", "register", "users", "login", "users",
            "changepassword", "users", "updateprofile", "users");
    /** Rows by table; a row's first column is its key. */
    static final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    static final Map<String, List<String>> columns = new HashMap<>();

    public static void main(String[] args) throws Exception {
        String table = null;
        for (String line : Files.readAllLines(Path.of("stubs/data.tsv"))) {
            if (line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                table = line.substring(1, line.length() - 1);
                tables.put(table, new ArrayList<>());
            } else if (!columns.containsKey(table)) {
                columns.put(table, List.of(line.split("\t")));
            } else {
                tables.get(table).add(row(table, line.split("\t", -1)));
            }
        }
        char[] password = args[1].toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(args[0]), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Server::handle);
        server.start();
    }

    static Map<String, String> row(String table, String... values) {
        Map<String, String> row = new LinkedHashMap<>();
        List<String> names = columns.getOrDefault(table, List.of("id"));
        for (int i = 0; i < names.size(); i++) {
            row.put(names.get(i), i < values.length ? values[i] : "");
        }
        return row;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] answer;
        if (path.startsWith("/uploads/")) {
            File image = new File("stubs/uploads", new File(path).getName());
            answer = image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0];
            status = image.isFile() ? 200 : 404;
        } else {
            String page = path.replaceAll("^/api/|\\.php/?$", "");
            String table = PAGES.getOrDefault(page, page);
            List<Map<String, String>> rows = tables.computeIfAbsent(table, name -> new ArrayList<>());
            String text = exchange.getRequestMethod().equals("GET")
                    ? list(table, rows, form(exchange.getRequestURI().getRawQuery()))
                    : post(page, table, rows, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            answer = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /** The rows whose columns equal the query's values, as {"properties": [...]} or {"records": [...]}. */
    static String list(String table, List<Map<String, String>> rows, Map<String, String> query) {
        StringBuilder json = new StringBuilder(table.equals("packages") ? "{\"properties\":[" : "{\"records\":[");
        String comma = "";
        for (Map<String, String> row : rows) {
            if (!row.entrySet().containsAll(query.entrySet())) {
                continue;
            }
            json.append(comma).append('{');
            comma = ",";
            String fieldComma = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                if (!field.getKey().equals("password")) {
                    json.append(fieldComma).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                    fieldComma = ",";
                }
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    /**
     * login answers the id of the user with that email and password, or false. A form that names a
     * row's key changes that row (true, or false when there is none); any other form is a new row,
     * and the answer is its key.
     */
    static String post(String page, String table, List<Map<String, String>> rows, Map<String, String> sent) {
        String key = columns.getOrDefault(table, List.of("id")).get(0);
        for (Map<String, String> row : rows) {
            if (page.equals("login") && row.get("email").equals(sent.get("email"))
                    && row.get("password").equals(sent.get("password"))) {
                return row.get(key);
            }
            if (!page.equals("login") && row.get(key).equals(sent.get(key))) {
                row.putAll(sent);
                return "true";
            }
        }
        if (page.equals("login") || sent.containsKey(key)) {
            return "false";
        }
        Map<String, String> row = row(table);
        row.putAll(sent);
        row.put(key, String.valueOf(rows.size() + 1));
        rows.add(row);
        return row.get(key);
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        return fields;
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
