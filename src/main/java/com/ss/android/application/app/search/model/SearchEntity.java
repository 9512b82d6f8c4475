/*
 * Gson-mapped holders for search responses. A suggestion response wraps a list of Suggestion
 * entries, each a keyword with start and end ints. A trending response carries a lines count and a
 * list of HotWord entries. Only HotWord has logic: a setter that ignores null and a constructor.
 */
package com.ss.android.application.app.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchEntity {
    public static class Suggestion {
        @SerializedName("end")
        public int end;

        @SerializedName("start")
        public int start;

        @SerializedName("keyword")
        public String keyWord;
    }

    public static class SuggestionResponse {
        @SerializedName("suggestions")
        public ArrayList<Suggestion> suggestions;
    }

    public static class SearchTrending {
        @SerializedName("lines")
        public int lines;

        /**
         * Starts as an empty list rather than null.
         */
        @SerializedName("hot_words")
        public ArrayList<HotWord> hotWords = new ArrayList<>();

        public static class HotWord implements Serializable {
            @SerializedName("query")
            public String query;

            @SerializedName("type")
            public String type;

            @SerializedName("attribute")
            public String attribute;

            /**
             * A null argument is ignored, so the current query is kept.
             */
            public void setQuery(String query) {
                if (query != null) {
                    this.query = query;
                }
            }

            HotWord(String query, String type, String attribute) {
                this.query = "";
                this.type = "";
                this.attribute = "";

                this.query = query;
                this.type = type;
                this.attribute = attribute;
            }
        }
    }
}
