package com.ss.android.application.social.impl

/** The icon (a drawable resource) that overseas builds put on shared images. */
class IconShareProvider(val iconRes: Int)
