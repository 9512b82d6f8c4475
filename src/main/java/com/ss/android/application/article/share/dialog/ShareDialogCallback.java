package com.ss.android.application.article.share.dialog;

import com.ss.android.application.article.share.ShareActionDialog;

/**
 * Called back by a share sheet to style its bottom button (ShareDialogController).
 */
public interface ShareDialogCallback {
    void bindButton(ShareActionDialog dialog);
}
