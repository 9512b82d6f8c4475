package com.ss.android.detailaction

/**
 * One action that a share or action panel offers (a share channel, favor, report ...): its id,
 * its icon, and, once placed, the position it was offered at and a payload for its handler.
 * [getType], [getActionType] and [getAction] give the id under the names some callers use.
 */
open class DetailActionContext @JvmOverloads constructor(
    private val actionId: Int,
    private val iconRes: Int = 0,
    private val backgroundRes: Int = 0,
    private val iconUrl: String? = null
) {
    private var position: DetailActionParam? = null
    private var payload: Any? = null

    fun getActionId(): Int = actionId

    fun getType(): Int = actionId

    fun getActionType(): Int = actionId

    fun getAction(): Int = actionId

    fun getIconRes(): Int = iconRes

    fun getBackgroundRes(): Int = backgroundRes

    fun getIconUrl(): String? = iconUrl


    fun getPosition(): DetailActionParam? = position

    fun setPosition(position: DetailActionParam?) {
        this.position = position
    }

    /** Same as [setPosition]. */
    fun setActionParam(param: DetailActionParam?) = setPosition(param)


    fun setPayload(payload: Any?) {
        this.payload = payload
    }

    /** The share channel the action stands for, when its payload is one. */
    fun getShareInfo(): com.ss.android.share.ShareInfo? = payload as? com.ss.android.share.ShareInfo
}
