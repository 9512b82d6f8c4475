// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// buzz_enter_otp_red_package_view below the receiver view.
@file:JvmName("BuzzEnterOtpRedPackageViewViewKt")

package kotlinx.android.synthetic.main.buzz_enter_otp_red_package_view.view

import android.view.View
import android.widget.TextView
import com.ss.android.application.social.view.redpackage.RedPackageOthersSignView
import com.ss.android.article.master.id.R

val View.enter_otp: TextView get() = findViewById(R.id.enter_otp)
val View.send_btn: TextView get() = findViewById(R.id.send_btn)
val View.feedback_text: TextView get() = findViewById(R.id.feedback_text)
val View.voice_code_text: TextView get() = findViewById(R.id.voice_code_text)
val View.layout_other_sign: RedPackageOthersSignView get() = findViewById(R.id.layout_other_sign)
