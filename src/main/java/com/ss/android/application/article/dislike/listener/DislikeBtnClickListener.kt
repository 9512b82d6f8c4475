package com.ss.android.application.article.dislike.listener

/** Hears a click on the dislike panel's button. */
interface DislikeBtnClickListener
