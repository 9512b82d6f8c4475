/*
 * Shows a full-screen birthday entry dialog that lets the user continue only once the picked date
 * is more than 4745 days in the past. The owner sets the callbacks and the layout style before the
 * dialog is shown. Style 1 picks the red package layout, with a configurable title and a shadowed
 * next button. Tapping the field opens a date picker whose result is stored in birthday and
 * enables next. Next then either passes the date string to the callback and closes, or shows a
 * not-eligible notice whose confirm clears the entry. The back key and the back button both close
 * the dialog and call the cancel callback.
 */
package com.ss.android.buzz.social

import android.app.Dialog
import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.locale.AgeGateService
import com.ss.android.application.app.core.AppCore
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.birthday.BirthdayPickerDialog
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.ug.UgSpModel
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.buzz.view.BuzzCommonDialog
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.getItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BuzzAgeGateDialogFragment : BuzzBaseFragment() {
    /**
     * Receives the picked "year-month-day" string, but only after the age check passes; while it
     * is null the result is dropped.
     */
    private var callback: ((String) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    /**
     * Holds the last date returned by the picker, and is null before any pick and after
     * clearBirthday; it drives both the age check and the picker's starting value.
     */
    private var birthday: String? = null
    /**
     * A value of 1 selects the red package layout and styling, and any other value, the default 0
     * included, uses the plain layout. It must be set before the view is created, because both
     * onCreateView and initViews read it.
     */
    private var layoutStyle: Int? = 0
    fun setCancelCallback(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun setLayoutStyle(style: Int) {
        layoutStyle = style
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches the age gate service to this fragment's context before the dialog style is set.
        ServiceLocator.get(AgeGateService::class.java).attach(context)
        setStyle(STYLE_NO_FRAME, R.style.BuzzDialogAppTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.windowAnimations = R.style.RightInOutAnim
        }
        // The back key is consumed by returning true after closing and calling cancel; every other
        // key returns false so normal handling goes on.
        dialog.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss()
                cancelCallback?.invoke()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            if (layoutStyle == 1) R.layout.fragment_age_gate_red_package else R.layout.fragment_age_gate,
            container,
            false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        reportEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        if (layoutStyle == 1) {
            // The configured title is used when present, and the string resource is used when it
            // is null.
            val redPackageTitleStyle = UgSpModel.redPackageLoginConfig.value()
                .redPackageBirthdayText
            requireView().findViewById<SSTextView>(R.id.tv_title).text = redPackageTitleStyle ?: resources.getString(R.string.buzz_account_login_enter_birthday_get_money)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The outline shapes the button's shadow on API 21 and up: it reaches 4px past
                // each side and 12px below the bottom, with a 38dp corner radius and 20% alpha.
                requireView().findViewById<Button>(R.id.btn_next).outlineProvider =
                    object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val ctx = context
                            if (ctx != null) {
                                val radius = dpToPx(38f, ctx)
                                outline.setRoundRect(-4, 4, view.width + 4, view.height + 12, radius.toFloat())
                                outline.alpha = 0.2f
                            }
                        }
                    }
            }
        }
        requireView().findViewById<SSImageView>(R.id.back_btn).setOnClickListener {
            dismissAllowingStateLoss()
            cancelCallback?.invoke()
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_enter_birthday).setOnDebounceClickListener {
            // Opens the picker on the current birthday, or on an empty string when none has been
            // picked yet.
            showBirthdayPicker(birthday.orEmpty())
        }
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            // isOldEnough returns false for null, so pressing next with no date shows the
            // not-eligible dialog; the let only guards against a null reaching the callback.
            if (isOldEnough(birthday)) {
                birthday?.let {
                    callback?.invoke(it)
                    dismissAllowingStateLoss()
                }
            } else {
                showNotEligibleDialog()
            }
        }
    }

    private fun reportEvent() {
        EventTracker.track(BuzzEvents.LoginAgeRequestShow(eventParamHelper))
    }

    private fun showBirthdayPicker(birthday: String) {
        val birthdayPickerDialog = BirthdayPickerDialog()
        val bundle = Bundle()
        bundle.putString("birthday", birthday)
        birthdayPickerDialog.arguments = bundle
        // The picker always uses layout style 0, whatever style this dialog has.
        birthdayPickerDialog.setLayoutStyle(0)
        birthdayPickerDialog.setListener(object : BirthdayPickerDialog.BirthdayPickListener {
            override fun onDatePicked(date: String) {
                this@BuzzAgeGateDialogFragment.birthday = date
                // The view may already be gone when the picker returns, hence the null-safe
                // lookups; the stored birthday is still updated.
                view?.findViewById<AppCompatEditText>(R.id.et_enter_birthday)?.setText(date)
                view?.findViewById<Button>(R.id.btn_next)?.isEnabled = true
            }

            override fun onCancel() {}
        })
        birthdayPickerDialog.show(fragmentManager!!, "birthday pick dialog")
    }

    /**
     * Age is counted in whole days between now and the parsed date, with the conversion truncating
     * toward zero. Thirteen calendar years hold three or four leap days, so 13 years come to 4748
     * or 4749 days. Because the check needs at least 4746 days, a user two or three days short of
     * their thirteenth birthday already passes.
     */
    private fun isOldEnough(birthday: String?): Boolean {
        if (birthday != null) {
            val date1 = parseBirthday(birthday)
            val date2 = Date()
            val elapsedDays = TimeUnit.DAYS.convert(date2.getTime() - date1.getTime().getTime(), TimeUnit.MILLISECONDS)
            // 4745 days = 13 * 365
            return elapsedDays > 4745
        }
        return false
    }

    /**
     * Expects "year-month-day" with a 1-based month, which is converted to Calendar's 0-based
     * month, so "2005-03-09" sets YEAR 2005, MONTH 2 and DAY_OF_MONTH 9. Fields that fail to parse
     * keep today's value, and the time of day always stays current. A string that does not split
     * into exactly three parts leaves the calendar at now, which gives 0 elapsed days.
     */
    private fun parseBirthday(birthday: String?): Calendar {
        val calendar = Calendar.getInstance()
        if (birthday != null) {
            val yearMonthDay = birthday.split("-")
            if (yearMonthDay.isNotEmpty() && yearMonthDay.size == 3) {
                yearMonthDay.getItem(0)?.toIntOrNull()?.let { calendar.set(Calendar.YEAR, it) }
                yearMonthDay.getItem(1)?.toIntOrNull()?.let { calendar.set(Calendar.MONTH, it - 1) }
                yearMonthDay.getItem(2)?.toIntOrNull()?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }
            }
        } else {
            // A null birthday falls back to 1 January 2000.
            calendar.set(Calendar.YEAR, 2000)
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        return calendar
    }

    private fun showNotEligibleDialog() {
        // The notice is shown on the current top activity; when that activity is not a
        // FragmentActivity, nothing is shown.
        val topActivity = AppCore.getInstance().currentActivity() as? FragmentActivity
        topActivity?.let {
            BuzzCommonDialog().setup()
                .setMessage(getString(R.string.birthday_not_eligible))
                .setConfirmText(getString(R.string.confirm))
                .setOnConfirm {
                    // Confirming resets the entry, so the user has to pick a date again before
                    // next is enabled.
                    clearBirthday()
                }.show(topActivity.supportFragmentManager, "BuzzCommonDialog")
        }
    }

    /**
     * Returns the field and the next button to their unpicked state; requireView means this must
     * run while the view exists.
     */
    private fun clearBirthday() {
        birthday = null
        requireView().findViewById<AppCompatEditText>(R.id.et_enter_birthday).setText("")
        val btnNext = requireView().findViewById<Button>(R.id.btn_next)
        btnNext.isEnabled = false
    }

    private fun dpToPx(dp: Float, context: Context): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 38dp gives
        // 76.5, which becomes 76.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
    }
}
