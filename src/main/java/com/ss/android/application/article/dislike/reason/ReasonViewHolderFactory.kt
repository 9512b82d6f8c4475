/*
 * Implements IReasonViewHolderFactory by building a new ReasonViewHolder from the given context on
 * each call.
 */
package com.ss.android.application.article.dislike.reason

import android.content.Context
import com.ss.android.application.callback.IReasonViewHolder
import com.ss.android.application.callback.IReasonViewHolderFactory

class ReasonViewHolderFactory : IReasonViewHolderFactory {
    override fun createViewHolder(context: Context): IReasonViewHolder = ReasonViewHolder(context)
}
