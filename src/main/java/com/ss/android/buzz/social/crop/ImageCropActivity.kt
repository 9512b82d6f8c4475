/*
 * Shows the picture as a preview and waits for Cancel or Done. Done runs cropTo on a one-off
 * background thread, which reads the bounds, decodes a downsampled copy, cuts it by shape and
 * writes a JPEG into the cache directory. The result and finish() are then posted back to the main
 * thread.
 */
package com.ss.android.buzz.social.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.article.master.id.R
import com.ss.android.uilib.cropiwa.config.CropIwaConfig
import com.ss.android.uilib.cropiwa.shape.CropIwaExpandRectShape
import com.ss.android.uilib.toast.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Crops a picture ("ImageUri") for the profile: "circle" keeps its middle square (the avatar, shown
 * round), "expand_rectangle" the whole picture. Done answers RESULT_OK with the cropped file's uri;
 * a picture that cannot be read answers RESULT_FIRST_USER.
 */
class ImageCropActivity : AppCompatActivity() {
    private var source: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        // A missing extra leaves source null; the preview is then blank and Done answers
        // RESULT_FIRST_USER.
        source = intent.getParcelableExtra("ImageUri")
        findViewById<ImageView>(R.id.image_crop_preview).setImageURI(source)
        findViewById<TextView>(R.id.image_crop_cancel).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<TextView>(R.id.image_crop_done).setOnClickListener { crop() }
    }

    private fun crop() {
        val uri = source
        // Any value other than "circle", or none at all, takes the expand-rectangle path.
        val circle = intent.getStringExtra("cropShape") == "circle"
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // Any exception, a null source or a null from cropTo leaves out null, which is
            // reported as a failure.
            val out = try {
                uri?.let { cropTo(it, circle) }
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                if (out == null) {
                    ToastUtils.show(R.string.ss_error_api_error, 0)
                    setResult(Activity.RESULT_FIRST_USER)
                } else {
                    setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
                }
                finish()
            }
        }
        // shutdown still lets the queued crop run, then ends the thread once it is done.
        executor.shutdown()
    }

    private fun cropTo(uri: Uri, circle: Boolean): File? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // A stream that could not be opened or read leaves the bounds non-positive.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }
        var sample = 1
        // Doubles the sample size until the longer side fits: a 5000×3000 picture gives 5000/2 =
        // 2500 > 2048, then 5000/4 = 1250, so sample is 4 and the decode is about 1250×750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // A second stream is opened because the bounds pass used up the first.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null
        val cropped = if (circle) {
            val side = minOf(bitmap.width, bitmap.height)
            Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        } else {
            CropIwaExpandRectShape(CropIwaConfig()).newMask().applyMaskTo(bitmap)
        }
        val file = File(cacheDir, "profile_crop_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    companion object {
        private const val MAX_SIDE = 2048
    }
}
