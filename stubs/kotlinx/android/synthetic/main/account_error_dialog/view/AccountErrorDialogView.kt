// Stands in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic),
// which no registry serves: each property finds the view of the same id in layout
// account_error_dialog below the receiver view.
@file:JvmName("AccountErrorDialogViewKt")

package kotlinx.android.synthetic.main.account_error_dialog.view

import android.view.View
import android.widget.TextView
import com.ss.android.article.master.id.R

val View.tv_sure_account_error_title: TextView get() = findViewById(R.id.tv_sure_account_error_title)
val View.tv_sure_account_error: TextView get() = findViewById(R.id.tv_sure_account_error)
val View.btn_account_error_signin: TextView get() = findViewById(R.id.btn_account_error_signin)
val View.btn_account_error_later: TextView get() = findViewById(R.id.btn_account_error_later)
