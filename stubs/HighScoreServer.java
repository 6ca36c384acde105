/*
 * Stand-in for the game's high-score server (www.highscores.example and scores.example),
 * which cannot be had here. Run: java stubs/HighScoreServer.java [port]   (default 8099)
 * It listens on 127.0.0.1; the emulator's JVM reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>). It keeps the scores in memory:
 *   /hof/submitscore.asp?name=..&score=..    keeps the name and score
 *   /hof/showscore.asp?...&top=N             the best N, best first: name~~score~~name~~score...
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HighScoreServer
{
    private static final List<Object[]> scores = new ArrayList<>(); //{name, score}

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", HighScoreServer::handle);
        server.start();
        System.out.println("high-score stand-in on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException
    {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        synchronized (scores)
        {
            if (path.endsWith("/hof/submitscore.asp") && query.containsKey("name") && query.containsKey("score"))
            {
                scores.add(new Object[] { query.get("name"), Integer.valueOf(query.get("score")) });
                scores.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
                body = "OK";
            }
            else if (path.endsWith("/hof/showscore.asp"))
            {
                int top = Integer.parseInt(query.getOrDefault("top", "10"));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < Math.min(top, scores.size()); i++)
                {
                    sb.append(i > 0 ? "~~" : "").append(scores.get(i)[0]).append("~~").append(scores.get(i)[1]);
                }
                body = sb.toString();
            }
            else
            {
                status = 404;
                body = "not found";
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private static Map<String, String> parameters(String query) throws java.io.IOException
    {
        Map<String, String> map = new HashMap<>();
        if (query != null)
        {
            for (String pair : query.split("&"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
