/*
 * Supplies a sign-in hint dialog to the social login flow. Its priority is hintType, which stays 0
 * in this class. The presenter receives the host activity only when that activity is a
 * FragmentActivity.
 */
package com.ss.android.application.social

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.account.SignInHintDialog

class BuzzSignInHintFactory : SocialLoginFactory() {
  private var hintType = 0

  override fun getPriority(): Int {
    return hintType
  }

  override fun createDialog(): LoginDialog {
    return SignInHintDialog(hostActivity(), statParams(), null, null, 0, 0, loginFrom, 50, true, 0, sourceTag)
      .initPresenter(hostActivity() as? FragmentActivity, statParams(), loginFrom)
  }
}
