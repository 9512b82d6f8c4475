package com.bytedance.bytewebview.template

/**
 * The state of a preloaded template web view: idle, created, or loading its template.
 */
enum class WebViewState {
    IDLE,
    CREATED,
    LOADING
}
