package com.ss.android.utils.file

import android.content.Context
import java.io.File

/**
 * A folder of the app's own, below the app's internal or external files folder; [Builder.build]
 * makes it when it is not there.
 */
object AppFilePath {

    enum class ParentPath {
        /** The app's internal files folder. */
        INTERNAL,

        /** The app's folder on external storage; the internal one where there is none. */
        EXTERNAL
    }

    /** [name] labels the folder's use; [path] is its path below the parent. */
    class Builder(private val name: String, private val path: String, private val parent: ParentPath) {
        fun build(context: Context): File {
            val root = when (parent) {
                ParentPath.EXTERNAL -> context.getExternalFilesDir(null) ?: context.filesDir
                ParentPath.INTERNAL -> context.filesDir
            }
            val dir = File(root, path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        override fun toString(): String = "AppFilePath($name: $parent/$path)"
    }
}
