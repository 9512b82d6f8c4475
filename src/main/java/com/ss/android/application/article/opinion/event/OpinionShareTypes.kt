package com.ss.android.application.article.opinion.event

/**
 * The entrance types that [OpinionShareEvent] reports. A nearby post type picked in the entry
 * dialog maps to "nearby_<type id>"; no type (-1 or below) is the plain nearby entrance.
 */
object OpinionShareTypes {

    const val NEARBY = "nearby"

    @JvmField
    val mapper = Mapper()

    class Mapper {
        fun fromTypeId(typeId: Int): String = if (typeId < 0) NEARBY else "${NEARBY}_$typeId"
    }
}
