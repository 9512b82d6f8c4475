package com.ss.android.application.article.report

/** Hears what the user wrote in a report or comment dialog. */
interface ReportCallback
