package com.ss.android.buzz.feed.component.listener

/** A listener an interaction bar's presenter keeps while its page shows it; [T] is the page's item. */
open class ActionBarListener<T>
