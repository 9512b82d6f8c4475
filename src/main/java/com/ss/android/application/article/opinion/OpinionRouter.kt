/*
 * Holds process-wide routing state for opinion screens: three Activity classes and a
 * UgcOpinionService, all null until something assigns them. Each class can be read or written
 * through a Kotlin property or through explicit get and set functions, and both forms use the same
 * private field. The nested OpinionParams classes carry values for those screens, and the
 * subclasses add an editable flag or card details.
 */
package com.ss.android.application.article.opinion

import android.app.Activity
import com.bytedance.i18n.business.opinions.service.UgcOpinionService
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean

object OpinionRouter {
    private var secondaryActivity: Class<out Activity>? = null
    private var primaryActivity: Class<out Activity>? = null
    private var tertiaryActivity: Class<out Activity>? = null
    var service: UgcOpinionService? = null

    // Property forms of the activity classes, for Kotlin callers.
    var primaryActivityClass: Class<out Activity>?
        @JvmName("primaryActivityClassValue") get() = primaryActivity
        @JvmName("primaryActivityClassValue") set(value) { primaryActivity = value }
    var secondaryActivityClass: Class<out Activity>?
        @JvmName("secondaryActivityClassValue") get() = secondaryActivity
        @JvmName("secondaryActivityClassValue") set(value) { secondaryActivity = value }
    var tertiaryActivityClass: Class<out Activity>?
        @JvmName("tertiaryActivityClassValue") get() = tertiaryActivity
        @JvmName("tertiaryActivityClassValue") set(value) { tertiaryActivity = value }

    // Getters return null until the matching setter has been called
    fun setSecondaryActivityClass(clazz: Class<out Activity>) {
        // The explicit setters take only a non-null class, so only the property setters can clear
        // a class back to null.
        secondaryActivity = clazz
    }

    fun getSecondaryActivityClass(): Class<out Activity>? {
        return secondaryActivity
    }

    fun setPrimaryActivityClass(clazz: Class<out Activity>) {
        primaryActivity = clazz
    }

    fun getPrimaryActivityClass(): Class<out Activity>? {
        return primaryActivity
    }

    fun setTertiaryActivityClass(clazz: Class<out Activity>) {
        tertiaryActivity = clazz
    }

    fun getTertiaryActivityClass(): Class<out Activity>? {
        return tertiaryActivity
    }

    /**
     * Every field has a default, so each subclass is built with no arguments and filled in
     * afterwards.
     */
    open class OpinionParams(
        var primaryId: Long = 0,
        var secondaryId: Long = 0,
        var title: String? = null,
        var isEnabled: Boolean = false
    )

    class SimpleOpinionParams : OpinionParams()

    class OpinionParamsWithEditable : OpinionParams() {
        var isEditable: Boolean = true
    }

    class OpinionCardParams : OpinionParams() {
        var card: OpinionRepostBean? = null
        var startTime: Long = 0
        var endTime: Long = 0
    }
}
