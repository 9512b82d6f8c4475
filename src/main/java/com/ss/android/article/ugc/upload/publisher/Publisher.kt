package com.ss.android.article.ugc.upload.publisher

import com.ss.android.article.ugc.upload.publish.UgcPublishStep

/** The publish step of a post under the name the image publisher implements: the same thing as UgcPublishStep. */
typealias Publisher = UgcPublishStep
