/*
 * A login dialog that hosts a SignInView and acts as the view for a
 * RegisterContract.LoginPresenter. initPresenter creates and configures the presenter. onCreate
 * then builds the SignInView, binds it, and starts and refreshes the presenter, whose loading,
 * progress, captcha and error calls are passed on to the view. A companion field tracks one
 * current instance: show dismisses any other instance first, and dismiss clears the field. While
 * shown, the dialog locks the activity to portrait, registers as a HeloLayer listener, and undoes
 * both on dismiss. presenter is lateinit, so initPresenter must set it before onCreate or dismiss
 * run.
 */
package com.ss.android.buzz.account

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ss.android.utils.kit.Logger
import com.bytedance.i18n.business.framework.legacy.service.locale.AgeGateService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.util.slardar.alog.AlogLogger
import com.ss.android.application.social.LoginDialog
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.view.v1.SignInView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.login.register.BuzzLoginPresenter
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.helolayer.HeloLayerController
import com.ss.android.helolayer.listener.HeloLayerListener
import com.ss.android.uilib.dialog.LoadingDialog
import com.ss.android.uilib.toast.ToastUtils
import kotlin.properties.Delegates

class SignInHintDialog(
  context: Context,
  override var eventParamHelper: EventParamHelper,
  didEventName: String?,
  willEventName: String?,
  willEventType: Int,
  didEventType: Int,
  loginType: String?,
  dimAmount: Int,
  fullscreen: Boolean,
  loadingType: Int,
  private val sourceTag: String?
) :
  LoginDialog(
    context,
    eventParamHelper,
    didEventName,
    willEventName,
    willEventType,
    didEventType,
    loginType,
    dimAmount,
    fullscreen,
    loadingType
  ),
  RegisterContract.View<RegisterContract.LoginPresenter>,
  HeloLayerListener {

  /**
   * Null means there is nothing to restore, so dismiss restores the orientation only once after
   * each show.
   */
  private var savedOrientation: Int? = null

  private var dialogView: SignInView? = null

  /**
   * Acts only on a change of value. true lazily creates a LoadingDialog and shows it on the
   * activity's fragment manager; false dismisses it. The JVM name keeps the generated setter from
   * clashing with the setShowLoading override.
   */
  @set:JvmName("updateShowLoading")
  private var showLoading: Boolean by Delegates.observable(false) { _, oldsShow, newShow ->
    if (oldsShow == newShow) {
      return@observable
    }

    if (newShow) {
      if (loadingDialog == null) {
        loadingDialog = LoadingDialog.create()
      }

      val dialog = loadingDialog ?: return@observable
      val fragmentActivity = activity as FragmentActivity?
      fragmentActivity?.supportFragmentManager?.let { dialog.showSafely(it) }
    } else {
      loadingDialog?.dismissAllowingStateLoss()
    }
  }

  /**
   * Cleared on dismiss, so the next loading state creates a new dialog.
   */
  private var loadingDialog: LoadingDialog? = null

  /**
   * When false, onCreate hides the SignInView hint.
   */
  override var hintEnabled = true

  override lateinit var presenter: RegisterContract.LoginPresenter

  init {
    val ageService = ServiceLocator.get(AgeGateService::class.java)
    ageService.init(context)
  }

  override fun getCtx(): Context = context

  override fun setLoading(loading: Boolean) {
    dialogView?.setLoading(loading)
  }

  override fun updateProgress(progress: Int, total: Int) {
    dialogView?.updateProgress(progress, total)
  }

  override fun setCaptcha(captcha: String?) {
    dialogView?.setCaptcha(captcha)
  }

  override fun setErrorMsg(errorMsg: String?) {
    dialogView?.setErrorMsg(errorMsg)
  }

  override fun setErrorMsg(errorCode: Int) {
    dialogView?.setErrorMsg(errorCode)
  }

  override fun setErrorCode(errorCode: Int) {
    // 1206: verification codes requested too quickly
    if (errorCode == 1206) {
      ToastUtils.show(
        context.getString(R.string.buzz_login_send_code_quick),
        Toast.LENGTH_LONG
      )
    }
  }

  override fun setShowLoading(show: Boolean) {
    showLoading = show
  }

  override fun onLoadStart() {
    dialogView?.onLoadStart()
  }

  /**
   * The login result is ignored in this dialog.
   */
  override fun onLoginResult(isNewUser: Boolean, resId: Int, accountUser: AccountUser?) = Unit

  override fun initPresenter(
    context: FragmentActivity?,
    paramHelper: EventParamHelper?,
    loginType: String?
  ): LoginDialog {
    // With a null context nothing is configured, and presenter stays unset. The hint is turned off
    // for "tiktok_sync" logins or when enableTtLogin is false; a null value leaves it on.
    context?.let {
      if ("tiktok_sync" == loginType || BuzzSharedPrefModel.enableTtLogin.value == false) {
        hintEnabled = false
      }

      presenter = BuzzLoginPresenter.create(context)
      presenter.apply {
        eventParamHelper = this@SignInHintDialog.eventParamHelper
        setExtraParams(mutableMapOf())
        // The parameter loginType is a source string that defaults to "quick_setup". The line
        // below passes the dialog's own loginType property instead.
        setSource(loginType ?: "quick_setup")
        setRegisterView(this@SignInHintDialog)
        setLoginType(this@SignInHintDialog.loginType)
      }
    }

    return this
  }

  override fun getDialogTag(): String {
    return "SignInDialog"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AlogLogger.log("BuzzLoginPresenter", "$this -> BuzzSignInHintDialog.onCreate()")
    window?.attributes?.windowAnimations = R.style.BottomInOutAnim
    // Makes the status bar transparent only for loginType 2 on API 21 and above.
    if (loginType == 2 && Build.VERSION.SDK_INT >= 21) {
      window?.statusBarColor = ContextCompat.getColor(context, R.color.transparent)
    }

    Logger.log("AppBrand", "BuzzSignInHintDialog.onCreate ${Thread.currentThread()}")
    dialogView = SignInView(context, loginType, sourceTag).also {
      it.setOnCloseRequest {
        dismiss()
      }

      it.setEventParamHelper(eventParamHelper)
      it.setPresenter(presenter)
      if (!hintEnabled) {
        it.hideHint()
      }
    }

    setContentView(dialogView!!.contentView)
    window?.run {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      attributes?.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
      }?.also {
        this.attributes = it
      }
    }

    // The presenter is started and refreshed only after the view holds it, and then the view is
    // bound to it.
    presenter.start()
    presenter.refresh()
    dialogView?.bindPresenter(presenter)
  }

  override fun onBackPressed() {
    if (!isBackConsumed()) {
      super.onBackPressed()
    }
  }

  /**
   * When the view consumes back, the dialog stays open; without a view, back closes it.
   */
  override fun isBackConsumed() = dialogView?.consumesBack() ?: false

  override fun show() {
    AlogLogger.log(
      "BuzzLoginPresenter",
      "$this -> BuzzSignInHintDialog.show() isShowing $isShowing"
    )

    // Keeps at most one instance showing: the other instance's dismiss clears currentInstance
    // before this one takes its place.
    if (this != currentInstance) {
      dismissCurrent()
    }

    currentInstance = this
    HeloLayerController.addListener(this)
    AlogLogger.log("BuzzLoginPresenter", "$this -> BuzzSignInHintDialog.show() did show")
    super.show()

    // The orientation is saved after super.show(), so dismiss can put it back.
    activity?.let {
      savedOrientation = activity.requestedOrientation
      activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
  }

  override fun dismiss() {
    AlogLogger.log("BuzzLoginPresenter", "$this BuzzSignInHintDialog.dismiss()")
    // Cleared before super.dismiss(); presenter.stop() below needs initPresenter to have set
    // presenter.
    currentInstance = null
    super.dismiss()
    presenter.stop()
    savedOrientation?.let {
      activity.requestedOrientation = it
      savedOrientation = null
    }

    loadingDialog = null
    HeloLayerController.removeListener(this)
  }

  companion object {
    /**
     * The one instance that is showing now; show sets it and dismiss clears it.
     */
    private var currentInstance: SignInHintDialog? = null

    val currentDialog get() = currentInstance

    fun dismissCurrent() {
      currentDialog?.dismiss()
    }
  }
}
