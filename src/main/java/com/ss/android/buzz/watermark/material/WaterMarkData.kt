package com.ss.android.buzz.watermark.material

import com.ss.android.application.watermark.WaterMarkMaterial as WaterMarkerMaterial

/** What a watermark is drawn from; a WaterMarker takes it as its material. */
abstract class WaterMarkData : WaterMarkerMaterial()
