package com.ss.android.detailaction.action

/**
 * Hears the actions of a detail action panel on its content [T] with its result [R]
 * (TopbuzzServiceApi.createActionPanel).
 */
interface DetailActionListener<T, R>
