package com.ss.android.application.article.share;

import com.ss.android.buzz.RichSpan;

import java.util.List;

/** A repost text that a share panel opens with: the saved draft and its rich spans. */
public class RepostText {
    public final String content;
    public final List<RichSpan.RichSpanItem> richSpans;

    public RepostText(String content, List<RichSpan.RichSpanItem> richSpans) {
        this.content = content;
        this.richSpans = richSpans;
    }
}
