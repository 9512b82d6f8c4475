package com.ss.android.application.article.panel

/**
 * A feed panel: a cell drawn from a web template with data fetched from a URL. It keeps its
 * height, the template (URL, MD5, base URL, HTML, local scripts), the data (URL, the last payload,
 * whether it is fresh, when it was fetched, how often to refresh) and the callback and event names
 * that the page uses.
 */
class Panel {
    var cellHeight: Int = 0
    var dataCallback: String = ""
    var eventName: String = ""
    var dataUrl: String = ""
    var delete: Boolean = false
    var refreshInterval: Long = 0L
    var templateUrl: String = ""
    var localScripts: String = ""
    var templateMd5: String = ""
    var baseUrl: String = ""
    var templateHtml: String = ""
    var lastTimestamp: Long = 0L
    var dataObj: String? = null
    var dataFlag: Boolean = false
}
