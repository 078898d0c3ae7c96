/*
 * Stand-in for the global score server that HighScoreCanvas reads; the real one can't be had.
 * It ranks the entries of a data file (stubs/scores.txt: one "name,country,score" a line, the
 * score in tenths) by score and answers the first "top" of them as "rank.name,country-score~~",
 * the country in lower case. The game's fixed URL reaches it through the JVM's HTTP proxy
 * settings:
 *   java stubs/ScoreServer.java [port] [data file]        (port 8099 and stubs/scores.txt by default)
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099 ... org.microemu.app.Main ...
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/scores.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int top = 10;
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("top=")) {
                    top = Integer.parseInt(pair.substring(4));
                }
            }
            List<String[]> entries = new ArrayList<>();
            for (String line : Files.readAllLines(data)) {
                if (!line.isBlank()) {
                    entries.add(line.split(","));
                }
            }
            entries.sort(Comparator.comparingInt((String[] entry) -> Integer.parseInt(entry[2].trim())).reversed());
            StringBuilder answer = new StringBuilder();
            for (int rank = 1; rank <= Math.min(top, entries.size()); rank++) {
                String[] entry = entries.get(rank - 1);
                answer.append(rank).append('.').append(entry[0].trim()).append(',')
                        .append(entry[1].trim().toLowerCase()).append('-').append(entry[2].trim()).append("~~");
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("score server on 127.0.0.1:" + port + ", data " + data);
    }
}
