package com.ss.android.application.app.opinions.feed.presenter

import com.ss.android.application.app.opinions.feed.view.OpinionHeadView

/** The header of an immersive video's post: the author row of [OpinionHeadPresenter]. */
class ImmersiveVideoHeadPresenter(headView: OpinionHeadView) : OpinionHeadBinder by OpinionHeadPresenter(headView)
