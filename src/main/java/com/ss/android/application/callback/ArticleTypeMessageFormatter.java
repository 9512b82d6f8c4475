package com.ss.android.application.callback;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.article.master.id.R;

/**
 * Fills the markers of a message template with the plain article words: "#TS" the plural, "#T"
 * the singular, "#S" the generic source (the share helper fills them from a given article).
 */
public class ArticleTypeMessageFormatter implements MessageFormatter {
    @Override
    public String format(String message) {
        if (message == null) {
            return null;
        }
        BaseApplication app = BaseApplication.getInst();
        return message.replace("#TS", app.getString(R.string.story_type_article_p))
                .replace("#T", app.getString(R.string.story_type_article))
                .replace("#S", app.getString(R.string.source_text));
    }
}
