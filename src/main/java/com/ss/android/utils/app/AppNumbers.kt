package com.ss.android.utils.app

import com.ss.android.application.article.article.CountFormatter

/** The short forms of counts (1.2K), under the name the venus cards use. */
typealias AppNumbers = CountFormatter
