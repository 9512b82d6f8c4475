/*
 * Callback through which a file action reports that it was cancelled, or that a file was deleted
 * or saved.
 */
package com.bytedance.i18n.business.opinions.service

import java.io.File

interface FileActionListener {
    fun cancel()
    fun notifyFileDeleted(file: File)
    fun notifyFileSaved(file: File)
}
