package com.ss.android.framework.statistic.event

/**
 * The base of the models that list items show and report on (a dislike reason, a report reason):
 * one item of an action list, bound by an action view holder.
 */
open class EventModel
