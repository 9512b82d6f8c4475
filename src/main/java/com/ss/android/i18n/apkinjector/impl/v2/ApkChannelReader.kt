package com.ss.android.i18n.apkinjector.impl.v2

import java.io.File
import java.io.RandomAccessFile
import java.nio.charset.Charset

/**
 * Reads the channel that a distributor wrote into an installed APK: the comment of the APK's zip
 * "end of central directory" record (a JSON text such as {"apk_source": "..."}). Null when the
 * file cannot be read or carries no comment.
 */
class ApkChannelReader {

    fun readChannel(apkPath: String?): String? {
        if (apkPath.isNullOrEmpty()) {
            return null
        }
        val file = File(apkPath)
        if (!file.isFile) {
            return null
        }
        return try {
            RandomAccessFile(file, "r").use { readComment(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun readComment(apk: RandomAccessFile): String? {
        val length = apk.length()
        if (length < EOCD_SIZE) {
            return null
        }
        // The record sits in the last 22 bytes plus at most 65535 bytes of comment.
        val scan = minOf(length, (EOCD_SIZE + MAX_COMMENT).toLong()).toInt()
        val tail = ByteArray(scan)
        apk.seek(length - scan)
        apk.readFully(tail)
        for (at in scan - EOCD_SIZE downTo 0) {
            if (tail[at] == 0x50.toByte() && tail[at + 1] == 0x4b.toByte() &&
                tail[at + 2] == 0x05.toByte() && tail[at + 3] == 0x06.toByte()) {
                val commentLength = (tail[at + 20].toInt() and 0xff) or ((tail[at + 21].toInt() and 0xff) shl 8)
                if (at + EOCD_SIZE + commentLength != scan || commentLength == 0) {
                    return null
                }
                val comment = String(tail, at + EOCD_SIZE, commentLength, Charset.forName("UTF-8")).trim()
                return comment.ifEmpty { null }
            }
        }
        return null
    }

    companion object {
        private const val EOCD_SIZE = 22
        private const val MAX_COMMENT = 0xffff
    }
}
