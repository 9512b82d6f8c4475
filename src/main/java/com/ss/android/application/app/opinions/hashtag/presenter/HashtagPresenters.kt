package com.ss.android.application.app.opinions.hashtag.presenter

/** The page picks a presenter by forum type; each loads the hashtag's detail the same way. */
typealias NormalHashtagPresenter = HashtagDetailPresenter
typealias FootballHashtagPresenter = HashtagDetailPresenter
typealias FootballTeamHashtagPresenter = HashtagDetailPresenter
