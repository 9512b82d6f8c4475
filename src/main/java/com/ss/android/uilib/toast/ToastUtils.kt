/*
 * Every public show variant ends in showToast, or in showWithIcon when a drawable comes along, and
 * both resolve a context through context() before any work is queued. The toast itself is built
 * and shown inside runOnMain, so callers on worker threads return at once while the main thread
 * does the view work. Two pieces of state are shared: appContext, which init fills, and current,
 * which replace swaps each time a toast goes up.
 */
package com.ss.android.uilib.toast

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.ss.android.article.pagenewark.ArticleApplication

/**
 * App-wide toasts. They may be asked for from any thread: the toast is made on the main thread.
 * A duration of 0 is short and anything else long, as with [Toast.LENGTH_SHORT] and
 * [Toast.LENGTH_LONG]. A newer toast replaces the one still showing.
 */
object ToastUtils {

    /**
     * Bound to the main looper, so blocks posted from worker threads run on the UI thread in the
     * order they were posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile because init may run on one thread while a later show reads the field on another.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Read and written only inside runOnMain blocks, so only on the main thread; it holds the last
     * toast so that the next one can cancel it.
     */
    private var current: Toast? = null

    /** Keeps the application for toasts asked for without a context. */
    @JvmStatic
    fun init(application: Application) {
        appContext = application.applicationContext
    }

    @JvmStatic
    fun show(text: String?, duration: Int) = showToast(null, text, duration)

    @JvmStatic
    fun show(resId: Int, duration: Int) {
        // With no context found the call does nothing; the string is resolved on the caller's
        // thread before any posting.
        val context = context(null) ?: return
        showToast(context, context.getString(resId), duration)
    }

    /** A toast with [icon] above the text [resId]. */
    @JvmStatic
    fun show(icon: Drawable?, resId: Int, duration: Int) {
        val context = context(null) ?: return
        showWithIcon(context, icon, context.getString(resId), duration)
    }

    /** A toast of [resId] for the caller to show; [duration] as in [show]. */
    @JvmStatic
    fun makeText(context: Context, resId: Int, duration: Int): Toast =
        Toast.makeText(context, resId, if (duration == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)

    @JvmStatic
    fun showRes(resId: Int, duration: Int) = show(resId, duration)

    @JvmStatic
    fun showText(text: String?, duration: Int) = showToast(null, text, duration)

    @JvmStatic
    fun showWithIcon(icon: Drawable?, resId: Int, duration: Int) = show(icon, resId, duration)

    @JvmStatic
    fun showToast(context: Context?, text: String?, duration: Int) {
        // Checked before the context lookup, so a null or empty text never queues anything.
        if (text.isNullOrEmpty()) {
            return
        }
        val ctx = context(context) ?: return
        runOnMain {
            replace(Toast.makeText(ctx, text, toastDuration(duration)))
        }
    }

    private fun showWithIcon(context: Context, icon: Drawable?, text: String, duration: Int) {
        if (icon == null) {
            showToast(context, text, duration)
            return
        }
        runOnMain {
            val view = android.widget.TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setTextColor(0xFFFFFFFF.toInt())
                // A base of 16dp, e.g. 32px at density 2.0, which also gives 16px between icon and
                // text and a 16px corner radius.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                compoundDrawablePadding = padding / 2
                setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
                background = android.graphics.drawable.GradientDrawable().apply {
                    setColor(0xCC000000.toInt())
                    cornerRadius = padding / 2f
                }
            }
            // A toast with its own view is deprecated, but it is the only way to put the icon in.
            @Suppress("DEPRECATION")
            val toast = Toast(context).apply {
                this.view = view
                this.duration = toastDuration(duration)
                setGravity(Gravity.CENTER, 0, 0)
            }
            replace(toast)
        }
    }

    private fun replace(toast: Toast) {
        // Cancelling first keeps at most one toast of this object on screen.
        current?.cancel()
        current = toast
        toast.show()
    }

    internal fun toastDuration(duration: Int) = if (duration == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG

    /**
     * Falls back from the caller's context, to the one init kept, to the ArticleApplication
     * instance, using the application context each time; null when all three are missing.
     */
    private fun context(context: Context?): Context? =
        context?.applicationContext ?: appContext ?: ArticleApplication.getInst()?.applicationContext

    private fun runOnMain(block: () -> Unit) {
        // Already on the main thread the block runs at once, so the toast is up before the call
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
