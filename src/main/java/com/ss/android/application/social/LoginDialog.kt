package com.ss.android.application.social

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The base of the sign-in dialogs. A subclass shows the sign-in screen and sets up its presenter
 * in [initPresenter]; this base sends the "will" event (with its type) when the dialog shows and
 * the "did" event when it closes with the user signed in, dims the screen behind it by
 * [dimAmount] percent, can fill the screen, and tells the [Callback] whether the user signed in.
 *
 * @param loginFrom where the sign-in was started from
 * @param loadingType how the subclass shows its loading state
 */
abstract class LoginDialog(
    context: Context,
    open var eventParamHelper: EventParamHelper,
    protected val didEventName: String?,
    protected val willEventName: String?,
    protected val willEventType: Int,
    protected val didEventType: Int,
    protected val loginFrom: String?,
    protected val dimAmount: Int,
    protected val fullscreen: Boolean,
    protected val loadingType: Int
) : AppCompatDialog(context) {

    /** Called when the dialog has closed. */
    interface OnDismissListener : DialogInterface.OnDismissListener

    /** Told the outcome when the dialog closes. */
    interface Callback {
        fun onLoginResult(loggedIn: Boolean) {}
    }

    /** The activity the dialog shows in. */
    val activity: Activity = findActivity(context)
        ?: throw IllegalArgumentException("A LoginDialog needs an activity context")

    /** The style of the sign-in screen; 2 draws under a transparent status bar. */
    var loginType: Int = 0

    private var callback: Callback? = null

    /** The tag the dialog is known by in logs and in the dialog queue. */
    abstract fun getDialogTag(): String

    /** Sets up the sign-in presenter; returns this dialog. */
    abstract fun initPresenter(context: FragmentActivity?, paramHelper: EventParamHelper?, loginType: String?): LoginDialog

    /** Sets up the dialog for a sign-in started from loginFrom; returns this dialog. */
    open fun init(context: FragmentActivity?, eventParams: EventParamHelper?, loginFrom: String?): LoginDialog {
        eventParams?.let { eventParamHelper = it }
        return initPresenter(context, eventParams, loginFrom)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { w ->
            if (dimAmount in 0..100) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                w.setDimAmount(dimAmount / 100f)
            }
            if (fullscreen) {
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun show() {
        super.show()
        sendEvent(willEventName, willEventType)
    }

    override fun dismiss() {
        val wasShowing = isShowing
        super.dismiss()
        if (!wasShowing) {
            return
        }
        val loggedIn = SpipeData.instance().isLoggedIn
        if (loggedIn) {
            sendEvent(didEventName, didEventType)
        }
        callback?.onLoginResult(loggedIn)
    }

    private fun sendEvent(name: String?, type: Int) {
        if (name.isNullOrEmpty()) {
            return
        }
        val event = LoginEvent(name)
        event.combineMapV3(mapOf<String, Any?>("event_type" to type, "login_from" to loginFrom))
        event.send(context, eventParamHelper)
    }

    private class LoginEvent(private val name: String) : StatEvent() {
        override fun getTagName(): String = name
    }

    private companion object {
        fun findActivity(context: Context?): Activity? {
            var c = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }
    }
}
