package com.ss.android.application.social

import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.SignInHintDialog

class BuzzSignInHintFactory : SocialLoginFactory() {
  /**
   * Nothing here changes hintType, so getPriority returns 0.
   */
  private var hintType = 0

  override fun getPriority(): Int {
    return hintType
  }

  override fun createDialog(): LoginDialog {
    return SignInHintDialog(hostActivity(), eventSource, sourceTag, loginType, R.style.BuzzSignInHintDialog, cancelText, confirmText, tag, statParams(), title, subtitle)
  }
}
