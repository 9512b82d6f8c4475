/*
 * Holds per-item button switches that Gson reads from numeric JSON keys. Keys absent from the JSON
 * leave the three non-null flags at true, and the is…Enabled reads let a non-null override beat
 * the parsed flag.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class ShareConfig {
    @SerializedName("1")
    private var enableComment: Boolean = true

    /**
     *  分享按钮
     */
    @SerializedName("2")
    private var enableShare: Boolean = true

    /**
     * 收藏按钮
     */
    @SerializedName("7")
    private var enableSave: Boolean = true

    @SerializedName("6")
    private var enableRepost: Boolean? = null


    fun setEnableComment(enableComment: Boolean) {
        this.enableComment = enableComment
    }

    fun isEnableComment(): Boolean {
        return enableComment
    }

    /**
     * Sets only the raw flag; isShareEnabled still lets a non-null shareOverride win.
     */
    fun setEnableShare(enableShare: Boolean) {
        this.enableShare = enableShare
    }

    fun isEnableShare(): Boolean {
        return enableShare
    }

    fun isEnableSave(): Boolean {
        return enableSave
    }

    /**
     * Prefers shareOverride when it is non-null; for example, an override of false with
     * enableShare true yields false, while isEnableShare still returns true.
     */
    fun isShareEnabled() = shareOverride ?: enableShare

    fun isSaveEnabled() = saveOverride ?: enableSave

    /**
     * 非空时覆盖 enableShare / enableSave
     */
    private var shareOverride: Boolean? = null
    private var saveOverride: Boolean? = null

    companion object
}
