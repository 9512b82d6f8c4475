package com.ss.android.application.app.opinions.feed.view

/** The body of the placeholder card of the user's uploading post: the round-corner large image body. */
typealias FakeOpinionBodyLargeImageRoundCornerView = OpinionBodyLargeImageRoundCornerView
