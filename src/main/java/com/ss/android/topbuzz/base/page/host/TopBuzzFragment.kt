package com.ss.android.topbuzz.base.page.host

/** The feed page that a [TopBuzzHost] shows. */
interface TopBuzzFragment
