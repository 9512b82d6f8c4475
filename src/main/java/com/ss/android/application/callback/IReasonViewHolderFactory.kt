package com.ss.android.application.callback

import android.content.Context

/** Makes the rows of the dislike dialog's reason list. */
interface IReasonViewHolderFactory {
    fun createViewHolder(context: Context): IReasonViewHolder
}
