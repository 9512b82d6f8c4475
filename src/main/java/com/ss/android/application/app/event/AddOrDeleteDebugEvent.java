package com.ss.android.application.app.event;

import com.ss.android.application.article.article.Article;

/**
 * EventBus event of the debug tools: the ad of the current item is turned on (enabled) or off.
 * article is the current item; a list acts only when it shows the item of that key.
 */
public class AddOrDeleteDebugEvent {
    public boolean enabled;

    public Article article;
}
