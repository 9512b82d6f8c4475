// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// buzz_sign_up_view_red_package below the receiver view.
@file:JvmName("BuzzSignUpViewRedPackageViewKt")

package kotlinx.android.synthetic.main.buzz_sign_up_view_red_package.view

import android.view.View
import android.widget.TextView
import com.ss.android.application.social.view.redpackage.RedPackageOthersSignView
import com.ss.android.article.master.id.R

val View.sign_up_text: TextView get() = findViewById(R.id.sign_up_text)
val View.account_login_sign_in_button: TextView get() = findViewById(R.id.account_login_sign_in_button)
val View.layout_other_sign: RedPackageOthersSignView get() = findViewById(R.id.layout_other_sign)
