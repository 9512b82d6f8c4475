package com.ss.android.application.article.detail.opener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.detail.NewDetailActivity;
import com.ss.android.application.article.detail.router.ActivityRouter;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** Opens a feed item's detail page from the list fragment that shows it, for a result. */
public class DetailOpener {
    public static final DetailOpener INSTANCE = new DetailOpener();

    private DetailOpener() {
    }

    /**
     * Opens the detail page of [item]'s article (group and item id, the list type), with the page's
     * params, the open bundle [extras] and the transition [options]; [handleVideo] lets the detail
     * page take the item's video over. A video article opens the video detail page. An item
     * without article opens nothing. The params go in first: ids they carry from an earlier card
     * give way to the item's.
     */
    public void openDetail(Fragment fragment, int requestCode, ArticleItem item, int listType,
                           EventParamHelper params, boolean handleVideo, Bundle extras, ActivityOptionsCompat options) {
        Context context = fragment.getContext();
        Article article = item == null ? null : item.article;
        if (context == null || article == null) {
            return;
        }
        Class<?> page = article.isVideo() && ActivityRouter.videoDetailActivity != null ? ActivityRouter.videoDetailActivity
                : ActivityRouter.detailActivity != null ? ActivityRouter.detailActivity : NewDetailActivity.class;
        Intent intent = new Intent(context, page);
        if (params != null) {
            intent.putExtras(params.toBundle(null));
        }
        intent.putExtra("group_id", article.mGroupId)
                .putExtra("item_id", article.mItemId)
                .putExtra("list_type", listType)
                .putExtra("handle_video", handleVideo);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode, options == null ? null : options.toBundle());
    }
}
