/*
 * Builds edit parameters from the article's ids, title and content and hands them to the
 * UgcService found at run time, returning whether the editor started.
 */
package com.ss.android.application.article.share;

import android.app.Activity;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.article.Article;
import com.ss.android.article.ugc.UgcType;
import com.ss.android.article.ugc.bean.UgcEditArticleParams;
import com.ss.android.article.ugc.bean.UgcEventExtras;
import com.ss.android.article.ugc.service.UgcService;
import com.ss.android.detailaction.DetailActionParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Opens the article editor on a post of the user's own, for an edit (UgcType.ARTICLE_EDIT). */
final class UgcEditLauncher {
    private UgcEditLauncher() {
    }

    static boolean launch(Activity activity, Article article, DetailActionParam params) {
        UgcService service = ServiceLocator.getServiceOrNull(UgcService.class);
        // False means the editor was not opened: no registered service or a null argument.
        if (service == null || activity == null || article == null) {
            return false;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("click_by", "edit");
        if (params != null) {
            // Without params the edit event carries no position.
            extras.put("position", params.position);
        }
        // Null title and content become empty strings, and the first argument is the current time
        // in milliseconds as text.
        UgcEditArticleParams edit = new UgcEditArticleParams(String.valueOf(System.currentTimeMillis()),
                article.mGroupId, article.mItemId, article.mTitle == null ? "" : article.mTitle, "",
                article.mContent == null ? "" : article.mContent, Collections.emptyList(),
                new UgcEventExtras(extras), Collections.emptyList(), null, null, UgcType.ARTICLE_EDIT, null, -1L, 1);
        return service.startEdit(activity, edit);
    }
}
