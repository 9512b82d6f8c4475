package com.ss.android.article.ugc.service

import android.content.Context
import com.ss.android.article.ugc.bean.UgcEditArticleParams
import com.ss.android.article.ugc.bean.UgcEditPoemParams

/** Opens the post editors. */
interface UgcService {
    /** Opens the text-with-pictures editor with params; false when no editor page could be opened. */
    fun openEditPoem(context: Context, params: UgcEditPoemParams): Boolean

    /** Opens the article editor with params; false when no editor page could be opened. */
    fun startEdit(context: Context, params: UgcEditArticleParams): Boolean
}
