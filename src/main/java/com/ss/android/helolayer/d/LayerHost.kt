package com.ss.android.helolayer.d

import com.ss.android.helolayer.path.PathProvider

/**
 * An activity or page fragment that layers are shown on: while it is resumed (visible) its path
 * is on the controller's path stack.
 */
interface LayerHost : PathProvider
