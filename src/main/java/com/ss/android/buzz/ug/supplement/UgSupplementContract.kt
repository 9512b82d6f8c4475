package com.ss.android.buzz.ug.supplement

/** The growth features' extra pieces; an implementation declares what it adds. */
interface UgSupplementContract
