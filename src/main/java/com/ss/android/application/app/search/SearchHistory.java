package com.ss.android.application.app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's recent queries, newest first, read from SharedPreferences when the page opens.
 * record puts a query at the front (once; the oldest beyond MAX_SIZE drop off); save writes the
 * list back.
 */
public class SearchHistory {
    static final int MAX_SIZE = 10;
    private static final String KEY = "queries";

    private final SharedPreferences prefs;
    private final List<String> queries = new ArrayList<>();

    public SearchHistory(Context context) {
        this.prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        try {
            JSONArray stored = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                queries.add(stored.getString(i));
            }
        } catch (JSONException e) {
            queries.clear();
        }
    }

    public List<String> getHistory() {
        return new ArrayList<>(queries);
    }

    public void record(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        queries.remove(query);
        queries.add(0, query);
        while (queries.size() > MAX_SIZE) {
            queries.remove(queries.size() - 1);
        }
    }

    public void remove(String query) {
        queries.remove(query);
    }

    public void clear() {
        queries.clear();
    }

    public void save() {
        prefs.edit().putString(KEY, new JSONArray(queries).toString()).apply();
    }
}
