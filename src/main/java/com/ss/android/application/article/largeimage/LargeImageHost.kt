package com.ss.android.application.article.largeimage

import com.ss.android.detailaction.DetailActionContext
import com.ss.android.detailaction.DetailActionParam

/**
 * A screen that shows the large-image viewer; set on a LargeImageViewer as its listener, it hears
 * the viewer's actions (share, save and the like).
 */
interface LargeImageHost {
    fun onDetailAction(detailContext: DetailActionContext?, actionType: DetailActionParam?)
}
