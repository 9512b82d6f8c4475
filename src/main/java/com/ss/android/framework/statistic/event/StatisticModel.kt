package com.ss.android.framework.statistic.event

/**
 * Base of the models that statistics events carry as parameters (ad dislike and report reasons,
 * ...). A model is read into an event by Gson, so a subclass declares its parameters as
 * @SerializedName fields.
 */
open class StatisticModel
