/*
 * Stand-in for the news feed server (http://m.zhcw.com/clienth5.do), which cannot be reached here.
 * The apps keep their fixed feed address and reach this server through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so each request arrives with the full URL.
 * For transactionType=8021 it answers {"dataList": [...]} with the pageSize items of page pageNo,
 * taken in order from a data file that holds one JSON news item (title, url) per line.
 *
 * Start: java stubs/newsfeed/NewsFeedServer.java [port, default 8089] [data file, default
 * stubs/news.jsonl]
 */
package newsfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class NewsFeedServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/news.jsonl");
        HttpServer server = start(port, data);
        System.out.println("news feed stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Serves the feed on 127.0.0.1:port (0 takes a free port) until the server is stopped. */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String> items = Files.readAllLines(data, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.trim().isEmpty()).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int status = 404;
            String body = "{}";
            if (exchange.getRequestURI().getPath().equals("/clienth5.do")
                    && "8021".equals(query.get("transactionType"))) {
                int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
                int page = Integer.parseInt(query.getOrDefault("pageNo", "1"));
                int from = Math.min(Math.max(page - 1, 0) * size, items.size());
                int to = Math.min(from + size, items.size());
                status = 200;
                body = "{\"dataList\": [" + String.join(",", items.subList(from, to)) + "]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }
}
