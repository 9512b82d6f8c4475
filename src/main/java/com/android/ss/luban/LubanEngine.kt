package com.android.ss.luban

import java.io.File

/**
 * Compresses a picture before upload: returns the compressed file, or the source itself when it
 * cannot be read as a picture or needs no compression.
 */
interface LubanEngine {
    fun compress(source: File): File
}
