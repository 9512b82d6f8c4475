// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// buzz_others_sign_view_red_package below the receiver view.
@file:JvmName("BuzzOthersSignViewRedPackageViewKt")

package kotlinx.android.synthetic.main.buzz_others_sign_view_red_package.view

import android.view.View
import com.ss.android.article.master.id.R

val View.account_login_fb: View get() = findViewById(R.id.account_login_fb)
val View.account_login_google: View get() = findViewById(R.id.account_login_google)
val View.account_login_twitter: View get() = findViewById(R.id.account_login_twitter)
val View.account_login_tiktok: View get() = findViewById(R.id.account_login_tiktok)
