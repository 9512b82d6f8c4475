/*
 * Single-method callback that receives a URL string once a lookup finishes.
 */
package com.ss.android.application.app.schema

interface UrlCallback {
    fun onResult(url: String)
}
