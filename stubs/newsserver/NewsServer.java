/* Stand-in for the app's news server (not public): a JDK HttpServer on localhost that pages the
   articles of stubs/news.json by topicType and rowNumber, and serves each article's content at
   the contentUrl that it hands out. */
package newsserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsServer {

    static final int PAGE_SIZE = 6;

    public static HttpServer start(int port) throws Exception {
        JSONArray articles = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/news.json")), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                byte[] body = answer(exchange.getRequestURI(), articles, "http://localhost:" + port + "/content/").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** An article's content, or the page after rowNumber of a topic's articles. */
    static String answer(URI uri, JSONArray articles, String contentUrl) throws Exception {
        HashMap<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] kv = pair.split("=");
            query.put(kv[0], URLDecoder.decode(kv[kv.length - 1], "UTF-8"));
        }
        // A first page (lastFileId 0) starts at row 0 whatever rowNumber says.
        int row = "0".equals(query.get("lastFileId")) ? 0 : Integer.parseInt(query.getOrDefault("rowNumber", "0"));
        JSONArray page = new JSONArray();
        for (int i = 0, seen = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (uri.getPath().equals("/content/" + article.getString("fileID"))) {
                return "var article = " + article + ";";
            }
            if (article.getString("topicType").equals(query.get("topicType")) && seen++ >= row && page.length() < PAGE_SIZE) {
                page.put(new JSONObject(article.toString()).put("contentUrl", contentUrl + article.getString("fileID")));
            }
        }
        if (!uri.getPath().equals("/getSpecialColumnArticles")) {
            throw new IllegalArgumentException(uri.toString());
        }
        return new JSONObject().put("list", page).put("rowNumber", row + page.length())
                .put("recLastID", page.length() == 0 ? JSONObject.NULL : page.getJSONObject(page.length() - 1).get("fileID")).toString();
    }
}
