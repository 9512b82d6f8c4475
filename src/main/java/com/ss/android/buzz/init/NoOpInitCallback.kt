/*
 * Implements InitListener with an empty body that overrides nothing.
 */
package com.ss.android.buzz.init

import com.bytedance.i18n.business.framework.init.service.InitListener

class NoOpInitCallback : InitListener {
}
