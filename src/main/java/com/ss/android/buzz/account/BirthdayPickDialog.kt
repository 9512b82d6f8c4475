/*
 * A bottom-sheet dialog that lets the user change or remove a birthday and reports the result
 * through the callback from setCallBack. Change opens a BirthdayPickerDialog and passes on this
 * dialog's "birthday" argument. A picked date or a cancel in that picker also closes this sheet.
 * When the argument is an empty string, onResume skips the sheet's own options and opens the
 * picker at once. If no callback is set before a click, the result is dropped.
 */
package com.ss.android.buzz.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.birthday.BirthdayPickerDialog
import com.ss.android.uilib.dialog.BaseDialog
import kotlinx.android.synthetic.main.buzz_birthday_pick_dialog_fragment.*

class BirthdayPickDialog : BaseDialog(
  false,
  true
) {
  private var pickCallback: ((String) -> Unit)? = null

  override fun onCreateView(
    layoutInflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    return layoutInflater.inflate(R.layout.buzz_birthday_pick_dialog_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    pick_modify.setOnClickListener {
      showBirthdayDialog()
    }

    pick_remove.setOnClickListener {
      // An empty string tells the callback that the birthday was removed.
      pickCallback?.invoke("")
      dismissAllowingStateLoss()
    }
  }

  fun setCallBack(callBack: (String) -> Unit) {
    this.pickCallback = callBack
  }

  override fun onResume() {
    // Full width, anchored to the bottom of the screen.
    dialog?.window?.attributes?.run {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
      gravity = Gravity.BOTTOM
      // Writing the changed attributes back to the window is what applies them.
      dialog?.window?.attributes = this
    }

    super.onResume()
    val tempBirthday = arguments?.getString("birthday")
    // A missing "birthday" key gives null here, so the options stay visible; only an empty string
    // hides them. The tag lookup stops later onResume calls from stacking a second picker on top
    // of one already shown.
    if (tempBirthday?.isEmpty() == true && fragmentManager?.findFragmentByTag("birthday pick dialog") == null) {
      pick_all.visibility = View.GONE
      showBirthdayDialog()
    }
  }

  // The picker is shown under the same tag that onResume looks for. fragmentManager!! throws if
  // this dialog is no longer attached.
  private fun showBirthdayDialog() {
    BirthdayPickerDialog()
      .also {
        it.arguments = Bundle().apply {
          putString("birthday", arguments?.getString("birthday"))
        }
      }
      .also {
        it.setListener(object : BirthdayPickerDialog.BirthdayPickListener {
          override fun onPick(date: String) {
            pickCallback?.invoke(date)
            dismiss()
          }

          override fun onCancel() {
            dismiss()
          }
        })
      }
      .show(fragmentManager!!, "birthday pick dialog")
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
