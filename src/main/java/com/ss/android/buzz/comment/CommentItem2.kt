package com.ss.android.buzz.comment

/*
 * Marker interface for comment items.
 * */
interface CommentItem2
