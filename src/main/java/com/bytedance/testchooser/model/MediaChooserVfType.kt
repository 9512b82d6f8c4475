package com.bytedance.testchooser.model

/** The view finder items: shooting with the system camera (SYS) or the app's own (VE). */
enum class MediaChooserVfType {
    VF_SYS_SHOOT_PHOTO,
    VF_SYS_SHOOT_VIDEO,
    VF_VE_SHOOT_PHOTO,
    VF_VE_SHOOT_VIDEO
}
