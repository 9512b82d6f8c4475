package com.ss.android.application.commentbusiness.comment

/** Which comments a comment data source holds: all of them, the hot ones, or the newest first. */
enum class DataFilterType {
    ALL,
    HOT,
    NEW
}
