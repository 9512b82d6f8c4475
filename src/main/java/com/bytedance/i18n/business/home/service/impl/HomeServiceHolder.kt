/*
 * HomeMarker implementer whose empty companion object can host companion extensions.
 */
package com.bytedance.i18n.business.home.service.impl

import com.bytedance.i18n.business.home.service.HomeMarker

class HomeServiceHolder : HomeMarker {
    companion object
}
