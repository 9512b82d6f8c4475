package com.ss.android.application.app.opinions.callback

/**
 * The callback that an opinion card hands to its rich text view; the view keeps it for the card that
 * shows it. It declares no member, since no caller asks one of it yet.
 */
interface OpinionCallback
