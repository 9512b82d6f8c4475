package com.ss.android.application.callback;

import android.app.Activity;
import android.app.Dialog;
import com.ss.android.application.article.article.Article;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** The action dialog of an article (report, favorite, copy link, block): which actions it offers, and the dialog shown. */
public interface AccountService {
    /** The dialog shown now, or null. */
    Dialog getDialog();
    void setShowReport(boolean show);
    void setShowFavorite(boolean show);
    void setShowCopyLink(boolean show);
    void setShowBlock(boolean show);
    /** Shows the action dialog of [article] from the place [source]; [extra] is the log extra. */
    void show(Activity activity, int source, Article article, String extra, ActionDialogCallback callback, Object anchor, EventParamHelper helper);
}
