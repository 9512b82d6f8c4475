package com.ss.android.buzz.comment.reply

/*
 * Marker interface for reply items.
 * */
interface ReplyItem
