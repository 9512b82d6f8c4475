package com.bytedance.i18n.business.framework.legacy.service.live

/** The live-room feature as the video views see it. */
interface ILivingRoomService {
    /** Whether videos draw on a SurfaceView (as live rooms do) instead of a TextureView. */
    fun useSurfaceView(): Boolean
}
