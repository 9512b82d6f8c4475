package com.ss.android.article.ugc.service

import android.content.Context
import com.ss.android.article.ugc.bean.UgcEditArticleParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcPostEditRepostParams

/** Opens the post editors. */
interface UgcService {
    /** Opens the text-with-pictures editor with params; false when no editor page could be opened. */
    fun openEditPoem(context: Context, params: UgcEditPoemParams): Boolean

    /** Opens the article editor with params; false when no editor page could be opened. */
    fun startEdit(context: Context, params: UgcEditArticleParams): Boolean

    /** Opens the post editor to repost an article with params; false when no editor page could be opened. */
    fun startPostEdit(context: Context, params: UgcPostEditRepostParams): Boolean
}
