package com.ss.android.helolayer.config.a

/** The layers' universal config store that the controller looks up (the DAO declares no queries). */
object LayerConfigStore : ConfigStore
