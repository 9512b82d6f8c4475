package com.ss.android.application.article.detail;

import java.util.ArrayList;

/** The keywords under a detail article: each a text and the link it opens, in at most maxLines rows. */
public class ArticleKeywords {
    public int maxLines;
    public ArrayList<Word> words = new ArrayList<>();

    public static class Word {
        public String text;
        public String schema;
    }
}
