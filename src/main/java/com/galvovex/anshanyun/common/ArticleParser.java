/*
 * Turns the JSON array stored as text under 'articles' into one flat map per article, with every
 * value coerced to a string.
 */
package com.galvovex.anshanyun.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleParser {

    /** One map per article of the JSON array under 'articles'; 'version' defaults to the map's. */
    public static ArrayList<HashMap<String, String>> parseArticles(HashMap<String, Object> map, int type) throws JSONException {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Object articles = map.get("articles");
        // A missing entry yields an empty list rather than an error; malformed JSON throws
        // JSONException.
        if (articles == null) {
            return list;
        }
        JSONArray array = new JSONArray(articles.toString());
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            HashMap<String, String> article = new HashMap<>();
            // Put before the article's own keys, so an article field 'version' overwrites it: map
            // version '3' with article version '4' gives '4'.
            article.put("version", MapUtils.getString(map, "version"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                article.put(key, json.getString(key));
            }
            list.add(article);
        }
        return list;
    }
}
