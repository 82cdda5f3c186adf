/* Stand-in for the app's news server (not public): a JDK HttpServer on localhost that pages the
   articles of stubs/news.json by topicType and rowNumber for getSpecialColumnArticles, and serves
   each article's content at the contentUrl that it hands out. */
package newsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {

    static final int PAGE_SIZE = 6;

    public static HttpServer start(int port) throws Exception {
        JSONArray articles = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/news.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                byte[] body = answer(exchange.getRequestURI(), articles, "http://localhost:" + port + "/").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The next page after rowNumber of a topic's articles, or an article's content. */
    static String answer(URI uri, JSONArray articles, String base) throws Exception {
        if (uri.getPath().startsWith("/content/")) {
            String fileID = uri.getPath().substring("/content/".length());
            for (int i = 0; i < articles.length(); i++) {
                if (articles.getJSONObject(i).getString("fileID").equals(fileID)) {
                    return "var article = " + articles.getJSONObject(i) + ";";
                }
            }
        }
        if (!uri.getPath().equals("/getSpecialColumnArticles")) {
            throw new JSONException("no such page: " + uri);
        }
        HashMap<String, String> query = new HashMap<>();
        for (String pair : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        // A first page (lastFileId 0) starts at row 0 whatever rowNumber says.
        int row = "0".equals(query.get("lastFileId")) ? 0 : Integer.parseInt(query.get("rowNumber"));
        JSONArray page = new JSONArray();
        int seen = 0;
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (article.getString("topicType").equals(query.get("topicType")) && seen++ >= row && page.length() < PAGE_SIZE) {
                page.put(new JSONObject(article.toString()).put("contentUrl", base + "content/" + article.getString("fileID")));
            }
        }
        return new JSONObject().put("list", page).put("rowNumber", row + page.length())
                .put("recLastID", page.length() == 0 ? JSONObject.NULL : page.getJSONObject(page.length() - 1).get("fileID")).toString();
    }
}
