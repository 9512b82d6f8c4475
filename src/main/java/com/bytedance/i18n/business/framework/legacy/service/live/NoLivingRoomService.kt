package com.bytedance.i18n.business.framework.legacy.service.live

/** The app holds no live room, so videos keep their TextureView. */
class NoLivingRoomService : ILivingRoomService {
    override fun useSurfaceView(): Boolean = false
}
