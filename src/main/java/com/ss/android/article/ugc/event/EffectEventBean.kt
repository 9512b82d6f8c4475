/*
 * Pairs an effect type and id under the Gson keys effect_type and effect_id.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName

data class EffectEventBean(@SerializedName("effect_type") private val type: String,
    @SerializedName("effect_id") private val id: String)
