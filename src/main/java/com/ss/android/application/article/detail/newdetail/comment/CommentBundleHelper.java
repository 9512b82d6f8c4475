package com.ss.android.application.article.detail.newdetail.comment;

import android.os.Bundle;
import com.ss.android.application.article.article.Article;

/** The arguments of the comment pages. */
public class CommentBundleHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /** The arguments that name [article] (its group and item ids) in [base], or a new bundle. */
        public Bundle createArgs(Bundle base, Article article) {
            Bundle args = base != null ? base : new Bundle();
            if (article != null) {
                args.putLong("group_id", article.mGroupId);
                args.putLong("item_id", article.mItemId);
                args.putInt("aggr_type", article.mAggrType);
            }
            return args;
        }
    }
}
