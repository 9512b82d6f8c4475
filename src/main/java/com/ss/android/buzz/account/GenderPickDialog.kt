/*
 * A bottom-sheet dialog for choosing male, female or secret, or for removing the gender. Each
 * button sends a label and a level number to the callback from setCallBack, then closes the
 * dialog. The label comes from string resources, but the level is a fixed constant, so callers can
 * store the number. Remove pairs an empty label with level 0 and is hidden when the "gender"
 * argument is an empty string.
 */
package com.ss.android.buzz.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ss.android.article.master.id.R
import com.ss.android.uilib.dialog.BaseDialog
import kotlinx.android.synthetic.main.buzz_gender_pick_dialog_fragment.*

class GenderPickDialog : BaseDialog(
  false,
  true
) {
  // Levels sent with each choice: male 1, female 2, secret 3, and 0 for a removed gender.
  companion object {
    const val GENDER_MALE_LEVEL = 1
    const val GENDER_FEMALE_LEVEL = 2
    const val GENDER_SECRET_LEVEL = 3
    const val GENDER_EMPTY_LEVEL = 0
  }


  private var pickCallback: ((gender: String, genderLevel: Int) -> Unit)? = null

  override fun onCreateView(
    layoutInflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    return layoutInflater.inflate(R.layout.buzz_gender_pick_dialog_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val gender = arguments?.getString("gender")
    // A missing argument gives null, which leaves Remove visible; only an empty string hides it.
    if (gender?.isEmpty() == true) {
      val removeButton = pick_remove
      removeButton.visibility = View.GONE
    }
    pick_male.setOnClickListener {
      pickCallback?.invoke(resources.getString(R.string.account_login_gender_male), GENDER_MALE_LEVEL)
      dismissAllowingStateLoss()
    }
    pick_female.setOnClickListener {
      pickCallback?.invoke(resources.getString(R.string.account_login_gender_female), GENDER_FEMALE_LEVEL)
      dismissAllowingStateLoss()
    }

    pick_secret.setOnClickListener {
      pickCallback?.invoke(resources.getString(R.string.account_login_gender_secret), GENDER_SECRET_LEVEL)
      dismissAllowingStateLoss()
    }

    pick_remove.setOnClickListener {
      pickCallback?.invoke("", GENDER_EMPTY_LEVEL)
      dismissAllowingStateLoss()
    }
  }

  fun setCallBack(callBack: (gender: String, genderLevel: Int) -> Unit) {
    this.pickCallback = callBack
  }

  override fun onResume() {
    // Full width, anchored to the bottom of the screen.
    dialog?.window?.attributes?.apply {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.WRAP_CONTENT
      gravity = Gravity.BOTTOM
      // Inside apply, this is the LayoutParams, so the dialog needs a qualified this. Writing the
      // attributes back applies the full width and bottom gravity.
      this@GenderPickDialog.dialog?.window?.attributes = this
    }
    super.onResume()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
