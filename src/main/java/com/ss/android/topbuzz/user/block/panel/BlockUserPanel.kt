package com.ss.android.topbuzz.user.block.panel

/** The panel over a page from which the user blocks another user. */
interface BlockUserPanel
