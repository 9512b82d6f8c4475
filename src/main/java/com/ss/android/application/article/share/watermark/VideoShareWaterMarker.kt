/*
 * Renders a video cover image from outputFile into a JPEG and passes a content URI for the result
 * to a callback.
 */
package com.ss.android.application.article.share.watermark

import android.content.Context
import android.net.Uri
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.watermark.material.BuzzImageLoader
import com.ss.android.buzz.image.request.BuzzImageRequest
import com.ss.android.utils.file.AppFileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoShareWaterMarker(private var outputFile: File?) : WaterMarker<BuzzImageRequest>() {
    /**
     * Every material view reads outputFile, whatever request it receives.
     */
    override fun createMaterialView(context: Context, material: BuzzImageRequest): BuzzImageLoader<BuzzImageRequest> =
        VideoCoverImageLayout(context).apply {
            imageFile = outputFile
        }

    fun fetchResultUri(callback: (Uri) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val context = BaseApplication.getInst()

            // outputFile is both the image source and the save path; the source is read into a
            // bitmap before the file is deleted and rewritten, so the original is replaced by the
            // rendered JPEG. A null outputFile gives an empty path, and the name argument is not
            // used.
            val file = createFileAsync(context, BuzzImageRequest(), outputFile?.path ?: "", "").await()
            file?.let {
                val uri = AppFileProvider.getUri(BaseApplication.getInst(), file)
                // Runs on an IO thread, and only when the file was saved and a URI was obtained;
                // otherwise the callback is never invoked.
                uri?.let { u -> callback(u) }
            }

        }
    }
}
