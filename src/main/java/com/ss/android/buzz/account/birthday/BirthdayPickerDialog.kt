package com.ss.android.buzz.account.birthday

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import java.util.Calendar
import java.util.Locale

/**
 * A date picker for the user's birthday. The argument "birthday" ("yyyy-MM-dd", may be absent or
 * empty) is the date it starts from, 2000-01-01 otherwise; no date after today can be picked. The
 * picked date goes to the listener as "yyyy-MM-dd".
 */
class BirthdayPickerDialog : AppCompatDialogFragment() {

    interface BirthdayPickListener {
        /** The date that was picked, as "yyyy-MM-dd". */
        fun onPick(date: String) = onDatePicked(date)

        /** Another name of [onPick]; a listener implements one of the two. */
        fun onDatePicked(date: String) {}

        fun onCancel()
    }

    private var listener: BirthdayPickListener? = null
    private var layoutStyle = 0
    private var delivered = false

    fun setListener(listener: BirthdayPickListener?) {
        this.listener = listener
    }

    /** 0 is the light sheet that the profile screens use; other values pick the device's default theme. */
    fun setLayoutStyle(style: Int) {
        layoutStyle = style
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = parse(arguments?.getString("birthday"))
        val picker = DatePicker(requireContext()).apply {
            maxDate = System.currentTimeMillis()
            init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null)
        }
        val theme = if (layoutStyle == 0) androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert else 0
        return AlertDialog.Builder(requireContext(), theme)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                delivered = true
                listener?.onPick(format(picker.year, picker.month + 1, picker.dayOfMonth))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                delivered = true
                listener?.onCancel()
            }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!delivered) {
            delivered = true
            listener?.onCancel()
        }
    }

    companion object {
        fun format(year: Int, month: Int, day: Int): String =
            String.format(Locale.US, "%04d-%02d-%02d", year, month, day)

        /** Reads "yyyy-MM-dd"; an absent or malformed date gives 2000-01-01. */
        fun parse(date: String?): Calendar {
            val calendar = Calendar.getInstance()
            calendar.set(2000, Calendar.JANUARY, 1)
            val parts = date?.split("-")?.mapNotNull { it.trim().toIntOrNull() }
            if (parts != null && parts.size == 3) {
                calendar.set(parts[0], parts[1] - 1, parts[2])
            }
            return calendar
        }
    }
}
